/*
 * Lets a user pick one file and upload it as a mission attachment whose kind is chosen by the
 * launching intent. onCreate binds the views, and initView reads the intent's attachmentType and
 * id extras and the stored user token; setupAttachmentType maps the type code to a title and to
 * the type string sent with the upload. The select button opens a picker whose result returns
 * through onActivityResult to handleSelectedFiles, which keeps the first supported file in
 * selectedFile. Submit checks network, token and file, then uploadFile posts a multipart request
 * and, on a JSON reply, posts a PlanEvent with the file URL and name and closes the screen.
 */
package com.obsarex.client.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.event.EventMessages;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.FilePickerHelper;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * The TYPE_ constants are the values expected in the intent's attachmentType extra; relationId,
 * token and attachmentType are fixed once in initView, while selectedFile changes with each
 * accepted pick.
 */
public class UploadMissionAttachmentActivity extends BaseActivity {

    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.tv_upload_mission_attachment_file_name)
    TextView fileNameTV;
    @Bind(R.id.btn_upload_mission_attachment_select)
    Button selectFileBtn;
    @Bind(R.id.btn_upload_mission_attachment_submit)
    Button submitBtn;

    /**
     * 合同上传
     */
    public static final int TYPE_CONTRACT = 1;
    /**
     * 计划上传
     */
    public static final int TYPE_PLAN = 2;
    /**
     * 资料上传
     */
    public static final int TYPE_DATUM = 3;

    /**
     * 附件上传
     */
    public static final int TYPE_ENCLOSURE = 4;
    /**
     * 进度附件上传
     */
    public static final int TYPE_SCHEDULE_ENCLOSURE = 5;

    private static final String TAG = "UploadMissionAttachmentActivity";
    private ActivityCollector activityCollector;
    private ActivityTransitions router;

    private SVProgressHUD progressHud;
    // 任务id
    private int relationId;

    private String token;
    // 附件类型
    private String attachmentType;

    /**
     * 用户选择的图片或文档
     */
    private ArrayList<String> selectedPhotoPaths;
    /**
     * 用户选择的图片或文档文件
     */
    private ArrayList<File> selectedFiles;
    /**
     * 用于上传的文件
     */
    private File selectedFile;

    /**
     * 上传是否成功
     */
    private boolean uploadSucceeded;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_upload_mission_attachment);
        // Binding has to come first, because initView sets images on backImgBtn and actionImgBtn.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        activityCollector = ActivityCollector.getInstance();
        // Registered here and removed in onDestroy, whose null check covers the case where this
        // line never ran.
        activityCollector.addActivity(this);
        router = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        selectedPhotoPaths = new ArrayList<>();
        selectedFiles = new ArrayList<>();

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        Bundle bundle = getIntent().getExtras();
        // Without extras the method stops here: the title keeps whatever the layout set,
        // attachmentType and token stay null and relationId stays 0, so a later submit stops at
        // the token check.
        if (ObjectUtils.isEmptyValue(bundle)) {
            return;
        }

        // getInt gives 0 when the key is absent, and 0 falls to the default case of
        // setupAttachmentType.
        int attachType = bundle.getInt("attachmentType");
        titleTv.setText(setupAttachmentType(attachType));

        // 获取关联ID
        relationId = bundle.getInt("id", -1);

        token = PreferenceUtils.getString(this, "user_token", "");

    }

    /**
     * 配置当前的选择类型
     *
     * @param attachType 附件类型
     */
    private int setupAttachmentType(int attachType) {
        // Returns a string resource id and, as a side effect, fills attachmentType. For example
        // TYPE_PLAN (2) gives the plan title and "bidsplan"; TYPE_ENCLOSURE and
        // TYPE_SCHEDULE_ENCLOSURE share the enclosure title but send different type strings; any
        // other code, such as 0 from a missing extra, keeps the enclosure title and sends
        // "bidsdatum".
        int title = R.string.text_my_tasks_mission_uploading_enclosure;
        switch (attachType) {
            case TYPE_CONTRACT:
                title = R.string.text_my_tasks_uploading_contract;
                attachmentType = "bidscontract";
                break;

            case TYPE_PLAN:
                title = R.string.text_my_tasks_uploading_plan;
                attachmentType = "bidsplan";
                break;

            case TYPE_DATUM:
                title = R.string.text_my_tasks_uploading_data;
                attachmentType = "bidsdatum";
                break;

            case TYPE_ENCLOSURE:
                title = R.string.text_my_tasks_mission_uploading_enclosure;
                attachmentType = "bidsenclosure";
                break;

            case TYPE_SCHEDULE_ENCLOSURE:
                title = R.string.text_my_tasks_mission_uploading_enclosure;
                attachmentType = "scheduleenclosure";
                break;

            default:
                attachmentType = "bidsdatum";
                break;
        }

        return title;
    }

    @OnClick({R.id.imgBtn_header_reorder,
            R.id.btn_upload_mission_attachment_select,
            R.id.btn_upload_mission_attachment_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder:
                finish();
                // The exit animation is applied after finish, the same order used on upload
                // success and in onKeyDown.
                router.transitionPullInLeftPushOutRight(this);
                break;

            case R.id.btn_upload_mission_attachment_select:
                // The picker's result comes back through onActivityResult; nothing is uploaded
                // until submit is pressed.
                FilePickerHelper.showFilePickDialog(this);
                break;

            case R.id.btn_upload_mission_attachment_submit:
                submitUpload();
                break;

            default:
                break;
        }
    }

    private void submitUpload() {
        // The checks run in this order and each stops at its first failure with its own message:
        // network, then token, then a selected file.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }
        if (TextUtils.isEmpty(token)) {
            progressHud.b(getString(R.string.text_message_info_token));
            return;
        }

        // selectedFile is set only by handleSelectedFiles, and only when the first picked file is
        // a supported document.
        if (selectedFile == null) {
            progressHud.b(getString(R.string.text_mission_detail_msg_select_file));
            return;
        }

        try {
            Logger.t(TAG)
                    .d("file:%s\ntype：%s\nrelationId:%d",
                            selectedFile.getName(), attachmentType, relationId);
            uploadFile(token, selectedFile, attachmentType, relationId);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            progressHud.d(getString(R.string.text_message_info_uploading_fail));
        }
    }

    /**
     * 上传文件
     *
     * @param localFile file
     * @throws FileNotFoundException
     */
    private void uploadFile(String token, final File localFile, String type, int relationId) throws FileNotFoundException {
        progressHud.a(getString(R.string.text_message_info_uploading), SVProgressHUD.SVProgressHUDMaskType.Black);

        // 上传参数设置
        RequestParams requestParams = new RequestParams();
        // Forces a multipart/form-data body carrying three parts: the type string, relationId and
        // the file itself.
        requestParams.setForceMultipartEntityContentType(true);
        requestParams.put("type", type);
        requestParams.put("relationId", relationId);
        requestParams.put("file", localFile);

        // The token reaches the helper prefixed with "Bearer "; the reply arrives as text in
        // onSuccess or onFailure below.
        HttpClientHelper.post(
                ApiConfig.attachmentUploadUrl, "Bearer " + token, requestParams, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        Logger.t(TAG)
                                .d((Object) ("onSuccess--->code：" + statusCode + "\nresponseString" + responseString));
                        Logger.t(TAG).json(responseString);
                        // Only status 200 is acted on; any other success code leaves the screen
                        // and uploadSucceeded unchanged.
                        if (statusCode == 200) {
                            // A body that is empty or not JSON counts as no data. Any other
                            // body goes to the success branch, which reads "fileUrl" from it as a
                            // JSON object.
                            if (!JsonUtils.isJson(responseString)
                                    || TextUtils.isEmpty(responseString)) {
                                uploadSucceeded = false;
                                progressHud.b(getString(R.string.text_message_info_no_data));
                            } else {
                                uploadSucceeded = true;
                                progressHud.c(getResources()
                                        .getString(R.string.text_message_info_uploading_success));

                                // 上传成功发送EventBus
                                EventMessages.PlanEvent planEvent = new EventMessages.PlanEvent();
                                // fileUrl is read from the top-level object of the reply; when the
                                // key is absent the event carries null.
                                String fileUrl = JSON.parseObject(responseString).getString("fileUrl");
                                planEvent.setFileUrl(fileUrl);
                                planEvent.setFileName(localFile.getName());
                                // Posted on the default bus, so any subscriber registered for
                                // PlanEvent receives the uploaded file's URL and its local name.
                                EventBus.getDefault().post(planEvent);

                                // The screen closes only on this branch; a no-data reply leaves it
                                // open so the user can submit again.
                                finish();
                                router.transitionPullInLeftPushOutRight(UploadMissionAttachmentActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                        Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode));
                        uploadSucceeded = false;
                        switch (statusCode) {
                            case 401:
                                //token失效
                                progressHud.d(getString(R.string.text_message_info_uploading_fail));
                                break;

                            case 500:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;

                            // Status 0 means no HTTP response came back, so it is reported with
                            // the timeout message.
                            case 0:
                                progressHud.b(
                                        getResources().getString(R.string.text_network_info_timeOut));
                                break;

                            default:
                                progressHud.d(getResources()
                                        .getString(R.string.text_message_info_uploading_fail));
                                break;
                        }

                        // This check runs after the switch, so for an error that is an instance of
                        // ConnectTimeoutException the timeout text replaces whatever message the switch chose.
                        if (error instanceof ConnectTimeoutException) {
                            progressHud.b(
                                    getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }
                });
    }

    /**
     * 处理选择的文件
     *
     * @param key        获取的数据标识
     * @param data       获取到的数据
     * @param resultCode 结果code
     */
    private void handleSelectedFiles(String key, Intent data, int resultCode) {
        // Both lists are cleared on every result, even a cancelled one, but selectedFile is not,
        // so an earlier accepted file stays selected after a cancel or an unsupported pick.
        selectedPhotoPaths.clear();
        selectedFiles.clear();
        if (resultCode == Activity.RESULT_OK && data != null) {
            selectedPhotoPaths.addAll(data.getStringArrayListExtra(key));
            if (selectedPhotoPaths.size() <= 0) {
                return;
            }

            for (String localPath : selectedPhotoPaths) {
                selectedFiles.add(new File(localPath));
            }

            // Only the first path is used: picking [a, b] checks only a; if a passes it becomes
            // selectedFile and its name is shown, otherwise the unsupported-format message appears
            // and b is never tried.
            File firstFile = selectedFiles.get(0);
            if (FilePickerHelper.isSupportedDocument(firstFile)) {
                selectedFile = firstFile;
                fileNameTV.setText(firstFile.getName());
            } else {
                progressHud.b(getString(R.string.text_add_project_experience_no_support_format));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 233 carries the picked photo paths under "SELECTED_PHOTOS" and 234 the
        // document paths under "SELECTED_DOCS"; both go through the same handling.
        switch (requestCode) {
            // 获取用户选择的图片、文档列表
            case 233:
                handleSelectedFiles("SELECTED_PHOTOS", data, resultCode);
                break;
            case 234:
                handleSelectedFiles("SELECTED_DOCS", data, resultCode);
                break;
            default:
                break;
        }
    }

    /**
     * Only back is consumed. While uploadSucceeded is true, back
     * cancels requests and hides the HUD but leaves the screen open. Otherwise back closes the
     * screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (uploadSucceeded) {
                HttpClientHelper.cancelAllRequests();
                if (progressHud.f()) {
                    progressHud.g();
                }
            } else {
                finish();
                router.transitionPullInLeftPushOutRight(this);
            }
        }
        // For KEYCODE_BACK the expression is true without calling super; for any other key it
        // returns super's result.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Page statistics start here and end in onPause, so the two calls must stay paired.
        super.onResume();
        //友盟统计-开启页面统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计-结束页面统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbind the view fields are null; pending requests are then cancelled through the
        // helper, the same call the back key makes after a successful upload.
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        // activityCollector is null only if initView never ran.
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }
}
