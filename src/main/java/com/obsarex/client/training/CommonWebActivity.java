/*
 * Shows one of four web pages in a WebView under a header bar, picking the page from the
 * commonPageType extra. onCreate binds the views. initView then configures the WebView, writes the
 * stored login token as a cookie and starts the load. initWebClients installs clients that keep
 * navigation inside the view, show the page title in the header and unblock images when loading
 * completes. The header back button and the Back key share one rule: step back in web history if
 * possible, otherwise close with a slide transition.
 */
package com.obsarex.client.training;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.obsarex.util.NetworkUtils2;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.WebViewCookies;
import com.obsarex.util.navigation.ActivityTransitions;

/**
 * 通用网页界面
 */

public class CommonWebActivity extends BaseActivity {

    private static final String TAG = "CommonWebActivity";

    /**
     * UI
     */
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.wv_common_content)
    WebView contentWV;


    /**
     * 成员变量
     */
    private SVProgressHUD progressHud;
    private ActivityCollector activityCollector;
    private ActivityNavigator navigator;
    private ActivityTransitions transition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_common_web);

        // Binding must come before initView, which dereferences backImgBtn, actionImgBtn and
        // contentWV straight away.
        ButterKnife.bind(this);
        initView();
        initWebClients();
    }


    private void initView() {
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);

        navigator = new ActivityNavigator(this);
        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        //初始化WebSettings
        initWebSettings();

        //将token写入cookie
        String token = PreferenceUtils.getString(this, "user_token");
        // The cookie is written before any loadUrl below, so the first request of the chosen page
        // can already carry the token.
        WebViewCookies.syncCookies(this, ApiConfig.learningBaseUrl, "zhiduoxin_token=" + token);

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        // getInt yields 0 when the key is absent, which falls to default and leaves the view
        // blank, just as a missing extras bundle does above.
        int commonPageType = bundle.getInt("commonPageType");
        switch (commonPageType) {
            // 培训
            case 1:
                contentWV.loadUrl(ApiConfig.trainsIndexUrl);
                break;
            //培训记录
            case 2:
                contentWV.loadUrl(ApiConfig.myTrainUrl);
                break;
            //考试记录
            case 3:
                contentWV.loadUrl(ApiConfig.examMeListUrl);
                break;
            //我的订单
            case 4:
                contentWV.loadUrl(ApiConfig.taskOrderMeUrl);
                break;
            default:
                break;
        }
    }

    /**
     * WebView设置
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        WebSettings settings = contentWV.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");//设置编码格式
        settings.setAllowFileAccess(true); // 设置允许访问文件数据
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //支持内容重新布局
        settings.setSupportZoom(true); //支持缩放
        settings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        settings.setUseWideViewPort(true); //自适应屏幕
        // 支持多窗口js
        settings.setSupportMultipleWindows(true);
        settings.setLoadWithOverviewMode(true); //让webView最大化显示内容划定的区域
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        // 页面加载完成前不加载网络图片
        settings.setBlockNetworkImage(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE); //缓存
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 有网络时使用默认缓存策略，否则优先读取缓存
        if (NetworkUtils2.isNetworkAvailable(this)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }


    /**
     * 设置webView处理跳转网页，仅本webView跳转
     */
    private void initWebClients() {
        WebChromeClient webChromeClient = new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Logger.t(TAG).d((Object) ("onReceivedTitle ：" + title));

                // titleTv is set to null by ButterKnife.unbind in onDestroy, so a title arriving
                // after that is only logged.
                if (null != titleTv) {
                    titleTv.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                if (progress == 100) {
                    // This undoes the setBlockNetworkImage(true) from initWebSettings once
                    // progress reaches 100, so network images are fetched only after the rest of
                    // the page has loaded.
                    view.getSettings().setBlockNetworkImage(false);
                }
            }
        };

        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true without loading drops the navigation once contentWV has been
                // unbound.
                if (null == contentWV) {
                    return true;
                }

                //仅本webView跳转
                contentWV.loadUrl(url);
                //为true，本页面内部自动处理
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.t(TAG).d((Object) ("onPageStarted ：" + url));
                if (null != progressHud) {
                    progressHud.a(getString(R.string.text_dialog_loading));
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.t(TAG).d((Object) ("onPageFinished ：" + url));
                if (null != progressHud) {
                    progressHud.g();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时取消加载
                super.onReceivedSslError(view, handler, error);
            }
        };

        contentWV.setWebViewClient(webViewClient);
        contentWV.setWebChromeClient(webChromeClient);
    }

    @OnClick({R.id.imgBtn_header_reorder})
    public void onClick() {
        if (null == contentWV) {
            finish();
            transition.transitionPullInLeftPushOutRight(this);
        } else {
            // Example: after following two links inside the page, two presses go back through the
            // history and a third closes the activity; if contentWV is already null, the first
            // press closes it.
            if (contentWV.canGoBack()) {
                contentWV.goBack();
            } else {
                finish();
                transition.transitionPullInLeftPushOutRight(this);
            }
        }
    }


    /**
     * Back is consumed here; other keys reach the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null == contentWV) {
                finish();
                transition.transitionPullInLeftPushOutRight(this);
            } else {
                if (contentWV.canGoBack()) {
                    contentWV.goBack();
                } else {
                    finish();
                    transition.transitionPullInLeftPushOutRight(this);
                }
            }
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }


    /**
     * 界面可视时调用
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 暂停时调用
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is stopped and destroyed before ButterKnife.unbind, because unbind sets
        // contentWV to null and this reference to it would then be lost.
        if (contentWV != null) {
            contentWV.stopLoading();
            contentWV.destroy();
        }
        ButterKnife.unbind(this);
        if (null != activityCollector) {
            activityCollector.removeActivity(this);
        }
    }

}
