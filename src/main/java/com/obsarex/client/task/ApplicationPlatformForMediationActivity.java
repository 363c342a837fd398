/*
 * Mediation-request screen whose code only sets up its header. onCreate inflates the layout and
 * binds the three header views. It then calls initData, which registers the screen with the shared
 * activity collector and sets the back icon, the title text and the action icon. The header back
 * button and the BACK key both finish the screen with the same exit transition. onDestroy unbinds
 * the views and removes the screen from the collector.
 */
package com.obsarex.client.task;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.navigation.ActivityTransitions;

/**
 * Description: 申请平台调解
 */

public class ApplicationPlatformForMediationActivity extends BaseActivity {
    private static final String TAG = "ApplicationPlatformForMediationActivity";
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTV;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;

    private ActivityTransitions transition;
    private ActivityCollector activityTracker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_application_platform_for_mediation);
        // Binding must come before initData, which writes to the header views.
        ButterKnife.bind(this);

        // 2,初始化数据
        initData();
    }

    /**
     * Description: 初始化数据
     */
    private void initData() {
        // 1，记录到集合,方便管理
        activityTracker = ActivityCollector.getInstance();
        // Pairs with removeActivity in onDestroy.
        activityTracker.addActivity(this);

        // 2, 初始化Activity转场效果
        transition = new ActivityTransitions();

        // 3,拆分Toolbar
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(getString(R.string.text_tasks_platform_to_mediate));
        // The action button only gets an icon; nothing handles clicks on it.
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

    }


    @OnClick(R.id.imgBtn_header_reorder)
    public void onClick() {
        // finish is called before the exit transition, in the same order as the BACK key handler.
        finish();
        transition.transitionPullInLeftPushOutRight(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                transition.transitionPullInLeftPushOutRight(this);
                return true;
        }
        // Only BACK is consumed and finishes the screen; other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 友盟统计页面Activity相关API
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟统计页面Activity相关API
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (activityTracker != null) {
            activityTracker.removeActivity(this);
        }
    }
}
