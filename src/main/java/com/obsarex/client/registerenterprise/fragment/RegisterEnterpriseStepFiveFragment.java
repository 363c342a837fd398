package com.obsarex.client.registerenterprise.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cz.msebera.android.httpclient.Header;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.obsarex.client.R;
import com.obsarex.client.registerenterprise.RegisterEnterpriseMainStepActivity;
import com.obsarex.entity.PayResultEntity;
import com.obsarex.entity.WorkerPackageEntity;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;

/**
 * Pay step of enterprise registration, shown as a dialog over the order page. It orders the
 * checked package (workerPackageOrderUrl), pays the order through Alipay like PayActivity, then
 * confirms a paid order or cancels an unpaid one, and hands the outcome to the pay result page.
 */
public class RegisterEnterpriseStepFiveFragment extends DialogFragment {
    private static final String TAG = "RegisterEnterpriseStepFiveFragment";
    private static final int MSG_PAY_RESULT = 1;

    @Bind(R.id.tv_register_enterprise_step_five_money)
    TextView moneyTV;
    @Bind(R.id.btn_register_enterprise_step_five_pay)
    Button payBtn;
    @Bind(R.id.btn_register_enterprise_step_five_cancel)
    Button cancelBtn;

    private View rootView;
    private String userToken;
    /** 当前订单号，下单成功后才有值 */
    private String orderNo;

    private SVProgressHUD progressHud;
    private RegisterEnterpriseMainStepActivity mainStepActivity;

