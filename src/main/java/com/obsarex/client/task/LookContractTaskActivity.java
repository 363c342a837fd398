/*
 * Shows one contract in a WebView. onCreate binds the views, fills the header and, when the intent
 * carries a non-empty "contractId" extra, builds a signed view URL and loads it with JavaScript
 * and DOM storage on. The URL holds the app id, contract id, version, a compact timestamp and a
 * msg_digest computed from the timestamp, the app secret and the contract id. ProgressChromeClient
 * feeds page progress to the bar, while ContractWebViewClient shows the bar when a page starts and
 * hides it when it finishes. The header back button and the Back key both finish with a slide
 * transition.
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.DateUtils;
import com.obsarex.util.contract.ApiEndpoint;
import com.obsarex.util.contract.CryptoUtils;
import com.obsarex.util.navigation.ActivityTransitions;

/**
 * Description：合同查看
 */

public class LookContractTaskActivity extends BaseActivity {
    private static final String logTag = "LookContractTaskActivity";
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTV;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.pb_look_contract_task_progress)
    ProgressBar progressPB;
    @Bind(R.id.wv_look_contract_task_info)
    WebView taskInfoWV;

    private ActivityCollector activityCollector;
    private ActivityNavigator navigator;
    private ActivityTransitions transition;
    private SVProgressHUD progressHud;

    private String contractId;
    private String contractUrl;

    /**
     * Needs ButterKnife.bind to have run, since it sets up the header views first; with no extras
     * or an empty contractId it returns before any URL is built, leaving the WebView blank and
     * contractUrl null.
     */
    private void initData() {
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        navigator = new ActivityNavigator(this);
        progressHud = new SVProgressHUD(this);
        transition = new ActivityTransitions();

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_tasks_check_contract);
        actionImgBtn.setImageBitmap(null);

        Bundle bundle = getIntent().getExtras();
        if (null == bundle)
            return;

        // A missing key yields null, which TextUtils.isEmpty rejects just like an empty string.
        contractId = bundle.getString("contractId", null);

        if (TextUtils.isEmpty(contractId))
            return;

        contractUrl = buildContractUrl(contractId);
        Logger.t(logTag).d("SignContractUrl：%s", contractUrl);
        loadWebView();
    }

    /**
     * Both clients are attached before loadUrl so the first page's start, progress and finish
     * events reach the progress bar.
     */
    private void loadWebView() {
        taskInfoWV.setWebViewClient(new ContractWebViewClient());
        taskInfoWV.setWebChromeClient(new ProgressChromeClient());
        WebSettings webSettings = taskInfoWV.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        taskInfoWV.loadUrl(contractUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before ButterKnife.bind, and bind runs before initData, because each
        // step needs the views the previous one made available.
        super.setContentView(R.layout.activity_look_contract_task);
        ButterKnife.bind(this);
        initData();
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
        // The WebView is stopped and destroyed before ButterKnife.unbind sets taskInfoWV to null,
        // which would otherwise drop the last reference to it here.
        if (taskInfoWV != null) {
            taskInfoWV.stopLoading();
            taskInfoWV.destroy();
        }
        ButterKnife.unbind(this);
        // The null check covers destruction before initData has registered this activity.
        if (activityCollector != null)
            activityCollector.removeActivity(this);
    }

    /**
     * The timestamp is taken once and used both inside the signature and as the timestamp
     * parameter, so the two always match. The digest is appId + hashText(timestamp) +
     * digestText(appSecret + contractId), digested again and then encoded. Since the signature is
     * built before anything is appended, an exception there is printed and an empty string is
     * returned.
     */
    public String buildContractUrl(String contractId) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            String timeStamp = DateUtils.formatCurrentMillis(DateUtils.FORMAT_COMPACT);
            // 生成 msg_digest 签名
            String sSignature = getString(R.string.fadd_appId) + CryptoUtils.hashText(timeStamp) +
                    CryptoUtils.digestText(getString(R.string.fadd_appSecret) + contractId);
            sSignature = CryptoUtils.digestText(sSignature);
            // getBytes uses the platform default charset before encoding.
            sSignature = new String(CryptoUtils.encode(sSignature.getBytes()));
            stringBuilder.append(ApiEndpoint.API_URL.getValue());
            stringBuilder.append(ApiEndpoint.URL_VIEWCONTRACT.getValue());
            stringBuilder.append("?");
            stringBuilder.append("app_id=");
            stringBuilder.append(getString(R.string.fadd_appId));
            stringBuilder.append("&contract_id=");
            stringBuilder.append(contractId);
            stringBuilder.append("&v=");
            stringBuilder.append(ApiEndpoint.V.getValue());
            stringBuilder.append("&timestamp=");
            stringBuilder.append(timeStamp);
            stringBuilder.append("&msg_digest=");
            stringBuilder.append(sSignature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    @OnClick(R.id.imgBtn_header_reorder)
    public void onClick() {
        finish();
        transition.transitionPullInLeftPushOutRight(this);
    }

    /**
     * 键盘监听事件。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and super is skipped, so the same finish-plus-transition path as
        // the header button runs instead of the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            transition.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 进度监听
     */
    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The null check guards against callbacks arriving after unbind has cleared
            // progressPB; newProgress runs from 0 to 100 and drives the bar directly.
            if (progressPB != null) {
                progressPB.setProgress(newProgress);
            }
        }
    }

    /**
     * 页面加载状态监听
     */
    private class ContractWebViewClient extends WebViewClient {
        /**
         * Every navigation is loaded in this same WebView and reported as handled, so links stay
         * inside this screen instead of opening another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (progressPB != null) {
                progressPB.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressPB != null) {
                progressPB.setVisibility(View.GONE);
            }
        }
    }
}
