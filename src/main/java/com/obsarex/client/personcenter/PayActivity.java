/*
 * Runs the account recharge screen: the user enters an amount, picks one payment method and taps
 * recharge, and the activity creates an order on the backend and passes it to the Alipay or WeChat
 * SDK. Alipay runs createAlipayOrder, then payWithAlipay on a worker thread, then messageHandler
 * on the main thread, then confirmOrder and finally a PayStatusActivity screen. WeChat uses an
 * openId cached in preferences. If there is none, it authorizes through authListener and
 * userInfoListener, which store and bind the openId before createWeChatOrder and
 * sendWeChatPayRequest. The fields money and orderNo carry state between these asynchronous steps,
 * so each must be set before the callback that reads it.
 */
package com.obsarex.client.personcenter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.setting.TermsOfServiceActivity;
import com.obsarex.entity.PayResultEntity;
import com.obsarex.entity.WeChatPayEntity;
import com.obsarex.event.EventMessages;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.MoneyUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.ShareAndAuthUtil;
import com.obsarex.util.navigation.ActivityTransitions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 支付
 */

public class PayActivity extends BaseActivity {

    private static final String TAG = "PayActivity";

    /**
     * The what value the payment thread puts on its result message. messageHandler ignores any
     * other value.
     */
    private static final int MSG_PAY_RESULT = 1;

    /**
     * These three are read from string resources in initViews, and payWithAlipay refuses to start
     * a payment while any of them is empty.
     */
    private String partnerId;
    private String sellerAccount;
    private String rsaPrivateKey;

    /**
     * Read from preferences with an empty default, so a missing token becomes an empty string that
     * submitRecharge rejects before any request. Every backend call sends it as a Bearer header.
     */
    private String userToken;
    /**
     * Set from the Alipay order response. messageHandler reads it back when the payment result
     * arrives, to confirm that same order with the backend.
     */
    private String orderNo;

    /**
     * The amount text exactly as typed, captured in submitRecharge. Both order methods read it
     * from here, including createWeChatOrder when it is reached later through the authorization
     * callbacks.
     */
    private String money;
    private String payMethodLabel;
    /**
     * Only ever set to true, when a method checkbox is clicked. Once any method has been picked,
     * submitRecharge stops asking for one.
     */
    private boolean paymentMethodSelected;

    /**
     * The integer part is either a single 0 or digits starting with 1-9, optionally followed by a
     * dot and at most two digits. For example 100, 0.5 and 12. match, while 01, .5 and 1.234 do
     * not.
     */
    private static Pattern AMOUNT_PATTERN = Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$");

    /**
     * The bound view fields are package-private because PayActivity$$ViewBinder assigns them
     * directly.
     */
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;

    @Bind(R.id.tv_pay_account)
    TextView accountTv;
    @Bind(R.id.tv_pay_balance)
    TextView balanceTv;
    @Bind(R.id.et_pay_money)
    EditText moneyEt;
    @Bind(R.id.cb_pay_alipay)
    CheckBox aliPayCb;
    @Bind(R.id.cb_pay_bank)
    CheckBox bankPayCb;
    @Bind(R.id.cb_pay_weChat)
    CheckBox weChatCb;
    @Bind(R.id.btn_pay_recharge)
    Button rechargeBtn;
    @Bind(R.id.tv_pay_agreement)
    TextView agreementTV;
    @Bind(R.id.tv_pay_method)
    TextView payMethodTV;


    private ActivityCollector activityCollector;
    private ActivityNavigator navigator;
    private ActivityTransitions activityTransition;
    private SVProgressHUD progressHud;
    /**
     * Created and registered in initWeChat, used by sendWeChatPayRequest, and detached and cleared
     * in onDestroy.
     */
    private IWXAPI wxApi;

