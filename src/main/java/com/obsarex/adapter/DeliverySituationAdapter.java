/*
 * Binds a list of job-application entries to rows that show the company logo, position, address,
 * send time, company name, resume title and a four-step progress track. getView recycles row views
 * through a DeliveryHolder kept in the view tag, and bindItem fills the text fields before passing
 * the status key and viewed flag to applyStatusStyle. applyStatusStyle first paints every step
 * gray through resetStatusColors, then relabels and recolors steps by status. getDotColor chooses
 * orange, green or gray for each step, and setDotColor tints each dot's GradientDrawable. Because
 * rows are reused, each bind rewrites colors and hides the extra status views, so a previous row's
 * colors and views do not carry over.
 */
package com.obsarex.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.entity.InterviewInfoEntity;
import com.obsarex.holder.DeliveryHolder;
import com.obsarex.util.ObjectUtils;

import java.util.List;

/**
 * 投递情况适配器
 */
public class DeliverySituationAdapter extends BaseAdapter {
    /**
     * 实体类本身数据
     */
    private final List<InterviewInfoEntity.DataEntity> deliveries;
    /**
     * 状态圆点已投递颜色
     */
    private static final int DOT_DELIVERED = 1;
    /**
     * 状态圆点已查看颜色
     */
    private static final int DOT_VIEWED = 2;
    /**
     * 状态圆点等待HR颜色
     */
    private static final int DOT_COMMUNICATE = 3;
    /**
     * 状态圆点等待面试颜色
     */
    private static final int DOT_INTERVIEW = 4;
    /**
     * 状态圆点已拒绝颜色
     */
    private static final int DOT_REFUSED = 5;
    /**
     * 状态圆点已同意颜色
     */
    private static final int DOT_ACCEPT = 6;

    /**
     * 构造方法
     *
     * @param deliveries 数据
     */
    public DeliverySituationAdapter(List<InterviewInfoEntity.DataEntity> deliveries) {
        // The caller's list reference is kept as given; a null list is allowed and simply gives
        // zero rows through getCount.
        this.deliveries = deliveries;
    }

