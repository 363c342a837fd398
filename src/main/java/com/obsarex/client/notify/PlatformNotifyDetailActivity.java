/*
 * Shows one platform notification handed over by the list screen and reports it as read. onCreate
 * binds the views, and initData fills them from the notifyDetail parcelable. When the item's
 * status is not 3, updateNotifyStatus posts its id to the read endpoint. A 200 reply posts a
 * sticky RefreshEvent of type 14, which PlatformNotifyActivity answers by reloading its first
 * page.
 */
package com.obsarex.client.notify;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.Header;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.event.EventMessages;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.DateUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.PlatformNotifyEntity;

import org.greenrobot.eventbus.EventBus;

public class PlatformNotifyDetailActivity extends BaseActivity {
    private static final String TAG = "PlatformNotifyDetailActivity";

    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.tv_training_notify_detail_title)
    TextView nameTv;
    @Bind(R.id.tv_training_notify_detail_time)
    TextView timeTv;
    @Bind(R.id.tv_training_notify_detail_content)
    TextView contentTv;

    private String token;
    private SVProgressHUD progressHud;
    private ActivityTransitions transition;
    /**
     * Shared collector: this activity is added in initData and removed in onDestroy.
     */
    private ActivityCollector registry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_platform_notify_detail);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        registry = ActivityCollector.getInstance();
        registry.addActivity(this);
        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(PlatformNotifyDetailActivity.this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_platform_notify_detail_title);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        Intent intent = getIntent();
        // The starting intent must carry the item under notifyDetail; the lines below read it
        // without a null check.
        PlatformNotifyEntity.DataEntity dataEntity = intent.getParcelableExtra("notifyDetail");

        nameTv.setText(dataEntity.getTitle());
        timeTv.setText(DateUtils.formatMillis(dataEntity.getCreateTime(), DateUtils.FORMAT_DATE));
        contentTv.setText(dataEntity.getContent());
        // The numeric id becomes text here so it can be appended to the read URL's query string.
        String id = String.valueOf(dataEntity.getId());

        // Must be read before updateNotifyStatus, which builds its Bearer header from this field.
        token = PreferenceUtils.getString(this, "user_token", "");
        // Items with status 3 are shown without any request; every other status triggers the read
        // call.
        if (dataEntity.getStatus() != 3) {
            updateNotifyStatus(id);
        }
    }

    private void updateNotifyStatus(String id) {
        // The id travels as the ids query parameter with no body parameters, and the Bearer header
        // uses the token read in initData.
        HttpClientHelper.post(ApiConfig.userMessagesReadUrl + "?ids=" + id, "Bearer " + token, null,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                        Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + response);
                        // Status 0 is handled as a timeout, 401 and 500 show their own messages,
                        // and other codes show nothing from this switch.
                        switch (statusCode) {
                            case 0: // 超时
                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                                break;
                            case 401:
                                progressHud.d(JsonUtils.fieldOf(response, "error", getString(R.string.text_message_info_token)));
                                break;
                            case 500: // 服务器错误
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                        }
                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                        if (statusCode == 200) {
                            Logger.t(TAG).d("update notify status success!");
                            // Type 14 must match the value PlatformNotifyActivity checks.
                            // postSticky keeps the event so a subscriber that registers later
                            // still receives it.
                            EventMessages.RefreshEvent refreshEvent = new EventMessages.RefreshEvent();
                            refreshEvent.setSuccess(true);
                            refreshEvent.setType(14);
                            EventBus.getDefault().postSticky(refreshEvent);
                        }
                    }
                });
    }

    /**
     * Finishes and then plays the left-to-right transition, the same steps onKeyDown uses for the
     * back key.
     */
    @OnClick(R.id.imgBtn_header_reorder)
    public void onClick() {
        PlatformNotifyDetailActivity.this.finish();
        transition.transitionPullInLeftPushOutRight(PlatformNotifyDetailActivity.this);
    }

    /**
     * 重写系统返回键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back go to the default handling. The back key
        // mirrors the header back button.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                PlatformNotifyDetailActivity.this.finish();
                transition.transitionPullInLeftPushOutRight(PlatformNotifyDetailActivity.this);
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics pairs this call with the one in onPause to track this screen's session.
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
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        // registry is set in initData; the null check covers a destroy that happens before
        // initData ran.
        if (registry != null) {
            registry.removeActivity(this);
        }
    }
}
