/*
 * Shows the logged-in user's profile and account figures and routes taps to the related account
 * screens. onCreate inflates the layout, binds the views and calls init, which reads the stored
 * token and starts requestUserInfo. requestUserInfo checks the network and the token, then
 * fetchUserInfo sends an authorized GET. A 200 JSON reply goes to startParsing, which parses it on
 * a background UserInfoTask, and showUserInfo then fills the views and stores cashIncome,
 * feeDiscount and money for the withdraw and refund screens. A sticky refresh event of type 11
 * repeats the request, and onDestroy unbinds the views, cancels requests and cancels the task.
 */
package com.obsarex.client.personcenter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.Header;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.event.EventMessages;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.client.integralmall.IntegralMallActivity;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.UserInfoEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description 个人中心
 */
public class PersonCenterActivity extends BaseActivity {
    /**
     * Serves as the Logger tag for the request callbacks and as the message of the
     * RuntimeException thrown from startParsing.
     */
    private static final String TAG = PersonCenterActivity.class.getSimpleName();
    /**
     * The bound fields are filled by ButterKnife.bind in onCreate before init runs, and they are
     * set back to null by ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.imgBtn_header_action)//功能按钮
    ImageButton actionImgBtn;
    @Bind(R.id.imgBtn_header_reorder)//返回按钮
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)//标题
    TextView titleTv;
    @Bind(R.id.rl_header_group)
    RelativeLayout headerGroupRl;
    @Bind(R.id.civ_person_center_img)//头像
    CircleImageView iconCiv;
    @Bind(R.id.tv_person_center_name)//用户名
    TextView nameTv;
    @Bind(R.id.tv_person_center_level)//级别
    TextView levelTv;
    @Bind(R.id.btn_person_center_sign_in)//签到
    Button signInBtn;
    @Bind(R.id.tv_person_center_sign_in)//签到天数
    TextView signInTv;
    @Bind(R.id.tv_person_center_integer)//积分
    TextView integerTv;

    /*已获得收入*/
    @Bind(R.id.rl_mission_list_earning)
    RelativeLayout earningRl;
    @Bind(R.id.et_mission_list_earning)
    TextView earningTv;

    /*余额*/
    @Bind(R.id.et_mission_list_pay_recharge_gold)
    TextView cashTv;
    @Bind(R.id.btn_mission_list_recharge)
    Button rechargeBtn;
    @Bind(R.id.btn_mission_list_withdraw_deposit)
    Button withdrawDepositBtn;

    @Bind(R.id.rl_mission_list_to_check_the_payment_details)//去查看的缴费记录
    RelativeLayout checkThePaymentDetailsRl;
    @Bind(R.id.tv_person_center_get_integer)//获取积分
    TextView getIntegerTv;
    @Bind(R.id.tv_person_center_upgrade)//升级
    TextView upgradeTv;
    @Bind(R.id.rl_mission_list_balance_details)//余额明细
    RelativeLayout balanceRL;
    @Bind(R.id.rl_mission_list_job_wanted_money)//求职费
    RelativeLayout wantedMoneyRL;
    @Bind(R.id.rl_mission_list_to_recommond_details)//推荐明细
    RelativeLayout recommondRL;
    @Bind(R.id.tv_mission_list_job_wanted_money)//求职费
    TextView jobHuntingMoneyTV;
    @Bind(R.id.rl_mission_list_integral_mail)//积分商城
    RelativeLayout integralMailRL;
    @Bind(R.id.tv_mission_list_fst)//求职费乘以比例
    TextView fstTV;

    /**
     * Each of these helpers is created in init, so nothing that uses them may run before onCreate
     * has called init.
     */
    private ActivityCollector activityCollector;
    private SVProgressHUD progressHud;
    private ActivityTransitions transition;
    private ActivityNavigator navigator;
    /**
     * Read once in init from the "user_token" preference with "" as the default. An empty value
     * stops requestUserInfo before any request is sent.
     */
    private String token;
    /**
     * Holds the user's fee discount multiplied by 100 (0.85 becomes 85.0), and stays 0.0 until a
     * reply has been parsed.
     */
    private double feeDiscount;
    /**
     * Stays null until a parsed reply sets it, so a withdraw tap before then passes null under
     * "cashIncome".
     */
    private String cashIncome;
    /**
     * Passed to the refund screen under the key "refundMoney"; it becomes "0" when the reply's
     * money value is reported empty.
     */
    private String money;
    /**
     * 解析用户信息
     */
    private UserInfoTask userInfoTask;

