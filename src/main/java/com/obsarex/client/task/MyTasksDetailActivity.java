/*
 * Shows one task's details from the Intent's "id" and "type" extras and the saved "user_token". A
 * GET to ApiConfig.myTasksPageUrl plus "/id" returns JSON, which MissionDetailTask parses off the
 * main thread and then binds into the views ButterKnife injected. Parsing also fills enterpriseId,
 * the attachment URL and name, and missionTitle and missionDescription, which later clicks read to
 * open the company page, the attachment download screen or a share to one of four platforms. For
 * TYPE_PENDING the join and reject buttons POST a status change, then post a refresh event on
 * EventBus and close the screen. onDestroy unbinds the views, cancels the HTTP requests and the
 * parse task, and leaves ActivityCollector.
 */
package com.obsarex.client.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.loopj.android.http.TextHttpResponseHandler;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obsarex.adapter.FullTimeTagAdapter;
import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.client.position.CompanyInfoActivity;
import com.obsarex.entity.MyTasksEntity;
import com.obsarex.event.EventMessages;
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
import com.zhy.view.flowlayout.TagFlowLayout;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的-任务 详情
 */
public class MyTasksDetailActivity extends AppCompatActivity implements OnActionListener{
    /**
     * Tag passed to Logger.t in every log call. It is also the message of the RuntimeException
     * thrown from startParsing.
     */
    private static final String LOG_TAG = "MyTasksDetailActivity";

    /**
     * Values compared with the "type" extra. In showActionButtons only TYPE_PENDING changes
     * anything; any other value, including the -1 used when the extra is missing, leaves the
     * buttons as the layout has them.
     */
    public static final int TYPE_PENDING = 1;
    public static final int TYPE_ACCEPTED = 2;

    /**
     * These fields are package-private so the generated binder can assign them. They are non-null
     * after ButterKnife.bind in onCreate and null again after ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.imgBtn_header_reorder) ImageButton backImgBtn;               // 返回 图片按钮
    @Bind(R.id.tv_header_title) TextView titleTV;                           // 标题
    @Bind(R.id.imgBtn_header_action) ImageButton shareImgBtn;               // 分享 图片按钮
    @Bind(R.id.tv_mission_detail_top_title) TextView topTitleTV;            // 顶部 任务标题
    @Bind(R.id.tv_mission_detail_top_salary) TextView salaryTV;             // 顶部 任务奖金
    @Bind(R.id.tv_mission_detail_number_of_participants) TextView numberOfParticipantsTV; // 顶部 参与人数
    @Bind(R.id.tv_mission_detail_top_publish_time) TextView publishTimeTV;  // 顶部 发布时间
    @Bind(R.id.tv_mission_detail_top_end_time) TextView endTimeTV;          // 顶部 截止时间
    @Bind(R.id.tv_mission_detail_top_finished_time) TextView finishedTimeTV;// 顶部 完成时间
    @Bind(R.id.tv_mission_detail_top_link_position) TextView linkPositionTV;// 顶部 关联职位
    @Bind(R.id.tv_mission_detail_top_department) TextView departmentTV;     // 顶部 所属部门
    @Bind(R.id.tv_mission_detail_top_industry) TextView industryTV;         // 顶部 所属行业
    @Bind(R.id.tv_mission_detail_top_skill_ask) TextView skillAskTV;        // 顶部 技能要求
    @Bind(R.id.tfl_mission_detail_skill_ask) TagFlowLayout skillAskTFL;     // 顶部 技能要求 列表显示
    @Bind(R.id.civ_mission_detail_top_img) CircleImageView logoCIV;         // 顶部 公司Logo
    @Bind(R.id.tv_mission_detail_top_company) TextView companyTV;           // 顶部 公司名称
    @Bind(R.id.rl_mission_detail_top_detail) RelativeLayout detailRL;       // 顶部 详情
    @Bind(R.id.ll_delivery_top_container) LinearLayout topContainerLL;      // 顶部 容器
    @Bind(R.id.tv_mission_detail_bottom_info) TextView missionInfoTV;       // 正文 任务详情
    @Bind(R.id.tv_mission_detail_bottom_enclosure) Button enclosureBtn;     // 正文 附件下载
    @Bind(R.id.ll_position_bottom_container) LinearLayout bottomContainerLL;// 正文 容器
    @Bind(R.id.btn_my_task_detail_join) Button joinBtn;                     // 加入任务
    @Bind(R.id.btn_my_task_detail_reject) Button rejectBtn;                 // 放弃任务

    /**
     * missionId is -1 when the extra is absent, and 0 when there were no extras at all.
     * requestDetail treats any value of 0 or less as "do not request".
     */
    private int missionId;          // 任务的ID
    private int missionType;        // 任务的状态
    private String userToken ;      // 用户Token
    /**
     * attachmentUrl and attachmentName stay null until a parsed entity carries an attachment. The
     * attachment click passes them on as they are.
     */
    private String attachmentUrl;   // 附件的URL
    private String attachmentName;  // 附件的名称
    /**
     * missionTitle and missionDescription are written only in bindEntity and read only by
     * shareMission for the shared title and text.
     */
    private String missionTitle;    // 任务标题
    private String missionDescription;// 任务描述
    /**
     * enterpriseId is the company id copied from the parsed entity, and 0 before that. The company
     * detail click sends it as "enterprise_id".
     */
    private int enterpriseId;