    @Override
    public int getCount() {
        return deliveries == null ? 0 : deliveries.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount this does not guard against a null list, so callers must stay within 0
        // to getCount() - 1.
        return deliveries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeliveryHolder holder;
        // A null convertView means no row is offered for reuse, so one is inflated, its holder is
        // built once and stored in the tag so later reuse skips the view lookups.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_delivery_situation_list, null);
            holder = new DeliveryHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DeliveryHolder) convertView.getTag();
        }
        // Runs for both new and recycled rows, so it must overwrite every field a previous item
        // may have set.
        bindItem(holder, position);
        return convertView;
    }

    /**
     * 刷新数据
     *
     * @param holder   容子控件
     * @param position 索引
     */
    private void bindItem(DeliveryHolder holder, int position) {
        // The status key drives the progress track; applyStatusStyle switches on it, so it must be
        // non-null because a String switch throws NullPointerException on null.
        String key = deliveries.get(position).getDeliveryStatus().getKey();
        // A missing isView value counts as not viewed, e.g. null gives false, and the viewed
        // branch in applyStatusStyle is then skipped unless the key is "communcate".
        boolean isViewed = ObjectUtils.isEmptyValue(deliveries.get(position).getDelivery().getIsView()) ? false
                : deliveries.get(position).getDelivery().getIsView();
        // With no company an empty string is passed in place of the logo URL; the application
        // context ties the Glide request to the app rather than to an activity.
        Glide.with(YFHRApplication.getAppContext())
                .load(ObjectUtils.isEmptyValue(deliveries.get(position).getCompany()) ? "" : deliveries.get(position).getCompany().getLogo())
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.ic_img_empty)
                .into(holder.situationImage);
        // Missing positions data gives an empty title and address instead of a dereference.
        holder.title.setText(ObjectUtils.isEmptyValue(deliveries.get(position).getPositions()) ? ""
                : deliveries.get(position).getPositions().getName());
        holder.address.setText(ObjectUtils.isEmptyValue(deliveries.get(position).getPositions()) ? ""
                : deliveries.get(position).getPositions().getAddress());
        holder.time.setText(deliveries.get(position).getDelivery().getDeliveryTime());
        holder.company.setText(ObjectUtils.isEmptyValue(deliveries.get(position).getCompany()) ? ""
                : deliveries.get(position).getCompany().getName());
        // The resume title is inserted into a resource format string, so an empty title still
        // leaves the surrounding label text.
        holder.resumes.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_delivery_of_feedback_label_resume),
                ObjectUtils.isEmptyValue(deliveries.get(position).getResumesDelivery()) ? ""
                        : deliveries.get(position).getResumesDelivery().getTitle()));
        applyStatusStyle(key, holder, isViewed);
        // waitStatus, rejected and inviteTime are hidden on every row whatever the status, so a
        // recycled row does not keep them visible.
        hideStatusViews(holder);
    }

    /**
     * 隐藏所有状态控件
     *
     * @param holder 缓存
     */
    private void hideStatusViews(DeliveryHolder holder) {
        holder.waitStatus.setVisibility(View.GONE);
        holder.rejected.setVisibility(View.GONE);
        holder.inviteTime.setVisibility(View.GONE);
    }

    /**
     * 显示岗位状态
     *
     * @param key      状态
     * @param holder   容子控件
     * @param isViewed 是否已查看
     */
    private void applyStatusStyle(String key, DeliveryHolder holder, boolean isViewed) {
        // Starting from all-gray dots and text clears colors left by a recycled row; each branch
        // below only turns steps on.
        resetStatusColors(holder);

        // A viewed entry, or one with key "communcate", gets the shared labels and orange steps
        // one and two before the switch; that key has no case below, so it ends with steps one and
        // two orange and three and four gray.
        if (isViewed || "communcate".equals(key)) {
            holder.stepOne.setText(R.string.text_delivery_of_feedback_posted);
            holder.stepTwo.setText(R.string.text_delivery_of_feedback_viewed);
            holder.stepThree.setText(R.string.text_delivery_of_feedback_uninvite);
            holder.stepFour.setText(R.string.text_delivery_of_feedback_disagree);
            holder.stepOne.setTextColor(getDotColor(DOT_DELIVERED, "delivered"));
            setDotColor(holder.dotOne, getDotColor(DOT_DELIVERED, "delivered"));
            holder.stepTwo.setTextColor(getDotColor(DOT_VIEWED, "isView"));
            setDotColor(holder.dotTwo, getDotColor(DOT_VIEWED, "isView"));
        }

        // A key matched by no case keeps the colors set above, and its labels stay as the row last
        // had them unless the viewed branch set them.
        switch (key) {
            case "delivered":
                holder.stepOne.setText(R.string.text_delivery_of_feedback_posted);
                holder.stepThree.setText(R.string.text_delivery_of_feedback_uninvite);
                holder.stepFour.setText(R.string.text_delivery_of_feedback_disagree);
                // Only an unviewed entry is relabeled and colored here; when viewed, the block
                // above has already set step two to viewed and colored steps one and two. E.g.
                // delivered and not viewed gives step one orange and steps two to four gray.
                if (!isViewed) {
                    holder.stepTwo.setText(R.string.text_delivery_of_feedback_unview);
                    holder.stepOne.setTextColor(getDotColor(DOT_DELIVERED, "delivered"));
                    setDotColor(holder.dotOne, getDotColor(DOT_DELIVERED, "delivered"));
                }
                break;
            // Accepted lights the full track: steps one and two orange, steps three and four
            // green.
            case "accept":
                holder.stepOne.setText(R.string.text_delivery_of_feedback_posted);
                holder.stepTwo.setText(R.string.text_delivery_of_feedback_viewed);
                holder.stepThree.setText(R.string.text_delivery_of_feedback_invite);
                holder.stepFour.setText(R.string.text_delivery_of_feedback_accept);
                holder.stepOne.setTextColor(getDotColor(DOT_DELIVERED, "delivered"));
                setDotColor(holder.dotOne, getDotColor(DOT_DELIVERED, "delivered"));
                holder.stepTwo.setTextColor(getDotColor(DOT_VIEWED, "isView"));
                setDotColor(holder.dotTwo, getDotColor(DOT_VIEWED, "isView"));
                holder.stepThree.setTextColor(getDotColor(DOT_INTERVIEW, "interview"));
                setDotColor(holder.dotThree, getDotColor(DOT_INTERVIEW, "interview"));
                holder.stepFour.setTextColor(getDotColor(DOT_ACCEPT, "accept"));
                setDotColor(holder.dotFour, getDotColor(DOT_ACCEPT, "accept"));
                break;
            // Both keys share one track; step four asks for the DOT_REFUSED color with "noFir",
            // which getDotColor maps to orange, the same as for "refused".
            case "refused":
            case "noFir":
                holder.stepOne.setText(R.string.text_delivery_of_feedback_posted);
                holder.stepTwo.setText(R.string.text_delivery_of_feedback_viewed);
                holder.stepThree.setText(R.string.text_delivery_of_feedback_invite);
                holder.stepFour.setText(R.string.text_delivery_of_feedback_denied);
                holder.stepOne.setTextColor(getDotColor(DOT_DELIVERED, "delivered"));
                setDotColor(holder.dotOne, getDotColor(DOT_DELIVERED, "delivered"));
                holder.stepTwo.setTextColor(getDotColor(DOT_VIEWED, "isView"));
                setDotColor(holder.dotTwo, getDotColor(DOT_VIEWED, "isView"));
                holder.stepThree.setTextColor(getDotColor(DOT_INTERVIEW, "interview"));
                setDotColor(holder.dotThree, getDotColor(DOT_INTERVIEW, "interview"));
                holder.stepFour.setTextColor(getDotColor(DOT_REFUSED, "noFir"));
                setDotColor(holder.dotFour, getDotColor(DOT_REFUSED, "noFir"));
                break;
            // Interview reaches step three in green, while step four keeps the gray set by
            // resetStatusColors.
            case "interview":
                holder.stepOne.setText(R.string.text_delivery_of_feedback_posted);
                holder.stepTwo.setText(R.string.text_delivery_of_feedback_viewed);
                holder.stepThree.setText(R.string.text_delivery_of_feedback_invite);
                holder.stepFour.setText(R.string.text_delivery_of_feedback_disagree);
                holder.stepOne.setTextColor(getDotColor(DOT_DELIVERED, "delivered"));
                setDotColor(holder.dotOne, getDotColor(DOT_DELIVERED, "delivered"));
                holder.stepTwo.setTextColor(getDotColor(DOT_VIEWED, "isView"));
                setDotColor(holder.dotTwo, getDotColor(DOT_VIEWED, "isView"));
                holder.stepThree.setTextColor(getDotColor(DOT_INTERVIEW, "interview"));
                setDotColor(holder.dotThree, getDotColor(DOT_INTERVIEW, "interview"));
                break;
        }
    }

    /**
     * 重置状态
     *
     * @param holder 实体控件
     */
    private void resetStatusColors(DeliveryHolder holder) {
        // An empty status matches no inner case in getDotColor, so every step comes back gray;
        // step four uses DOT_REFUSED, whose non-matching color is the same gray.
        holder.stepOne.setTextColor(getDotColor(DOT_DELIVERED, ""));
        setDotColor(holder.dotOne, getDotColor(DOT_DELIVERED, ""));
        holder.stepTwo.setTextColor(getDotColor(DOT_VIEWED, ""));
        setDotColor(holder.dotTwo, getDotColor(DOT_VIEWED, ""));
        holder.stepThree.setTextColor(getDotColor(DOT_INTERVIEW, ""));
        setDotColor(holder.dotThree, getDotColor(DOT_INTERVIEW, ""));
        holder.stepFour.setTextColor(getDotColor(DOT_REFUSED, ""));
        setDotColor(holder.dotFour, getDotColor(DOT_REFUSED, ""));
    }

    /**
     * 获取圆点颜色
     *
     * @param type   状态类型
     * @param status 状态
     * @return 颜色值
     */
    private int getDotColor(int type, String status) {
        // Each type lights only for its own status string: DOT_DELIVERED with "delivered" and
        // DOT_VIEWED with "isView" give orange, DOT_INTERVIEW with "interview" and DOT_ACCEPT with
        // "accept" give green, DOT_REFUSED with "refused" or "noFir" gives orange. Anything else,
        // including DOT_COMMUNICATE which has no case, gives gray.
        switch (type) {
            case DOT_DELIVERED:
                switch (status) {
                    case "delivered":
                        return ContextCompat.getColor(YFHRApplication.getAppContext(), R.color.bg_delivery_situation_dot_orange_color);
                    default:
                        return ContextCompat.getColor(YFHRApplication.getAppContext(), R.color.bg_delivery_situation_dot_gray_color);
                }
            case DOT_VIEWED:
                switch (status) {
                    case "isView":
                        return ContextCompat.getColor(YFHRApplication.getAppContext(), R.color.bg_delivery_situation_dot_orange_color);
                    default:
                        return ContextCompat.getColor(YFHRApplication.getAppContext(), R.color.bg_delivery_situation_dot_gray_color);
                }
            case DOT_INTERVIEW:
                switch (status) {
                    case "interview":
                        return ContextCompat.getColor(YFHRApplication.getAppContext(), R.color.bg_delivery_situation_dot_green_color);
                    default:
                        return ContextCompat.getColor(YFHRApplication.getAppContext(), R.color.bg_delivery_situation_dot_gray_color);
                }
            case DOT_ACCEPT:
                switch (status) {
                    case "accept":
                        return ContextCompat.getColor(YFHRApplication.getAppContext(), R.color.bg_delivery_situation_dot_green_color);
                    default:
                        return ContextCompat.getColor(YFHRApplication.getAppContext(), R.color.bg_delivery_situation_dot_gray_color);
                }
            case DOT_REFUSED:
                switch (status) {
                    case "refused":
                    case "noFir":
                        return ContextCompat.getColor(YFHRApplication.getAppContext(), R.color.bg_delivery_situation_dot_orange_color);
                    default:
                        return ContextCompat.getColor(YFHRApplication.getAppContext(), R.color.bg_delivery_situation_dot_gray_color);
                }
            default:
                return ContextCompat.getColor(YFHRApplication.getAppContext(), R.color.bg_delivery_situation_dot_gray_color);
        }
    }

    /**
     * 设置圆点颜色
     *
     * @param view  实体控件
     * @param color 颜色
     */
    public void setDotColor(ImageView view, int color) {
        ((GradientDrawable) view.getDrawable()).setColor(color);
    }
}