    /**
     * The views are already bound here, so the header icons and title can be set directly. The
     * collector registers the activity twice, once in each of its two lists.
     */
    private void init() {
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        activityCollector.addActivityToFinish(this);
        navigator = new ActivityNavigator(this);
        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_personal_center_header);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);
        // Must be read before requestUserInfo, which refuses to send a request when the token is
        // empty.
        token = PreferenceUtils.getString(this, "user_token", "");
        requestUserInfo();
    }
    /**
     * Lists the same 13 ids to which the view binder attaches debouncing listeners, and each of
     * those listeners calls this method.
     */
    @OnClick({R.id.rl_mission_list_to_check_the_payment_details,R.id.tv_person_center_get_integer,
            R.id.rl_mission_list_integral_mail, R.id.rl_mission_list_to_recommond_details,
            R.id.btn_mission_list_withdraw_deposit, R.id.btn_mission_list_refund, R.id.btn_mission_list_recharge,
            R.id.tv_person_center_upgrade, R.id.rl_mission_list_balance_details, R.id.civ_person_center_img,
            R.id.tv_person_center_integer,R.id.btn_person_center_sign_in,R.id.imgBtn_header_reorder})
    public void onClick(View view) {
        // Navigation cases open a screen and then play the forward transition. The back case
        // finishes this activity and then plays the opposite transition.
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder:
                // finish comes first, so the transition call applies to this activity's exit.
                finish();
                transition.transitionPullInLeftPushOutRight(PersonCenterActivity.this);
                break;
            case R.id.btn_person_center_sign_in:
                navigator.startActivity(SignInActivity.class);
                transition.transitionPullInRightPushOutLeft(PersonCenterActivity.this);
                break;
            case R.id.rl_mission_list_to_recommond_details:
                navigator.startActivity(RecommondDetailListActivity.class);
                transition.transitionPullInRightPushOutLeft(PersonCenterActivity.this);
                break;
            case R.id.rl_mission_list_to_check_the_payment_details:
                navigator.startActivity(AccountDetailsActivity.class);
                transition.transitionPullInRightPushOutLeft(PersonCenterActivity.this);
                break;
            case R.id.rl_mission_list_integral_mail:
                navigator.startActivity(IntegralMallActivity.class);
                transition.transitionPullInRightPushOutLeft(PersonCenterActivity.this);
                break;
            case R.id.btn_mission_list_recharge:
                navigator.startActivity(PayActivity.class);
                transition.transitionPullInRightPushOutLeft(PersonCenterActivity.this);
                break;
            case R.id.btn_mission_list_withdraw_deposit:
                // Hands the cached income and the scaled discount to the withdraw screen. Both
                // values depend on a parsed reply having arrived.
                Bundle data = new Bundle();
                data.putString("cashIncome", cashIncome);
                data.putDouble("feeDiscount", feeDiscount);
                navigator.startActivity(WithdrawActivity.class, data);
                transition.transitionPullInRightPushOutLeft(PersonCenterActivity.this);
                break;
            case R.id.btn_mission_list_refund:
                // Hands money under "refundMoney", together with the same scaled discount, to the
                // refund screen.
                Bundle bundle = new Bundle();
                bundle.putString("refundMoney",money);
                bundle.putDouble("feeDiscount",feeDiscount);
                navigator.startActivity(RefundActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(PersonCenterActivity.this);
                break;
            case R.id.tv_person_center_get_integer:
                navigator.startActivity(EarnIntegralActivity.class);
                transition.transitionPullInRightPushOutLeft(PersonCenterActivity.this);
                break;
            case R.id.tv_person_center_integer:
                navigator.startActivity(IntegralRecordActivity.class);
                transition.transitionPullInRightPushOutLeft(PersonCenterActivity.this);
                break;
            case R.id.civ_person_center_img:
                navigator.startActivity(UserInfoActivity.class);
                transition.transitionPullInRightPushOutLeft(PersonCenterActivity.this);
                break;
            case R.id.tv_person_center_upgrade:
                navigator.startActivity(UpgradeActivity.class);
                transition.transitionPullInRightPushOutLeft(PersonCenterActivity.this);
                break;
            default:
                break;
        }
    }
    //接收刷新用户信息的事件
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUserInfoRefresh(EventMessages.RefreshEvent event) {
        // Only an event flagged as refresh with type 11 re-requests user info; every other type is
        // ignored.
        if (event.isRefresh()) {
            switch (event.getType()) {
                case 11:
                    requestUserInfo();
                    break;
            }
        }
    }
    /**
     * 请求数据
     */
    private void requestUserInfo() {
        // No request is made when the network check fails or the token is empty. Each case instead
        // passes its message string to the HUD's b call and returns.
        if (!NetworkUtils2.isNetworkAvailable(PersonCenterActivity.this)) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }
        if (TextUtils.isEmpty(token)) {
            progressHud.b(getString(R.string.text_message_info_token));
            return;
        }
        fetchUserInfo(token);
    }

    /**
     * 请求用户信息
     */
    private void fetchUserInfo(String token) {
        // The token is sent as a Bearer credential. For token "abc" the header value is "Bearer
        // abc".
        String authorization = "Bearer " + token;
        // The callbacks below run after the request ends, so the activity may already be finishing
        // by the time they run.
        HttpClientHelper.get(ApiConfig.personInfoUrl, authorization, null, new TextHttpResponseHandler() {
            // This four-argument callback is logged as the failure path. A 401 shows the body's
            // "error" field when the body is JSON. 500 and 0 show fixed messages, and other codes
            // show nothing.
            @Override
            public void onFailure(int code, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->" + "code：" + code + "\n" + responseString);
                switch (code) {
                    case 401://认证失败:401 Unauthorized
                        progressHud.d(
                                String.valueOf(JsonUtils.fieldOf(responseString, "error", null)));
                        break;
                    case 500:
                        progressHud.d(
                                getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 0:
                        progressHud.b(
                                getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    default:
                        break;
                }
                // This is checked apart from the code, so a throwable of type ConnectTimeoutException shows the timeout
                // message even after a code-specific one.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(
                            getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int code, Header[] headers, String responseString) {
                // Only code 200 is processed; any other success code is logged and then ignored.
                Logger.t(TAG).d("onSuccess--->" + "code：" + code);
                Logger.t(TAG).json(responseString);
                switch (code) {
                    case 200://请求成功
                        // Both a JSON check and a non-empty check must pass before parsing;
                        // otherwise the no-data string goes to the HUD's b call.
                        if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                            startParsing(responseString);
                        } else {
                            progressHud.b(
                                    getResources().getString(R.string.text_message_info_no_data));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
    /**
     * 开始解析数据
     */
    private void startParsing(String responseString) {
        // Each call creates a new task, because an AsyncTask can be executed only once. The newest
        // task replaces the field that onDestroy cancels.
        try {
            userInfoTask = new UserInfoTask();
            userInfoTask.execute(responseString);
        } catch (Exception e) {
            progressHud.d(
                    getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before bind finds the views, and bind must run
        // before init, which touches backImgBtn, titleTv and actionImgBtn.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_person_center);
        ButterKnife.bind(this);
        init();
        // Registration comes last, so a pending sticky refresh event causes a second request right
        // after the one init made.
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause in onPause so that the analytics library can measure
        // the time this screen is in the foreground.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The views are unbound first. Pending HTTP requests are then cancelled and an unfinished
        // parse task is cancelled, so neither one goes on to fill the released views.
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        HttpClientHelper.cancelAllRequests();
        // cancel(true) on an unfinished AsyncTask means onPostExecute is not called for it, so
        // showUserInfo does not run.
        if (userInfoTask != null && userInfoTask.getStatus() != AsyncTask.Status.FINISHED) {
            userInfoTask.cancel(true);
            userInfoTask = null;
        }
        // Checked against null because activityCollector is only assigned in init.
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the same reverse slide as the header back button. Other keys reach
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            transition.transitionPullInLeftPushOutRight(PersonCenterActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 用户信息异步任务
     */
    private class UserInfoTask extends AsyncTask<String, Void, UserInfoEntity> {

        /**
         * Parsing runs on the AsyncTask worker thread so the main thread stays free. The result is
         * then passed to onPostExecute on the main thread.
         */
        @Override
        protected UserInfoEntity doInBackground(String... params) {
            return parseEntity(params);
        }

        @Override
        protected void onPostExecute(UserInfoEntity userInfoEntity) {
            showUserInfo(userInfoEntity);
        }

        /**
         * 解析实体类
         */
        protected UserInfoEntity parseEntity(String... params) {
            // Only the first argument is parsed; execute is always given a single response string.
            return JSON.parseObject(params[0], UserInfoEntity.class);
        }

        /**
         * 数据显示
         */
        protected void showUserInfo(UserInfoEntity userInfoEntity) {
            super.onPostExecute(userInfoEntity);
            // Nothing is stored or displayed when the parsed entity is reported empty, so earlier
            // values and view text stay as they were.
            if (!ObjectUtils.isEmptyValue(userInfoEntity)) {
                // Empty values fall back to "0", so the withdraw and refund screens get "0" rather
                // than the previous null once a reply is parsed.
                cashIncome = ObjectUtils.isEmptyValue(userInfoEntity.getCashIncome()) ? "0" : userInfoEntity.getCashIncome();
                // The discount is scaled to a percentage here; for example 0.85 becomes 85.0, and
                // a missing discount becomes 0.0.
                feeDiscount = ObjectUtils.isEmptyValue(userInfoEntity.getFeeDiscount()) ?0.0:userInfoEntity.getFeeDiscount() * 100;
                money = ObjectUtils.isEmptyValue(userInfoEntity.getMoney()) ? "0" : userInfoEntity.getMoney();
                // Each view is null-checked because unbind may have cleared the fields if the
                // screen was destroyed while the task was running.
                if (nameTv != null) {
                    nameTv.setText(ObjectUtils.isEmptyValue(userInfoEntity.getName()) ? "" : userInfoEntity.getName());
                }
                if (levelTv != null) {
                    levelTv.setText(ObjectUtils.isEmptyValue(userInfoEntity.getLevelName()) ? "" : userInfoEntity.getLevelName());
                }
                if (signInTv != null) {
                    // The sign-in days value, or "0" when it is empty, is formatted into a string
                    // resource.
                    signInTv.setText(getString(R.string.text_personal_center_sign_in_and_integer,
                            ObjectUtils.isEmptyValue(userInfoEntity.getSignInDays()) ? "0" : userInfoEntity.getSignInDays()));
                }
                if (integerTv != null) {
                    integerTv.setText(getString(R.string.text_personal_center_integer,
                            ObjectUtils.isEmptyValue(userInfoEntity.getIntegral()) ? "0" : userInfoEntity.getIntegral()));
                }
                if (earningTv != null) {
                    // Income, balance and job fee all use the same unit resource. Here an empty
                    // income falls back to the integer 0, while the other two fall back to "0".
                    earningTv.setText(getString(R.string.text_personal_center_unit,
                            ObjectUtils.isEmptyValue(userInfoEntity.getCashIncome()) ? 0 : userInfoEntity.getCashIncome()));
                }
                if (cashTv != null) {
                    cashTv.setText(getString(R.string.text_personal_center_unit,
                            ObjectUtils.isEmptyValue(userInfoEntity.getMoney()) ? "0" : userInfoEntity.getMoney()));
                }
                if (jobHuntingMoneyTV != null) {
                    jobHuntingMoneyTV.setText(getString(R.string.text_personal_center_unit,
                            ObjectUtils.isEmptyValue(userInfoEntity.getJobHuntingMoney()) ? "0" : userInfoEntity.getJobHuntingMoney()));
                }
                if (fstTV != null) {
                    // The job fee arrives as a string and is parsed into a float, while proportion
                    // is used as a number. For "200" and 0.5 the text becomes "100.0".
                    float jobHuntingMoney = ObjectUtils.isEmptyValue(userInfoEntity.getJobHuntingMoney()) ? 0.0f : Float.valueOf(userInfoEntity.getJobHuntingMoney());
                    float proportion = ObjectUtils.isEmptyValue(userInfoEntity.getProportion()) ? 0.0f : userInfoEntity.getProportion();
                    fstTV.setText(String.valueOf(jobHuntingMoney * proportion));
                }
                if (iconCiv!=null){
                    // Glide is given the application context rather than the activity. The
                    // placeholder image stays visible until the avatar loads.
                    Glide.with(YFHRApplication.getAppContext())
                            .load(userInfoEntity.getFaviconImg())
                            .placeholder(R.drawable.ic_resumes_head)
                            .crossFade()
                            .centerCrop()
                            .into(iconCiv);
                }
            }
        }
    }
}
