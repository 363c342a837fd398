/*
 * Shows the about screen: a header with a back arrow and a fixed title, a description that carries
 * the app's version name, and tappable rows for the terms of service, a website address and a
 * service contact. onCreate inflates the layout, binds the views and then calls initViews.
 * initViews registers the activity with the shared ActivityCollector and creates the navigator,
 * transition helper and progress HUD that the click handlers use. onClick dispatches on the view
 * id, and onDestroy unbinds the views and unregisters the activity from the collector.
 */
package com.obsarex.client.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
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
import com.obsarex.util.AppInfoUtils;
import com.obsarex.util.DeviceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.List;

public class AboutActivity extends BaseActivity {

    private static final String TAG = "AboutActivity";

    //  ==============================访问控件变量定义==============================
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;

    @Bind(R.id.rl_about_terms_of_service)
    RelativeLayout termsOfServiceRl;

    @Bind(R.id.tv_about_url)
    TextView aboutUrlTv;

    @Bind(R.id.tv_about_server_phone)
    TextView serverPhoneTv;

    @Bind(R.id.tv_about_nature)
    TextView natureTv;

    //  ==============================访问控制器变量定义==============================
    private ActivityCollector activityCollector;
    private ActivityNavigator navigator;
    private ActivityTransitions transitionHelper;
    private SVProgressHUD progressHud;

    //  ==============================初始化控制器==============================
    public void initViews() {
        // The activity is added to the collector here and removed again in onDestroy.
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);

        navigator = new ActivityNavigator(this);
        transitionHelper = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_about_header);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        Logger.t(TAG).d(AppInfoUtils.getVersionName(this));
        // The version name fills the first placeholder of the introduction string; the line above
        // logs the same value.
        natureTv.setText(String.format(getString(R.string.text_about_Introduction), AppInfoUtils.getVersionName(this)));
    }

    // =============================setOnClickListener=================================
    @OnClick({R.id.imgBtn_header_reorder, R.id.tv_about_server_phone, R.id.rl_about_terms_of_service,
            R.id.tv_about_url})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder:
                finish();
                transitionHelper.transitionPullInLeftPushOutRight(this);

                break;
            case R.id.rl_about_terms_of_service:
                Bundle bundle = new Bundle();
                // The only data passed is the type under the key "type".
                bundle.putInt("type", TermsOfServiceActivity.STATEMENT);
                // TermsOfServiceActivity opens with a right-to-left transition, the reverse of the
                // one used when this screen closes.
                navigator.startActivity(TermsOfServiceActivity.class, bundle);
                transitionHelper.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.tv_about_server_phone:
                // Tapping the phone row passes a number read from string resources to openQqChat.
                openQqChat(getString(R.string.text_about_server_qq));
                break;
            case R.id.tv_about_url:
                Uri uri = Uri.parse("http://" + aboutUrlTv.getText().toString());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 拨打电话
     *
     * @param context  上下文
     * @param mobileNo 号码
     */
    public void dialPhone(Context context, String mobileNo) {
        // Tablets get no action. On other devices ACTION_DIAL opens the dialer with the number
        // filled in without placing the call; for example, "123" becomes tel:123.
        if (!DeviceUtils.isTablet(context)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobileNo));
            startActivity(intent);
            transitionHelper.transitionPullInRightPushOutLeft(this);
        }
    }

    /**
     * 打开QQ聊天界面
     *
     * @param qqNumber QQ号
     */
    public void openQqChat(String qqNumber) {
        // The chat URI is launched only after isQqInstalled finds the package; otherwise the
        // not-installed message is shown instead.
        if (isQqInstalled(this)) {
            // The number becomes the uin query value; for example, 12345 gives a URI that ends in
            // uin=12345.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_VIEW);
            startActivity(intent);
        }
        else {
            progressHud.b(getString(R.string.text_about_not_install_qq));
        }
    }

    /**
     * 判断qq是否可用
     *
     * @param context 上下文
     * @return 判断结果
     */
    public static boolean isQqInstalled(Context context) {
        // Scans every installed package (flags 0 asks for no extra package details) and stops at
        // the first one whose name matches. A null list or no match returns false.
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                if ("com.tencent.mobileqq".equals(packages.get(i).packageName)) {
                    // com.tencent.mobileqq 这个是QQ的包名
                    installed = true;
                    break;
                }
            }
        }
        return installed;
    }

    //  ==============================实现按键方法==============================
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the same transition as the header button; other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            transitionHelper.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //  ==============================初始化生命周期方法==============================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding because binding looks the views up in it.
        // initViews runs after binding because it uses the bound fields.
        super.setContentView(R.layout.activity_about);
        // ButterKnife.bind(this)  activity在创建的时候要绑定ButterKnife。
        ButterKnife.bind(this);

        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are reported to MobclickAgent as a pair across these two callbacks.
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

        // From here on the bound view fields are null.
        ButterKnife.unbind(this);

        // The null check covers a destroy that happens before initViews assigned activityCollector.
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }
}
