/*
 * Shows the outcome of a payment by making one of four status layouts visible, chosen by the
 * "pay_status" int extra of the starting intent. initData registers the activity in the shared
 * ActivityCollector, both as a live activity and on its to-finish list, and onDestroy removes both
 * entries. Leaving through the header back button or the back key posts a refresh event on the
 * default EventBus, then calls the collector's finishPendingActivities. Continue posts the same
 * event and finishes only this activity, while repay finishes it without posting anything.
 */
package com.obsarex.client.personcenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.obsarex.event.EventMessages;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.navigation.ActivityTransitions;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付状态界面
 */
public class PayStatusActivity extends BaseActivity {
    private static final String TAG = PayStatusActivity.class.getSimpleName().toString();
    /**
     * Public so a caller can put one of them into the "pay_status" extra.
     */
    public static final int STATUS_SUCCESS = 0x01, STATUS_FAIL = 0x02,
            STATUS_WAIT = 0x03, STATUS_INTEGRAL = 0x04;
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.ll_pay_status_success)
    LinearLayout payStatusSuccessLl;
    @Bind(R.id.ll_pay_status_fail)
    LinearLayout payStatusFailLl;
    @Bind(R.id.ll_pay_status_wait)
    LinearLayout payStatusWaitLL;
    @Bind(R.id.btn_pay_status_repay)
    Button repayBtn;
    @Bind(R.id.btn_pay_status_continue)
    Button continueBtn;
    @Bind(R.id.ll_pay_integral_status_success)
    LinearLayout payIntegralStatusLL;

    private ActivityCollector manager;
    private ActivityTransitions transition;//页面跳转

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_pay_status);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        manager = ActivityCollector.getInstance();
        manager.addActivity(this);
        // The back paths call finishPendingActivities instead of finish(), so they rely on this
        // registration; onDestroy removes the entry again.
        manager.addActivityToFinish(this);
        transition = new ActivityTransitions();

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_pay_status_title);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        Bundle bundle = getIntent().getExtras();
        // With no extras the method stops here, and this code makes none of the four status
        // layouts visible.
        if (bundle == null) {
            return;
        }
        // A missing key reads as 0, which matches no case, so again no layout is shown. A value of
        // 0x02 shows only the failure layout.
        int status = bundle.getInt("pay_status");
        switch (status) {
            case STATUS_SUCCESS:
                payStatusSuccessLl.setVisibility(View.VISIBLE);
                break;
            case STATUS_FAIL:
                payStatusFailLl.setVisibility(View.VISIBLE);
                break;
            case STATUS_WAIT:
                payStatusWaitLL.setVisibility(View.VISIBLE);
                break;
            case STATUS_INTEGRAL:
                payIntegralStatusLL.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick({R.id.imgBtn_header_reorder, R.id.imgBtn_header_action, R.id.btn_pay_status_repay, R.id.btn_pay_status_continue})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder:
                // The refresh event is posted before the collector closes anything, so subscribers
                // receive it on this way out.
                postPayResult();
                manager.finishPendingActivities();
                transition.transitionPullInLeftPushOutRight(PayStatusActivity.this);
                break;
            // Repay leaves without calling postPayResult, so no refresh event reaches subscribers
            // on this path.
            case R.id.btn_pay_status_repay: // 重新支付
                PayStatusActivity.this.finish();
                transition.transitionPullInLeftPushOutRight(PayStatusActivity.this);
                break;
            case R.id.btn_pay_status_continue: // 继续
                postPayResult();
                PayStatusActivity.this.finish();
                transition.transitionPullInLeftPushOutRight(PayStatusActivity.this);
                break;
            default:
                break;
        }
    }

    /**
     * 发布Event消息到其他需要更新的类
     */
    public void postPayResult() {
        // The event always carries refresh true and type 11, and a subscriber that filters by type
        // has to match that value.
        EventMessages.RefreshEvent refreshEvent = new EventMessages.RefreshEvent();
        refreshEvent.setRefresh(true);
        refreshEvent.setType(11);
        EventBus.getDefault().post(refreshEvent);
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same steps as the header back button. Returning true keeps super from running its own
        // back handling on top of them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            postPayResult();
            manager.finishPendingActivities();
            transition.transitionPullInLeftPushOutRight(PayStatusActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Undoes both registrations made in initData; manager is null only if initData was never
        // reached.
        if (manager != null) {
            manager.removeActivity(this);
            manager.removeActivityToFinish(this);
        }
    }
}
