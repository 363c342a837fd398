/*
 * Lets a signed-in user replace their phone number using an SMS code. Tapping the get-code text
 * validates the number and sends a GET for a code, and the 60-second countdown starts only on a
 * 200 JSON reply. Tapping change runs the same checks plus code checks, then sends a GET that
 * checks the code with the stored bearer token. Depending on whether that reply carries a person
 * id, the flow either PUTs the new phone directly or asks in a dialog whether to link that person
 * with a separate PUT. userToken, countDownTimer and progressHud are set up once in initView and
 * shared by every request callback. onDestroy unbinds the views, cancels requests and the timer,
 * and removes the activity from the collector.
 */
package com.obsarex.client.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.event.EventMessages;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.SmsCountDownTimer;
import com.obsarex.util.StringUtils;
import com.obsarex.util.ToastUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ChangePhoneActivity extends BaseActivity {

    private static final String TAG = "ChangePhoneActivity";

    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTV;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;

    @Bind(R.id.et_change_phone_phoneNum)
    EditText phoneNumET;
    @Bind(R.id.et_change_phone_verification)
    EditText verificationET;
    @Bind(R.id.tv_change_phone_get_verify)
    TextView getVerifyTV;
    @Bind(R.id.tv_change_phone_tip)
    TextView tipTV;
    @Bind(R.id.btn_change_phone_change)
    Button changeBtn;

    /**
     * Registered with the collector in initView and removed again in onDestroy.
     */
    private ActivityCollector activityCollector;
    private ActivityNavigator navigator;
    private ActivityTransitions pageTransition;
    private SVProgressHUD progressHud;

    /**
     * Read from preferences with a default of "", so it is empty when no token is stored; both
     * click paths stop at their token check in that case.
     */
    private String userToken;
    /**
     * Stays null when initView returns early; onDestroy checks for that.
     */
    private SmsCountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_change_phone);
        // Must run before initView, which writes to the bound header views and tipTV.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        navigator = new ActivityNavigator(this);
        pageTransition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_change_phone_title);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        final Bundle bundle = getIntent().getExtras();
        // Returning here leaves userToken and countDownTimer null. A null token makes
        // TextUtils.isEmpty true, so both click paths stop at the token check and never reach the
        // timer.
        if (ObjectUtils.isEmptyValue(bundle))
            return;

        String phone = bundle.getString("phone");
        // getString with a format argument formats the tip text. A missing "phone" extra gives
        // null, which the formatting writes out as the text "null".
        tipTV.setText(getString(R.string.text_change_phone_tip, phone));

        userToken = PreferenceUtils.getString(this, "user_token", "");

        // A 60 000 ms countdown that ticks every 1000 ms, that is 60 ticks, on getVerifyTV. Both
        // colour arguments are the same resource.
        countDownTimer = new SmsCountDownTimer(60L * 1000, 1000, getVerifyTV, R.color.text_bind_phone_content_color, R.color.text_bind_phone_content_color, R.string.text_bind_phone_get_verification);
    }

    /**
     * 返回键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key with true keeps the default handling from also running, so the
        // screen closes once with the same transition the header back button uses.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            pageTransition.transitionPullInLeftPushOutRight(this);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The switch has no default branch, so an id outside these three does nothing.
     */
    @OnClick({R.id.imgBtn_header_reorder, R.id.tv_change_phone_get_verify, R.id.btn_change_phone_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder:
                finish();
                pageTransition.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.tv_change_phone_get_verify:
                onGetVerifyClicked();
                break;
            case R.id.btn_change_phone_change:
                verifyAndChange();
                break;
        }
    }

    /**
     * Checks run in a fixed order (network, token, empty phone, phone format, empty code, code
     * shorter than 4), and only the first failing one shows a message.
     */
    private void verifyAndChange() {
        String phone = phoneNumET.getText().toString();
        String verifyCode = verificationET.getText().toString();

        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        } else if (TextUtils.isEmpty(userToken)) {
            progressHud.b(getString(R.string.text_message_info_token));
            return;
        } else if (TextUtils.isEmpty(phone)) {
            progressHud.d(getString(R.string.text_forget_password_no_empty_phone));
            return;
        } else if (!JsonUtils.isPhoneNumber(phone)) {
            progressHud.d(getString(R.string.text_forget_password_err_format_phone));
            return;
        } else if (TextUtils.isEmpty(verifyCode)) {
            progressHud.d(getString(R.string.text_forget_password_no_empty_verify_code));
            return;
        } else if (verifyCode.length() < 4) {
            progressHud.d(getString(R.string.text_forget_password_err_verify_code));
            return;
        }

        // Runs only after all six checks pass; each earlier branch returns.
        verifyCode(phone, verifyCode);
    }

    /**
     * @Description check verify code
     */
    private void verifyCode(final String phone, final String verifyCode) {
        // Shows a progress indicator before the request; both callbacks call progressHud.g first.
        progressHud.a(getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("code", verifyCode);
        // Sends phone and code as query parameters on a GET, with "Bearer " plus the stored token
        // as the auth value.
        HttpClientHelper.get(ApiConfig.phoneCodeUrl, "Bearer " + userToken, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
                Logger.t(TAG).d((Object) ("onFailure--->statusCode：" + statusCode + "\nresponseString：" + response));
                //dismiss the loadingDialog
                progressHud.g();
                switch (statusCode) {
                    case 422:
                        // On 422 this shows the body's "msg" field, passing the server-error text
                        // as the fallback argument.
                        progressHud.b(JsonUtils.fieldOf(response, "msg", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        if (e instanceof ConnectTimeoutException) break;
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                // Checked after the switch, whose default branch leaves a timeout exception to this
                // message.
                if (e instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Logger.t(TAG).d((Object) ("" + statusCode));
                Logger.t(TAG).json(response);

                //dismiss the loadingDialog
                progressHud.g();
                // Only 200 is handled. Any other success code leaves the screen unchanged once the
                // call to progressHud.g has run.
                switch (statusCode) {
                    case 200:
                        // A 200 whose body is empty or is not JSON stops here with the no-data
                        // message and never reaches the account check.
                        if (!JsonUtils.isJson(response) || TextUtils.isEmpty(response)) {
                            progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                            return;
                        }

                        handleAccountCheck(response, phone, verifyCode);
                        break;
                }
            }
        });
    }

    /**
     * Called only with a body already checked as non-empty JSON. The branch chosen depends on
     * whether the body carries an "id".
     */
    private void handleAccountCheck(String response, String phone, String verifyCode) {
        // Each field is read from the top level of the response object. A missing key yields null,
        // and null feeds the empty checks below.
        String name = JSON.parseObject(response).getString("name");
        String sex = JSON.parseObject(response).getString("sex");
        String voucherNumber = JSON.parseObject(response).getString("voucherNumber");
        final Integer personId = JSON.parseObject(response).getInteger("id");

        String sexLabel = "";
        if (!ObjectUtils.isEmptyValue(sex)) {
            // Any non-empty sex other than "male" gets the female label. For example, "male" gives
            // the male label and "m" gives the female label.
            sexLabel = getString("male".equals(sex) ? R.string.text_position_person_male : R.string.text_position_person_female);
        }

        String maskedVoucherNumber = "";
        if (!ObjectUtils.isEmptyValue(voucherNumber)) {
            // The masked number, not the raw one, is what goes into the dialog text.
            maskedVoucherNumber = StringUtils.mask(voucherNumber, "****", 1);
        }

        // no id: change the phone directly; otherwise ask whether to link that person
        if (ObjectUtils.isEmptyValue(personId)) {
            changePhoneRequest(userToken, phone, verifyCode);
        } else {
            // The dialog fills its message with name, the sex label and the masked voucher number,
            // in that order. Cancelling only dismisses it, so on this branch the phone is never
            // changed.
            DialogUtils.showDialog(this, getString(R.string.text_tasks_tip),
                    getString(R.string.text_register_person_register_agreement_tip, name, sexLabel, maskedVoucherNumber),
                    getString(R.string.text_register_person_register_relevance), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            relevancePerson(personId);
                        }
                    },
                    getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    private void relevancePerson(int personId) {
        //init loadingDialog
        progressHud.a(getString(R.string.text_dialog_loading));

        // Holds one entry, so the JSON body is {"id": personId}.
        HashMap<String, Object> hashMap = new HashMap<>(1);
        hashMap.put("id", personId);
        String body = JSON.toJSONString(hashMap);

        StringEntity  stringEntity = new StringEntity(body, cz.msebera.android.httpclient.entity.ContentType.APPLICATION_JSON);
        // A PUT with a JSON string entity. Unlike changePhoneRequest, it passes null where the
        // bearer value goes.
        HttpClientHelper.put(this, ApiConfig.personTypeUrl, (String) null, stringEntity, "application/json", new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + response));
                //dismiss the loadingDialog
                progressHud.g();
                // A 422 reads "content", status 0 is shown as a timeout, and any unlisted code
                // shows the link-failed toast.
                switch (statusCode) {
                    case 422:
                        progressHud.b(JsonUtils.fieldOf(response, "content", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    default:
                        ToastUtils.showLongToast(getString(R.string.text_setting_relevance_fail), ChangePhoneActivity.this);
                        break;
                }

                // This runs after the switch whatever the status was, so a timeout exception
                // always ends with the timeout message.
                if (e instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int code, Header[] headers, String response) {
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + code));
                Logger.t(TAG).json(response);

                //dismiss the loadingDialog
                progressHud.g();
                // On 200 the screen closes after the link succeeds. This path sends no
                // change-phone request and no refresh event.
                if (code == 200) {
                    ToastUtils.showShortToast(getString(R.string.text_setting_relevance_success), ChangePhoneActivity.this);
                    finish();
                    pageTransition.transitionPullInLeftPushOutRight(ChangePhoneActivity.this);
                }
            }
        });
    }

    /**
     * The userToken parameter shadows the field, and the caller passes the field's value.
     */
    private void changePhoneRequest(String userToken, String phone, String verifyCode) {
        //init loadingDialog
        progressHud.a(getString(R.string.text_dialog_loading));

        // Two entries give a body such as {"phone": …, "code": "1234"}, the same pair already
        // checked by verifyCode.
        HashMap<String, Object> hashMap = new HashMap<>(2);
        hashMap.put("phone", phone);
        hashMap.put("code", verifyCode);
        String body = JSON.toJSONString(hashMap);

        StringEntity  stringEntity = new StringEntity(body, cz.msebera.android.httpclient.entity.ContentType.APPLICATION_JSON);
        HttpClientHelper.put(this, ApiConfig.changePhoneUrl, "Bearer " + userToken, stringEntity, "application/json", new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + response));
                //dismiss the loadingDialog
                progressHud.g();
                switch (statusCode) {
                    case 422:
                        // A 422 here reads the "error" field, while verifyCode reads "msg" and
                        // relevancePerson reads "content".
                        progressHud.b(JsonUtils.fieldOf(response, "error", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    default:
                        ToastUtils.showLongToast(getString(R.string.text_setting_change_phone_fail), ChangePhoneActivity.this);
                        break;
                }

                // Runs after the switch for any status, so a timeout exception ends with the
                // timeout message.
                if (e instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int code, Header[] headers, String response) {
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + code));
                Logger.t(TAG).json(response);

                //dismiss the loadingDialog
                progressHud.g();
                if (code == 200) {
                    ToastUtils.showShortToast(getString(R.string.text_setting_change_phone_success), ChangePhoneActivity.this);

                    // Sticky posting keeps the event in EventBus, so a subscriber that registers
                    // after this screen has finished still receives it. The type is set to 12 and
                    // the refresh flag to true.
                    EventMessages.RefreshEvent event = new EventMessages.RefreshEvent();
                    event.setType(12);
                    event.setRefresh(true);
                    EventBus.getDefault().postSticky(event);

                    // Closes only after the event is posted, with the same transition as the back
                    // button.
                    finish();
                    pageTransition.transitionPullInLeftPushOutRight(ChangePhoneActivity.this);

                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void onGetVerifyClicked() {
        String phoneNum = phoneNumET.getText().toString();

        // The same first four checks as verifyAndChange, in the same order, without the code
        // checks. The else-if chain means only the first failure shows a message.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
        } else if (TextUtils.isEmpty(userToken)) {
            progressHud.b(getString(R.string.text_message_info_token));
        } else if (TextUtils.isEmpty(phoneNum)) {
            progressHud.d(getString(R.string.text_forget_password_no_empty_phone));
        } else if (!JsonUtils.isPhoneNumber(phoneNum)) {
            progressHud.d(getString(R.string.text_forget_password_err_format_phone));
        } else {
            // Reached only with a non-empty token, which means initView ran past its early return,
            // so countDownTimer is set.
            sendVerifyCode(phoneNum);
        }

    }

    private void sendVerifyCode(String phoneNum) {
        RequestParams params = new RequestParams();
        params.add("phone", phoneNum);
        // Sends the phone as a query parameter, with null where the other calls pass a bearer
        // value. No progress indicator is shown first.
        HttpClientHelper.get(ApiConfig.phoneVerifyCodeUrl, null, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
                // Only 422 differs from the other cases: it reads the body's "error" field.
                // Statuses 500, 0 and unlisted codes use fixed texts.
                switch (statusCode) {
                    case 422:
                        progressHud.b(JsonUtils.fieldOf(response, "error", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    case 500:
                        progressHud.b(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    default:
                        progressHud.b(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                if (e instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Logger.t(TAG).d((Object) ("" + statusCode));
                Logger.t(TAG).json(response);
                switch (statusCode) {
                    case 200:
                        // The countdown starts only on a 200 with a non-empty JSON body, so a
                        // failed or empty reply leaves getVerifyTV tappable.
                        if (JsonUtils.isJson(response) && !TextUtils.isEmpty(response)) {
                            countDownTimer.start();
                            // Shows the server's "msg" field from the same body.
                            progressHud.c(JSON.parseObject(response).getString("msg"));
                        } else {
                            progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each MobclickAgent.onResume is paired with onPause below so that Umeng analytics can
        // time this screen's sessions.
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
        // After this every bound view field is null, which is why cleanup below uses only non-view
        // fields.
        ButterKnife.unbind(this);

        // Cancels pending requests through HttpClientHelper before the remaining cleanup runs.
        HttpClientHelper.cancelAllRequests();
        // countDownTimer is null when initView returned early because the intent had no extras.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // activityCollector is null only when onCreate never reached initView.
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }
}
