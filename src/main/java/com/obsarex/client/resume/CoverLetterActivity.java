/*
 * Shows a resume's cover letter, read from the launching intent's "person_resume_id" and
 * "coverLetter" extras, as a theme and a description. The edit button opens
 * EditCoverLetterActivity with those same two extras. While the screen exists it listens on
 * EventBus for a PracticalDescEvent of type 16 and redraws with that event's content. Leaving by
 * the back button or the Back key goes through finishWithResult, which posts an AbilityListEvent
 * of type 7. That event's completed flag reports whether a cover letter is present.
 */
package com.obsarex.client.resume;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.event.EventMessages;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.navigation.ActivityTransitions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoverLetterActivity extends BaseActivity {
    private static final String TAG = "CoverLetterActivity";
    private ActivityTransitions activityTransition;
    private ActivityCollector registrar;
    private ActivityNavigator navigator;

    @Bind(R.id.imgBtn_right_button_reorder) ImageButton backImgBtn;
    @Bind(R.id.tv_right_button_title) TextView titleTV;
    @Bind(R.id.btn_right_button_action) Button editBtn;
    @Bind(R.id.tv_cover_letter_theme) TextView themeTV;
    @Bind(R.id.tv_cover_letter_theme_desc) TextView descTV;

    private int personResumeId;
    private String coverLetter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_cover_letter);
        ButterKnife.bind(this);
        // Registration happens in onCreate and is undone in onDestroy. This lets updates posted
        // while the edit screen is on top still reach this screen.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        registrar = ActivityCollector.getInstance();
        registrar.addActivity(this);
        navigator = new ActivityNavigator(this);
        activityTransition = new ActivityTransitions();

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_resume_details_cover_letter);
        editBtn.setText(R.string.text_resumes_edit);
        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with a bundle. A missing "person_resume_id" reads as 0, and a missing
        // "coverLetter" reads as null.
        personResumeId = getIntent().getExtras().getInt("person_resume_id");
        coverLetter = getIntent().getExtras().getString("coverLetter");
        Logger.t(TAG).d("coverLetter：" + coverLetter);
        showCoverLetter(coverLetter);
    }

    @OnClick({ R.id.btn_right_button_action, R.id.imgBtn_right_button_reorder }) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right_button_action:
                Bundle bundle = new Bundle();
                bundle.putInt("person_resume_id", personResumeId);
                bundle.putString("coverLetter", coverLetter);

                navigator.startActivity(EditCoverLetterActivity.class, bundle);
                activityTransition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.imgBtn_right_button_reorder:
                finishWithResult();
                break;
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishWithResult();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The event is posted non-sticky, so only subscribers already registered receive it. completed
     * is true for any non-empty text, even one with an empty theme or body.
     */
    public void finishWithResult() {
        EventMessages.AbilityListEvent refreshEvent = new EventMessages.AbilityListEvent();
        refreshEvent.setType(7);
        refreshEvent.setCompleted(!TextUtils.isEmpty(coverLetter));
        EventBus.getDefault().post(refreshEvent);
        finish();
        activityTransition.transitionPullInLeftPushOutRight(this);
    }

    /**
     * This runs on the main thread because it updates views. Events of any type other than 16 are
     * ignored. Storing the content means a later edit tap and finishWithResult both use the
     * updated text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onRefreshCoverLetterData(EventMessages.PracticalDescEvent messageEvent) {
        switch (messageEvent.getType()) {
            case 16:
                coverLetter = messageEvent.getContent();
                showCoverLetter(coverLetter);
                break;
        }
    }

    // The cover letter holds the theme and the description separated by '#'
    public void showCoverLetter(String coverLetter) {
        // Null or empty text leaves the views as laid out. "Theme#Body" shows "Theme" and "Body";
        // a body holding '#' shows whole, and text without a body shows an empty one.
        if (!TextUtils.isEmpty(coverLetter)) {
            String[] coverLetterStr = coverLetter.split("#", 2);
            String desc = coverLetterStr.length > 1 ? coverLetterStr[1] : "";
            Logger.t(TAG).d("coverLetterStr：" + coverLetterStr[0] + desc);
            themeTV.setText(coverLetterStr[0]);
            descTV.setText(desc);
        }
    }

    @Override protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Unregistering here matches the register call in onCreate. The registrar null check covers
     * the case where initView did not run.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        if (registrar != null)
            registrar.removeActivity(this);
    }
}
