/*
 * Lets the user supply a business-license photo from the camera or the gallery, checks its size,
 * shows it and posts it with the saved token for recognition. A successful JSON reply is parsed
 * off the main thread by PerceptionTask, whose result fills the license fields, the result text
 * and perceptionSuccess. The Next button only moves on when a license file exists and the parse
 * reported success, passing the parsed entity along. The fields licenseFile, perceptionSuccess and
 * licenseEntity are shared between the click handlers, the HTTP callbacks and the task, and
 * onDestroy cancels pending requests and the task.
 */
package com.obsarex.client.registerenterprise;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.Header;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.entity.PerceptioningLicenseEntity;
import com.obsarex.manager.LoginManager;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.ClickUtils;
import com.obsarex.util.FileSizeUtils;
import com.obsarex.util.AssetReader;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.CameraUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.StringUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.io.File;
import java.io.FileNotFoundException;

public class RegisterEnterpriseStepOneActivity extends BaseActivity {
    public static final int IMAGE_REQUEST_CODE = 0;
    public static final int RESIZE_REQUEST_CODE = 1;
    public static final int CAMERA_REQUEST_CODE = 2;
    private static final String TAG = "RegisterEnterpriseStepOneActivity";
    @Bind(R.id.imgBtn_header_action) ImageButton actionImgBtn;
    @Bind(R.id.imgBtn_header_reorder) ImageButton backImgBtn;
    private ActivityNavigator activityLauncher;
    private SVProgressHUD progressHud;
    private ActivityTransitions animator;
    private ActivityCollector activityCollector;
    /**
     * Read once in init, with an empty string when nothing is saved, and sent to the server
     * prefixed with Bearer.
     */
    private String token;
    private String regNum;
    private String companyName;
    private String legalPerson;
    @Bind(R.id.iv_register_enterprise_step_one_license) ImageView licenseIV;
    private String validPeriod;
    private String address;
    @Bind(R.id.btn_register_enterprise_step_one_next) Button nextBtn;
    private String licenseUrl;
    /**
     * Stays false until PerceptionTask finishes with a successful entity; next refuses to proceed
     * while it is false.
     */
    private boolean perceptionSuccess;
    /**
     * Set by handleLicenseImage for camera and gallery picks; next also requires that the file
     * still exists.
     */
    private File licenseFile;
    private String requestId;
    @Bind(R.id.tv_register_enterprise_step_one_info) TextView resultInfoTV;
    @Bind(R.id.ll_register_enterprise_step_one_result) LinearLayout resultLayoutLL;
    /**
     * Kept so onDestroy can cancel a parse that has not finished.
     */
    private PerceptionTask perceptionTask;
    private PerceptioningLicenseEntity licenseEntity;
    @Bind(R.id.tv_header_title) TextView titleTV;
    @Bind(R.id.btn_register_enterprise_step_one_upload) Button uploadBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_register_enterprise_step_one);
        // Binding must run before init, because init sets images and text on the bound header
        // views.
        ButterKnife.bind(this);
        this.init(); // 初始化
    }

    /**
     * 初始化
     */
    private void init() {
        this.progressHud = new SVProgressHUD(this);
        this.activityCollector = ActivityCollector.getInstance();
        // Registration here is undone in onDestroy by the matching remove calls.
        this.activityCollector.addActivity(this);
        this.activityCollector.addActivityToFinish(this);
        this.animator = new ActivityTransitions();
        this.activityLauncher = new ActivityNavigator(this);
        this.backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        this.titleTV.setText(R.string.text_register_enterprise_header_title);
        this.actionImgBtn.setImageResource(R.drawable.ic_null_normal);
        this.token = PreferenceUtils.getString(this, "user_token", "");
    }

    @OnClick({2131296440, 2131296439, 2131296811})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The header back button finishes with the reverse transition; the next and upload ids are
        // dispatched in the switch, and any other id does nothing.
        if (id != R.id.imgBtn_header_reorder) {
            switch (id) {
                case R.id.btn_register_enterprise_step_one_next:
                    // 进行下一步
                    this.next();
                    break;
                case R.id.btn_register_enterprise_step_one_upload:
                    // 选择图片上传方式
                    this.showPhotoSourceDialog(this);
                    break;
                default:
                    break;
            }
        } else {
            // 左上角返回按钮
            this.finish();
            // The transition is requested after finish, in the same order as in onKeyDown.
            this.animator.transitionPullInLeftPushOutRight(this);
        }
    }

    /**
     * 选择拍照或相册
     */
    public void showPhotoSourceDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.text_register_enterprise_tip_upload_business_license);
        // Item index 0 starts the camera and index 1 opens the gallery; any other index is
        // ignored.
        builder.setItems(new String[]{"\u76f8\u673a", "\u76f8\u518c"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: {
                        // A tap that ClickUtils reports as a fast repeat returns without starting
                        // a second camera or gallery activity.
                        if (ClickUtils.isFastDoubleClick()) {
                            return;
                        }
                        // 拍照获取图片
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        // The camera writes into a file with a fixed name, and onActivityResult
                        // rebuilds the path from the same name, so both names must stay equal.
                        intent.putExtra("output", Uri.fromFile(CameraUtils.getPhotoFile("img_business_license.jpg")));
                        // Must match the check in onActivityResult.
                        RegisterEnterpriseStepOneActivity.this.startActivityForResult(intent, CAMERA_REQUEST_CODE);
                        break;
                    }
                    case 1:
                        if (ClickUtils.isFastDoubleClick()) {
                            return;
                        }
                        // 从图库选择
                        CameraUtils.openAlbum(RegisterEnterpriseStepOneActivity.this);
                        break;
                    default:
                        break;
                }
            }
        });
        builder.create().show();
    }

    /**
     * 获取onActivityResult的信息
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes not handled here only reach super.onActivityResult.
        if (requestCode != CAMERA_REQUEST_CODE) {
            // This branch only sets the image view from the crop result; it does not set
            // licenseFile or upload anything, so it does not affect next.
            if (requestCode != 6709) {
                // 选择图库的情况下
                if (requestCode == 9162) {
                    // The gallery result needs RESULT_OK and a non-null intent, since the picked
                    // Uri comes from data.getData.
                    if (resultCode == RESULT_OK && data != null) {
                        Uri uri = data.getData();
                        if (this.isFileSizeValid(uri)) {
                            this.handleLicenseImage(uri);
                        } else {
                            this.progressHud.b(getString(R.string.text_register_enterprise_temple_business_license));
                        }
                    } else {
                        this.progressHud.b(getString(R.string.text_register_enterprise_package_get_photo_fail));
                    }
                }
            } else {
                // 裁剪的情况下
                Bitmap bitmap = CameraUtils.getCropResult(resultCode, data, this);
                if (bitmap == null) {
                    return;
                }
                this.licenseIV.setImageBitmap(bitmap);
            }
        } else {
            // 相机拍照的情况下
            if (resultCode != RESULT_OK) {
                this.progressHud.b(getString(R.string.text_register_enterprise_package_get_photo_fail));
                return;
            }
            // The camera result is read from the fixed output file rather than from the intent; an
            // empty path returns without a message.
            String absolutePath = CameraUtils.getPhotoFile("img_business_license.jpg").getAbsolutePath();
            if (TextUtils.isEmpty(absolutePath)) {
                return;
            }
            Uri uri = CameraUtils.toUri(CameraUtils.toFile(absolutePath));
            if (this.isFileSizeValid(uri)) {
                this.handleLicenseImage(uri);
            } else {
                this.progressHud.b(getString(R.string.text_register_enterprise_temple_business_license));
            }
        }
        // The early returns for a failed camera result, an empty path or a null crop bitmap skip
        // this super call.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 图片大小不超过1.5MB
     */
    private boolean isFileSizeValid(Uri uri) {
        // A null Uri, or any exception while resolving the path or reading the size, makes the
        // check fail.
        boolean valid = false;
        if (uri == null) {
            return false;
        }
        try {
            double fileSize = FileSizeUtils.getFileSize(AssetReader.getPath(this, uri), 3);
            Logger.t("RegisterEnterpriseStepOneActivity").d((Object) ("fileSize\uff1a" + fileSize));
            // The size is compared with 1.5, so a reading of 1.2 passes and 2.0 is rejected with
            // the too-large message.
            return fileSize <= 1.5 ? true : valid;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 显示营业执照图片并上传识别
     */
    private void handleLicenseImage(Uri uri) {
        if (uri == null) {
            return;
        }
        // The picked Uri is resolved to a file that replaces licenseFile on every pick, before the
        // network and login checks run.
        this.licenseFile = AssetReader.getFile(AssetReader.getPath(this, uri));
        // Both Glide caches are skipped because camera photos reuse one file name, so a cached
        // image could show an older photo.
        com.bumptech.glide.Glide.with(this).load(this.licenseFile).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).centerCrop().into(this.licenseIV);
        // Without a network connection or a logged-in user the image is shown but not uploaded,
        // and a message is shown instead.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            // Validity comes from LoginManager; the request itself uses the token read in init.
            if (LoginManager.isLoggedIn()) {
                try {
                    this.uploadLicense(this.token, this.licenseFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                this.progressHud.d(getString(R.string.text_message_info_token));
            }
        } else {
            this.progressHud.d(getResources().getString(R.string.text_resume_details_err_modify_user_head_img));
        }
    }

    /**
     * 上传营业执照图片进行识别
     */
    private void uploadLicense(String userToken, File file) throws FileNotFoundException {
        this.progressHud.a(getString(R.string.text_register_enterprise_perceptioning));
        RequestParams params = new RequestParams();
        // The image goes up as a multipart file under the urlFile key.
        params.put("urlFile", file);
        HttpClientHelper.post(ApiConfig.companyBusinessVerifyUrl, "Bearer " + userToken, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t("RegisterEnterpriseStepOneActivity").d((Object) ("onFailure--->code\uff1a" + statusCode + "\n" + responseString));
                progressHud.g();
                showResult(getString(R.string.text_register_enterprise_perception_fail));
                // A status of 0 means no response arrived and shows the timeout text; 401 shows
                // the error field from the body, or the token message as a default; every other
                // code shows the server-error text.
                if (statusCode != 0) {
                    if (statusCode != 401) {
                        if (statusCode != 500) {
                            progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        } else {
                            progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        }
                    } else {
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                    }
                } else {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
                // A connect timeout also shows the timeout text, even after a status message was
                // already shown above.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t("RegisterEnterpriseStepOneActivity").d((Object) ("onSuccess--->code\uff1a" + statusCode));
                Logger.t("RegisterEnterpriseStepOneActivity").json(responseString);
                progressHud.g();
                // Only status 200 is processed; a body that is empty or is not JSON shows the
                // failure text instead of starting a parse.
                if (statusCode == 200) {
                    if (StringUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        parseResult(responseString);
                    } else {
                        showResult(getString(R.string.text_register_enterprise_perception_fail));
                    }
                }
            }
        });
    }

    /**
     * 开始解析识别结果
     */
    private void parseResult(String result) {
        // Parsing runs in a new PerceptionTask for each reply; an exception while starting it
        // shows a message and is rethrown as a RuntimeException.
        try {
            this.perceptionTask = new PerceptionTask();
            this.perceptionTask.execute(result); // 执行处理
            return;
        } catch (Exception e) {
            this.progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException("RegisterEnterpriseStepOneActivity", e);
        }
    }

    /**
     * 显示识别结果
     */
    private void showResult(String info) {
        // Each view is null-checked because ButterKnife.unbind clears them in onDestroy, and a
        // late callback must not touch them.
        if (this.resultLayoutLL != null) {
            this.resultLayoutLL.setVisibility(View.VISIBLE);
        }
        if (this.resultInfoTV != null) {
            this.resultInfoTV.setText(info);
        }
        if (this.uploadBtn != null) {
            // After any result, success or failure, the upload button text changes to the
            // upload-again label.
            this.uploadBtn.setText(R.string.text_register_enterprise_btn_again_upload_business_license);
        }
    }

    /**
     * 进行下一步
     */
    private void next() {
        // For example, if a photo was uploaded but the server reported failure, perceptionSuccess
        // is false, so the upload tip is shown and nothing is started.
        if (this.licenseFile != null && this.licenseFile.exists() && this.perceptionSuccess) {
            Bundle bundle = new Bundle();
            // The parsed entity goes to RegisterEnterpriseMainStepActivity under the key
            // perceptioningLicenseInfo.
            bundle.putParcelable("perceptioningLicenseInfo", this.licenseEntity);
            this.activityLauncher.startActivity(RegisterEnterpriseMainStepActivity.class, bundle);
            this.animator.transitionPullInRightPushOutLeft(this);
        } else {
            this.progressHud.b(getString(R.string.text_register_enterprise_tip_upload_business_license));
        }
    }

    /**
     * 重写Activity按键操作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击返回键时
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish(); // 关闭当前Activity
            this.animator.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics calls in onResume and onPause are paired so each visible session is
        // recorded.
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
        // Pending HTTP requests are cancelled after unbind, and showResult's null checks cover any
        // callback that still arrives.
        HttpClientHelper.cancelAllRequests();
        // 取消未完成的解析任务
        if (this.perceptionTask != null && this.perceptionTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.perceptionTask.cancel(true);
            this.perceptionTask = null;
        }
        if (this.activityCollector != null) {
            this.activityCollector.removeActivityToFinish(this);
            this.activityCollector.removeActivity(this);
        }
    }

    /**
     * 解析营业执照识别结果
     */
    private class PerceptionTask extends AsyncTask<String, Void, PerceptioningLicenseEntity> {

        /**
         * The first parameter is the raw 200 response body, and the fastjson parse maps it into a
         * PerceptioningLicenseEntity.
         */
        @Override
        protected PerceptioningLicenseEntity doInBackground(String... params) {
            if (isCancelled()) {
                return null;
            }
            return JSON.parseObject(params[0], PerceptioningLicenseEntity.class);
        }

        @Override
        protected void onPostExecute(PerceptioningLicenseEntity entity) {
            super.onPostExecute(entity);
            licenseEntity = entity;
            // The entity's success flag decides the outcome: on failure only the failure text is
            // shown, and on success seven data fields are copied and five of them are formatted
            // into the result string.
            perceptionSuccess = entity.isSuccess();
            if (!perceptionSuccess) {
                showResult(getString(R.string.text_register_enterprise_perception_fail));
            } else {
                regNum = entity.getData().getRegNum();
                companyName = entity.getData().getName();
                legalPerson = entity.getData().getPerson();
                validPeriod = entity.getData().getValidPeriod();
                address = entity.getData().getAddress();
                requestId = entity.getData().getRequestId();
                licenseUrl = entity.getData().getUrl();
                showResult(getString(R.string.text_register_enterprise_identify_results_info,
                        regNum, companyName, legalPerson, validPeriod, address));
            }
        }
    }
}
