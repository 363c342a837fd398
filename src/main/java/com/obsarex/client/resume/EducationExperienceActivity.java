/*
 * The education-experience step of resume entry. onCreate sets the layout and registers the
 * activity with the shared ActivityCollector, and onDestroy removes it again. The back image
 * button and the hardware back key both finish the screen and then run the same slide transition.
 * onResume and onPause report the screen to MobclickAgent analytics.
 */
package com.obsarex.client.resume;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ResumeManager;
import com.obsarex.util.navigation.ActivityTransitions;

public class EducationExperienceActivity extends BaseActivity {
    private static final String TAG = EducationExperienceActivity.class.getSimpleName();
    /**
     * These fields are package-visible rather than private because the ViewBinder in the same
     * package assigns them directly.
     */
    @Bind(R.id.imgBtn_information_back)ImageButton backImgBtn;
    @Bind(R.id.iv_information_step)ImageView mIvInformationStep;
    @Bind(R.id.tv_information_title)TextView mTvInformationTitle;
    @Bind(R.id.tv_information_skip)TextView mTvInformationSkip;
    @Bind(R.id.iv_information_right)ImageView mIvInformationRight;
    @Bind(R.id.tv_education_experience_left_1)TextView mTvEducationExperienceLeft1;
    @Bind(R.id.tv_education_experience_enrollment_left)TextView mTvEducationExperienceEnrollmentLeft;
    @Bind(R.id.et_education_experience_enrollment)EditText mEtEducationExperienceEnrollment;
    @Bind(R.id.iv_education_experience_right_1)ImageView mIvEducationExperienceRight1;
    @Bind(R.id.tv_education_experience_left_2)TextView mTvEducationExperienceLeft2;
    @Bind(R.id.tv_education_experience_graduation_left)TextView mTvEducationExperienceGraduationLeft;
    @Bind(R.id.et_education_experience_graduation)EditText mEtEducationExperienceGraduation;
    @Bind(R.id.iv_education_experience_right_2)ImageView mIvEducationExperienceRight2;
    @Bind(R.id.tv_education_experience_left_3)TextView mTvEducationExperienceLeft3;
    @Bind(R.id.tv_education_experience_school_left)TextView mTvEducationExperienceSchoolLeft;
    @Bind(R.id.et_education_experience_school)EditText mEtEducationExperienceSchool;
    @Bind(R.id.tv_education_experience_left_4)TextView mTvEducationExperienceLeft4;
    @Bind(R.id.tv_education_experience_education_left)TextView mTvEducationExperienceEducationLeft;
    @Bind(R.id.et_education_experience_education)EditText mEtEducationExperienceEducation;
    @Bind(R.id.iv_education_experience_right_4)ImageView mIvEducationExperienceRight4;
    @Bind(R.id.tv_education_experience_left_5)TextView mTvEducationExperienceLeft5;
    @Bind(R.id.tv_education_experience_major_left)TextView mTvEducationExperienceMajorLeft;
    @Bind(R.id.et_education_experience_major)EditText mEtEducationExperienceMajor;
    @Bind(R.id.iv_education_experience_right_5)ImageView mIvEducationExperienceRight5;
    @Bind(R.id.et_education_experience_other_major)EditText mEtEducationExperienceOtherMajor;
    @Bind(R.id.btn_education_experience_next)Button mBtnEducationExperienceNext;
    /**
     * pageRouter is assigned only in initHelpers. Both back paths use it, so they rely on onCreate
     * having run.
     */
    private ActivityTransitions pageRouter;
    /**
     * activityTracker holds the shared instance from ActivityCollector.getInstance, so every
     * activity that registers goes into the same collection.
     */
    private ActivityCollector activityTracker;
    private ResumeManager resumeManager;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id the binder requires, or bind fails.
        super.setContentView(R.layout.activity_education_experience);
        initHelpers();
    }

    /**
     * The registration here is paired with removeActivity in onDestroy, so the collector only
     * holds this activity while it is alive.
     */
    private void initHelpers() {
        pageRouter = new ActivityTransitions();
        activityTracker = ActivityCollector.getInstance();
        activityTracker.addActivity(this);
    }

    /**
     * The ids listed here must match the two views the binder gives listeners; any other id falls
     * through the switch and nothing happens.
     */
    @OnClick({R.id.btn_education_experience_next,R.id.imgBtn_information_back})
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.btn_education_experience_next:
                break;
            case R.id.imgBtn_information_back:
                // finish is called first and the transition helper right after it, the same order
                // as in onKeyDown, so both back paths look alike.
                finish();
                pageRouter.transitionPullInLeftPushOutRight(this);
                break;
        }
    }

    /**
     * For the back key the screen is finished and the transition runs, and the event is still
     * passed on to the superclass. Every other key goes straight to super.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            pageRouter.transitionPullInLeftPushOutRight(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override protected void onResume() {
        super.onResume();
        // Each MobclickAgent.onResume is matched by onPause below, which lets the analytics
        // library time how long the screen is shown.
        MobclickAgent.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // activityTracker is set only in initHelpers, so this check skips removal if it was never
        // assigned.
        if(null!=activityTracker){
            activityTracker.removeActivity(this);
        }
    }
}
