/*
 * Receives the result of a WeChat payment and forwards it to PayStatusActivity as a status code.
 * onCreate and onNewIntent each hand the current intent to the WeChat API object, which calls back
 * onReq or onResp. onResp turns a pay response into a pay_status extra, opens the status screen
 * and closes this activity.
 */
package com.obsarex.client.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obsarex.client.R;
import com.obsarex.client.personcenter.PayStatusActivity;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.navigation.ActivityTransitions;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String logTag = WXPayEntryActivity.class.getSimpleName();

    private IWXAPI wxApi;
    private ActivityNavigator navigator;
    private ActivityTransitions hostConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigator = new ActivityNavigator(this);
        hostConfig = new ActivityTransitions();

        // The API object is built with the app id from string resources, and it must exist before
        // onNewIntent can use it.
        wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.weixin_appId));
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent; a reused instance would otherwise keep
        // its launching one.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.t(logTag).d("onPayFinish, errCode = " + resp.errCode);
        // Responses of any other type are only logged and leave this activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // pay_status: 1 = success, 2 = failure
            if (resp.errCode == 0) {
                // Only errCode 0 counts as success and sends 1; any nonzero code, for example -2,
                // takes the else branch and sends 2.
                Bundle data = new Bundle();
                data.putInt("pay_status", 1);
                navigator.startActivity(PayStatusActivity.class, data);
                hostConfig.transitionPullInRightPushOutLeft(this);
            } else {
                Bundle data = new Bundle();
                data.putInt("pay_status", 2);
                navigator.startActivity(PayStatusActivity.class, data);
                hostConfig.transitionPullInRightPushOutLeft(this);
            }
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {

    }
}