    private ActivityTransitions transition; // 活动转场
    private ActivityNavigator navigator;    // 活动导航
    private SVProgressHUD progressHud;    // 信息提示
    private ActivityCollector activityCollector;  // Activity管理器
    /**
     * detailTask holds the running parse task so onDestroy can cancel it if it has not finished.
     */
    private MissionDetailTask detailTask;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must run before initViews,
        // because initViews uses the bound header views right away.
        setContentView(R.layout.activity_my_tasks_detail);
        ButterKnife.bind(this);

        initViews();
    }


    private void initViews(){
        // The activity registers with ActivityCollector before the extras are checked, so it stays
        // registered even when it returns early. onDestroy removes it.
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);

        navigator = new ActivityNavigator(this);
        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_mission_detail_title);

        shareImgBtn.setImageResource(R.drawable.ic_share);

        // With no extras the method returns before reading the id, type or token. No request is
        // made and the bottom buttons keep their layout visibility.
        Bundle bundle = getIntent().getExtras();
        if (ObjectUtils.isEmptyValue(bundle)) {
            return;
        }

        missionId = bundle.getInt("id", -1);
        missionType = bundle.getInt("type", -1);
        // The token defaults to "" when none is stored, and requestDetail stops on an empty token.
        userToken = PreferenceUtils.getString(this, "user_token", "");

        // requestDetail only starts an asynchronous request, so showActionButtons runs at once,
        // and the buttons depend on the extra's type, not on the server's reply.
        requestDetail();
        showActionButtons(missionType);
    }


    // 根据状态，显示底部按钮
    private void showActionButtons(int type){

        // For TYPE_PENDING both join and reject are made visible. Other types leave both views at
        // whatever visibility the layout gives them.
        switch (type){
            case TYPE_PENDING:
                joinBtn.setVisibility(View.VISIBLE);    // 加入任务
                rejectBtn.setVisibility(View.VISIBLE);  // 放弃任务
                break;
            default:
                break;
        }

    }


    // 判断网络，和通过网络请求获取任务数据
    private void requestDetail() {
        // The checks run in order: network, then token, then id. The first two pass a string to
        // progressHud.b and stop; a bad id stops without any message.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b( getString(R.string.text_network_info_error));
            return;
        }
        if (TextUtils.isEmpty(userToken)) {
            progressHud.b(getString(R.string.text_message_info_token));
            return;
        }

        // For example, an Intent with extras but no "id" gives -1, so no request is sent.
        if (missionId <= 0) {
            return;
        }

        fetchMissionDetail(userToken, missionId);
    }


    // 通过网络获取任务数据
    private void fetchMissionDetail(String theToken, int theMissionId) {
        // progressHud.a receives the "updating data" string before the request starts. For id 42
        // the URL is myTasksPageUrl + "/42", and the token goes in a "Bearer " Authorization
        // header.
        progressHud.a(getString(R.string.text_message_info_update_data));

        String theUrl = ApiConfig.myTasksPageUrl + "/" + theMissionId;
        String authorization = "Bearer " + theToken;

        // The response handler is created on the main thread, and android-async-http delivers its
        // callbacks on the creating thread's looper. That is why they can use progressHud and
        // getResources directly. The request is sent with no parameters.
        HttpClientHelper.get(theUrl, authorization, null, new TextHttpResponseHandler() {
            @Override public void onFailure(int reasonCode, Header[] headers, String rawData, Throwable throwable) {
                Logger.t(LOG_TAG).d("onFailure--->code："+reasonCode+"\n"+rawData);

                // Status 422 shows the body's error field. Status 0 passes the timeout string to
                // progressHud.b. Status 500 and all other codes pass the server-error string to
                // progressHud.d.
                switch (reasonCode) {
                    case 422:
                        // Shows the "error" field of a JSON object body, else the server error.
                        progressHud.d(JsonUtils.fieldOf(rawData, "error", getResources().getString(R.string.text_network_info_server_error)));

                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 0:     // 服务器没有返回请求
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                // 如果是请求超时，可以封装成其他类型的异常给上一层处理
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }


            }

            @Override public void onSuccess(int reasonCode, Header[] headers, String rawData) {
                Logger.t(LOG_TAG).d("onSuccess--->code："+reasonCode);
                Logger.t(LOG_TAG).json(rawData);


                // Only status 200 is acted on. Any other success code leaves the screen as it is.
                switch (reasonCode) {
                    case 200:

                        // A body that fails JsonUtils.isJson or is empty gets the "no mission"
                        // string. Otherwise parsing moves to the background task, and bindEntity
                        // calls progressHud.g() when it finishes.
                        if (JsonUtils.isJson(rawData) && !TextUtils.isEmpty(rawData)) {
                            startParsing(rawData);

                        } else {
                            progressHud.b(getResources().getString(R.string.text_message_info_no_mission));
                        }

                        break;
                }


            }

        });
    }


    // 调用异步线程解析数据
    private void startParsing(String jsonData) {
        try {
            // A fresh MissionDetailTask is made for each parse because an AsyncTask instance can
            // execute only once. The field keeps the latest task for onDestroy.
            detailTask = new MissionDetailTask();
            detailTask.execute(jsonData);
        } catch (Exception exception) {
            // An exception while creating or starting the task is reported to the HUD and printed.
            // It is then rethrown, wrapped with LOG_TAG as the message, so it still reaches the
            // caller.
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            exception.printStackTrace();
            throw new RuntimeException(LOG_TAG, exception);
        }

    }


    @OnClick({R.id.imgBtn_header_reorder, R.id.imgBtn_header_action, R.id.tv_mission_detail_bottom_enclosure,
              R.id.rl_mission_detail_top_detail, R.id.btn_my_task_detail_join, R.id.btn_my_task_detail_reject})
    public void onClick(View v){
        Bundle bundle = null;

        // The cases match the six ids the binder attaches listeners to. An id outside them does
        // nothing.
        switch (v.getId()){
            case R.id.imgBtn_header_reorder:        // 返回
                // finish() is followed by the leave transition, the same pair used by onKeyDown
                // and by a successful status update.
                finish();
                transition.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.imgBtn_header_action:         // 分享
                // The share menu is given this activity as its OnActionListener, so the platform
                // the user picks comes back through onAction.
                PopupHelper.showShareMenu(this, v, this);
                break;
            case R.id.tv_mission_detail_bottom_enclosure:// 附件
                bundle = new Bundle();
                // bindEntity makes enclosureBtn visible only when attachmentUrl is non-empty, so
                // when this runs the URL and name normally hold parsed values.
                bundle.putInt("attachmentType", AttachmentDownloadActivity.TYPE_ATTACHMENT);
                bundle.putString("accessoryUrl", attachmentUrl);
                bundle.putString("accessoryName", attachmentName);
                navigator.startActivity(AttachmentDownloadActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.rl_mission_detail_top_detail: // 公司详情
                bundle = new Bundle();
                // Before a detail has been bound, enterpriseId is still 0 and that is what is
                // sent.
                bundle.putInt("enterprise_id",enterpriseId);
                navigator.startActivity(CompanyInfoActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.btn_my_task_detail_join:      // 加入任务
                // The action string becomes the last path segment of the status URL: "waitBid" for
                // join, "reject" for reject.
                updateStatus(missionId, "waitBid");
                break;
            case R.id.btn_my_task_detail_reject:    // 放弃任务
                updateStatus(missionId, "reject");
                break;
            default:
                break;
        }
    }


    // 网络请求修改 接受 或 放弃 的状态
    private void updateStatus(int theMissionId, String theAction) {
        // Unlike requestDetail, this checks only the network before building the request;
        // userToken is used as it stands.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b( getString(R.string.text_network_info_error));
            return;
        }

        progressHud.a(getString(R.string.text_message_info_update_data));

        // For id 42 and "reject" the URL is userTasksUrl + "42/status/reject". No slash is added
        // between them, so userTasksUrl needs to end with one.
        String theUrl = String.format(ApiConfig.userTasksUrl + "%d/status/%s", theMissionId ,theAction);
        String authorization = "Bearer " + userToken;

        HttpClientHelper.post(theUrl, authorization, null, new TextHttpResponseHandler() {
            @Override public void onFailure(int reasonCode, Header[] headers, String rawData, Throwable throwable) {
                Logger.t(LOG_TAG).d("onFailure--->code："+reasonCode+"\n"+rawData);
                // progressHud.g() is called before a failure message is chosen, since
                // progressHud.a was called before the request.
                progressHud.g();

                switch (reasonCode){
                    case 422:
                        // Status 422 shows the body's error field, falling back to the
                        // server-error string. The default case uses the update-failed string
                        // instead of the server-error one.
                        progressHud.b(JsonUtils.fieldOf(rawData, "error", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 0:     // 服务器没有返回请求
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_message_info_update_data_fail));
                        break;
                }

                // 如果是请求超时，可以封装成其他类型的异常给上一层处理
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }


            }

            @Override public void onSuccess(int reasonCode, Header[] headers, String rawData) {
                Logger.t(LOG_TAG).d("onSuccess--->code："+reasonCode);
                Logger.t(LOG_TAG).json(rawData);

                // Only status 200 counts as success. A RefreshEvent with type 20 and refresh true
                // goes to the default EventBus for other screens' subscribers, then this screen
                // closes. Any other success code leaves it open.
                if (reasonCode == 200) {
                    progressHud.b(getResources().getString(R.string.text_message_info_update_data_success));

                    EventMessages.RefreshEvent event = new EventMessages.RefreshEvent();
                    event.setType(20);
                    event.setRefresh(true);
                    EventBus.getDefault().post(event);

                    finish();
                    transition.transitionPullInLeftPushOutRight(MyTasksDetailActivity.this);
                }

            }

        });
    }


    // 分享监听器
    private final UMShareListener shareListener = new UMShareListener() {
        // onStart does nothing. Result, error and cancel each pass their own string to
        // progressHud.b.
        @Override public void onStart(SHARE_MEDIA platform) {
        }

        @Override public void onResult(SHARE_MEDIA platform) {
            progressHud.b(MyTasksDetailActivity.this.getString(R.string.text_message_info_share_success));
        }

        @Override public void onError(SHARE_MEDIA platform, Throwable t) {
            progressHud.b(MyTasksDetailActivity.this.getString(R.string.text_message_info_share_fail));
        }

        @Override public void onCancel(SHARE_MEDIA platform) {
            progressHud.b(MyTasksDetailActivity.this.getString(R.string.text_message_info_share_cancel));
        }
    };


    /* OnActionListener Implements */
    @Override public void onAction(Context context, Object entity, int action) {
        // Actions 1 to 4 go to shareMission with the same number. Any other action is ignored.
        switch (action){
            case 1:     // 微信
                shareMission(1);
                break;
            case 2:     // 微信朋友圈
                shareMission(2);
                break;
            case 3:     // QQ
                shareMission(3);
                break;
            case 4:     // QQ空间
                shareMission(4);
                break;
        }
    }


    // 分享任务，传入平台类型，来分享到指定的版位
    public void shareMission(int typePlatform){
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b( getString(R.string.text_network_info_error));
            return;
        }

        // The installed-app check runs only for platforms 1 and 2, both against
        // SHARE_MEDIA.WEIXIN. Platforms 3 and 4 go straight on to sharing.
        if ((typePlatform == 1 || typePlatform == 2) && !ShareAndAuthUtil.isPlatformInstalled(this, SHARE_MEDIA.WEIXIN)) {
            progressHud.b( getString(R.string.text_message_info_weChat_uninstalled));
            return;
        }

        // Every share links to the official_download_url string with the app logo as its image.
        // The title and text come from bindEntity, so they are still null if no detail has been
        // bound yet.
        Bitmap theAppIcon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_logo);
        UMImage umImageShare = new UMImage(this, theAppIcon);
        UMWeb umWeb = new UMWeb(getString(R.string.official_download_url),
                missionTitle, missionDescription, umImageShare);
        Logger.t(LOG_TAG).d("Title：%s，Text：%s", missionTitle, missionDescription);
        // 1 maps to WEIXIN, 2 to WEIXIN_CIRCLE, 3 to QQ and 4 to QZONE. Any other value builds the
        // web object but shares nothing.
        switch (typePlatform){
            case 1:
                ShareAndAuthUtil.ShareActionHelper.buildShareAction(this, SHARE_MEDIA.WEIXIN, shareListener)
                        .withMedia(umWeb).share();
                break;
            case 2:
                ShareAndAuthUtil.ShareActionHelper.buildShareAction(this, SHARE_MEDIA.WEIXIN_CIRCLE, shareListener)
                        .withMedia(umWeb).share();
                break;
            case 3:
                ShareAndAuthUtil.ShareActionHelper.buildShareAction(this, SHARE_MEDIA.QQ, shareListener)
                        .withMedia(umWeb).share();
                break;
            case 4:
                ShareAndAuthUtil.ShareActionHelper.buildShareAction(this, SHARE_MEDIA.QZONE, shareListener)
                        .withMedia(umWeb).share();
                break;
        }
    }

    /**
     * Back closes the screen with the same transition as the header button; other keys go to the
     * default handling.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true keeps the framework's default back handling from running after this
        // finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            transition.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override protected void onResume() {
        super.onResume();

        // This is paired with MobclickAgent.onPause in onPause, so the analytics session covers
        // the time the screen is in the foreground.
        MobclickAgent.onResume(this);
    }


    @Override protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }


    @Override protected void onDestroy() {
        super.onDestroy();
        // HttpClientHelper.cancelAllRequests() stops pending detail or status calls from running
        // their callbacks after the views are unbound.
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();

        // cancel(true) on an unfinished task means AsyncTask calls onCancelled instead of
        // onPostExecute, so bindEntity does not run against the cleared views.
        if ((detailTask != null) && detailTask.getStatus() != AsyncTask.Status.FINISHED) {
            detailTask.cancel(true);
            detailTask = null;
        }

        // This removes the registration added in initViews.
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }


    // 用于任务详情的异步线程解析
    private class MissionDetailTask extends AsyncTask<String, Void, MyTasksEntity.DataEntity> {
        /**
         * doInBackground runs on AsyncTask's worker thread and does only the JSON parsing.
         */
        @Override
        protected MyTasksEntity.DataEntity doInBackground(String... params) {
            return parseEntity(params);
        }

        /**
         * onPostExecute runs on the main thread, and only if the task was not cancelled, so views
         * can be touched here.
         */
        @Override
        protected void onPostExecute(MyTasksEntity.DataEntity entity) {
            bindEntity(entity);
        }

        protected MyTasksEntity.DataEntity parseEntity(String... params) {

            // A task cancelled before parsing returns null, and no parse work is done.
            if (isCancelled()) {
                return null;
            }

            // fastjson maps the whole response body straight onto DataEntity, so the body's top
            // level must carry the entity's fields.
            return JSON.parseObject(params[0], MyTasksEntity.DataEntity.class);
        }

        protected void bindEntity(MyTasksEntity.DataEntity entity) {
            super.onPostExecute(entity);
            // A null or empty entity skips all binding and goes straight to progressHud.g(),
            // leaving the layout's default visibility.
            if (!ObjectUtils.isEmptyValue(entity)) {

                // 公司信息
                enterpriseId = entity.getCompanyId();
                // The top container is shown as soon as there is an entity, even if many of its
                // fields are empty.
                if (topContainerLL != null){
                    topContainerLL.setVisibility(View.VISIBLE);
                }

                // 附件
                if (!ObjectUtils.isEmptyValue(entity.getTaskAttachment())) {
                    // The URL and name are stored even when the URL is empty, but the button is
                    // shown only for a non-empty URL.
                    attachmentUrl = entity.getTaskAttachment().getUrl();
                    attachmentName = entity.getTaskAttachment().getName();
                    if (enclosureBtn != null && !TextUtils.isEmpty(attachmentUrl)) {
                        enclosureBtn.setVisibility(View.VISIBLE);
                    }
                }
                // 人数
                if (numberOfParticipantsTV != null){
                    numberOfParticipantsTV.setVisibility(View.VISIBLE);
                    // The participant count is turned into a string and fills the placeholder in
                    // the participants string resource.
                    numberOfParticipantsTV.setText(getString(R.string.text_mission_detail_number_of_participants, String.valueOf(entity.getParticipation())));
                }
                // 标题
                if (topTitleTV != null) {
                    // An empty title falls back to the app_zdx_name string. The stored value is
                    // also what shareMission sends.
                    missionTitle = ObjectUtils.isEmptyValue(entity.getTitle())
                            ? MyTasksDetailActivity.this.getString(R.string.app_zdx_name) : entity.getTitle();
                    topTitleTV.setText(missionTitle);
                }
                // 发布时间
                if (publishTimeTV != null) {
                    // The date is parsed and formatted with the same FORMAT_DATE pattern, and
                    // fills the label's placeholder. A missing date leaves the placeholder empty.
                    publishTimeTV.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_mission_detial_label_publish_time),
                            (ObjectUtils.isEmptyValue(entity.getCreateDate()) ? ""
                                    : DateUtils.formatDate(DateUtils.parseDate(entity.getCreateDate(), DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE))));
                }
                // 截止时间
                if (endTimeTV != null) {
                    endTimeTV.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_mission_detial_label_end_time),
                            (ObjectUtils.isEmptyValue(entity.getExpirationTime()) ? ""
                                    : DateUtils.formatDate(DateUtils.parseDate(entity.getExpirationTime(), DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE))));
                }
                // 完成时间
                if (finishedTimeTV != null) {
                    finishedTimeTV.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_mission_detial_label_finished_time),
                            (ObjectUtils.isEmptyValue(entity.getAccomplishTime()) ? ""
                                    : DateUtils.formatDate(DateUtils.parseDate(entity.getAccomplishTime(), DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE))));
                }
                // 关联职位
                if (linkPositionTV != null) {
                    // When the nested position, department or industry object is missing, the
                    // label keeps its text with an empty name.
                    linkPositionTV.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_mission_detail_label_link_position),
                            (ObjectUtils.isEmptyValue(entity.getPosition()) ? ""
                                    : entity.getPosition().getName())));
                }
                // 所属部门
                if (departmentTV != null) {
                    departmentTV.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_mission_detail_label_department),
                            (ObjectUtils.isEmptyValue(entity.getDepartments()) ? ""
                                    : entity.getDepartments().getName())));
                }
                // 所属行业
                if (industryTV != null) {
                    industryTV.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_mission_detail_label_industry),
                            (ObjectUtils.isEmptyValue(entity.getIndustry()) ? ""
                                    : entity.getIndustry().getName())));
                }
                // 公司名称
                if (companyTV != null) {
                    companyTV.setText(ObjectUtils.isEmptyValue(entity.getCompany()) ? ""
                            : entity.getCompany().getName());
                }
                // 任务奖金
                if (salaryTV != null) {
                    // The price fills the placeholder in the money-unit string resource.
                    salaryTV.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_mission_money_unit), entity.getPrice()));
                }
                // 有详情时，显示出来
                if (!TextUtils.isEmpty(entity.getDescription())){
                    // The body container is shown only for a non-empty description. missionInfoTV
                    // below is filled either way, with the app_zdx_name fallback.
                    bottomContainerLL.setVisibility(View.VISIBLE);
                }
                // 详情
                if (missionInfoTV != null) {
                    missionDescription = ObjectUtils.isEmptyValue(entity.getDescription())
                            ? MyTasksDetailActivity.this.getString(R.string.app_zdx_name) : entity.getDescription();
                    missionInfoTV.setText(missionDescription);
                }
                // 加载图片
                if (logoCIV != null) {
                    // With no company, Glide is given "" and the placeholder image stays.
                    // dontAnimate sets the result directly instead of cross-fading.
                    Glide.with(YFHRApplication.getAppContext())
                            .load(ObjectUtils.isEmptyValue(entity.getCompany()) ? "" :entity.getCompany().getLogo())
                            .placeholder(R.drawable.bg_picture_empty)
                            .dontAnimate()
                            .into(logoCIV);
                }
                // 所需技能
                if (!ObjectUtils.isEmptyValue(entity.getSkillsRequiredName())
                        && skillAskTFL != null) {
                    // Splitting on commas gives the tags: "Java,SQL" becomes ["Java", "SQL"], with
                    // no trimming of spaces. A value of just "," splits to an empty array, which
                    // the length check skips.
                    String[] skillNames = entity.getSkillsRequiredName().split(",");
                    if (skillNames.length > 0){
                        List<String> list = new ArrayList<String>();
                        for (String name : skillNames){
                            list.add(name);
                        }
                        FullTimeTagAdapter adapter = new FullTimeTagAdapter(list);
                        skillAskTFL.setAdapter(adapter);
                    }
                }
            }

            // progressHud.g() runs whether or not the entity was empty, ending the progress
            // started in fetchMissionDetail.
            progressHud.g();
        }
    }


}
