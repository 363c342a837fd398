/*
 * Shows one task's details and lets the user submit a single file as their work for it. onCreate
 * binds the views and initData reads the task id from the intent extras and the token from
 * preferences, then loadMissionIfLoggedIn checks network, token and id before loadMission fetches
 * the task. The JSON reply is parsed on a background thread by LoadMissionTask and written into
 * the views on the main thread. The submit button opens a file picker, and onActivityResult passes
 * the result to handleSelectedFiles, which uploads the first picked file through uploadWorks. The
 * uploading flag, shared by the upload callbacks and onKeyDown, decides whether Back cancels
 * requests or leaves the page.
 */
package com.obsarex.client.task;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.adapter.TagAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.entity.MissionEntity;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.AssetReader;
import com.obsarex.util.FilePickerHelper;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.navigation.ActivityTransitions;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 提交作品页面类
 */
public class UploadWorksActivity extends BaseActivity {

    private static final String TAG = "UploadWorksActivity";

    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.tv_upload_works_name)
    TextView nameTv;//名称
    @Bind(R.id.tv_upload_works_type)
    TextView typeTv;//类型
    @Bind(R.id.tv_upload_works_money)
    TextView moneyTv;//价格
    @Bind(R.id.tv_upload_works_company)
    TextView companyTv;//发布企业
    @Bind(R.id.tv_upload_works_link_position)
    TextView positionTv;
    @Bind(R.id.tv_upload_works_company_profile)
    TextView companyProfileTv;//公司简介
    @Bind(R.id.tv_upload_works_time)
    TextView timeTv;//约定时间
    @Bind(R.id.tfl_upload_works_skills)
    TagFlowLayout skillsTFL;//所需技能列表
    @Bind(R.id.tv_upload_works_cash_deposit)
    TextView cashDepositTv;//押金
    @Bind(R.id.et_upload_works_remark)
    EditText remarkEt;//备注
    @Bind(R.id.btn_upload_works_submit)
    Button submitBtn;//提交按钮
    @Bind(R.id.ll_upload_works_position)
    LinearLayout positionLl;

    private ActivityCollector activityRegistry;//Activity管理器
    private ActivityNavigator navigator;//导航工具类
    private ActivityTransitions transition;// 页面切换动画

    private SVProgressHUD progressHud;// 自定义ProgressHud dialog

    private LoadMissionTask loadMissionTask;
    private String userToken;
    /**
     * Becomes true at the first upload progress callback and goes back to false on a 200 reply or
     * any failure.
     */
    private boolean uploading;// 是否正在上传作品

    /**
     * Filled in by bindMission; until the task has loaded it stays 0 and that is what the company
     * page receives.
     */
    private int enterpriseId;//公司ID
    /**
     * Is -1 when the intent has no "taskId" extra, which loadMission never receives because of the
     * id check.
     */
    private int taskId;// 任务ID
    /**
     * Both lists are cleared and rebuilt on each picker result, so they only ever describe the
     * latest selection.
     */
    private ArrayList<String> selectedPaths;//存储选择的文件路径集合
    private ArrayList<File> selectedFiles;//存储选择的文件集合
    private File selectedFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so that the ids it looks up exist.
        super.setContentView(R.layout.activity_upload_works);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        activityRegistry = ActivityCollector.getInstance();//Activity管理器
        // Registered here and removed again in onDestroy.
        activityRegistry.addActivity(this);
        navigator = new ActivityNavigator(this);//导航工具类
        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);//自定义ProgressHud dialog
        selectedPaths = new ArrayList<>(); //文件路径集合
        selectedFiles = new ArrayList<>();//文件集合

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_mission_upload_works);
        actionImgBtn.setVisibility(View.GONE);

        //接收其它Activity传递过来的任务编号
        Bundle bundle = this.getIntent().getExtras();
        // With no extras, initData returns before the token is read or anything is requested, so
        // only the header is set up.
        if (ObjectUtils.isEmptyValue(bundle)) {
            return;
        }
        taskId = bundle.getInt("taskId", -1);// 获取任务id

        // An empty default makes the token check in loadMissionIfLoggedIn fail and show the token
        // message.
        userToken = PreferenceUtils.getString(this, "user_token", "");
        loadMissionIfLoggedIn();
    }

    /**
     * 加载任务
     */
    private void loadMissionIfLoggedIn() {
        // Checks run in order: network, then token, then id; an id of 0 or less returns without
        // any message.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }

        if (TextUtils.isEmpty(userToken)) {
            progressHud.b(getString(R.string.text_message_info_token));
            return;
        }

        if (taskId <= 0) {
            return;
        }

        loadMission(userToken, taskId);
    }

    /**
     * 加载任务
     *
     * @param token  token
     * @param taskId 任务id
     */
    private void loadMission(String token, int taskId) {
        progressHud.a(getString(R.string.text_message_info_update_data));
        RequestParams params = new RequestParams();

        // Names the task fields to ask for and sends them as the "columns" request parameter.
        List<String> columns = new ArrayList<>();
        columns.add("id");
        columns.add("title");
        columns.add("description");
        columns.add("price");
        columns.add("project_cycle");
        columns.add("industry");
        columns.add("vocational_skill");
        columns.add("enterprise");
        columns.add("basic_skills");
        columns.add("accessory_url");
        columns.add("cash_deposit");
        params.put("columns", columns);

        // The task id is appended to the path, so id 42 gives taskUrl + "/42"; the token goes in
        // as a Bearer authorization value.
        HttpClientHelper.get(ApiConfig.taskUrl + "/" + taskId, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int code, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + code + "\n" + responseString);
                // Code 0 gets the timeout message; 401 shows the reply's "error" field, with the
                // token message as fallback; 500 and every other code get the server-error
                // message.
                switch (code) {
                    case 0:
                        progressHud.b(UploadWorksActivity.this.getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", UploadWorksActivity.this.getResources().getString(R.string.text_message_info_token)));
                        break;
                    case 500:
                        progressHud.d(UploadWorksActivity.this.getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(UploadWorksActivity.this.getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                // This runs after the switch, so for a throwable of type ConnectTimeoutException this message comes
                // after the code-specific one already shown.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(UploadWorksActivity.this.getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int code, Header[] headers, String responseString) {
                Logger.t(TAG).d("onSuccess--->code：" + code);
                Logger.t(TAG).json(responseString);
                // Only 200 is acted on; any other success code only gets logged.
                switch (code) {
                    case 200:
                        // 数据不为空则开始解析任务数据
                        if (!JsonUtils.isJson(responseString) || TextUtils.isEmpty(responseString)) {
                            progressHud.b(UploadWorksActivity.this.getResources().getString(R.string.text_message_info_no_mission));
                        } else {
                            startParseTask(responseString);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 开始解析
     *
     * @param jsonString JSON格式数据
     */
    private void startParseTask(String jsonString) {
        // The catch only covers creating and starting the task; a parse error inside
        // doInBackground happens on the worker thread and is not caught here.
        try {
            // 解析数据
            loadMissionTask = new LoadMissionTask();
            loadMissionTask.execute(jsonString);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            // After reporting the error, the exception is rethrown wrapped in a RuntimeException
            // whose message is TAG.
            throw new RuntimeException(TAG, e);
        }
    }

    @OnClick({R.id.imgBtn_header_reorder, R.id.btn_upload_works_submit, R.id.tv_upload_works_company_profile})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder://返回
                // The page finishes before the exit transition is applied.
                finish();
                transition.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.btn_upload_works_submit: // 提交作品
                // Whatever the user picks comes back through onActivityResult under request code
                // 233 or 234.
                FilePickerHelper.showFilePickDialog(this);
                break;
            case R.id.tv_upload_works_company_profile: // 公司详情
                Bundle bundle = new Bundle();
                // The company page reads the id under the key "mEnterpriseId".
                bundle.putInt("mEnterpriseId", enterpriseId);
                navigator.startActivity(TaskCompanyInfoActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code is ignored, and there is no call to super.
        switch (requestCode) {
            case 234://文档
                handleSelectedFiles("SELECTED_DOCS", data, resultCode);
                break;
            case 233://照片
                handleSelectedFiles("SELECTED_PHOTOS", data, resultCode);
                break;
        }
    }

    /**
     * 处理选择的文件
     *
     * @param key                  键名，文档还是图片
     * @param data                 取值
     * @param resultCode           结果码
     */
    private void handleSelectedFiles(String key, Intent data, int resultCode) {
        // Cleared before the result check, so a cancelled pick also drops any earlier selection.
        selectedPaths.clear();
        selectedFiles.clear();
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The key picks which string-list extra of the result holds the chosen paths.
            selectedPaths.addAll(data.getStringArrayListExtra(key));
            for (String filePath : selectedPaths) {
                File file = new File(filePath);
                selectedFiles.add(file);
            }
            // Only the first file is checked and uploaded even if several were picked;
            // selectedFile keeps a reference to it.
            File firstFile = selectedFiles.get(0);
            if (FilePickerHelper.isSupportedDocument(firstFile)) {
                selectedFile = firstFile;
                try {
                    uploadWorks(selectedFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    progressHud.d(getString(R.string.text_message_info_uploading_fail));
                }
            } else {
                progressHud.b(getString(R.string.text_add_project_experience_no_support_format));
            }
        }
    }

    /**
     * 上传作品
     *
     * @param file 文件
     * @throws FileNotFoundException 文件找不到
     */
    private void uploadWorks(File file) throws FileNotFoundException {
        progressHud.e(getString(R.string.text_mission_upload_works), SVProgressHUD.SVProgressHUDMaskType.Black);
        RequestParams params = new RequestParams();
        // The request carries three parts: the file under "works", the task id and the status
        // value.
        params.put("works", file);
        params.put("task_id", taskId);
        params.put("status", 4);// 默认为4，即待验收状态

        HttpClientHelper.post(ApiConfig.taskWorksUrl, "Bearer " + userToken, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int code, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + code + "\n" + responseString);
                // Clearing the flag on failure lets Back leave the page again.
                uploading = false;
                switch (code) {
                    case 0:
                        progressHud.b(UploadWorksActivity.this.getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", UploadWorksActivity.this.getResources().getString(R.string.text_message_info_token)));
                        break;
                    case 500:
                        progressHud.d(UploadWorksActivity.this.getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(UploadWorksActivity.this.getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(UploadWorksActivity.this.getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int code, Header[] headers, String responseString) {
                Logger.t(TAG).d("onSuccess--->code：" + code);
                Logger.t(TAG).json(responseString);
                switch (code) {
                    case 200:
                        uploading = false;
                        progressHud.c(UploadWorksActivity.this.getResources().getString(R.string.text_message_info_update_data_success));
                        break;
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // Set only here, so until bytes start being reported, Back still finishes the page
                // rather than cancelling.
                uploading = true;
                // Computed in long before dividing, so the multiply cannot overflow int; e.g. 512
                // of 2048 bytes gives 51200 / 2048 = 25, shown as "25%".
                long percent = bytesWritten * 100 / totalSize;
                progressHud.e().setMax((int) totalSize);
                progressHud.e().setProgress((int) bytesWritten);
                progressHud.e(getString(R.string.text_mission_upload_progress) + String.valueOf((int) percent) + "%");
            }
        });
    }

    /**
     * Returns true only for an extension that exactly matches doc, xls, ppt, docx, xlsx, pptx,
     * pdf, jpg or png; since the match is exact, case matters in whatever string the extension
     * helper returns.
     */
    private boolean isSupportedFormat(File file) {
        if (file == null) {
            return false;
        } else {
            String filePath = file.getPath();
            String fileType = AssetReader.getFileExtension(filePath);
            switch (fileType) {
                case "doc"://Word wps
                case "xls"://表格 ets
                case "ppt"://演示 dps
                case "docx"://Word wps
                case "xlsx"://表格 ets
                case "pptx"://演示 dps
                case "pdf":
                    return true;
                case "jpg"://图片
                case "png"://图片
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Back is consumed; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While an upload is running, Back cancels all requests and keeps the page open
            // instead of leaving.
            if (uploading) {
                HttpClientHelper.cancelAllRequests();
                if (progressHud.f()) {
                    progressHud.g();
                }
            } else {
                finish();
                transition.transitionPullInLeftPushOutRight(this);
            }
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng analytics calls are paired in onResume and onPause so each visit to the page
        // is counted.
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
        // Views are unbound first, then pending requests and the parse task are cancelled.
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        if (loadMissionTask != null && loadMissionTask.getStatus() != AsyncTask.Status.FINISHED) {
            // Cancelling an AsyncTask makes it run onCancelled instead of onPostExecute, so
            // bindMission will not write to the views that were just cleared.
            loadMissionTask.cancel(true);
            loadMissionTask = null;
        }
        if (activityRegistry != null) {
            activityRegistry.removeActivity(this);
        }
    }

    /**
     * Parses the task JSON off the main thread in doInBackground, then fills the views on the main
     * thread in onPostExecute.
     */
    private class LoadMissionTask extends AsyncTask<String, Integer, MissionEntity.DataEntity> {

        @Override
        protected MissionEntity.DataEntity doInBackground(String... params) {
            return parseMission(params);
        }

        @Override
        protected void onPostExecute(MissionEntity.DataEntity result) {
            bindMission(result);
        }

        protected MissionEntity.DataEntity parseMission(String... params) {
            // Returns null early if the task was already cancelled, which bindMission treats as an
            // empty mission.
            if (isCancelled()) return null;
            // The whole reply body is mapped straight onto MissionEntity.DataEntity by fastjson.
            return JSON.parseObject(params[0], MissionEntity.DataEntity.class);
        }

        protected void bindMission(MissionEntity.DataEntity mission) {
            super.onPostExecute(mission);
            // An empty or null mission skips filling the fields, but the HUD call at the end still
            // runs.
            if (!ObjectUtils.isEmptyValue(mission)) {
                nameTv.setText(mission.getTitle());//设置标题
                typeTv.setText(mission.getIndustry().getName());//行业
                // The price is turned into a string and put into the money-unit format resource;
                // for example 100 becomes "100" inside that template.
                moneyTv.setText(getString(R.string.text_mission_money_unit, String.valueOf(mission.getPrice())));//酬劳
                companyTv.setText(mission.getEnterprise().getName());//企业名称
                cashDepositTv.setText(getString(R.string.text_mission_money_unit, String.valueOf(mission.getCash_deposit())));// 押金
                timeTv.setText(mission.getProject_cycle());//限定时间
                enterpriseId = mission.getEnterprise_id();//公司id
                // 动态添加职位，职位字段为单个对象
                if (!ObjectUtils.isEmptyValue(mission.getVocational_skill())) {
                    //动态添加控件，加载项目添加布局
                    TextView tv = (TextView) View.inflate(UploadWorksActivity.this, R.layout.tag_mission_position, null);
                    // Each bind adds a new TextView to positionLl, and views added earlier are
                    // never removed.
                    tv.setText(mission.getVocational_skill().getName());
                    positionLl.addView(tv);
                }
                if (!ObjectUtils.isEmptyValue(mission.getBasic_skills())) {
                    List<String> skillsList = new ArrayList<>();
                    // Skill names are gathered in the order the reply lists them and shown as tags
                    // through TagAdapter.
                    for (MissionEntity.DataEntity.BasicSkillsEntity entity : mission.getBasic_skills()) {
                        skillsList.add(entity.getName());
                    }
                    TagAdapter skillsAdapter = new TagAdapter(skillsList);
                    skillsTFL.setAdapter(skillsAdapter);
                }
            }
            // Runs whether or not the mission was empty.
            progressHud.g();
        }
    }
}
