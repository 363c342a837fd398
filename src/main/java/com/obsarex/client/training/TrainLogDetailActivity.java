/*
 * Shows the header and detail fields of one training log, with a back button that closes the
 * screen and an edit button that opens EditTrainingLogActivity. onCreate sets the layout, binds
 * the views and then runs initViews. initViews registers the activity with the shared
 * ActivityCollector and creates the navigator and transition helpers used by onClick and
 * onKeyDown. onDestroy undoes both the binding and the registration.
 */
package com.obsarex.client.training;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.resume.EditTrainingLogActivity;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.navigation.ActivityTransitions;

/**
 * 培训日志详情界面
 */
public class TrainLogDetailActivity extends BaseActivity {
    private static final String logTag = TrainLogDetailActivity.class.getSimpleName();
    private ActivityCollector activityRegistry;
    private ActivityNavigator navigator;
    private ActivityTransitions transition;

    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_right_button_title)
    TextView titleTv;
    @Bind(R.id.btn_right_button_action)
    Button editBtn;
    @Bind(R.id.tv_train_log_detail_name)
    TextView nameTv;
    @Bind(R.id.tv_train_log_detail_address)
    TextView addressTv;
    @Bind(R.id.tv_train_log_detail_type)
    TextView typeTv;
    @Bind(R.id.tv_train_log_detail_time)
    TextView timeTv;
    @Bind(R.id.tv_train_log_detail_people)
    TextView peopleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_train_log_detail);
        // Binding must come after setContentView, since the views are looked up in that layout,
        // and before initViews, which writes to them.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // The registry, navigator and transition helper are set only here, so the click and key
        // handlers depend on initViews having run in onCreate.
        activityRegistry = ActivityCollector.getInstance();
        activityRegistry.addActivity(this);
        navigator = new ActivityNavigator(this);
        transition = new ActivityTransitions();

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_training_log_detail_title);
        editBtn.setText(R.string.text_training_log_detail_edit);
    }

    /**
     * Both header buttons share this handler; the view id picks the action, and any other id does
     * nothing.
     */
    @OnClick({R.id.imgBtn_right_button_reorder, R.id.btn_right_button_action})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtn_right_button_reorder:
                this.finish();
                transition.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.btn_right_button_action:
                navigator.startActivity(EditTrainingLogActivity.class);
                transition.transitionPullInRightPushOutLeft(this);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key gets the same finish and left-to-right transition as the header
        // back button. Returning true consumes the event so the default back handling does not
        // also run, while other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            transition.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        //友盟统计时长
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // The null check covers an activity destroyed before initViews assigned the registry.
        if (activityRegistry != null) {
            activityRegistry.removeActivity(this);
        }
    }
}
