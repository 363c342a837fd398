/*
 * Runs the main settings screen. It shows the size of the app's cache folders, opens the privacy,
 * account-security, feedback and about screens, starts an update check, and asks for confirmation
 * before clearing the cache or signing out. onCreate binds the views, then initView creates the
 * helpers and measures the cache. checkUpdate then registers this activity as the OnTextListener
 * of the UpdateManager, so onPrimaryText and onSecondaryText can receive its text. Both
 * confirmations go through showConfirmDialog, where an action code chooses what the positive
 * button does.
 */
package com.obsarex.client.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.login.LoginActivity;
import com.obsarex.listener.OnTextListener;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.CacheCleaner;
import com.obsarex.util.FileSizeUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.StringUtils;
import com.obsarex.util.UpdateManager;
import com.obsarex.util.navigation.ActivityTransitions;

/**
 * <p>SettingActivity</p>
 * <p/>基本功能：清除缓存，隐私，账号安全，退出账号，意见反馈，检查更新，关于。
 *
 * @see com.obsarex.client.setting.AboutActivity 关于我们界面
 * @see com.obsarex.client.setting.AccountSecurityActivity 账号安全界面
 * @see com.obsarex.client.setting.FeedbackActivity 意见反馈界面
 */
public class SettingActivity extends BaseActivity implements OnTextListener {

    private static final String TAG = "SettingActivity";

    /**
     * All three helpers are created in initView and used by the click and back handlers. onDestroy
     * checks activityRegistry for null in case initView never ran.
     */
    private ActivityNavigator   activityNavigator;
    private ActivityCollector   activityRegistry;
    private ActivityTransitions activityTransition;

    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView    titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;

    @Bind(R.id.tv_setting_privacy)
    TextView privacyTv;
    @Bind(R.id.tv_setting_account_security)
    TextView accountSecurityTv;
    @Bind(R.id.tv_setting_cookie)
    TextView cookieTv;
    @Bind(R.id.rl_setting_clear_cookie)
    RelativeLayout clearCookieRl;
    @Bind(R.id.tv_setting_feedback)
    TextView feedbackTv;
    @Bind(R.id.tv_setting_check_update)
    TextView checkUpdateTv;
    @Bind(R.id.tv_setting_about)
    TextView aboutTv;
    @Bind(R.id.tv_setting_exit_account)
    TextView exitAccountTv;

    /**
     * Created in initView. It is called by the update-check click and by the two OnTextListener
     * methods.
     */
    private SVProgressHUD  progressHud;
    private UpdateManager updateChecker;  // 检查更新

