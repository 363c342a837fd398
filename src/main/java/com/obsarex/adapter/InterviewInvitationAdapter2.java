/*
 * Lists interview invitations in a ListView. Each row shows the position, company, resume title,
 * interview time and number, an optional description, and exactly one status button or none.
 * getView reuses recycled rows through a cached InterviewHolder. bindView fills the text fields,
 * guarding each nested object, then hands the status key to bindStatus to pick the visible button.
 */
package com.obsarex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.entity.InterviewInfoEntity;
import com.obsarex.holder.InterviewHolder;
import com.obsarex.util.ObjectUtils;

import java.util.List;

/**
 *  面试邀请列表适配器
 */
public class InterviewInvitationAdapter2 extends BaseAdapter {

    private final List<InterviewInfoEntity.DataEntity> invitations;

    public InterviewInvitationAdapter2(List<InterviewInfoEntity.DataEntity> invitations) {
        this.invitations = invitations;
    }

    @Override
    public int getCount() {
        return invitations == null ? 0 : invitations.size();
    }

    @Override
    public Object getItem(int i) {
        return invitations.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        InterviewHolder holder;
        // Inflates a row only when ListView has none to recycle, and caches the holder on the
        // view's tag.
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_interview_invitation_list, null);
            holder = new InterviewHolder(view);
            view.setTag(holder);
        } else {
            holder = (InterviewHolder) view.getTag();
        }
        bindView(holder, i);
        return view;
    }

    /**
     *  设置视图
     * @param holder 视图holder
     * @param position 索引
     */
    private void bindView(InterviewHolder holder, int position) {
        // Each nested object may be missing. When ObjectUtils.isEmptyValue reports it empty, the
        // field shows "" instead of reading through it.
        holder.title.setText(ObjectUtils.isEmptyValue(invitations.get(position).getPositions()) ? "" : invitations.get(position).getPositions().getName());
        holder.company.setText(ObjectUtils.isEmptyValue(invitations.get(position).getCompany()) ? "" : invitations.get(position).getCompany().getName());
        // The resume title and interview time are inserted into their format strings. A missing
        // value still produces the surrounding text with an empty slot.
        holder.resume.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_interview_invitation_use_resume), ObjectUtils.isEmptyValue(invitations.get(position).getResumesDelivery()) ? "" : invitations.get(position).getResumesDelivery().getTitle()));
        holder.inviteInfo.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_interview_invitation_time), ObjectUtils.isEmptyValue(invitations.get(position).getInterviewRecords()) ? "" : invitations.get(position).getInterviewRecords().getInterviewTime()));
        // Uses two format steps. The number is first inserted into
        // text_message_info_interview_number, and that result is inserted into
        // text_interview_invitation_number. The record is checked before its number, so a missing
        // record yields "" rather than an exception.
        holder.number.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_interview_invitation_number), String.format(YFHRApplication.getAppContext().getString(R.string.text_message_info_interview_number), ObjectUtils.isEmptyValue(invitations.get(position).getInterviewRecords()) || ObjectUtils.isEmptyValue(invitations.get(position).getInterviewRecords().getNumber()) ? "" : invitations.get(position).getInterviewRecords().getNumber())));

        // The description row is shown only when both the record and its description exist.
        // Otherwise it is hidden, so a recycled row drops an old description.
        if (!ObjectUtils.isEmptyValue(invitations.get(position).getInterviewRecords()) && !ObjectUtils.isEmptyValue(invitations.get(position).getInterviewRecords().getDescription())) {
            holder.inviteDesc.setVisibility(View.VISIBLE);
            holder.inviteDesc.setText(YFHRApplication.getAppContext().getString(R.string.text_interview_invitation_desc, invitations.get(position).getInterviewRecords().getDescription()));
        } else {
            holder.inviteDesc.setVisibility(View.GONE);
        }

        // getResumeOperation() and its getStatus() are read without a guard, so both must be
        // non-null for every entry.
        bindStatus(holder, invitations.get(position).getResumeOperation().getStatus().getKey());
    }

    /**
     *  设置状态
     * @param holder 视图holder
     * @param key 状态key
     */
    private void bindStatus(InterviewHolder holder, String key) {
        // The key must not be null, since a string switch throws NullPointerException on null.
        // All buttons are hidden first, then each known key shows one button. Unknown keys show
        // none.
        holder.inviteButton.setVisibility(View.GONE);
        holder.pendingButton.setVisibility(View.GONE);
        holder.deniedButton.setVisibility(View.GONE);
        holder.acceptedButton.setVisibility(View.GONE);
        holder.expiredButton.setVisibility(View.GONE);
        switch (key) {
            case "toInvite":
                holder.inviteButton.setVisibility(View.VISIBLE);
                break;
            case "interview":
                holder.pendingButton.setVisibility(View.VISIBLE);
                break;
            case "refused":
                holder.deniedButton.setVisibility(View.VISIBLE);
                break;
            case "accept":
                holder.acceptedButton.setVisibility(View.VISIBLE);
                break;
            case "expired":
                holder.expiredButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
