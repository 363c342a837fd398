/*
 * Lets a signed-in user bid on a task or project: it loads the bid's detail, lets the user pick a
 * resume and attach a plan file, checks the deposit against the balance and submits the bid.
 * onCreate binds the views, registers with EventBus and calls initView, which reads the id and
 * type extras and the stored token, then starts loadBidDetail. Server replies are parsed off the
 * main thread by two AsyncTask inner classes, whose results land in shared fields: cashDeposit,
 * balance and selectedResumeId feed confirmBid, while fileName and fileUrl, set from a PlanEvent,
 * go out with submitBidRequest. A resume can be chosen in the picker dialog, arrive as a sticky
 * ResumeSelectEvent, or come with the detail reply. onDestroy cancels requests and tasks still
 * running and unregisters everything onCreate set up.
 */
package com.obsarex.client.task;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.adapter.ResumeTitleAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.personcenter.PayActivity;
import com.obsarex.event.EventMessages.PlanEvent;
import com.obsarex.event.EventMessages.RefreshEvent;
import com.obsarex.event.EventMessages.ResumeSelectEvent;
import com.obsarex.manager.LoginManager;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.ResumeManager;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.BidDetailEntity;
import com.obsarex.entity.ResumesEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我要投标(抢任务、投标项目)
 */

