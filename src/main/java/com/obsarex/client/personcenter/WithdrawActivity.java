/*
 * Runs the withdrawal screen. initData fills in the balance and fee-discount text from the
 * launching intent, the three checkboxes set payMethod to 1, 2 or 3, and the confirm button runs
 * attemptWithdraw. attemptWithdraw checks the typed amount, balance, limits, chosen method,
 * network and stored openId/unionId, in that order. If all pass, showConfirmDialog shows the
 * amount with calculateServiceFee's result, and its positive button calls requestWithdraw.
 * requestWithdraw POSTs a JSON body with the saved user token; on HTTP 200 it posts a RefreshEvent
 * and opens WithdrawAndRefundStatusActivity.
 */
package com.obsarex.client.personcenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.event.EventMessages;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.setting.AccountSecurityActivity;
import com.obsarex.client.setting.TermsOfServiceActivity;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.MathUtils;
import com.obsarex.util.MoneyUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.StringUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 我要提现界面
 */
public class WithdrawActivity extends BaseActivity {

    /**
     * Tag for the Logger calls in the request callbacks.
     */
    private static final String TAG = "WithdrawActivity";

    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;

    @Bind(R.id.tv_header_title)
    TextView titleTv;

    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;

    @Bind(R.id.tv_withdraw_money)
    TextView withdrawMoneyTv;

    @Bind(R.id.tv_withdraw_bank)
    TextView bankNameTv;

    @Bind(R.id.tv_withdraw_name)
    TextView nameTv;

    @Bind(R.id.tv_withdraw_account)
    EditText withdrawAccountEt;

    @Bind(R.id.tv_withdraw_amount)
    EditText withdrawAmountEt;

    @Bind(R.id.btn_withdraw_confirm)
    Button confirmBtn;

    @Bind(R.id.cb_withdraw_alipay)
    CheckBox withdrawAlipayCB;

    @Bind(R.id.cb_withdraw_weChat)
    CheckBox withdrawWeChatCB;

    @Bind(R.id.cb_withdraw_bank)
    CheckBox withdrawBankCB;

    @Bind(R.id.tv_withdraw_exchange_rate)
    TextView withdrawExchangeRateTV;

    @Bind(R.id.tv_withdraw_agreement)
    TextView withdrawAgreementTV;

    /**
     * Starts at -1 in initData, and attemptWithdraw refuses any value <= 0, so a checkbox must be
     * tapped before a request can go out; the value is sent unchanged as "payMethod".
     */
    private int payMethod;  //支付方式 1：支付宝，2：微信，3：银行

    private SVProgressHUD progressHud;

    /**
     * Read from preferences under "user_token" with null as the default, and sent as the Bearer
     * credential.
     */
    private String userToken;    //用户Token
    private ActivityNavigator pageNavigator;  //页面跳转
    private ActivityTransitions pageTransition;    //转场动画

