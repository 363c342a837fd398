/*
 * Shows one task's detail: onCreate reads the task id from the launching extras and the token from
 * preferences, checkAndLoad gates on network, token and id, and loadTaskDetail issues an
 * authenticated GET. A 200 JSON body is handed to LoadDetailTask, which parses it off the main
 * thread and fills the views on the main thread, while failures pick a message by status code.
 * Binding stores companyId, attachment url and name, title and description in fields that the
 * click handler and shareByPlatform later read, so before a load completes those hold 0 or null.
 * onDestroy unbinds views, cancels HTTP requests and the parse task, and unregisters from the
 * activity collector.
 */
package com.obsarex.client.task;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.Header;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obsarex.adapter.FullTimeTagAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.client.position.CompanyInfoActivity;
import com.obsarex.listener.OnActionListener;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.DateUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PopupHelper;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.ShareAndAuthUtil;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.TasksEntity;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 任务详情
 */
public class TaskDetailActivity extends BaseActivity implements View.OnClickListener, OnActionListener {

    /**
     * Used both as the logger tag and as the message of the RuntimeException thrown from
     * parseTaskDetail.
     */
    private static final String TAG = TaskDetailActivity.class.getSimpleName();

    /**
     * These fields are set by the view binder and nulled again by ButterKnife.unbind in onDestroy,
     * which is why bindTaskData checks most of them for null.
     */
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.tv_mission_detail_top_title)
    TextView missionTitleTV;
    @Bind(R.id.tv_mission_detail_top_salary)
    TextView salaryTV;
    @Bind(R.id.tv_mission_detail_top_publish_time)
    TextView publishTimeTV;
    @Bind(R.id.tv_mission_detail_top_end_time)
    TextView endTimeTV;
    @Bind(R.id.tv_mission_detail_top_finished_time)
    TextView finishedTimeTV;
    @Bind(R.id.tv_mission_detail_top_link_position)
    TextView linkPositionTV;
    @Bind(R.id.tv_mission_detail_top_department)
    TextView departmentTV;
    @Bind(R.id.tv_mission_detail_top_industry)
    TextView industryTV;
    @Bind(R.id.tv_mission_detail_top_skill_ask)
    TextView skillAskTV;
    @Bind(R.id.tfl_mission_detail_skill_ask)
    TagFlowLayout skillAskTFL;
    @Bind(R.id.civ_mission_detail_top_img)
    CircleImageView logoCIV;
    @Bind(R.id.tv_mission_detail_top_company)
    TextView companyNameTV;
    @Bind(R.id.rl_mission_detail_top_detail)
    RelativeLayout companyDetailRL;
    @Bind(R.id.ll_delivery_top_container)
    LinearLayout topContainerLL;
    @Bind(R.id.tv_mission_detail_bottom_info)
    TextView missionInfoTV;
    @Bind(R.id.tv_mission_detail_bottom_enclosure)
    Button enclosureBtn;
    @Bind(R.id.ll_position_bottom_container)
    LinearLayout bottomContainerLL;
    @Bind(R.id.btn_mission_detail_join)
    Button joinBtn;

    /**
     * 任务ID
     */
    private int taskId;

    /**
     * 用户Token
     */
    private String userToken;
    /**
     * Holds the description from the last bind; it feeds the HTML body text and the share text,
     * and stays null until a detail is bound.
     */
    private String shareDescription;

    /**
     * 企业ID
     */
    private int companyId;

    // 附件下载地址
    private String enclosureUrl;
    // 附件下载名称
    private String enclosureName;
    /**
     * Set during binding and used as the share title, so a share before loading sends a null
     * title.
     */
    private String missionTitle;

    /**
     * Created in initData before any network call; every status message in this class goes through
     * it.
     */
    private SVProgressHUD progressHud;
    private ActivityNavigator navigator;
    private ActivityTransitions transition;
    /**
     * Singleton registry: this activity is added in initData and removed in onDestroy.
     */
    private ActivityCollector activityCollector;

    //异步加载任务详情的task
    private LoadDetailTask loadTask;

    /**
     * Order matters: the layout must be set before ButterKnife.bind looks views up, and bind must
     * finish before initData touches the header views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_detail);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Prepares helpers, fills the header, then starts loading only if the launching intent carried
     * extras.
     */
    private void initData() {
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        navigator = new ActivityNavigator(this);
        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        // The header is set up before the extras check, so even a launch without extras shows
        // back, title and share buttons.
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_mission_detail_title);
        actionImgBtn.setImageResource(R.drawable.ic_share);
        Bundle bundle = getIntent().getExtras();
        // With no extras there is no task id, so the method returns and nothing is loaded.
        if (ObjectUtils.isEmptyValue(bundle)) {
            return;
        }
        // A missing "id" key gives -1, which checkAndLoad's taskId <= 0 test turns into no
        // request; for example extras without "id" leave the page empty.
        taskId = bundle.getInt("id", -1);
        // The empty default makes a missing token fail the TextUtils.isEmpty check in
        // checkAndLoad.
        userToken = PreferenceUtils.getString(this, "user_token", "");

        checkAndLoad();
    }

    /**
     * Checks run network, then token, then id, so with no network and no token only the network
     * message appears.
     */
    private void checkAndLoad() {
        //检测网络状态
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }
        //判断Token是否已经失效
        if (TextUtils.isEmpty(userToken)) {
            progressHud.b(getString(R.string.text_message_info_token));//Token已经失效
            return;
        }

        // An id of 0 or below stops here without any message.
        if (taskId <= 0) return;

        loadTaskDetail(userToken, taskId);
    }

    /**
     * 获取任务的具体详情
     */
    private void loadTaskDetail(String userToken, int taskId) {
        // The HUD call before the request is paired with progressHud.g() at the end of
        // bindTaskData, reached only after a 200 JSON response.
        progressHud.a(getString(R.string.text_message_info_update_data));

        // The token is sent in Bearer form; a token "abc" gives the header value "Bearer abc".
        String b_accessToken = "Bearer " + userToken;
        // The URL is the task list URL plus "/" and the id, so id 42 requests taskListUrl + "/42";
        // no request params are sent.
        HttpClientHelper.get(ApiConfig.taskListUrl + "/" + taskId, b_accessToken, null,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        com.orhanobut.logger.Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode));
                        com.orhanobut.logger.Logger.t(TAG).json(responseString);
                        // Only 200 proceeds; any other success code is logged and leaves the
                        // screen as it is.
                        if (statusCode == 200) {
                            // Both checks must pass; a 200 with a non-JSON or empty body gets the
                            // no-mission message instead of parsing.
                            if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                                //解析数据
                                parseTaskDetail(responseString);
                            } else {
                                progressHud.b(getResources().getString(R.string.text_message_info_no_mission));
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                        com.orhanobut.logger.Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n"
                                + responseString));
                        switch (statusCode) {
                            // The async HTTP library reports status 0 when no HTTP response was
                            // received, so that case gets the timeout message.
                            case 0:
                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                                break;
                            case 500:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                            // A 422 body must be a JSON object with an "error" field. If the field
                            // is missing, errorMessage + "" shows the text "null".
                            case 422:
                                String errorMessage =
                                        JSONObject.parseObject(responseString).getString("error");
                                progressHud.d(errorMessage + "");
                                break;
                            // Every other status, including other 4xx codes, falls back to the
                            // generic server error message.
                            default:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                        }

                        // This runs after the switch, so for a ConnectTimeoutException error the timeout message comes
                        // after whatever message the status code chose.
                        if (error instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }
                });
    }

    /**
     * 解析任务详情
     */
    private void parseTaskDetail(String responseString) {
        try {
            // A new task is created per call and kept in the field so onDestroy can cancel it.
            loadTask = new LoadDetailTask();
            // The response body becomes params[0] of doInBackground.
            loadTask.execute(responseString);

        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }

    }

    /**
     * 异步加载任务详情
     */
    private class LoadDetailTask extends AsyncTask<String, Void, TasksEntity.DataEntity> {

        @Override
        protected TasksEntity.DataEntity doInBackground(String... params) {
            return parseTaskData(params);
        }

        @Override
        protected void onPostExecute(TasksEntity.DataEntity dataEntity) {
            bindTaskData(dataEntity);
        }

        protected TasksEntity.DataEntity parseTaskData(String... params) {
            // A task cancelled before it starts parsing returns null at once.
            if (isCancelled()) return null;
            // The whole response body is parsed as DataEntity, so the detail fields must sit at
            // the top level of the JSON.
            return JSON.parseObject(params[0], TasksEntity.DataEntity.class);
        }

        /**
         * Fills every view from the parsed entity; a null or empty entity skips all of it but
         * still reaches the HUD call at the end.
         */
        protected void bindTaskData(TasksEntity.DataEntity data) {
            super.onPostExecute(data);
            if (!ObjectUtils.isEmptyValue(data)) {
                // Stored for the company detail click; stays 0 if no detail is ever bound.
                companyId = data.getCompanyId();

                if (topContainerLL != null) {
                    topContainerLL.setVisibility(View.VISIBLE);
                }

                //附件
                if (!ObjectUtils.isEmptyValue(data.getTaskAttachment())) {
                    enclosureUrl = data.getTaskAttachment().getUrl();
                    enclosureName = data.getTaskAttachment().getName();

                    if (enclosureBtn != null && !TextUtils.isEmpty(enclosureUrl)) {
                        enclosureBtn.setVisibility(View.VISIBLE);
                    }
                }

                //任务标题
                if (missionInfoTV != null) {
                    // The title is kept for shareByPlatform as well as shown in the top title
                    // view.
                    missionTitle = data.getTitle();
                    missionTitleTV.setText(missionTitle);
                }

                //发布时间
                if (publishTimeTV != null) {
                    // The creation date is parsed and re-formatted with the same
                    // DateUtils.FORMAT_DATE pattern and put into the label's format string; an
                    // empty date gives an empty placeholder.
                    publishTimeTV.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_mission_detial_label_publish_time), (ObjectUtils.isEmptyValue(data.getCreateDate()) ? "" : DateUtils.formatDate(DateUtils.parseDate(data.getCreateDate(), DateUtils.FORMAT_DATE),
                            DateUtils.FORMAT_DATE))));
                }
                //截至时间
                if (endTimeTV != null) {
                    // The expiration date follows the same parse-then-format path, with an empty
                    // placeholder when absent.
                    endTimeTV.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_mission_detial_label_end_time),
                            (ObjectUtils.isEmptyValue(data.getExpirationTime()) ? "" : DateUtils.formatDate(DateUtils.parseDate(data.getExpirationTime(), DateUtils.FORMAT_DATE),
                                    DateUtils.FORMAT_DATE))));
                }

                //完成时间
                if (finishedTimeTV != null) {
                    // The completion date is formatted the same way; an empty value leaves the
                    // placeholder blank.
                    finishedTimeTV.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_mission_detial_label_finished_time),
                            (ObjectUtils.isEmptyValue(data.getAccomplishTime()) ? "" : DateUtils.formatDate(DateUtils.parseDate(data.getAccomplishTime(), DateUtils.FORMAT_DATE),
                                    DateUtils.FORMAT_DATE))));
                }

                //对接岗位
                if (linkPositionTV != null) {
                    // Either a missing position or a missing position name gives an empty
                    // placeholder.
                    linkPositionTV.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_mission_detail_label_link_position),
                            (ObjectUtils.isEmptyValue(data.getPosition()) || ObjectUtils.isEmptyValue(data.getPosition().getName())) ? "" : data.getPosition().getName()));
                }

                //所属部门
                if (departmentTV != null) {
                    departmentTV.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_mission_detail_label_department),
                            (ObjectUtils.isEmptyValue(data.getDepartments()) || ObjectUtils.isEmptyValue(data.getDepartments().getName()))
                                    ? "" : data.getDepartments().getName()));
                }

                //所属行业
                if (industryTV != null) {
                    industryTV.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_mission_detail_label_industry),
                            (ObjectUtils.isEmptyValue(data.getIndustry()) ? ""
                                    : data.getIndustry().getName())));
                }

                //接单企业
                if (companyNameTV != null) {
                    // The company name is set directly with no label format; a missing company
                    // shows an empty text.
                    companyNameTV.setText(ObjectUtils.isEmptyValue(data.getCompany())
                            ? "" : data.getCompany().getName());
                }

                //职位酬金
                if (salaryTV != null) {
                    // The price is inserted into the money unit format string as returned by
                    // getPrice.
                    salaryTV.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_mission_money_unit), data.getPrice()));
                }

                //如果任务描述不为空
                if (!TextUtils.isEmpty(data.getDescription())) {
                    // The bottom container is shown only when the description is non-empty.
                    bottomContainerLL.setVisibility(View.VISIBLE);
                }

                //任务描述
                if (missionInfoTV != null) {
                    // A null description is stored as null but rendered as "" so Html.fromHtml
                    // never receives null.
                    shareDescription = data.getDescription();
                    missionInfoTV.setText(Html.fromHtml(shareDescription == null ? "" : shareDescription));
                }

                //Logo
                if (logoCIV != null) {
                    // Glide loads with the application context; a missing company loads "" and the
                    // placeholder drawable stays in view.
                    com.bumptech.glide.Glide.with(YFHRApplication.getAppContext()).load(ObjectUtils.isEmptyValue(data.getCompany()) ? ""
                            : data.getCompany().getLogo()).placeholder(R.drawable.bg_picture_empty).dontAnimate().into(logoCIV);
                }

                //技能要求
                if (!ObjectUtils.isEmptyValue(data.getSkillsRequiredName()) && skillAskTFL != null) {
                    // Skill names arrive comma-separated: "Java,SQL" becomes two tags, while ","
                    // splits to an empty array because Java drops trailing empty strings, so no
                    // adapter is set.
                    String[] skillNames = data.getSkillsRequiredName().split(",");
                    if (skillNames.length > 0) {
                        List<String> list = new ArrayList<>();
                        for (String name : skillNames) {
                            list.add(name);
                        }
                        FullTimeTagAdapter adapter = new FullTimeTagAdapter(list);
                        skillAskTFL.setAdapter(adapter);
                    }
                }
            }

            // Runs whether or not data was empty, closing the progress shown before the request.
            progressHud.g();
        }
    }

    /**
     * Every id listed here is also wired by the view binder, which routes each click to this
     * method.
     */
    @OnClick({R.id.imgBtn_header_reorder, R.id.imgBtn_header_action, R.id.rl_mission_detail_top_detail, R.id.tv_mission_detail_bottom_enclosure, R.id.btn_mission_detail_join})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtn_header_reorder:
                // finish is called before the transition so the closing animation applies to this
                // activity.
                finish();
                transition.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.imgBtn_header_action:
                // This activity is passed as the OnActionListener, so the chosen share item comes
                // back through onAction.
                PopupHelper.showShareMenu(this, v, this);
                break;
            case R.id.rl_mission_detail_top_detail:
                //跳转至企业详情
                Bundle detailBundle = new Bundle();
                // The key "enterprise_id" is what CompanyInfoActivity reads. The value comes
                // from the bound detail.
                detailBundle.putInt("enterprise_id", companyId);
                navigator.startActivity(CompanyInfoActivity.class, detailBundle);
                transition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.tv_mission_detail_bottom_enclosure:
                //进入下载详情
                Bundle downLoadBundle = new Bundle();
                // enclosureUrl and enclosureName come from the last bind and are null if no
                // attachment was bound.
                downLoadBundle.putInt("attachmentType", AttachmentDownloadActivity.TYPE_ATTACHMENT);
                downLoadBundle.putString("accessoryUrl", enclosureUrl);
                downLoadBundle.putString("accessoryName", enclosureName);
                navigator.startActivity(AttachmentDownloadActivity.class, downLoadBundle);

                transition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.btn_mission_detail_join:
                Bundle joinBundle = new Bundle();
                // The join screen gets this task's id and a type of 2.
                joinBundle.putInt("id", taskId);
                joinBundle.putInt("type", 2);
                navigator.startActivity(BidActivity.class, joinBundle);
                transition.transitionPullInRightPushOutLeft(this);
                break;
        }
    }

    @Override
    public void onAction(Context context, Object data, int type) {
        switch (type) {
            case 1:
                shareByPlatform(1);
                break;
            case 2:
                shareByPlatform(2);
                break;
            case 3:
                shareByPlatform(3);
                break;
            case 4:
                shareByPlatform(4);
                break;
        }
    }

    //分享结果监听器
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            progressHud.b(getString(R.string.text_message_info_share_success));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            progressHud.b(getString(R.string.text_message_info_share_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            progressHud.b(getString(R.string.text_message_info_share_cancel));
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

    };

    /**
     * 分享
     */
    public void shareByPlatform(int type) {
        //检测网络状态
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }
        //判断是否安装了微信
        if ((type == 1 || type == 2) && !ShareAndAuthUtil.isPlatformInstalled(this, SHARE_MEDIA.WEIXIN)) {
            progressHud.b(getString(R.string.text_message_info_weChat_uninstalled));//未安装微信
            return;
        }

        // The logo bitmap is decoded from resources on every share call.
        UMImage image = new UMImage(this, BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_logo));
        // The shared link is the fixed download URL string, with the bound title and description
        // as its text.
        UMWeb web = new UMWeb(getString(R.string.official_download_url), missionTitle, shareDescription, image);
        switch (type) {
            case 1:
                ShareAndAuthUtil.ShareActionHelper.buildShareAction(this, SHARE_MEDIA.WEIXIN, shareListener)
                        .withMedia(web).share();
                break;
            case 2:
                ShareAndAuthUtil.ShareActionHelper.buildShareAction(this, SHARE_MEDIA.WEIXIN_CIRCLE, shareListener)
                        .withMedia(web).share();
                break;
            case 3:
                ShareAndAuthUtil.ShareActionHelper.buildShareAction(this, SHARE_MEDIA.QQ, shareListener)
                        .withMedia(web).share();
                break;
            case 4:
                ShareAndAuthUtil.ShareActionHelper.buildShareAction(this, SHARE_MEDIA.QZONE, shareListener)
                        .withMedia(web).share();
                break;
        }
    }

    /**
     * Back closes with the same transition as the header back button. Only back is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed; every other key goes to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                transition.transitionPullInLeftPushOutRight(this);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng analytics resume call is paired with the pause call in onPause to track time
        // on this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the views first; cancelling HTTP requests and the parse task after that
        // keeps their callbacks from reaching this activity once it is gone.
        super.onDestroy();
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();

        // A task that is still pending or running is cancelled with interruption and the field
        // cleared; a finished task is left as it is.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }

        // activityCollector is null if onCreate never reached initData.
        if (null != activityCollector) {
            activityCollector.removeActivity(this);
        }
    }
}
