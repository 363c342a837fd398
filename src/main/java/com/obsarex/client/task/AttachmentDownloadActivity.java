/*
 * Downloads one attachment (contract, plan, data or general attachment) from a URL passed in the
 * launch extras, saves it to external storage and then lets another app open it. onCreate sets the
 * layout, binds views and calls initData, which reads the extras and the stored user token. The
 * download button passes through the checks in startDownload to requestDownload, whose handler
 * saves the bytes with saveToFile and swaps the download button for the view button. The
 * downloading flag, set by progress callbacks, decides whether Back cancels the request or closes
 * the screen.
 */
package com.obsarex.client.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.Header;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.AssetReader;
import com.obsarex.util.FileIntentUtil;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

/**
 * 合同，附件下载
 * */

public class AttachmentDownloadActivity extends BaseActivity {
    private static final String TAG = "AttachmentDownloadActivity";

    /**
     * 合同类型
     */
    static final public int TYPE_CONTRACT = 1;

    /**
     * 方案类型
     */
    static final public int TYPE_PLAN = 2;

    /**
     * 资料类型
     */
    static final public int TYPE_DATA = 3;

    /**
     * 附件类型
     */
    static final public int TYPE_ATTACHMENT = 4;

    /**
     * The generated binder assigns these fields on ButterKnife.bind and clears them on unbind,
     * which is why they are not private.
     */
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;

    @Bind(R.id.tv_header_title)
    TextView titleTv;

    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;

    @Bind(R.id.tv_attachment_download_name)
    TextView downloadNameTv;

    @Bind(R.id.btn_attachment_download_file)
    Button downloadFileBtn;

    @Bind(R.id.btn_attachment_view_file)
    Button viewFileBtn;

    private ActivityCollector activityTracker;

    private ActivityTransitions activityTransition;

    private SVProgressHUD progressHud;

    /**
     * Set by saveToFile before the write and reset to null if the write throws; onClick opens it
     * only when it is an existing regular file.
     */
    private File downloadedFile;

    /**
     * Derived from accessoryUrl in initData and appended after the dot in the saved file name.
     */
    private String fileExtension;

    private String accessoryUrl;

    private String userToken;

    /**
     * Becomes true at the first progress callback and false again on success or failure; onKeyDown
     * reads it to choose between cancelling and leaving.
     */
    private boolean downloading;

    /**
     * Must run after ButterKnife.bind because it uses the bound views. With no extras it returns
     * once the header icons are set, leaving accessoryUrl and userToken null, so startDownload
     * later stops at its token check.
     */
    private void initData() {
        activityTracker = ActivityCollector.getInstance();
        activityTracker.addActivity(this);

        activityTransition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        Bundle bundle = getIntent().getExtras();

        if (ObjectUtils.isEmptyValue(bundle)) {
            return;
        }

        // Header and download button share one text, e.g. type 2 gives the plan download string
        // for both.
        titleTv.setText(getTitleResId(bundle.getInt("attachmentType")));
        downloadFileBtn.setText(getTitleResId(bundle.getInt("attachmentType")));

        // The empty default keeps the URL non-null when the key is absent, so the empty checks in
        // startDownload see "".
        accessoryUrl = bundle.getString("accessoryUrl", "");
        fileExtension = AssetReader.getFileExtension(accessoryUrl);

        // Read once here, so a token saved while this screen is open is not picked up.
        userToken = PreferenceUtils.getString(this, "user_token", "");

        downloadNameTv.setText(bundle.getString("accessoryName", ""));
    }

