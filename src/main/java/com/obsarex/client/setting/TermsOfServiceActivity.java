/*
 * Shows one of several agreement or information pages in a WebView, chosen by an integer "type"
 * extra in the launching intent. onCreate binds the views and runs initView, which registers with
 * the activity tracker, styles the header and hands the type to loadContent. loadContent picks a
 * title and a URL together, and loadUrl attaches progress callbacks and settings before loading.
 * The back button and the back key both finish with the same slide transition. onDestroy tears
 * down the WebView, unbinds the views and removes the tracker registration made in initView.
 */
package com.obsarex.client.setting;

import android.graphics.Bitmap;
import android.os.Bundle;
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

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.navigation.ActivityTransitions;

//服务条款
public class TermsOfServiceActivity extends BaseActivity {

    //个人注册服务协议
    public static final int PERSON_REGISTER_AGREEMENT = 0x001;
    //支付用户服务协议
    public static final int PAY_AGREEMENT = 0x002;
    //现金返还协议
    public static final int CASH_REFUND_AGREEMENT = 0x003;
    //保密协议
    public static final int CONFIDENTIAL_AGREEMENT = 0x004;
    //声明
    public static final int STATEMENT = 0x005;
    //支付方式
    public static final int PAY_METHOD = 0x006;
    //积分等级规则
    public static final int LEVEL_RULE = 0x007;
    //快递物流信息查询
    public static final int EXPRESS_TRACKING = 0x008;

    //日志的输出标记
    private static final String TAG = "TermsOfServiceActivity";

    //快递单号
    private String courierNumber;

    //activity操作工具
    private ActivityTransitions activityHelper;
    //Activity跟踪器
    private ActivityCollector activityTracker;

    //返回Btn
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    //标题Tv
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    //操作Btn
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    //TermsOfService的显示内容
    @Bind(R.id.wv_terms_of_service_content)
    WebView termsOfServiceContentWV;
    //TermsOfService的显示进度
    @Bind(R.id.pb_terms_of_service_progress)
    ProgressBar termsOfServiceProgressPB;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks views up in the
        // inflated layout, and initView relies on those bound fields.
        super.setContentView(R.layout.activity_terms_of_service);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        //初始化Activity跟踪器与切换助手
        activityTracker = ActivityCollector.getInstance();
        // Registration here is undone in onDestroy, so the tracker holds this activity only while
        // it is alive.
        activityTracker.addActivity(this);
        activityHelper = new ActivityTransitions();

        //设置header样式
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is loaded, and the header title keeps whatever the layout gives
        // it.
        if (ObjectUtils.isEmptyValue(bundle)){
            return;
        }
        // A missing "type" yields -1, which matches no case and falls to the default branch.
        int type = bundle.getInt("type", -1);

        loadContent(type, bundle);
    }

    private void loadContent(int type, Bundle bundle) {

        String title = "";
        String url = "";

        // Each case sets the title and URL as a pair. For example, type 0x007 shows the level-rule
        // title and loads the URL configured in ApiConfig. The first six types load bundled HTML
        // from the app's assets.
        switch (type) {
            case PERSON_REGISTER_AGREEMENT:
                title = getString(R.string.text_register_enterprise_person_register_agreement);
                url = "file:///android_asset/person_register_agreement.html";
                break;
            case PAY_AGREEMENT:
                title = getString(R.string.text_register_enterprise_pay_agreement);
                url = "file:///android_asset/pay_agreement.html";
                break;
            case CASH_REFUND_AGREEMENT:
                title = getString(R.string.text_register_enterprise_cash_refund_agreement);
                url = "file:///android_asset/cash_refund_agreement.html";
                break;
            case CONFIDENTIAL_AGREEMENT:
                title = getString(R.string.text_register_enterprise_confidential_agreement);
                url = "file:///android_asset/confidential_agreement.html";
                break;
            case STATEMENT:
                title = getString(R.string.text_register_enterprise_statement);
                url = "file:///android_asset/statement.html";
                break;
            case PAY_METHOD:
                title = getString(R.string.text_register_enterprise_pay_method);
                url = "file:///android_asset/pay_method.html";
                break;
            case LEVEL_RULE:
                title = getString(R.string.text_personal_center_level_rule);
                url = ApiConfig.integralLevelRulesUrl;
                break;
            case EXPRESS_TRACKING:
                title = getString(R.string.text_integral_mall_view_detail);
                // The courier number is read only for the tracking type and is kept in a field.
                // %1$s inserts it as the query value of the tracking URL.
                courierNumber = bundle.getString("courierNumber");
                url = String.format("http://www.kuaidi100.com/chaxun?nu=%1$s", courierNumber);
                break;
            // An unknown type leaves both the title and the URL as empty strings.
            default:
                break;
        }
        titleTv.setText(title);
        loadUrl(url);
    }

    private void loadUrl(String url){
        Logger.t(TAG).d((Object) url);
        // The progress bar field is null-checked because unbind clears it, and WebView callbacks
        // can arrive after the views have been unbound.
        termsOfServiceContentWV.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (termsOfServiceProgressPB != null){
                    termsOfServiceProgressPB.setProgress(newProgress);
                }
            }
        });

        termsOfServiceContentWV.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in the same view and returning true keeps navigation inside
                // this WebView instead of handing links to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (termsOfServiceProgressPB != null){
                    // The bar is shown when each page starts and hidden when it finishes, so it is
                    // visible only while a load is in progress.
                    termsOfServiceProgressPB.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (termsOfServiceProgressPB != null){
                    termsOfServiceProgressPB.setVisibility(View.GONE);
                }
            }
        });

        WebSettings webSettings = termsOfServiceContentWV.getSettings();
        // JavaScript and DOM storage are enabled so pages that depend on scripts or local storage
        // render. Zoom controls are turned off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);

        // The load comes last so that the clients and settings above are already in place for the
        // first page's callbacks.
        termsOfServiceContentWV.loadUrl(url);
    }

    @OnClick(R.id.imgBtn_header_reorder)
    public void onClick() {
        // The header back button takes the same exit path as the back key below.
        finish();
        activityHelper.transitionPullInLeftPushOutRight(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so the default back handling never runs for this screen.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            activityHelper.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics session start and end are paired with onResume and onPause.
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
        // The WebView is stopped and destroyed before ButterKnife.unbind clears the field, since
        // the view cannot be reached afterwards.
        if (termsOfServiceContentWV != null) {
            termsOfServiceContentWV.stopLoading();
            termsOfServiceContentWV.destroy();
        }
        ButterKnife.unbind(this);

        if (activityTracker != null){
            activityTracker.removeActivity(this);
        }
    }
}