    /**
     * Kept as the string from the "cashIncome" extra; attemptWithdraw parses it with
     * Double.parseDouble when it is there, and leaves the balance check to the server otherwise.
     */
    private String cashIncome;  //账户现金
    /**
     * Read from the "feeDiscount" extra (0 if absent) and only shown in withdrawExchangeRateTV;
     * calculateServiceFee does not use it.
     */
    private double feeDiscount; //平台提现手续费手续费折扣

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_withdraw);

        // Must run after setContentView so the binder can find the views, and before initData,
        // which writes to them.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page to the analytics agent; paired with the onPause call below.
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
        // Unbinding nulls the view fields that the request callbacks use, and
        // HttpClientHelper.cancelAllRequests is called right after.
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        // activityCollector is only assigned in initData, so this check covers a destroy that
        // comes before that assignment.
        if (activityCollector != null){
            activityCollector.removeActivity(this);
            activityCollector.removeActivityToFinish(this);
        }
    }

    /**
     * Shared singleton: this activity is added to both of its lists in initData and removed from
     * both in onDestroy.
     */
    private ActivityCollector activityCollector;
    private void initData(){
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        // The to-finish list is the one WithdrawAndRefundStatusActivity later calls
        // finishPendingActivities on; the success path of requestWithdraw does not call finish()
        // here.
        activityCollector.addActivityToFinish(this);

        pageNavigator = new ActivityNavigator(this);
        pageTransition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_withdraw_my_header);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        // Set before the extras check, so it is -1 even when the activity starts without extras.
        payMethod = -1;
        userToken = PreferenceUtils.getString(this, "user_token", null);
        Bundle bundle = getIntent().getExtras();
        // With no extras the method stops here: cashIncome stays null, feeDiscount stays 0, and
        // the balance and rate texts keep their layout values.
        if (bundle == null){
            return;
        }
        // Defaults to "0" only when extras exist but the key is missing; the string is shown as
        // given and parsed later in attemptWithdraw.
        cashIncome = bundle.getString("cashIncome", "0");
        feeDiscount = bundle.getDouble("feeDiscount", 0);

        withdrawMoneyTv.setText(String.format(getString(R.string.text_mission_money_unit),cashIncome));
        // "%" is appended after String.format fills feeDiscount into the resource text.
        withdrawExchangeRateTV.setText(String.format(getString(R.string.text_pay_money_exchange_rate),feeDiscount)+"%");

    }

    /**
     * 实现相应的点击事件
     * @param v
     */
    @OnClick({R.id.cb_withdraw_alipay, R.id.imgBtn_header_reorder, R.id.btn_withdraw_confirm,
            R.id.cb_withdraw_weChat, R.id.cb_withdraw_bank, R.id.tv_withdraw_agreement})
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.imgBtn_header_reorder: {
                // finish() comes first and the transition call follows, the same order onKeyDown
                // uses for the hardware back key.
                finish();
                pageTransition.transitionPullInLeftPushOutRight(this);
                break;
            }
            case R.id.btn_withdraw_confirm: {
                attemptWithdraw();
                break;
            }
            case R.id.cb_withdraw_alipay:{
                // The three checkboxes act as one choice: all are cleared and the tapped one is
                // re-checked. A CheckBox toggles itself before its click listener runs, so without
                // this step, tapping an already checked box would leave it unchecked while
                // payMethod kept its value.
                clearPaymentSelection();
                withdrawAlipayCB.setChecked(true);
                payMethod = 1;
                break;
            }
            case R.id.cb_withdraw_weChat:{
                clearPaymentSelection();
                withdrawWeChatCB.setChecked(true);
                payMethod = 2;
                break;
            }
            case R.id.cb_withdraw_bank:{
                clearPaymentSelection();
                withdrawBankCB.setChecked(true);
                payMethod = 3;
                break;
            }
            case R.id.tv_withdraw_agreement:{
                Bundle bundle = new Bundle();
                // Passes CASH_REFUND_AGREEMENT under the "type" key; this page stays open
                // underneath.
                bundle.putInt("type", TermsOfServiceActivity.CASH_REFUND_AGREEMENT);
                pageNavigator.startActivity(TermsOfServiceActivity.class, bundle);
                pageTransition.transitionPullInRightPushOutLeft(this);
                break;
            }
        }
    }

    /**
     * 尝试提现
     */
    private void attemptWithdraw(){
        // unionId and openId come from preferences and are required for every payMethod, not only
        // for the weChat box.
        String strMoney = withdrawAmountEt.getText().toString();
        String unionId = PreferenceUtils.getString(this, "unionId");
        String openId = PreferenceUtils.getString(this, "openId");

        // The checks run in a fixed order and stop at the first failure, each passing its message
        // to progressHud.b: empty, format, zero, balance, range, method, network, bound account.
        if (ObjectUtils.isEmptyValue(strMoney)){
            progressHud.b(getString(R.string.text_withdraw_money_empty));
            return;
        }else if (!JsonUtils.isValidAmount(strMoney)){
            progressHud.b(getString(R.string.text_withdraw_money_input_info));
            return;
        }
        // Parsing relies on isValidAmount having accepted the string above.
        double inputMoney = Double.parseDouble(strMoney);
        // The fee is computed before the zero check; calculateServiceFee returns 0 for 0, and the
        // value is only used if every check passes.
        double totalMoney = calculateServiceFee(inputMoney);
        if (inputMoney == 0){
            progressHud.b(getString(R.string.text_withdraw_money_input_info));
            return;
        }else if (!StringUtils.isEmpty((CharSequence) cashIncome) && Double.parseDouble(cashIncome) < inputMoney){
            progressHud.b(getString(R.string.text_withdraw_money_input_fail_info));
            return;
        }else if (1 > inputMoney || inputMoney > 20000){
            progressHud.b(getString(R.string.text_withdraw_money_limit));
            return;
        }else if (payMethod <= 0){
            progressHud.b(getString(R.string.text_withdraw_choose_account));
            return;
        }
        // The network and account checks come after all input checks, so the amount and method are
        // settled first.
        if (!NetworkUtils2.isNetworkAvailable((Context) this)){
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }else if (StringUtils.isEmpty((CharSequence) openId) || StringUtils.isEmpty((CharSequence) unionId)){
            showBindAccountDialog(getString(R.string.text_refund_unbind_wechat_account));
            return;
        }
        // The raw typed string, not the parsed double, goes on to the dialog and the request.
        showConfirmDialog(strMoney, totalMoney, openId, unionId);

    }

    /**
     * 绑定账户提示框
     * @param msg
     */
    private void showBindAccountDialog(String msg){
        // The positive button opens AccountSecurityActivity and leaves this page on the stack; the
        // negative button only dismisses.
        DialogUtils.showDialog(this, getString(R.string.text_dialog_tip), msg, getString(R.string.text_dialog_bind), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pageNavigator.startActivity(AccountSecurityActivity.class);
                pageTransition.transitionPullInRightPushOutLeft(WithdrawActivity.this);
            }
        }, getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 确认提现对话框
     * @param money  申请金额
     * @param serviceFee  为服务手续费
     * @param openId  微信开发平台身份标识
     * @param unionId  微信唯一标识
     */
    private void showConfirmDialog(final String money, double serviceFee, final String openId, final String unionId){
        // The resource text is formatted with money (a String) first and serviceFee (a double)
        // second.
        String dialogMsg = String.format(getString(R.string.text_withdraw_dialog_message),money, serviceFee);
        DialogUtils.showDialog(this, getString(R.string.text_withdraw_my_header), dialogMsg, getString(R.string.text_dialog_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // payMethod and userToken are read from the fields when the button is pressed, not
                // when the dialog was built, and the amount goes through MoneyUtils.toFen before
                // sending.
                requestWithdraw(userToken, MoneyUtils.toFen(String.valueOf(money)), payMethod, openId, unionId);
            }
        }, getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 请求提现
     * @param userToken
     * @param applyMoney
     * @param payMethod
     * @param openId
     * @param unionId
     */
    private void requestWithdraw(String userToken, String applyMoney, int payMethod, String openId, String unionId){
        // progressHud.a gets the updating text before the request, and both callbacks call
        // progressHud.g after logging.
        progressHud.a(getString(R.string.text_message_info_update_data));

        // Keys go to the server exactly as written, including the lowercase "unionid" next to
        // camel-case "openId"; applyType is fixed at 2 for every request from this screen.
        Map<String, Object> jsonMapTemp = new HashMap<>(3);
        jsonMapTemp.put("applyType", 2);
        jsonMapTemp.put("applyMoney", applyMoney);
        jsonMapTemp.put("payMethod", payMethod);
        jsonMapTemp.put("unionid", unionId);
        jsonMapTemp.put("openId", openId);
        String jsonString = JSON.toJSONString(jsonMapTemp);
        StringEntity entityTemp = new StringEntity(jsonString, ContentType.APPLICATION_JSON);
        // The token is sent as "Bearer " plus userToken; the entity is JSON, and the content type
        // is also given as "application/json".
        HttpClientHelper.post(this, ApiConfig.userMoneyApplyUrl, "Bearer "+userToken, entityTemp, "application/json", new TextHttpResponseHandler() {

            @Override
            public void onFailure(int i, Header[] httpHeaders, String s, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + i + "\n" + s));

                progressHud.g();
                // Only 422, 500 and 0 get a message here. 422 passes the body's "msg" field to
                // progressHud.b with null as the fallback, and 500 goes to progressHud.d. Any
                // other code gets no message unless the timeout check below matches.
                switch (i){
                    case 422:{
                        progressHud.b(JsonUtils.fieldOf(s, "msg", null));
                        break;
                    }
                    case 500:{
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    }
                    case 0:{
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    }
                }
                // This check runs after the switch, so a connect timeout reported with status 0
                // passes the timeout text to progressHud.b twice.
                if (throwable instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException){
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int i, Header[] httpHeaders, String s) {
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + i));
                Logger.t(TAG).json(s);
                progressHud.g();
                // Only 200 goes further; other success codes just log and call progressHud.g.
                switch (i){
                    case 200:{
                        EventMessages.RefreshEvent event = new EventMessages.RefreshEvent();
                        event.setRefresh(true);
                        // Posted on the default EventBus with refresh true and flag 11, before the
                        // status screen starts.
                        event.setFlag(11);
                        EventBus.getDefault().post(event);

                        Bundle bundle = new Bundle();
                        // TYPE_WITHDRAW gives the status screen its withdraw title; no amount is
                        // passed, unlike the refund case, which reads "refundMoney".
                        bundle.putInt("payStatusType", WithdrawAndRefundStatusActivity.TYPE_WITHDRAW);
                        pageNavigator.startActivity(WithdrawAndRefundStatusActivity.class, bundle);

                        pageTransition.transitionPullInRightPushOutLeft(WithdrawActivity.this);
                        break;
                    }
                }
            }
        });
    }

    /**
     * 计算出的服务手续费
     * @param money
     * @return
     */
    public double calculateServiceFee(double money){
        // Zero returns 0 before the minimum below applies, so only an amount of 0 gets a fee under
        // 0.1.
        if (money == 0){
            return 0;
        }
        // The fee is 0.1% of the amount, rounded by MathUtils.round with 2 places, then raised to
        // at least 0.1. For example, 50 gives 0.05 before rounding and returns 0.1, while 20000
        // gives 20.
        double serviceFee = MathUtils.round((money * 0.001), 2);
        if (serviceFee <= 0.1){
            return 0.1;
        }
        return serviceFee;
    }

    /**
     * 清除选中的支付方式
     */
    public void clearPaymentSelection(){
        // Leaves payMethod untouched; the callers in onClick set it right after re-checking one
        // box.
        withdrawAlipayCB.setChecked(false);
        withdrawBankCB.setChecked(false);
        withdrawWeChatCB.setChecked(false);
    }

    /**
     * 监听物理按键返回事件
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back the same way as the header arrow, and returns true so the default back
        // handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            pageTransition.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