    /**
     * 处理支付线程返回的支付宝支付结果
     */
    @SuppressLint("HandlerLeak")
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The Handler is built with no looper argument during activity construction, so it
                // handles messages on the main thread. The payment thread posts its raw result
                // here so that navigation happens on the UI thread. Status 9000 confirms orderNo
                // with the backend; 8000 opens PayStatusActivity with pay_status 3; any other
                // status opens it with pay_status 2.
                case MSG_PAY_RESULT: {
                    // Parses the string returned by the Alipay PayTask. Only its status and result
                    // text are used here.
                    PayResultEntity resultInfo = new PayResultEntity((String) msg.obj);
                    String resultStatus = resultInfo.getResultStatus();

                    if (TextUtils.equals(resultStatus, "9000")) {
                        confirmOrder(userToken, orderNo);
                    } else {
                        Logger.t(PayActivity.TAG).d("payFailResult：" + resultInfo.getResult());
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("pay_status", 3);

                            navigator.startActivity(PayStatusActivity.class, bundle);
                            activityTransition.transitionPullInRightPushOutLeft(PayActivity.this);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("pay_status", 2);

                            navigator.startActivity(PayStatusActivity.class, bundle);
                            activityTransition.transitionPullInRightPushOutLeft(PayActivity.this);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * First step of WeChat authorization. On success it asks the share helper for the platform's
     * user info, which is delivered to userInfoListener. On error or cancel, the platform name is
     * shown followed by the matching message.
     */
    private final UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            ShareAndAuthUtil.ShareAuthHelper.fetchPlatformInfo(PayActivity.this, platform, userInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            progressHud.b(platform.name() + getString(R.string.text_message_info_auth_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            progressHud.b(platform.name() + getString(R.string.text_message_info_auth_cancel));
        }
    };

    private final UMAuthListener userInfoListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Only WeChat is handled. The returned openid goes both to bindWeChatUser and straight
            // into createWeChatOrder, so the order does not wait for the binding request to
            // finish.
            if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                bindWeChatUser(data);
                createWeChatOrder(userToken, data.get("openid"), "APP");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            progressHud.b(platform.name() + getString(R.string.text_message_info_get_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            progressHud.b(platform.name() + getString(R.string.text_message_info_get_cancel));
        }
    };

    /**
     * setContentView must come before ButterKnife.bind, which finds the views in the inflated
     * layout. bind must come before initViews, which uses the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        this.activityCollector = ActivityCollector.getInstance();
        // Registers this activity in both collector lists. onDestroy removes it from the same two.
        this.activityCollector.addActivity(this);
        this.activityCollector.addActivityToFinish(this);

        this.navigator = new ActivityNavigator(this);
        this.activityTransition = new ActivityTransitions();
        this.progressHud = new SVProgressHUD(this);

        this.backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        this.titleTv.setText(R.string.text_pay_title);
        this.actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        this.userToken = PreferenceUtils.getString(this, "user_token", "");
        this.partnerId = getString(R.string.business_pid);
        this.rsaPrivateKey = getString(R.string.alipay_rsa_private_key);
        this.sellerAccount = getString(R.string.business_gathering_account);

        // Account and balance are stored strings from preferences. The balance gets a 元 suffix, so
        // when no value is stored only the suffix shows.
        this.accountTv.setText(PreferenceUtils.getString(this, "pay_account", ""));
        this.balanceTv.setText(PreferenceUtils.getString(this, "money", "") + "元");

        initWeChat();
    }

    private void initWeChat() {
        this.wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.weixin_appId));
        this.wxApi.registerApp(getString(R.string.weixin_appId));
    }

    @OnClick({R.id.imgBtn_header_reorder,R.id.btn_pay_recharge, R.id.tv_pay_agreement, R.id.tv_pay_method,R.id.cb_pay_alipay, R.id.cb_pay_bank, R.id.cb_pay_weChat})
    public void onClick(View view) {
        // The three checkboxes act as one choice. Android has already toggled the clicked box, so
        // resetPaymentMethods clears all three and the clicked one is checked again. Clicking an
        // already checked box therefore leaves it checked instead of unchecking it.
        switch (view.getId()) {
            case R.id.btn_pay_recharge:
                submitRecharge();
                break;
            case R.id.cb_pay_alipay:
                resetPaymentMethods();
                aliPayCb.setChecked(true);
                paymentMethodSelected = true;
                payMethodLabel = getString(R.string.text_pay_label_alipay);
                break;
            case R.id.cb_pay_bank:
                resetPaymentMethods();
                bankPayCb.setChecked(true);
                paymentMethodSelected = true;
                payMethodLabel = getString(R.string.text_pay_label_bank);
                break;
            case R.id.cb_pay_weChat:
                resetPaymentMethods();
                weChatCb.setChecked(true);
                paymentMethodSelected = true;
                payMethodLabel = getString(R.string.text_pay_label_weChat);
                break;
            // The agreement and method links open the same terms screen, told apart only by the
            // type extra.
            case R.id.tv_pay_agreement:
                Bundle bundle = new Bundle();
                bundle.putInt("type", TermsOfServiceActivity.PAY_AGREEMENT);

                this.navigator.startActivity(TermsOfServiceActivity.class, bundle);
                this.activityTransition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.tv_pay_method:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", TermsOfServiceActivity.PAY_METHOD);

                this.navigator.startActivity(TermsOfServiceActivity.class, bundle2);
                this.activityTransition.transitionPullInRightPushOutLeft(this);
                break;
            // Same exit as the back key in onKeyDown: finish, then the left-to-right transition.
            case R.id.imgBtn_header_reorder:
                finish();
                activityTransition.transitionPullInLeftPushOutRight(this);
                break;
            default:
                break;
        }
    }


    /**
     * 提交金额充值
     */
    private void submitRecharge() {
        // Checks run in a fixed order and stop at the first failure: token, empty amount, amount
        // format, then payment method. For example an empty field shows the amount hint, and 1.234
        // shows the format error. A method whose label matches neither the Alipay label nor the
        // WeChat label starts no order.
        this.money = moneyEt.getText().toString();
        // With a null default, the WeChat branch authorizes only when no earlier bindWeChatUser
        // has stored an openId.
        String openId = PreferenceUtils.getString(this, "openId", null);

        if (TextUtils.isEmpty(this.userToken)) {
            progressHud.b(getString(R.string.text_message_info_token));
        } else if (TextUtils.isEmpty(money)) {
            progressHud.b(getString(R.string.text_pay_delivery_hint_money));
        } else if (!isValidAmount(money)) {
            progressHud.b(getString(R.string.text_pay_money_format_error));
        } else if (!paymentMethodSelected) {
            progressHud.b(getString(R.string.text_pay_delivery_hint_pay_method));
        } else {
            // payMethodLabel was set from these same string resources in onClick, so contains
            // matches the chosen method.
            if (payMethodLabel.contains(getString(R.string.text_pay_label_alipay))) {
                createAlipayOrder(this.userToken);
            } else if (payMethodLabel.contains(getString(R.string.text_pay_label_weChat))) {
                if (ObjectUtils.isEmptyValue(openId)) {
                    authorizeWeChat();
                } else {
                    createWeChatOrder(userToken, openId, "APP");
                }
            }
        }
    }
    /**
     * 创建支付宝支付订单
     */
    private void createAlipayOrder(String userToken) {
        // Posts the amount, converted by MoneyUtils.toFen, together with the user token. On
        // success it saves orderNo and passes the response's result field to payWithAlipay.
        this.progressHud.a(getString(R.string.text_dialog_loading));

        RequestParams params = new RequestParams();
        params.put("money", MoneyUtils.toFen(this.money));

        HttpClientHelper.post(ApiConfig.alipayOrderUrl, "Bearer " + userToken, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int errorCode, Header[] headers, String s, Throwable exception) {
                Logger.t(PayActivity.TAG).d("onFailure--->code：" + errorCode + "\n" + s);

                // Each failure code maps to a message: 0 to the timeout text, 401 and 422 to the
                // response's error field (with a fallback text), and any other code to the
                // server-error text.
                switch (errorCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        String jsonData401 = JsonUtils.fieldOf(s, "error", getResources().getString(R.string.text_message_info_token));
                        progressHud.d(String.valueOf(jsonData401));
                        break;
                    case 422:
                        progressHud.d(JsonUtils.fieldOf(s, "error", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                // This check runs after the switch, so a connect timeout also sends the timeout
                // text after the code-based message.
                if (exception instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                Logger.t(PayActivity.TAG).d("onSuccess--->code：" + statusCode + "\nresponseString：" + s);
                Logger.t(PayActivity.TAG).json(s);

                progressHud.g();

                // Only a 200 with a JSON body goes on. Any other successful code stops after the
                // logging.
                if (statusCode == 200 && (JsonUtils.isJson(s) && !TextUtils.isEmpty(s))) {
                    String response = JSON.parseObject(s).getString("result");
                    // orderNo must be stored before payWithAlipay starts, because messageHandler
                    // reads it once the payment thread finishes.
                    orderNo = JSON.parseObject(s).getString("orderNo");

                    payWithAlipay(response);
                }
            }
        });
    }

    /**
     * 授权微信登录
     */
    private void authorizeWeChat() {
        // Checks the network first, then that WeChat is installed, and only then authorizes. The
        // result arrives in authListener.
        if (!NetworkUtils2.isNetworkAvailable(PayActivity.this)) {
            progressHud.b(getString(R.string.text_network_info_error));
        } else if (!ShareAndAuthUtil.isPlatformInstalled(this, SHARE_MEDIA.WEIXIN)) {
            progressHud.b(getString(R.string.text_message_info_weChat_uninstalled));
        } else {
            ShareAndAuthUtil.ShareAuthHelper.authorize(PayActivity.this, SHARE_MEDIA.WEIXIN, authListener);
        }
    }
    /**
     * 绑定微信用户认证信息
     */
    private void bindWeChatUser(Map<String, String> data) {
        String openId = data.get("openid");
        String unionId = data.get("unionid");

        // The openId is saved before the binding request, so the next recharge reuses it even if
        // the PUT below fails.
        PreferenceUtils.putString(this, "openId", openId);

        RequestParams params = new RequestParams();
        params.add("openId", openId);
        params.add("unionid", unionId);

        HttpClientHelper.put(ApiConfig.wxBindingUrl, "Bearer " + userToken, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int errorCode, Header[] headers, String s, Throwable exception) {
                Logger.t(PayActivity.TAG).d("onFailure------->Code：" + errorCode + "\nResponseString：" + s);

                switch (errorCode) {
                    case 422:
                        progressHud.d(JsonUtils.fieldOf(s, "error", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        // Skips the server-error text on a connect timeout, so the check after the
                        // switch shows only the timeout text.
                        if (exception instanceof ConnectTimeoutException) break;
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                if (exception instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            // Success is only logged. The caller starts createWeChatOrder without waiting for this
            // response.
            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                Logger.t(PayActivity.TAG).d("onSuccess------->Code：" + statusCode + "\nResponseString：" + s);
                Logger.t(PayActivity.TAG).json(s);
            }
        });
    }
    /**
     * 创建微信支付订单
     */
    private void createWeChatOrder(String userToken, String openId, String tradeType) {
        // Posts the price from money, a fixed deviceInfo, the openId and the trade type. A 200
        // JSON response is parsed into a WeChatPayEntity and handed to sendWeChatPayRequest.
        this.progressHud.a(getString(R.string.text_dialog_loading));

        RequestParams params = new RequestParams();
        params.put("price", MoneyUtils.toFen(this.money));
        params.put("deviceInfo", "WEB");
        params.put("openId", openId);
        params.put("tradeType", tradeType);

        HttpClientHelper.post(ApiConfig.rechargeWxPayUrl, "Bearer " + userToken, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int errorCode, Header[] headers, String s, Throwable exception) {
                Logger.t(PayActivity.TAG).d("onFailure--->code：" + errorCode + "\n" + s);

                switch (errorCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        String jsonData401 = JsonUtils.fieldOf(s, "error", getResources().getString(R.string.text_message_info_token));
                        progressHud.d(String.valueOf(jsonData401));
                        break;
                    case 422:
                        progressHud.d(JsonUtils.fieldOf(s, "error", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                if (exception instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                Logger.t(PayActivity.TAG).d("onSuccess--->code：" + statusCode + "\nresponseString：" + s);
                Logger.t(PayActivity.TAG).json(s);

                progressHud.g();

                if (statusCode == 200 && (JsonUtils.isJson(s) && !TextUtils.isEmpty(s))) {
                    WeChatPayEntity orderItem = JSON.parseObject(s, WeChatPayEntity.class);
                    sendWeChatPayRequest(orderItem);
                }
            }
        });
    }
    /**
     * 支付结果确认
     */
    private void confirmOrder(String userToken, String orderNo) {
        // Reached only from messageHandler after Alipay returns status 9000. The formatted
        // timestamp is used only for the log line.
        String startDate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date());
        Logger.t(PayActivity.TAG).d("支付提交：" + startDate);

        this.progressHud.a(getString(R.string.text_dialog_loading));

        RequestParams params = new RequestParams();
        params.put("orderNo", orderNo);

        HttpClientHelper.post(ApiConfig.alipayPayResultUrl, "Bearer " + userToken, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int errorCode, Header[] headers, String s, Throwable exception) {
                Logger.t(PayActivity.TAG).d("onFailure--->code：" + errorCode + "\n" + s);

                switch (errorCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        String jsonData401 = JsonUtils.fieldOf(s, "error", getResources().getString(R.string.text_message_info_token));
                        progressHud.d(String.valueOf(jsonData401));
                        break;
                    case 422:
                        progressHud.d(JsonUtils.fieldOf(s, "error", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                if (exception instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                Logger.t(PayActivity.TAG).d("onSuccess--->code：" + statusCode + "\nresponseString：" + s);
                Logger.t(PayActivity.TAG).json(s);

                progressHud.g();

                // On 200 it posts a RefreshEvent of type 11 on the default EventBus and opens
                // PayStatusActivity with pay_status 1. Any other code does nothing after the
                // logging.
                if (statusCode == 200) {
                    EventMessages.RefreshEvent refreshEvent = new EventMessages.RefreshEvent();
                    refreshEvent.setRefresh(true);
                    refreshEvent.setType(11);
                    EventBus.getDefault().post(refreshEvent);

                    Bundle bundle = new Bundle();
                    bundle.putInt("pay_status", 1);

                    navigator.startActivity(PayStatusActivity.class, bundle);
                    activityTransition.transitionPullInRightPushOutLeft(PayActivity.this);
                }
            }
        });
    }

    /**
     * Clears all three method checkboxes. onClick calls this before checking the chosen box.
     */
    public void resetPaymentMethods() {
        this.aliPayCb.setChecked(false);
        this.bankPayCb.setChecked(false);
        this.weChatCb.setChecked(false);
    }

    private void sendWeChatPayRequest(WeChatPayEntity orderItem) {
        // An order with no pay item shows the order-info failure text and sends nothing to WeChat.
        if (ObjectUtils.isEmptyValue(orderItem.getPayItem())) {
            progressHud.b(getString(R.string.text_pay_money_order_info_fail));
        } else {
            PayReq request = new PayReq();

            request.appId = orderItem.getPayItem().getAppId();
            // partnerId comes from string resources, not from the server's pay item. The other six
            // request fields all come from the pay item.
            request.partnerId = getString(R.string.weixin_partnerId);
            request.prepayId = orderItem.getPayItem().getPrepayId();
            request.packageValue = orderItem.getPayItem().getPackageValue();
            request.nonceStr = orderItem.getPayItem().getNonceStr();
            request.timeStamp = orderItem.getPayItem().getTimeStamp();
            request.sign = orderItem.getPayItem().getSign();
            Logger.t(PayActivity.TAG).d("appId：%s\npartnerId：%s\nprepayId：%s\npackageValue：%s\nnonceStr：%s\ntimeStamp：%s\nsign：%s"
                    , request.appId, request.partnerId, request.prepayId, request.packageValue, request.nonceStr, request.timeStamp, request.sign);

            this.wxApi.sendReq(request);
        }
    }
    /**
     * call alipay sdk pay. 调用支付宝支付
     */
    public void payWithAlipay(String payInfo) {
        // All three configured values must be non-empty. Otherwise a dialog is shown whose button
        // finishes the activity, and the return keeps the payment thread from starting.
        if (TextUtils.isEmpty(partnerId) || TextUtils.isEmpty(rsaPrivateKey)
                || TextUtils.isEmpty(sellerAccount)) {
            new AlertDialog.Builder(this)
                    .setTitle("警告")
                    .setMessage("需要配置PARTNER | RSA_PRIVATE| SELLER")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialoginterface, int i) {
                                    finish();
                                }
                            }).show();
            return;
        }
        Logger.t(PayActivity.TAG).d("payInfo：" + payInfo);

        final String orderInfo = payInfo;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay blocks until Alipay returns a result string. It therefore runs on
                // this new thread, and the result reaches the main thread through messageHandler.
                PayTask alipay = new PayTask(PayActivity.this);
                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                messageHandler.sendMessage(msg);
            }
        };
        // start the pay.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key by returning true, so the default handling does not also run. It
        // exits with the same transition as the header back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            activityTransition.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isValidAmount(String amount) {
        return AMOUNT_PATTERN.matcher(amount).matches();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call so Umeng analytics records when this screen is in the
        // foreground.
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

        // Unbinding runs the binder's unbind, which nulls every bound view field.
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();

        // Detaches and clears the WeChat API created in initWeChat. The null checks cover a
        // destroy that happens before initViews assigned these fields.
        if (this.wxApi != null) {
            this.wxApi.detach();
            this.wxApi = null;
        }

        if (this.activityCollector != null) {
            activityCollector.removeActivity(this);
            activityCollector.removeActivityToFinish(this);
        }
    }
}
