/*
 * Holds the views of one interview invitation row: text views for title, company, résumé, invite
 * details and a number, and five buttons for the accepted, expired, denied, pending and invite
 * states. The constructor resolves each one once by id and keeps it in a final field.
 */
package com.obsarex.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obsarex.client.R;

public class InterviewHolder {

    public final TextView title;
    public final TextView company;
    public final TextView resume;
    public final TextView inviteInfo;
    public final TextView invite;
    public final TextView inviteDesc;
    public final TextView number;
    public final Button acceptedButton;
    public final Button expiredButton;
    public final Button deniedButton;
    public final Button pendingButton;
    public final Button inviteButton;

    public InterviewHolder(View view) {
        title = (TextView) view.findViewById(R.id.tv_interview_title);
        company = (TextView) view.findViewById(R.id.tv_interview_company);
        resume = (TextView) view.findViewById(R.id.tv_interview_resume);
        inviteInfo = (TextView) view.findViewById(R.id.tv_interview_invite_info);
        invite = (TextView) view.findViewById(R.id.tv_interview_invite);
        inviteDesc = (TextView) view.findViewById(R.id.tv_interview_invite_desc);
        number = (TextView) view.findViewById(R.id.tv_interview_number);
        // There are five separate buttons rather than one, so each state has a view of its own
        // whose visibility can be set independently.
        acceptedButton = (Button) view.findViewById(R.id.btn_interview_accepted);
        expiredButton = (Button) view.findViewById(R.id.btn_interview_expired);
        deniedButton = (Button) view.findViewById(R.id.btn_interview_denied);
        pendingButton = (Button) view.findViewById(R.id.btn_interview_pending);
        inviteButton = (Button) view.findViewById(R.id.btn_interview_invite);
    }
}
