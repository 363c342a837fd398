package com.obsarex.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.obsarex.client.R;
import com.obsarex.client.resume.ImproveResumeStepFirstActivity;
import com.obsarex.event.EventMessages;
import com.obsarex.util.navigation.ActivityTransitions;

import org.greenrobot.eventbus.EventBus;

/**
 * Resume steps shared by the screens that send a resume (positions, bids): asking a user without a
 * resume to create one, and handing the resume picked on the detail screen back to the screen
 * that asked for it. The purpose/type is what the resume is for: 1 a full-time position, 2 a
 * part-time position, 3 a bid.
 */
public class ResumeManager {

    private final Activity activity;

    public ResumeManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Tells the user there is no resume yet; confirming opens the first resume creation step,
     * cancelling only closes the dialog. The creation steps do not take the purpose.
     */
    public void showCreateResumeDialog(int purpose) {
        DialogUtils.showDialog(activity,
                activity.getString(R.string.text_dialog_tip),
                activity.getString(R.string.text_message_info_no_resumes),
                activity.getString(R.string.text_dialog_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        new ActivityNavigator(activity).startActivity(ImproveResumeStepFirstActivity.class);
                        new ActivityTransitions().transitionPullInRightPushOutLeft(activity);
                    }
                },
                activity.getString(R.string.text_dialog_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Posts the chosen resume as a sticky ResumeSelectEvent, so the position or bid screen gets it
     * even if it registers after the post; each subscriber takes only its own type.
     */
    public void postResumeEvent(int resumeId, String title, int type) {
        EventMessages.ResumeSelectEvent event = new EventMessages.ResumeSelectEvent();
        event.setResumeId(resumeId);
        event.setTitle(title);
        event.setType(type);
        EventBus.getDefault().postSticky(event);
    }
}
