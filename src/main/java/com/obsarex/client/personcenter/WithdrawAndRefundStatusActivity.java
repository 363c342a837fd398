/*
 * Shows the result after a withdrawal or refund. The launching intent's "payStatusType" picks the
 * title, and for a refund the "refundMoney" extra is formatted into the description. The header
 * arrow, the back button and the hardware back key all call finishPendingActivities on the shared
 * ActivityCollector, then the pull-in-left transition. The activity joins the collector's two
 * lists in initView and leaves them in onDestroy.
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
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.navigation.ActivityTransitions;

public class WithdrawAndRefundStatusActivity extends BaseActivity {

    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;

    @Bind(R.id.tv_header_title)
    TextView titleTv;

    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;

    @Bind(R.id.btn_withdraw_status_repay)
    Button repayBtn;

    @Bind(R.id.ll_withdraw_status_fail)
    LinearLayout failLl;

    @Bind(R.id.btn_withdraw_status_back)
    Button backBtn;

    @Bind(R.id.ll_withdraw_status_success)
    LinearLayout successLl;

    @Bind(R.id.tv_withdraw_status_desc)
    TextView statusDescTV;

    private static final String TAG = "WithdrawAndRefundStatusActivity";

    /**
     * Values the caller puts under "payStatusType"; WithdrawActivity sends TYPE_WITHDRAW.
     */
    public static final int TYPE_REFUND = 1;    //用户主动退款
    public static final int TYPE_WITHDRAW = 2;  //用户提现

    /**
     * Only filled for TYPE_REFUND, and set to an empty string when the extra is missing.
     */
    private String refundMoney;

    /**
     * -1 when the extra is absent, which takes the default branch.
     */
    private int payStatusType;

    private ActivityTransitions pageTransition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_withdraw_status);
        // Bound before initView, which writes to the header views and to statusDescTV.
        ButterKnife.bind(this);
        initView();
    }

    private ActivityCollector activityCollector;
    private void initView(){
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        activityCollector.addActivityToFinish(this);

        pageTransition = new ActivityTransitions();
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        Bundle bundle = getIntent().getExtras();
        // With no extras the title is left as the layout has it, and payStatusType keeps its field
        // default of 0.
        if (bundle == null){
            return;
        }
        payStatusType = bundle.getInt("payStatusType", -1);
        switch (payStatusType){
            case WithdrawAndRefundStatusActivity.TYPE_REFUND:{
                refundMoney = bundle.getString("refundMoney", "");
                titleTv.setText(R.string.text_refund_status);
                statusDescTV.setText(String.format(getString(R.string.text_refund_success),refundMoney));
                break;
            }
            // The withdraw case leaves statusDescTV as the layout sets it; only the refund case
            // writes the description.
            case WithdrawAndRefundStatusActivity.TYPE_WITHDRAW:{
                titleTv.setText(R.string.text_withdraw_status);
                break;
            }
            // Unknown types, including -1, fall back to the withdraw title.
            default:{
                titleTv.setText(R.string.text_withdraw_status);
                break;
            }
        }
    }

    @OnClick({R.id.imgBtn_header_reorder, R.id.btn_withdraw_status_back, R.id.btn_withdraw_status_repay})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.imgBtn_header_reorder:{
                // There is no finish() call here: closing goes through finishPendingActivities,
                // and this activity was put on the to-finish list in initView.
                activityCollector.finishPendingActivities();
                pageTransition.transitionPullInLeftPushOutRight(this);
                break;
            }
            case R.id.btn_withdraw_status_back:{
                activityCollector.finishPendingActivities();
                pageTransition.transitionPullInLeftPushOutRight(this);
                break;
            }
        }
    }

    /**
     * 监听物理按键返回事件
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Takes the same path as the two back controls; returning true keeps the default back
            // handling from also running.
            activityCollector.finishPendingActivities();
            pageTransition.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Covers a destroy that happens before initView assigned the collector.
        if (activityCollector != null){
            activityCollector.removeActivity(this);
            activityCollector.removeActivityToFinish(this);
        }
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
}