    /**
     * Action codes passed to showConfirmDialog. The positive button's switch runs the matching
     * branch, and any other value does nothing.
     */
    private static final int ACTION_CLEAR_CACHE  = 0;   // 清除缓存的动作
    private static final int ACTION_EXIT_ACCOUNT = 1;   // 退出账号的动作

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_setting);

        ButterKnife.bind(this);
        initView();
        // Must follow initView, which creates updateChecker. In the other order the callback
        // registration would hit a null field.
        checkUpdate();

    }

    /**
     * 初始化UI
     */
    private void initView() {
        activityRegistry = ActivityCollector.getInstance();
        activityRegistry.addActivity(this);
        activityNavigator = new ActivityNavigator(this);
        activityTransition = new ActivityTransitions();

        progressHud = new SVProgressHUD(this);
        updateChecker = new UpdateManager(this);
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_setting_header);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);
        // Runs after the bound fields are set, since it writes into cookieTv.
        updateCacheSize();
    }


    /**
     * 注册检查更新结果的回调
     */
    private void checkUpdate() {
        updateChecker.setCallback(this);
    }

    /**
     * 更新缓存大小
     */
    private void updateCacheSize() {
        try {
            // Sums three locations: internal files, internal cache and external cache. For
            // example, sizes 300, 200 and 0 give 500, which formatSize turns into the displayed
            // text.
            long caches = FileSizeUtils.getDirSize(getFilesDir()) + FileSizeUtils.getDirSize(getCacheDir()) + FileSizeUtils.getDirSize(getExternalCacheDir());
            cookieTv.setText(FileSizeUtils.formatSize(caches));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.imgBtn_header_reorder, R.id.tv_setting_privacy, R.id.tv_setting_account_security, R.id.rl_setting_clear_cookie, R.id.tv_setting_feedback, R.id.tv_setting_check_update, R.id.tv_setting_about, R.id.tv_setting_exit_account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder:
                // Unlike the forward navigations below, no transition is played here.
                finish();
                break;
            case R.id.tv_setting_privacy:
                // Each forward navigation starts the screen, then plays the slide-in-from-right
                // transition. PrivacyActivity plays the mirrored transition when it closes.
                activityNavigator.startActivity(PrivacyActivity.class);
                activityTransition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.tv_setting_account_security:
                activityNavigator.startActivity(AccountSecurityActivity.class);
                activityTransition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.rl_setting_clear_cookie:
                // Nothing is cleared yet: the dialog runs ACTION_CLEAR_CACHE only if the user
                // confirms.
                showConfirmDialog(getString(R.string.text_setting_dialog_content_is_clear_cookie),
                        getString(R.string.text_setting_dialog_cancel),
                        getString(R.string.text_setting_dialog_confirm),
                        ACTION_CLEAR_CACHE);
                break;
            case R.id.tv_setting_feedback:
                activityNavigator.startActivity(FeedbackActivity.class);
                activityTransition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.tv_setting_check_update:
                // progressHud.a receives the checking message before updateChecker.checkUpdate
                // runs. This activity was already registered as the update callback in onCreate.
                progressHud.a(getString(R.string.text_message_info_check_update));
                updateChecker.checkUpdate();
                break;
            case R.id.tv_setting_about:
                activityNavigator.startActivity(AboutActivity.class);
                activityTransition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.tv_setting_exit_account:
                // Uses the same dialog as clearing the cache, but with its own confirm label and
                // ACTION_EXIT_ACCOUNT.
                showConfirmDialog(getString(R.string.text_setting_dialog_content_exit_account),
                        getString(R.string.text_setting_dialog_cancel),
                        getString(R.string.text_setting_dialog_exit_account),
                        ACTION_EXIT_ACCOUNT);
                break;
        }

    }

    /**
     * 显示一个确认对话框，没有title
     *
     * @param dialogContent 对话框的内容
     * @param cancel        取消按钮的内容
     * @param confirm       确认按钮的内容
     * @param action        点击确认后执行的动作
     */
    public void showConfirmDialog(String dialogContent, String cancel, String confirm, final int action) {
        // The positive listener captures the action when the dialog is built, so one builder
        // serves both confirmations. The negative button only dismisses.
        new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme)
                .setMessage(dialogContent)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (action) {
                            case ACTION_CLEAR_CACHE:
                                // Cleans the same three locations that updateCacheSize measures,
                                // then shows a fixed zero rather than measuring again.
                                CacheCleaner.cleanFiles(SettingActivity.this);
                                CacheCleaner.cleanInternalCache(SettingActivity.this);
                                CacheCleaner.cleanExternalCache(SettingActivity.this);
                                cookieTv.setText("0KB");
                                break;
                            case ACTION_EXIT_ACCOUNT:
                                dialog.dismiss();
                                // The stored token is emptied, so the next start asks for login.
                                PreferenceUtils.putString(SettingActivity.this, "user_token", "");
                                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                                // NEW_TASK together with CLEAR_TASK starts the login screen in a
                                // fresh task with the old activities removed, just before the
                                // process is ended on the next line.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                // Ends the whole app process instead of finishing activities one
                                // by one. The token has already been written and the login start
                                // requested just above.
                                android.os.Process.killProcess(android.os.Process.myPid());
                                break;
                        }
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();

    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the sub-screens, no slide transition is applied on exit; other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
    public void onPrimaryText(String msg) {
        // Both OnTextListener methods work alike: the f() test guards the g() call, and a message
        // that StringUtils.isEmpty reports empty skips the b call, so the callback can deliver
        // empty text without it being passed on.
        if (progressHud != null && progressHud.f()) {
            progressHud.g();
        }
        if (!StringUtils.isEmpty(msg)) {
            progressHud.b(msg);
        }

    }

    @Override
    public void onSecondaryText(String msg) {
        // Same handling as onPrimaryText, so either kind of message is treated identically.
        if (progressHud != null && progressHud.f()) {
            progressHud.g();
        }
        if (!StringUtils.isEmpty(msg)) {
            progressHud.b(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Binding is released and the registry entry removed. The null check covers an onCreate
        // that failed before initView set activityRegistry.
        ButterKnife.unbind(this);
        if (activityRegistry != null)
            activityRegistry.removeActivity(this);
    }
}