    /**
     * 处理支付线程返回的支付宝支付结果
     */
    @SuppressLint("HandlerLeak")
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog may have been closed while the cashier was open; the order then stays
            // as it is.
            if (msg.what != MSG_PAY_RESULT || !isAdded()) {
                return;
            }
            String resultStatus = new PayResultEntity((String) msg.obj).getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                confirmPayResult(orderNo);
            } else if (TextUtils.equals(resultStatus, "8000")) {
                showPayResult(RegisterEnterprisePayResultFragment.STATUS_WAIT);
            } else {
                cancelOrder(orderNo);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_register_enterprise_step_five, container, false);
        ButterKnife.bind(this, rootView);
        progressHud = new SVProgressHUD(getActivity());
        userToken = PreferenceUtils.getString(getActivity(), "user_token", null);
        // The cast throws ClassCastException if the dialog is shown by any other activity.
        mainStepActivity = (RegisterEnterpriseMainStepActivity) getActivity();

        WorkerPackageEntity.DataEntity item = RegisterEnterpriseStepThreeFragment.findSelectedPackage(getFragmentManager());
        moneyTV.setText(null == item ? "" : getString(R.string.text_register_enterprise_pay_money, item.getActualMoney()));
        return rootView;
    }

    @OnClick({R.id.btn_register_enterprise_step_five_pay, R.id.btn_register_enterprise_step_five_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_register_enterprise_step_five_pay:
                WorkerPackageEntity.DataEntity item = RegisterEnterpriseStepThreeFragment.findSelectedPackage(getFragmentManager());
                if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
                    progressHud.b(getString(R.string.text_network_info_error));
                } else if (ObjectUtils.isEmptyValue(userToken)) {
                    progressHud.b(getString(R.string.text_message_info_token));
                } else if (null == item) {
                    progressHud.b(getString(R.string.text_register_enterprise_package_hint_select));
                } else {
                    createOrder(item.getId());
                }
                break;

            case R.id.btn_register_enterprise_step_five_cancel:
                mainStepActivity.dismissStepFiveDialog();
                break;

            default:
                break;
        }
    }

    /**
     * 创建套餐支付订单
     */
    private void createOrder(int packageId) {
        progressHud.a(getString(R.string.text_dialog_loading));

        RequestParams params = new RequestParams();
        params.put("packageId", packageId);

        HttpClientHelper.post(ApiConfig.workerPackageOrderUrl, "Bearer " + userToken, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                Logger.t(TAG).d((Object) (statusCode + ""));
                Logger.t(TAG).json(responseBody);
                progressHud.h();
                String orderInfo = null;
                if (statusCode == 200 && JsonUtils.isJson(responseBody)) {
                    JSONObject order = JSON.parseObject(responseBody);
                    orderInfo = order.getString("result");
                    orderNo = order.getString("orderNo");
                }
                if (ObjectUtils.isEmptyValue(orderInfo) || ObjectUtils.isEmptyValue(orderNo)) {
                    progressHud.b(getString(R.string.text_pay_money_order_info_fail));
                } else {
                    payWithAlipay(orderInfo);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                Logger.t(TAG).d((Object) (statusCode + ""));
                Logger.t(TAG).json(responseBody);
                progressHud.h();
                showFailure(statusCode, responseBody, error);
            }
        });
    }

    /**
     * 调用支付宝支付. The cashier blocks, so it runs on its own thread and answers through
     * messageHandler.
     */
    private void payWithAlipay(final String orderInfo) {
        final Activity activity = getActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(orderInfo, true);

                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                messageHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 支付结果确认. A confirmation that fails leaves the order as still being processed.
     */
    private void confirmPayResult(String orderNo) {
        progressHud.a(getString(R.string.text_dialog_loading));

        RequestParams params = new RequestParams();
        params.put("orderNo", orderNo);

        HttpClientHelper.post(ApiConfig.alipayPayResultQueryUrl, "Bearer " + userToken, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                Logger.t(TAG).d((Object) (statusCode + ""));
                Logger.t(TAG).json(responseBody);
                progressHud.h();
                showPayResult(statusCode == 200 ? RegisterEnterprisePayResultFragment.STATUS_SUCCESS
                        : RegisterEnterprisePayResultFragment.STATUS_WAIT);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                Logger.t(TAG).d((Object) (statusCode + ""));
                Logger.t(TAG).json(responseBody);
                progressHud.h();
                showPayResult(RegisterEnterprisePayResultFragment.STATUS_WAIT);
            }
        });
    }

    /**
     * 取消未支付的订单. The pay result is a failure whether or not the cancel gets through.
     */
    private void cancelOrder(String orderNo) {
        RequestParams params = new RequestParams();
        params.put("orderNo", orderNo);

        HttpClientHelper.post(ApiConfig.alipayPayCancelUrl, "Bearer " + userToken, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                Logger.t(TAG).d((Object) (statusCode + ""));
                showPayResult(RegisterEnterprisePayResultFragment.STATUS_FAIL);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                Logger.t(TAG).d((Object) (statusCode + ""));
                Logger.t(TAG).json(responseBody);
                showPayResult(RegisterEnterprisePayResultFragment.STATUS_FAIL);
            }
        });
    }

    private void showFailure(int statusCode, String responseBody, Throwable error) {
        if ((statusCode == 401 || statusCode == 422) && JsonUtils.isJson(responseBody)) {
            progressHud.d(JSONObject.parseObject(responseBody).getString("error"));
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_server_error));
        }
        if (error instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException) {
            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
        }
    }

    /**
     * Closes this dialog and opens the pay result page with the given status.
     */
    private void showPayResult(int status) {
        if (!isAdded()) {
            return;
        }
        // Read before dismissing, while this dialog is still attached.
        FragmentManager fragmentManager = getFragmentManager();
        mainStepActivity.dismissStepFiveDialog();
        mainStepActivity.showStep(RegisterEnterpriseMainStepActivity.STEP_PAY_RESULT);
        Fragment page = fragmentManager.findFragmentByTag("RegisterEnterprisePayResultFragment");
        if (page instanceof RegisterEnterprisePayResultFragment) {
            ((RegisterEnterprisePayResultFragment) page).setPayStatus(status);
        }
    }

    /**
     * Back or a touch outside closes the dialog without the activity seeing it, so the activity's
     * step is put back here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (getActivity() instanceof RegisterEnterpriseMainStepActivity) {
            ((RegisterEnterpriseMainStepActivity) getActivity()).dismissStepFiveDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        rootView = null;
    }
}