    @OnClick({R.id.imgBtn_header_reorder, R.id.btn_attachment_download_file, R.id.btn_attachment_view_file})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtn_header_reorder:
                // Same finish-then-transition pair that Back uses in onKeyDown when no download is
                // running.
                finish();
                activityTransition.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.btn_attachment_download_file:
                startDownload();
                break;
            case R.id.btn_attachment_view_file:
                // isFile also fails if the saved file no longer exists, so a stale path is
                // ignored.
                if (downloadedFile != null && downloadedFile.isFile()) {
                    Intent intent = FileIntentUtil.getOpenFileIntent(downloadedFile.getAbsolutePath());
                    // The viewer starts only when JsonUtils.isIntentAvailable accepts the intent;
                    // otherwise the tap does nothing.
                    if(JsonUtils.isIntentAvailable(intent)) {
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order network, token, URL, and the first failure shows its message and stops.
     * For example, being offline with no token reports only the network message.
     */
    private void startDownload() {

        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }

        if (TextUtils.isEmpty(userToken)) {
            progressHud.b(getString(R.string.text_message_info_token));
            return;
        }

        if (TextUtils.isEmpty(accessoryUrl)) {
            progressHud.b(getString(R.string.text_mission_hint_no_file_url));
            return;
        }

        requestDownload(userToken, accessoryUrl);
    }

    /**
     * The token is sent prefixed with "Bearer ". The handler's callbacks drive the HUD, the
     * downloading flag and the button swap.
     */
    private void requestDownload(String token, String url) {
        progressHud.e(getString(R.string.text_setting_dialog_downloading), SVProgressHUD.SVProgressHUDMaskType.Black);

        HttpClientHelper.get(url, "Bearer " + token, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                Logger.t(TAG).d("onSuccess--->code：" + statusCode);

                // Only status 200 is acted on; any other success status leaves the HUD and the
                // flag as they were.
                if (statusCode == 200) {

                    downloading = false;

                    // An empty body shows the no-data text. The buttons swap only when bytes
                    // arrived and were written.
                    if(ObjectUtils.isEmptyValue(bytes)) {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    } else {
                        saveToFile(bytes);
                        // A null here means saveToFile's write threw, which is the failure signal.
                        if (downloadedFile == null) {
                            progressHud.d(getResources().getString(R.string.text_setting_dialog_download_fail));
                            return;
                        }
                        progressHud.c(getResources().getString(R.string.text_setting_dialog_download_success));

                        // After a successful save, the download button is replaced by the view
                        // button, so the file is fetched once per screen.
                        downloadFileBtn.setVisibility(View.GONE);
                        viewFileBtn.setVisibility(View.VISIBLE);

                    }
                }

            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);

                downloading = true;
                // Floating-point math avoids integer division. For example, 512 of 2048 bytes
                // gives 512 * 1.0 / 2048 * 100 = 25.
                int percent = (int) (bytesWritten * 1.0 / totalSize * 100);

                progressHud.e().setMax(100);

                Logger.t(TAG).d("onProgress：" + percent);

                // Updates continue only while the returned object's progress is below its max of
                // 100. After a 100 percent callback, later callbacks no longer change the bar or
                // the text.
                if (progressHud.e().getMax() != progressHud.e().getProgress()) {
                    progressHud.e().setProgress(percent);
                    progressHud.e(getString(R.string.text_mission_upload_progress) + percent + "%");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode);

                downloading = false;

                // Status 0 gets the timeout text and 500 the server-error text; 401 and any
                // unlisted code share the download-failure text.
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        progressHud.d(getString(R.string.text_setting_dialog_download_fail));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_setting_dialog_download_fail));
                        break;
                }

                // Runs after the switch, so for a throwable of type ConnectTimeoutException its message follows the
                // status-based one.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }
        });
    }

    /**
     * Writes into a fixed folder under external storage, created with mkdir when absent, so its
     * parent must already exist. Names carry the current milliseconds, e.g.
     * file_attachment<millis>.pdf for a pdf URL, so repeated downloads get distinct names.
     */
    private void saveToFile(byte[] bytes) {
        File saveDir = new File(Environment.getExternalStorageDirectory() + "/" + "com.example.files");

        if(!saveDir.exists()) {
            saveDir.mkdir();
        }

        // Assigned before the write so the catch below can undo it.
        downloadedFile = new File(saveDir, "file_attachment" + System.currentTimeMillis() + "." + fileExtension);

        try {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
            AssetReader.writeToFile(downloadedFile, inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Clearing it makes onSuccess report failure and keeps the view button from pointing
            // at a partly written file.
            downloadedFile = null;
        }
    }

    /**
     * While downloading, Back cancels all requests through HttpClientHelper and calls g() when f()
     * holds, leaving the screen open. Otherwise it closes with the same transition as the header
     * back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (downloading) {
                HttpClientHelper.cancelAllRequests();

                if(progressHud.f()) {
                    progressHud.g();
                }
            } else {
                finish();
                activityTransition.transitionPullInLeftPushOutRight(this);
            }
        }

        // Back is consumed; other keys get the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Order matters: the layout must be set before ButterKnife.bind, and bind must come before
     * initData, which uses the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_attachment_download);

        ButterKnife.bind(this);

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with MobclickAgent.onPause below for Umeng session tracking.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    /**
     * The null check covers destruction before initData ran. Views are unbound and any outstanding
     * request is cancelled through HttpClientHelper.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (activityTracker != null) {
            activityTracker.removeActivity(this);
        }

        ButterKnife.unbind(this);

        HttpClientHelper.cancelAllRequests();
    }

    /**
     * Maps the TYPE_ constants to string resources, e.g. 3 gives the data download text. Any other
     * value leaves titleResId at 0.
     */
    private int getTitleResId(int type) {
        int titleResId = 0;

        switch (type) {
            case TYPE_CONTRACT:
                titleResId = R.string.text_my_tasks_download_contract;
                break;

            case TYPE_PLAN:
                titleResId = R.string.text_my_tasks_download_plan;
                break;

            case TYPE_DATA:
                titleResId = R.string.text_my_tasks_dowload_data;
                break;

            case TYPE_ATTACHMENT:
                titleResId = R.string.text_attachment_download_title;
                break;

            default:
                break;
        }

        return titleResId;
    }
}
