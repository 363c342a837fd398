/*
 * Binds full-time job entries to rows of a ListView through the BaseAdapter contract. getView
 * reuses a recycled row and its FullTimeHolder when it can, then bindItem fills every field of the
 * row from the entry at that index. The fields are title, salary, experience, education, hours,
 * address, company details, logo, verification icon and a list of benefit tags. Each field is
 * either set or cleared on every bind, so a recycled row never keeps the previous entry's values.
 * Images are loaded with Glide against the application context.
 */
package com.obsarex.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.entity.FullTimeItemEntity;
import com.obsarex.holder.FullTimeHolder;
import com.obsarex.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  全职职位列表适配器
 */
public class FullTimeItemAdapter extends BaseAdapter {

    private static final String TAG = "o";

    /**
     * Held as given. getCount treats null as zero rows, while getItem and bindItem index the list
     * directly.
     */
    private final List<FullTimeItemEntity.DataEntity> dataList;

    public FullTimeItemAdapter(List<FullTimeItemEntity.DataEntity> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FullTimeHolder holder;
        // A new row is inflated only when ListView has none to recycle. The holder is cached on
        // the view's tag, so later binds skip the findViewById lookups.
        if (view == null) {
            // The layout is inflated with a null parent, which the SuppressLint annotation covers
            // for the lint check.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fulltime_list, null);
            holder = new FullTimeHolder(view);
            view.setTag(holder);
        } else {
            holder = (FullTimeHolder) view.getTag();
        }
        bindItem(holder, i);
        return view;
    }

    /**
     *  设置视图
     * @param holder holder
     * @param position 索引
     */
    private void bindItem(FullTimeHolder holder, int position) {
        // Empty names fall back to "", so the text is always overwritten and a recycled row shows
        // nothing stale.
        holder.title.setText(ObjectUtils.isEmptyValue(dataList.get(position).getName()) ? "" : dataList.get(position).getName());

        holder.salary.setText(ObjectUtils.isEmptyValue(dataList.get(position).getSalaryRangeName()) ? "" : dataList.get(position).getSalaryRangeName());
        holder.experience.setText(ObjectUtils.isEmptyValue(dataList.get(position).getWorkExperienceName()) ? "" : dataList.get(position).getWorkExperienceName());
        holder.education.setText(ObjectUtils.isEmptyValue(dataList.get(position).getEducationBackgroundName()) ? "": dataList.get(position).getEducationBackgroundName());

        // 上班时间
        holder.workTime.setText(dataList.get(position).getOfficeHours());

        // 职位地址
        holder.workAddress.setText(ObjectUtils.toSafeString(dataList.get(position).getProvince())
                + ObjectUtils.toSafeString(dataList.get(position).getCity())
                + ObjectUtils.toSafeString(dataList.get(position).getDistrict())
                + ObjectUtils.toSafeString(dataList.get(position).getAddress()));
        // The address above joins province, city, district and address through toSafeString with
        // no separators, so parts "A", "B", "C", "D" show as "ABCD". Hours are hidden when
        // officeHours is empty. The address is hidden only when the province is empty, even if the
        // later parts are set.
        holder.workTime.setVisibility(ObjectUtils.isEmptyValue(dataList.get(position).getOfficeHours()) ? View.GONE : View.VISIBLE);
        holder.workAddress.setVisibility(ObjectUtils.isEmptyValue(dataList.get(position).getProvince()) ? View.GONE : View.VISIBLE);

        // 设置公司信息
        if (!ObjectUtils.isEmptyValue(dataList.get(position).getCompany())) {
            // Company name, scale, logo and verification icon are filled only when the entry has a
            // company. The else branch resets all four.
            holder.company.setText(dataList.get(position).getCompany().getName());
            // The scale count is inserted into the text_position_scale_of_person format string.
            // When there is no scale, the text is cleared and the view is hidden.
            holder.scale.setText(ObjectUtils.isEmptyValue(dataList.get(position).getCompany().getScaleofcompany()) ? "" : String.format(YFHRApplication.getAppContext().getString(R.string.text_position_scale_of_person), dataList.get(position).getCompany().getScaleofcompany()));
            holder.scale.setVisibility(ObjectUtils.isEmptyValue(dataList.get(position).getCompany().getScaleofcompany()) ? View.GONE : View.VISIBLE);

            Glide.with(YFHRApplication.getAppContext())
                    .load(dataList.get(position).getCompany().getLogo())
                    .placeholder(R.drawable.bg_picture_empty)
                    .dontAnimate()
                    .centerCrop()
                    .into(holder.avatar);

            // The verification icon is a drawable resource chosen by getVerifiedIconRes. The
            // placeholder shows the unverified icon while it loads.
            Glide.with(YFHRApplication.getAppContext())
                    .load(getVerifiedIconRes(dataList.get(position).getCompany().getVerified()))
                    .placeholder(R.drawable.ic_unautherized)
                    .dontAnimate()
                    .centerCrop()
                    .into(holder.authenticationStatus);
        } else {
            // Without a company, each company field is cleared and both images are reset to their
            // default drawables. Otherwise a recycled row would keep the previous company's logo
            // and badge.
            holder.company.setText("");
            holder.scale.setText("");
            holder.scale.setVisibility(View.GONE);
            Glide.with(YFHRApplication.getAppContext())
                    .load(R.drawable.bg_picture_empty)
                    .dontAnimate()
                    .into(holder.avatar);
            Glide.with(YFHRApplication.getAppContext())
                    .load(R.drawable.ic_unautherized)
                    .dontAnimate()
                    .into(holder.authenticationStatus);
        }

        // 设置福利待遇
        if (!ObjectUtils.isEmptyValue(dataList.get(position).getBenefits()) && (dataList.get(position).getBenefits().size() > 0)) {
            // Collects benefit names and skips entries that ObjectUtils.isEmptyValue reports as
            // empty. A fresh FullTimeTagAdapter is then set on each bind.
            List<String> welfare = new ArrayList<>();
            for (FullTimeItemEntity.DataEntity.BenefitsEntity benefit : dataList.get(position).getBenefits()) {
                if (!ObjectUtils.isEmptyValue(benefit)) {
                    welfare.add(benefit.getName());
                }
            }
            FullTimeTagAdapter tagAdapter = new FullTimeTagAdapter(welfare);
            holder.welfareLayout.setAdapter(tagAdapter);
        } else {
            // An empty tag adapter clears any tags left on a recycled row.
            holder.welfareLayout.setAdapter(new FullTimeTagAdapter(new ArrayList<String>()));
        }
    }

    /**
     *  根据不同状态 选择不同的图片
     * @param verified 公司认证状态
     * @return resId
     */
    private int getVerifiedIconRes(int verified) {
        // Only status 2 maps to the verified icon. Every other value, including 0 and 1, gets the
        // unverified icon.
        if (verified == 2) {
            return R.drawable.ic_authentication;
        }
        return R.drawable.ic_unautherized;
    }
}