public class BidActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values of the type extra. Only TYPE_TASK is compared in this class: after a successful bid
     * of that type an extra sticky refresh event is posted.
     */
    public static final int TYPE_TASK = 1;
    public static final int TYPE_PROJECT = 2;

    /**
     * Tag for Logger output, and the message of the RuntimeException that the parse helpers throw.
     */
    private static final String TAG = "BidActivity";
    /**
     * The fields are package-private because the binder in this package assigns them. They are
     * null once onDestroy unbinds.
     */
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.tv_bid_name)
    TextView bidNameTv;
    @Bind(R.id.tv_bid_money)
    TextView bidMoneyTv;
    @Bind(R.id.tv_bid_cash_deposit)
    TextView cashDepositTv;
    @Bind(R.id.tv_bid_file_name)
    TextView fileNameTV;

    @Bind(R.id.tv_bid_resume)
    TextView resumesTV;
    @Bind(R.id.btn_bid_pay)
    Button payBtn;
    @Bind(R.id.et_bid_skill_desc)
    EditText skillDescEt;
    @Bind(R.id.et_bid_cause)
    EditText causeEt;
    @Bind(R.id.btn_bid_down)
    Button downBtn;
    @Bind(R.id.btn_bid_complaint)
    Button complaintBtn;
    @Bind(R.id.btn_bid_select_resume)
    Button seletctResumeBtn;

    /**
     * Kept so onDestroy can cancel a parse still running. Each new reply replaces the reference
     * with a fresh task.
     */
    private BidDetailLoadTask bidDetailTask;
    private ResumesLoadTask resumesTask;

    private ActivityCollector activityCollector;
    private ResumeManager resumeManager;
    private SVProgressHUD progressHud;
    private ActivityNavigator navigator;
    private ActivityTransitions transition;

    private String userToken;
    private int bidsId;
    /**
     * Bid id from the launching intent, -1 when the extra is missing. It builds the detail and
     * submit URLs and is handed to the attachment screen.
     */
    private int bidId;

    /**
     * Set only in missionAttachmentEvent. They stay null until a PlanEvent arrives, and are put
     * into the bid body as they are.
     */
    private String fileName;
    private String fileUrl;
    /**
     * Zero or less means no resume is chosen yet, and confirmBid will not go on until it is
     * positive.
     */
    private int selectedResumeId;
    private int type;

    /**
     * Both come from the detail reply, and confirmBid compares them. For example, a deposit of
     * 50.0 against a balance of 30.0 leads to the pay dialog instead of the bid dialog.
     */
    private float cashDeposit;
    private float balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before EventBus registration because registering can at once deliver a
        // sticky ResumeSelectEvent, whose handler writes to resumesTV.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_bid);
        //绑定
        ButterKnife.bind(this);
        //注册广播
        EventBus.getDefault().register(this);
        //初始化
        initView();
    }

    //初始化
    private void initView() {
        // Registers this screen with the shared collector; onDestroy removes it again.
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        navigator = new ActivityNavigator(this);
        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        resumeManager = new ResumeManager(this);
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_mission_bid_title);
        actionImgBtn.setVisibility(View.GONE);


        // With no extras the header is set up but nothing is loaded. bidId stays 0 in that case, a
        // value loadBidDetail would also reject.
        Bundle bundle = getIntent().getExtras();
        if (ObjectUtils.isEmptyValue(bundle)) {
            return;
        }
        // A missing id gives -1, which loadBidDetail's check for ids of 0 or less stops before any
        // request.
        bidId = bundle.getInt("id", -1);
        type = bundle.getInt("type", -1);
        //获取token
        userToken = PreferenceUtils.getString(this, "user_token", "");
        //加载网络数据
        loadBidDetail();
    }

    /**
     * Checks network, then token, then id, and sends the request only when all three pass. No
     * network or an empty token shows a message, while a bad id returns without one.
     */
    private void loadBidDetail() {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }
        if (TextUtils.isEmpty(userToken)) {
            progressHud.b(getString(R.string.text_message_info_token));
            return;
        }
        if (bidId <= 0) {
            return;
        }
        requestBidInfo(userToken, bidId);
    }

    /**
     * 获取投标信息
     *
     * @param userToken
     * @param bidId
     */
    private void requestBidInfo(String userToken, int bidId) {
        progressHud.a(getString(R.string.text_message_info_update_data));
        // GET on the detail path built from the id with a Bearer token; for example id 42 gives
        // myTasksDetailUrl + "/42/info".
        HttpClientHelper.get(ApiConfig.myTasksDetailUrl + "/" + bidId + "/info",
                "Bearer " + userToken, null, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int code, Header[] headers, String responseString, Throwable throwable) {
                        Logger.t(TAG).d("onFailure--->code：" + code + "\n" + responseString);
                        // Code 0 is what the HTTP client reports when no HTTP status came back.
                        // For 401 the text is taken from the body through JsonUtils.fieldOf, with
                        // the token message passed as its default.
                        switch (code) {
                            case 0: // http timeout
                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                                break;
                            case 500:   // 500 server error
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                            case 401:     // 401 Unauthorized 表示用户没有权限（令牌、用户名、密码错误）.
                                progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                                break;
                            default:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                        }

                        // This runs after the switch, so for a throwable of type ConnectTimeoutException the timeout
                        // text comes last, whatever the code was.
                        if (throwable != null && throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int code, Header[] headers, String responseString) {
                        Logger.t(TAG).d("onSuccess--->code：" + code);
                        Logger.t(TAG).json(responseString);
                        // 返回码200，获取数据正常
                        if (code == 200) {
                            // 判断是不是合法的json字符串
                            if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                                // An empty or non-JSON body shows the no-mission message instead
                                // of being parsed.
                                parseBidDetail(responseString);
                            } else {
                                progressHud.b(getResources().getString(R.string.text_message_info_no_mission));
                            }
                        }
                    }
                });
    }

    /**
     * 解析投标相关信息
     *
     * @param json
     */
    private void parseBidDetail(String json) {
        try {
            // An AsyncTask can run only once, so each reply gets a new task. Parsing leaves the
            // main thread, and the result comes back in onDetailLoaded.
            bidDetailTask = new BidDetailLoadTask();
            bidDetailTask.execute(json);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * The binder attaches debounced listeners to these ids, so every tap arrives here with the id
     * of its own button.
     */
    @OnClick({R.id.imgBtn_header_reorder, R.id.btn_bid_down, R.id.btn_bid_pay, R.id.btn_bid_complaint
            , R.id.btn_bid_select_resume})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder: //finish
                // Same exit as the back key in onKeyDown: finish, then the left-to-right
                // transition.
                finish();
                transition.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.btn_bid_down: //下载方案
                // The bid id goes with the attachment type so that screen acts on this bid. This
                // screen only learns of a file through missionAttachmentEvent.
                Bundle bundle = new Bundle();
                bundle.putInt("attachmentType", UploadMissionAttachmentActivity.TYPE_ENCLOSURE);
                bundle.putInt("id", bidId);
                navigator.startActivity(UploadMissionAttachmentActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.btn_bid_pay: //充值
                navigator.startActivity(PayActivity.class);
                transition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.btn_bid_select_resume: // 选择简历
                // With no network the tap does nothing and shows nothing. When not logged in only
                // the token message appears.
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    if (LoginManager.isLoggedIn()) {
                        loadResumes(userToken);
                    } else {
                        progressHud.d(getString(R.string.text_message_info_token));
                    }
                }
                break;
            case R.id.btn_bid_complaint: // 投标
                confirmBid();
                break;
        }
    }

    //提示保证金
    private void confirmBid() {
        //校验resume
        if (selectedResumeId <= 0) {
            // The resume check comes first, so even a user short of balance must pick a resume
            // before seeing the deposit dialog.
            progressHud.b(getString(R.string.text_mission_money_hint_select_title));
            return;
        }
        //校验保证金
        if(cashDeposit > balance){

            // Deposit above balance offers a top-up in PayActivity instead of bidding. Equal
            // amounts pass: 50.0 against 50.0 goes to the confirm dialog.
            DialogUtils.showDialog(BidActivity.this,
                    getString(R.string.text_tasks_tip),getString(R.string.text_mission_detail_pay),
                    getString(R.string.text_mission_pay), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            navigator.startActivity(PayActivity.class);
                            transition.transitionPullInRightPushOutLeft(BidActivity.this);
                        }
                    }, getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    });
        }else{
            // The confirm text shows the deposit as displayed in cashDepositTv, not the float.
            // Only the positive button submits, using selectedResumeId as it stands when tapped.
            DialogUtils.showDialog(BidActivity.this,
                    getString(R.string.text_mission_bid_title_dialog),
                    String.format(getString(R.string.text_mission_bid_content_dialog),
                            cashDepositTv.getText().toString()),
                    getString(R.string.text_dialog_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            submitBid(selectedResumeId);
                        }
                    }, getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    });
        }

    }

    /**
     * 加载简历标题用于选择
     *
     * @param userToken
     */
    private void loadResumes(String userToken) {
        progressHud.a(getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        // Purpose 3 matches the type this class checks on ResumeSelectEvent and passes to
        // showCreateResumeDialog.
        params.put("purpose", 3);
        HttpClientHelper.get(ApiConfig.resumeTitleUrl, "Bearer " + userToken,
                params, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int code, Header[] headers, String responseString, Throwable throwable) {
                        Logger.t(TAG).d("onFailure--->code：" + code + "\n" + responseString);
                        // Same status handling as the detail request, except that every case here
                        // goes through the same message call.
                        switch (code) {
                            case 0: // http timeout
                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                                break;
                            case 500:   // 500 server error
                                progressHud.b(getResources().getString(R.string.text_network_info_server_error));
                                break;
                            case 401:     // 401 Unauthorized 表示用户没有权限（令牌、用户名、密码错误）.
                                progressHud.b(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                                break;
                            default:
                                progressHud.b(getResources().getString(R.string.text_network_info_server_error));
                                break;
                        }

                        if (throwable != null && throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int code, Header[] headers, String responseString) {
                        Logger.t(TAG).d("onSuccess--->code：" + code + "\njson: " + responseString);
                        Logger.t(TAG).json(responseString);
                        // 返回码200，获取数据正常
                        if (code == 200) {
                            // An empty or non-JSON body is rejected here. Only a JSON body goes
                            // to the parser.
                            if (TextUtils.isEmpty(responseString) || !JsonUtils.isJson(responseString)) {
                                progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                            } else {
                                parseResumes(responseString);
                            }
                        }
                    }
                });
    }

    /**
     * 解析简历数据
     *
     * @param json
     */
    private void parseResumes(String json) {
        try {
            resumesTask = new ResumesLoadTask();
            resumesTask.execute(json);
        } catch (Exception e) {
            progressHud.b(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * 显示简历名称列表
     *
     * @param resumes
     */
    private void showResumeDialog(final List<ResumesEntity.DataEntity> resumes) {
        // The adapter is built from the same list, and which is used as an index into it. Tapping
        // the second row, for example, takes resumes.get(1) and stores its id and title.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_mission_money_hint_select_title);
        ResumeTitleAdapter adapter = new ResumeTitleAdapter(resumes);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                selectedResumeId = resumes.get(which).getId();
                resumesTV.setText(resumes.get(which).getTitle());
            }
        });
        builder.show();
    }

    /**
     * 上传投标信息
     *
     * @param resumeId
     */
    private void submitBid(int resumeId) {
        // Both texts are read before the network check. Nothing here requires them, so empty
        // fields go out as empty strings.
        String skillDesc = skillDescEt.getText().toString();
        String cause = causeEt.getText().toString();
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }
        submitBidRequest(bidId, resumeId, skillDesc, cause, fileName, fileUrl);
    }

    /***
     * 提交数据
     * @param bidId:项目/任务的投标主键Id
     * @param resumeId:简历Id
     * @param specialSkill:技能特长描述
     * @param executionSpec:执行细则说明
     * @param fileName:文件名称
     * @param fileUrl：投标文件URL
     */
    private void submitBidRequest(int bidId, int resumeId, String specialSkill, String executionSpec
            , String fileName, String fileUrl) {
        progressHud.a(getString(R.string.text_message_info_update_data));
        // Five keys fill the map, and fastjson turns it into the JSON body of the request.
        Map<String, Object> objectMap = new HashMap<>(5);
        objectMap.put("resumeId", resumeId);
        objectMap.put("specialSkill", specialSkill);
        objectMap.put("executionSpecification", executionSpec);
        objectMap.put("fileName", fileName);
        objectMap.put("fileUrl", fileUrl);
        StringEntity se = new StringEntity(JSON.toJSONString(objectMap), cz.msebera.android.httpclient.entity.ContentType.APPLICATION_JSON);
        // PUT to the submit path plus the id, for example ".../42" for id 42, with the JSON entity
        // and a Bearer token.
        HttpClientHelper.put(this, ApiConfig.myTasksSubmitUrl + "/" + bidId, "Bearer " + userToken, se, "application/json", new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseString );
                progressHud.g();
                // 422 shows the error field parsed from the response body as JSON. 400, 500 and
                // all other codes share the server-error text.
                switch (statusCode) {
                    case 0: // http timeout
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 500:   // 500 server error
                        progressHud.b(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 422:   // 422 dataprocessing error
                        progressHud.b(JSON.parseObject(responseString).getString("error"));
                        break;
                    case 400:     // 400 dataprocessing error
                        progressHud.b(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.b(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                if (throwable != null && throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int code, Header[] headers, String responseString) {
                Logger.t(TAG).d("onSuccess--->code：" + code + "\njson: " + responseString);
                Logger.t(TAG).json(responseString);
                // 返回码200，获取数据正常
                if (code == 200) {
                    progressHud.b(getString(R.string.text_message_info_update_data_success));
                    // A task bid posts a sticky RefreshEvent with action 21 so a subscriber that
                    // registers later still receives it. Every successful bid also posts action 11
                    // as a plain event, which reaches only subscribers registered at that moment.
                    if (type == TYPE_TASK) { // 投标任务(抢任务)
                        //抢任务成功刷新数据
                        RefreshEvent message = new RefreshEvent();
                        message.setAction(21);
                        message.setRefresh(true);
                        EventBus.getDefault().postSticky(message);
                    }
                    // 刷新可投标项目数据
                    RefreshEvent refreshEvent = new RefreshEvent();
                    refreshEvent.setAction(11);
                    refreshEvent.setRefresh(true);
                    EventBus.getDefault().post(refreshEvent);
                    //结束页面
                    finish();
                    // The screen closes only after both events are posted, so the refreshes are
                    // queued before the exit.
                    transition.transitionPullInLeftPushOutRight(BidActivity.this);

                }
            }
        });
    }

    /**
     * 上传方案成功，获取上传文件信息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void missionAttachmentEvent(PlanEvent event) {
        // Runs on the main thread. A later PlanEvent replaces the earlier file, and the values
        // leave the screen only when the bid is submitted.
        fileName = event.getFileName();
        fileUrl = event.getFileUrl();
        fileNameTV.setText(fileName);
    }


    //投标选择简历标题
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void deliverResumeEvent(ResumeSelectEvent event) {
        // Events of any other type are ignored, so selections made for other purposes do not
        // change this bid. One of type 3 is taken off the bus, so that no later bid gets it.
        if (event.getType() == 3) {
            EventBus.getDefault().removeStickyEvent(event);
            selectedResumeId = event.getResumeId();
            resumesTV.setText(event.getTitle());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this screen with the same exit transition as the header button. Other keys
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            transition.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // Views are unbound, EventBus is left and HttpClientHelper.cancelAllRequests is called, so
        // late replies do not write to this finished screen.
        super.onDestroy();
        //释放绑定
        ButterKnife.unbind(this);
        //释放广播
        EventBus.getDefault().unregister(this);
        //取消网络请求
        HttpClientHelper.cancelAllRequests();
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
        //取消Task
        if (bidDetailTask != null && bidDetailTask.getStatus() != AsyncTask.Status.FINISHED) {
            bidDetailTask.cancel(true);
            bidDetailTask = null;
        }
        if (resumesTask != null && resumesTask.getStatus() != AsyncTask.Status.FINISHED) {
            resumesTask.cancel(true);
            resumesTask = null;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reports resume and pause of this screen to MobclickAgent; the two calls are kept paired
        // in onResume and onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * 加载简历信息的异步任务
     */
    private class ResumesLoadTask extends AsyncTask<String, Void, List<ResumesEntity.DataEntity>> {

        /**
         * Parsing runs on a worker thread; onPostExecute then hands the list to onResumesLoaded on
         * the main thread.
         */
        @Override
        protected List<ResumesEntity.DataEntity> doInBackground(String... params) {
            return parseResumeList(params);
        }

        @Override
        protected void onPostExecute(List<ResumesEntity.DataEntity> resumes) {
            onResumesLoaded(resumes);
        }

        /**
         * 获取简历标题列表
         *
         * @param params
         * @return
         */
        protected List<ResumesEntity.DataEntity> parseResumeList(String... params) {
            // getData() may return null. onResumesLoaded then shows the no-data message.
            return JSON.parseObject(params[0], ResumesEntity.class).getData();
        }

        /**
         * 将获取列表数据显示
         *
         * @param resumes
         */
        protected void onResumesLoaded(List<ResumesEntity.DataEntity> resumes) {
            super.onPostExecute(resumes);
            // A null list shows the no-data message. An empty list offers to create a resume for
            // purpose 3. Any other list opens the picker.
            if (resumes != null) {
                progressHud.g();
                //数据为空，显示空布局
                if (resumes.size() <= 0) {
                    resumeManager.showCreateResumeDialog(3);
                } else {
                    showResumeDialog(resumes);
                }
            } else {
                progressHud.b(getString(R.string.text_message_info_no_data));
            }
        }
    }

    /**
     * 加载基本信息的异步任务
     */
    private class BidDetailLoadTask extends AsyncTask<String, Void, BidDetailEntity> {

        @Override
        protected BidDetailEntity doInBackground(String... params) {
            return parseDetail(params);
        }

        @Override
        protected void onPostExecute(BidDetailEntity bidDetailEntity) {
            onDetailLoaded(bidDetailEntity);
        }

        /**
         * json字符串转实体类数据
         *
         * @param params
         * @return
         */
        protected BidDetailEntity parseDetail(String... params) {
            // A task cancelled before parsing returns null without parsing. After a cancel,
            // onPostExecute is not called at all.
            if (isCancelled()) {
                return null;
            }

            BidDetailEntity detailEntity = JSON.parseObject(params[0], BidDetailEntity.class);
            return detailEntity;

        }

        /**
         * 加载数据到视图，获取bidsId
         *
         * @param detailEntity
         */
        protected void onDetailLoaded(BidDetailEntity detailEntity) {
            super.onPostExecute(detailEntity);
            // An empty entity skips every field. Deposit and balance then stay at 0, and since 0
            // is not above 0, confirmBid would go to the confirm dialog.
            if (!ObjectUtils.isEmptyValue(detailEntity)) {
                //获取不用刷新的数据：我的余额、保证金信息、bidsId、ResumeId
                String bond = detailEntity.getBond();
                // bond is a string, for example "50.00" becomes 50.0f. The same string, not the
                // float, fills cashDepositTv below.
                cashDeposit = Float.valueOf(ObjectUtils.toSafeString(bond));
                bidsId = detailEntity.getBidsId();
                // A reply without a person counts as a balance of 0, so any positive deposit leads
                // to the pay dialog.
                balance = ObjectUtils.isEmptyValue(detailEntity.getPerson()) ? 0.0f : Float.valueOf(detailEntity.getPerson().getMoney());
                // A reply with a resume title already has a resume chosen. Its id is preselected
                // and the select button hidden. Without a title, choosing is left to the user.
                if (!ObjectUtils.isEmptyValue(detailEntity.getResumeTitle())) {
                    selectedResumeId = detailEntity.getResumeId();
                    resumesTV.setText(detailEntity.getResumeTitle());
                    seletctResumeBtn.setVisibility(View.GONE);
                }

                if (!ObjectUtils.isEmptyValue(detailEntity.getTasks())) {
                    //业务名称
                    if (bidNameTv != null) {
                        bidNameTv.setText(detailEntity.getTasks().getTitle());
                    }
                    //任务金额
                    if (bidMoneyTv != null) {
                        // The price goes through String.valueOf into the money-unit format string.
                        // The deposit line below uses the same format with the bond string.
                        bidMoneyTv.setText(getString(R.string.text_mission_money_unit, String.valueOf(detailEntity.getTasks().getPrice())));
                    }
                }
                if (cashDepositTv != null) {
                    //保证金数额
                    cashDepositTv.setText(getString(R.string.text_mission_money_unit, detailEntity.getBond()));
                }

            }
            progressHud.g();
        }
    }

}
