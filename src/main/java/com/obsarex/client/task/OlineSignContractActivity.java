/*
 * Shows a contract-signing page in a web view. On create it reads the stored token and the
 * "contractId" extra, then posts that id with a return URL to the sign endpoint. A reply whose
 * type contains "success" supplies the content that is loaded as the page URL. Page start and
 * finish toggle the progress bar, and chrome progress updates fill it in. The header back button
 * and the hardware back key both finish with the same slide transition. onDestroy tears the web
 * view down before unbinding, then cancels requests and leaves the collector.
 */
package com.obsarex.client.task;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.entity.ServerResultEntity;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

public class OlineSignContractActivity extends BaseActivity {

    private static final String TAG = "OlineSignContractActivity";
    @Bind(R.id.tv_header_title)
    TextView titleTV;
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.wv_oline_sign_contract_info)
    WebView signContractInfo;

    @Bind(R.id.pb_oline_sign_contract_progress)
    ProgressBar progressPB;
    private SVProgressHUD progressHud;
    private ActivityNavigator navigator;
    private ActivityTransitions activityTransition;

    /**
     * Set only from a successful sign response, just before setupWebView reads it.
     */
    private String signUrl;
    private ActivityCollector collector;
    private String accessToken;

    private String contractId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the annotated
        // views up in it.
        super.setContentView(R.layout.activity_oline_sign_contract);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        collector = ActivityCollector.getInstance();
        // Registration here is paired with the removal in onDestroy.
        collector.addActivity(this);
        navigator = new ActivityNavigator(this);
        progressHud = new SVProgressHUD(this);
        activityTransition = new ActivityTransitions();

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_tasks_sign_contract);
        actionImgBtn.setImageBitmap(null);//隐藏按钮

        accessToken = PreferenceUtils.getString(OlineSignContractActivity.this, "user_token");

        Bundle bundle = getIntent().getExtras();

        // With no extras nothing is requested, and the web view stays blank with no message.
        if (bundle == null) return;

        // A missing key yields null, which TextUtils.isEmpty treats the same as "", so both take
        // the early return below.
        contractId = bundle.getString("contractId", null);
        //判断有没有合同ID,如果有则加载合同签名地址

        if (TextUtils.isEmpty(contractId)) {
            progressHud.b(getString(R.string.text_message_contract_info_fail));
            return;
        }
        requestSignContract();
    }

    /**
     * request sign contract
     */
    private void requestSignContract() {

        if (!NetworkUtils2.isNetworkAvailable(OlineSignContractActivity.this)) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }

        // The id and the return URL are placed into a two-field JSON body; for example, contractId
        // "42" gives {"contractId":"42","returnUrl":"<contractResultUrl>"}.
        String postRequest = String.format("{\n" +
                "  \"contractId\":\"%s\",\n" +
                "  \"returnUrl\":\"%s\"\n" +
                "}", contractId, ApiConfig.contractResultUrl);

        Logger.t(TAG).json(postRequest);

        StringEntity entity = new StringEntity(postRequest, ContentType.APPLICATION_JSON);

        // The body is posted with a "Bearer " + token authorization value, and the outcome arrives
        // in one of the two callbacks below.
        HttpClientHelper.post(OlineSignContractActivity.this, ApiConfig.contractInvokeSignUrl, "Bearer " + accessToken, entity, "application/json", new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));

                // loopj reports status 0 when no HTTP response came back, so that case gets the
                // timeout text instead of a server error.
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 401://验证token
                        // For 401 the message is taken from the response's "error" field, falling
                        // back to the token string when that field can't be read.
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    default:
                        //服务器异常
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                if (e instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(TAG).json(responseString);

                // Only 200 is handled; any other success code leaves the screen unchanged.
                if (statusCode == 200) {
                    if (!JsonUtils.isJson(responseString) || TextUtils.isEmpty(responseString)) {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                        return;
                    }
                    ServerResultEntity serverResultEntity = com.alibaba.fastjson.JSON.parseObject(responseString, ServerResultEntity.class);
                    // Any type without "success" in it leaves the web view unloaded and shows
                    // nothing.
                    if (serverResultEntity.getType().contains("success")) {
                        signUrl = serverResultEntity.getContent();
                        setupWebView();
                    }
                }
            }
        });
    }

    /**
     * setup webview
     */
    private void setupWebView() {
        // Both clients are attached before loadUrl, so the first page's start, progress and finish
        // events reach the progress bar.
        signContractInfo.setWebViewClient(new WebPageLoadClient());
        signContractInfo.setWebChromeClient(new WebChromeProgressClient());
        WebSettings webSettings = signContractInfo.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        signContractInfo.loadUrl(signUrl);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(OlineSignContractActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(OlineSignContractActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This must run before ButterKnife.unbind, which nulls signContractInfo; after that, the
        // web view would never be stopped or destroyed.
        if (signContractInfo != null) {
            signContractInfo.stopLoading();
            signContractInfo.destroy();
        }
        ButterKnife.unbind(this);
        // Cancelling pending requests keeps their callbacks from touching views after unbind.
        HttpClientHelper.cancelAllRequests();

        // collector is null if onCreate failed before initData ran.
        if (collector != null) {
            collector.removeActivity(OlineSignContractActivity.this);
        }
    }

    @OnClick(R.id.imgBtn_header_reorder)
    public void onClick() {
        finish();
        // The transition runs right after finish so the slide animation applies to this activity's
        // exit.
        activityTransition.transitionPullInLeftPushOutRight(OlineSignContractActivity.this);
    }

    /**
     * Only back is acted on and consumed; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            activityTransition.transitionPullInLeftPushOutRight(OlineSignContractActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class WebPageLoadClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each link is loaded in this same web view, and returning true marks the navigation
            // as handled, so no other app is asked to open it.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // The null checks guard against callbacks that arrive after unbind has cleared
            // progressPB.
            if (progressPB != null) progressPB.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (progressPB != null) progressPB.setVisibility(View.GONE);
        }
    }

    private class WebChromeProgressClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // newProgress runs from 0 to 100 as the page loads.
            if (progressPB != null) progressPB.setProgress(newProgress);
        }
    }
}
