/*
 * Shows one interview invitation: it loads the record over HTTP, fills the position, company and
 * status views, and lets the user accept, reject or step to the next invitation. onCreate binds
 * the views and reads the id, the operation id and the id list from the intent. It then issues a
 * GET whose JSON body is parsed on an AsyncTask worker and bound on the main thread. That binding
 * updates the shared fields resumeOperationId, interviewGold and enterpriseId, which the click
 * handlers read later. Accept and reject POST to an opt endpoint, switch the visible status view
 * and post refresh events on EventBus. interviewId and previousInterviewId together track the
 * invitation being shown, so a failed Next load can roll back to the previous one.
 */
package com.obsarex.client.interview;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.Header;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.adapter.FullTimeTagAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.personcenter.PayActivity;
import com.obsarex.client.position.CompanyInfoActivity;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.event.EventMessages;
import com.obsarex.entity.InterviewDetailEntity;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 邀请面试详情<br/>
 */
public class InterviewInvitationDetailActivity extends BaseActivity {
    private static final String TAG = "InterviewInvitationDetailActivity";     //调试专用

    /**
     * Registered in initViews and removed in onDestroy; the null check there covers the case where
     * initViews never ran.
     */
    private ActivityCollector activityRegistry;
    private ActivityNavigator navigator;
    /**
     * Shared by every request path in this screen to show progress, errors and completion.
     */
    private SVProgressHUD loadingDialog;
    /**
     * Supplies the slide animations used after finish and after starting another activity.
     */
    private ActivityTransitions activityTransition;
    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn;     //返回按钮
    @Bind(R.id.tv_right_button_title)
    TextView titleTv;           //标题
    @Bind(R.id.btn_right_button_action)
    Button nextBtn;             //下一个
    @Bind(R.id.tv_interview_invitation_detail_info)
    TextView infoTv;            //邀请详情信息
    @Bind(R.id.tv_interview_invitation_detail_invite)
    TextView inviteTv;          //邀请状态说明
    @Bind(R.id.btn_interview_invitation_detail_accepted)
    Button acceptedBtn;         //已接受
    @Bind(R.id.btn_interview_invitation_detail_expired)
    Button expiredBtn;          //已过期
    @Bind(R.id.btn_interview_invitation_detail_denied)
    Button deniedBtn;           //已拒绝
    @Bind(R.id.btn_interview_invitation_detail_reject)
    Button rejectBtn;           //暂不考虑
    @Bind(R.id.btn_interview_invitation_detail_accept)
    Button acceptBtn;           //看看
    @Bind(R.id.btn_interview_invitation_detail_invite)
    Button inviteBtn;           //可以投递
    @Bind(R.id.ll_interview_invitation_detail_pending)
    LinearLayout pendingLl;     //等待中
    @Bind(R.id.tv_interview_invitation_detail_address)
    TextView addressTv;         //地址
    @Bind(R.id.ll_interview_invitation_detail_top)
    LinearLayout topLl;         //顶部信息栏
    @Bind(R.id.cb_interview_invitation_detail_more)
    CheckBox moreCb;            //展开备注
    @Bind(R.id.tv_interview_invitation_detail_ask)
    TextView askTv;             //备注
    @Bind(R.id.ll_interview_invitation_detail_ask)
    LinearLayout askLl;         //备注父布局
    @Bind(R.id.tv_position_top_title)
    TextView topTitleTv;        //职位标题
    @Bind(R.id.tv_position_top_salary)
    TextView salaryTv;          //工资范围
    @Bind(R.id.tv_position_top_experience)
    TextView experienceTv;      //工作经验
    @Bind(R.id.tv_position_top_education)
    TextView educationTv;       //最低学历
    @Bind(R.id.civ_position_top_img)
    CircleImageView logoCiv;    //公司LOGO
    @Bind(R.id.tv_position_top_company)
    TextView companyTv;         //公司名称
    @Bind(R.id.rl_position_top_detail)
    RelativeLayout detailRl;    //公司详情
    @Bind(R.id.tFl_position_top_tag)
    TagFlowLayout tagTfl;       //标签
    /**
     * Shown or hidden together with bottomContainerLl, depending on whether the loaded record
     * contains a position.
     */
    @Bind(R.id.ll_position_top_container)
    LinearLayout topContainerLl;
    @Bind(R.id.tv_position_bottom_info)
    TextView positionInfoTv;    //职位信息
    @Bind(R.id.ll_position_bottom_container)
    LinearLayout bottomContainerLl;
    /**
     * Shows the title of the delivered resume, formatted into the use-resume string.
     */
    @Bind(R.id.tv_interview_invitation_detail_use_resume)
    TextView resumeTV;
    /**
     * These keys are matched against the status key of the loaded resume operation in
     * showStatusButton. Any other key leaves all status views hidden.
     */
    private static final String STATUS_INTERVIEW = "interview";
    private static final String STATUS_ACCEPT = "accept";
    private static final String STATUS_TO_INVITE = "toInvite";
    private static final String STATUS_REFUSED = "refused";
    private static final String STATUS_EXPIRED = "expired";

    /**
     * The list order defines the sequence that the Next button walks through. The field is null
     * when the intent carries no such list.
     */
    private List<Integer> interviewIds;         //所有交流的id

    private int interviewId;                    //交流ID
    /**
     * The id used in the accept and reject URLs. It starts from the intent and is replaced by the
     * operation id of every record that is bound.
     */
    private int resumeOperationId;              //操作ID
    private int enterpriseId;                   //公司ID
    /**
     * 0 when the record has no gold value, in which case accept is sent without a confirmation
     * dialog.
     */
    private double interviewGold;               //查看详情需要的金币
    /**
     * The last id whose load succeeded; onFailure copies it back into interviewId.
     */
    private int previousInterviewId;            //暂时保存当前面试ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_interview_invitation_detail);
        ButterKnife.bind(this);
        initViews();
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
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound views. InterviewDetailLoadTask tests infoTv for null so that a late
        // result is not written into a destroyed screen.
        ButterKnife.unbind(this);
        // Cancels requests sent through HttpClientHelper, so a pending load or opt call is not
        // left running for this screen.
        HttpClientHelper.cancelAllRequests();
        if (activityRegistry != null)
            activityRegistry.removeActivity(this);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        activityRegistry = ActivityCollector.getInstance();
        activityRegistry.addActivity(this);
        navigator = new ActivityNavigator(this);
        loadingDialog = new SVProgressHUD(InterviewInvitationDetailActivity.this);
        activityTransition = new ActivityTransitions();
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_interview_invitation_header);
        nextBtn.setText(R.string.text_interview_invitation_detail_button_next);
        // ButterKnife.bind has already attached the checked-change listener, so if this changes
        // the box's state, onCheckedChanged runs and shows askTv.
        moreCb.setChecked(true);
        // The intent must be read first, because loadInterviewDetail sends interviewId.
        readIntentExtras();
        if (NetworkUtils2.isNetworkAvailable(InterviewInvitationDetailActivity.this))
            loadInterviewDetail();
        else
            loadingDialog.d(getResources().getString(R.string.text_network_info_error));
    }

    /**
     * 获取Action传递过来的数据
     */
    private void readIntentExtras() {
        // Bundle.getInt returns 0 when the key is missing, so a missing "id" requests record 0.
        interviewId = this.getIntent().getExtras().getInt("id");
        resumeOperationId = this.getIntent().getExtras().getInt("resumeOperationId");
        // Starts equal to interviewId, so a failed first load restores the same id.
        previousInterviewId = interviewId;
        // Bundle.getIntegerArrayList returns null when the key is missing; showNextInterview
        // tolerates that.
        interviewIds = this.getIntent().getExtras().getIntegerArrayList("interviewIdList");
    }


    /**
     * 加载邀请面试的详情数据
     */
    private void loadInterviewDetail() {
        // Progress is shown before the token check, and the token branch replaces it with a
        // message.
        loadingDialog.a(getResources().getString(R.string.text_dialog_loading));
        String token = PreferenceUtils.getString(InterviewInvitationDetailActivity.this, "user_token", "");
        // An empty stored token means no request is sent; only the token message is shown.
        if (token.isEmpty())
            loadingDialog.d(getResources().getString(R.string.text_message_info_token));
        else {
            Logger.t(TAG).d("id: " + interviewId);
            requestInterviewDetail(token, interviewId);
        }
    }

    /**
     * 请求邀请面试的详情数据
     */
    private void requestInterviewDetail(String authToken, int userInterviewId) {
        // For id 42 this becomes interviewRecordAddUrl + "/42", sent as a GET with a Bearer
        // authorization header.
        String requestUrl = ApiConfig.interviewRecordAddUrl + "/" + userInterviewId;
        String header = "Bearer " + authToken;
        HttpClientHelper.get(requestUrl, header, null, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                Logger.t(TAG).json(responseString);
                // Only 200 is handled; another success code leaves the dialog as it is and does
                // not update previousInterviewId.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    // A body that is not JSON or is empty shows the no-interview message.
                    // previousInterviewId is still advanced below, so a later failure rolls back
                    // to this id.
                    if (!JsonUtils.isJson(responseString) || TextUtils.isEmpty(responseString))
                        loadingDialog.b(getResources().getString(R.string.text_message_info_no_interview));
                    else
                        parseInBackground(responseString);
                    //成功获取数据， 将该条数据的ID存入
                    previousInterviewId = interviewId;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseString);
                // A status of 0 means no HTTP response was received, which is reported as a
                // timeout.
                if (statusCode == 0)
                    loadingDialog.b(getResources().getString(R.string.text_network_info_timeOut));
                else {
                    switch (statusCode) {
                        case HttpURLConnection.HTTP_BAD_REQUEST:
                            // For 400 the body is parsed as JSON and its "error" field is shown.
                            loadingDialog.d(String.valueOf(JSONObject.parseObject(responseString).getString("error")));
                            break;
                        case HttpURLConnection.HTTP_INTERNAL_ERROR:
                            loadingDialog.d(getResources().getString(R.string.text_network_info_server_error));
                            break;
                        case HttpURLConnection.HTTP_UNAUTHORIZED:
                            // For 401 the "error" field of the body is shown, falling back to the
                            // token message when the field is absent.
                            loadingDialog.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                            break;
                        case HttpURLConnection.HTTP_NOT_FOUND:
                            loadingDialog.d(getString(R.string.text_message_info_no_interview));
                            break;
                        default:
                            loadingDialog.d(getResources().getString(R.string.text_network_info_server_error));
                            break;
                    }
                }
                //没有成功的数据则还原
                interviewId = previousInterviewId;
                // This check runs after the switch, so a connect timeout with a nonzero status
                // ends up showing the timeout message.
                if (throwable instanceof ConnectTimeoutException)
                    loadingDialog.b(getResources().getString(R.string.text_network_info_timeOut));
            }
        });
    }

    /**
     * 在子线程中解析JSON
     *
     * @param jsonStr 将要解析的JSON
     */
    private void parseInBackground(String jsonStr) {
        try {
            // A new task is created on each call, because an AsyncTask instance can be executed
            // only once.
            new InterviewDetailLoadTask().execute(jsonStr);
        } catch (Exception e) {
            loadingDialog.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            // After the message is shown, the exception is rethrown wrapped in a RuntimeException
            // tagged with TAG.
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * 隐藏容器控件
     */
    private void hideContainers() {
        // Used when the record has no position, so the position views from an earlier record are
        // hidden.
        topContainerLl.setVisibility(View.GONE);
        bottomContainerLl.setVisibility(View.GONE);
    }

    /**
     * 显示容器控件
     */
    private void showContainers() {
        topContainerLl.setVisibility(View.VISIBLE);
        bottomContainerLl.setVisibility(View.VISIBLE);
    }

    /**
     * 根据状态显示对应控件
     *
     * @param status 需要用到的key
     */
    private void showStatusButton(String status) {
        // Clearing all five status views first means at most one of them is visible after each
        // call.
        hideStatusButtons();
        switch (status) {
            case STATUS_INTERVIEW:
                pendingLl.setVisibility(View.VISIBLE);
                break;
            case STATUS_ACCEPT:
                acceptedBtn.setVisibility(View.VISIBLE);
                break;
            case STATUS_REFUSED:
                deniedBtn.setVisibility(View.VISIBLE);
                break;
            case STATUS_EXPIRED:
                expiredBtn.setVisibility(View.VISIBLE);
                break;
            case STATUS_TO_INVITE:
                inviteBtn.setVisibility(View.VISIBLE);
                break;
            // An unrecognised key shows none of the status views.
            default:
                break;
        }
    }

    /**
     * 隐藏所有的控件
     */
    private void hideStatusButtons() {
        // acceptBtn and rejectBtn are not changed here; only the five status views are.
        acceptedBtn.setVisibility(View.GONE);
        deniedBtn.setVisibility(View.GONE);
        expiredBtn.setVisibility(View.GONE);
        pendingLl.setVisibility(View.GONE);
        inviteBtn.setVisibility(View.GONE);
    }

    /**
     * 控件的事件处理
     *
     * @param view 被点击的控件
     */
    @SuppressWarnings("ConstantConditions")
    @OnClick({R.id.imgBtn_right_button_reorder, R.id.btn_right_button_action, R.id.btn_interview_invitation_detail_accept, R.id.btn_interview_invitation_detail_reject, R.id.rl_position_top_detail})
    public void onClick(View view) {
        // Dispatches the five clickable views bound in the binder by their id.
        switch (view.getId()) {
            case R.id.imgBtn_right_button_reorder:      //返回
                // The exit transition is applied right after finish, the same way as the back key
                // in onKeyDown.
                finish();
                activityTransition.transitionPullInLeftPushOutRight(InterviewInvitationDetailActivity.this);
                break;
            case R.id.rl_position_top_detail:           //公司详情
                // enterpriseId is -1 when the record had no company, and 0 before any record has
                // been bound.
                Bundle bundle = new Bundle();
                bundle.putInt("enterprise_id", enterpriseId);
                navigator.startActivity(CompanyInfoActivity.class, bundle);
                activityTransition.transitionPullInRightPushOutLeft(InterviewInvitationDetailActivity.this);
                break;
            case R.id.btn_right_button_action:          //下一个面试请求
                // Next needs a network connection because it loads another record.
                if (NetworkUtils2.isNetworkAvailable(InterviewInvitationDetailActivity.this))
                    showNextInterview();
                else
                    loadingDialog.d(getResources().getString(R.string.text_network_info_error));
                break;
            case R.id.btn_interview_invitation_detail_accept:   //接受
                // The balance is read as a string preference; the default "0" gives 0.0 when
                // nothing has been stored.
                double balance = Double.parseDouble(PreferenceUtils.getString(InterviewInvitationDetailActivity.this, "platform_money", "0"));
                if (NetworkUtils2.isNetworkAvailable(InterviewInvitationDetailActivity.this)) {
                    // Example: interviewGold 0 sends the accept directly. With gold 5 and a
                    // balance of 10 the confirmation dialog opens; with a balance of 3 the
                    // shortage dialog opens.
                    if (interviewGold <= 0.0) {
                        // The id sent is resumeOperationId of the invitation shown, not
                        // interviewId.
                        acceptInvitation(resumeOperationId);
                    } else {
                        if (balance >= interviewGold) {
                            showAcceptDialog();
                        } else {
                            showGoldShortDialog();
                        }
                    }
                } else
                    loadingDialog.d(getResources().getString(R.string.text_network_info_error));
                break;
            case R.id.btn_interview_invitation_detail_reject:   //拒绝
                // Rejecting has no gold check and always goes straight to the request once the
                // network is available.
                if (NetworkUtils2.isNetworkAvailable(InterviewInvitationDetailActivity.this))
                    rejectInvitation(resumeOperationId);
                else
                    loadingDialog.d(getResources().getString(R.string.text_network_info_error));
                break;
            default:
                break;
        }
    }

    /**
     * 显示接受面试请求的金币花费
     */
    private void showAcceptDialog(){
        // The dialog message formats interviewGold into the gold string. Only the positive button
        // sends the accept; cancel just dismisses.
        DialogUtils.showDialog(this, getString(R.string.text_index_invited), getString(R.string.text_interview_invitation_detail_gold, interviewGold),
                getString(R.string.text_interview_invitation_detail_accept), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // resumeOperationId is read when the button is pressed, so it belongs to
                        // whichever record is bound at that moment.
                        acceptInvitation(resumeOperationId);
                    }
                }, getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 显示金币不足对话框
     */
    private void showGoldShortDialog(){
        // Shown when the stored balance is below interviewGold; the positive button opens
        // PayActivity instead of accepting.
        DialogUtils.showDialog(this, getString(R.string.text_index_invited), getString(R.string.text_interview_invitation_detail_gold_no_enough, interviewGold),
                getString(R.string.text_interview_invitation_detail_pay), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        navigator.startActivity(PayActivity.class);
                        activityTransition.transitionPullInRightPushOutLeft(InterviewInvitationDetailActivity.this);
                    }
                }, getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 接受邀请
     *
     * @param userInterviewId 当前邀请ID
     */
    private void acceptInvitation(int userInterviewId) {
        // Like the load path, an empty token shows the token message and sends nothing.
        String token = PreferenceUtils.getString(InterviewInvitationDetailActivity.this, "user_token", "");
        Logger.t(TAG).d("acceptInterviewInvitation------->id：" + userInterviewId);
        if (token.isEmpty())
            loadingDialog.d(getResources().getString(R.string.text_message_info_token));
        else
            sendAcceptRequest(token, userInterviewId);
    }

    /**
     * 回复面试邀请(接受)
     *
     * @param authToken       请求令牌
     * @param userInterviewId 当前邀请ID
     */
    private void sendAcceptRequest(String authToken, int userInterviewId) {
        loadingDialog.a(getString(R.string.text_dialog_loading));
        // For operation id 42 this posts opt=ok to interviewRecordDetailUrl + "/42/opt"; reject
        // uses the same URL with opt=no.
        final String requestUrl = ApiConfig.interviewRecordDetailUrl + "/" + userInterviewId + "/" + "opt";
        String header = "Bearer " + authToken;
        RequestParams params = new RequestParams();
        params.put("opt", "ok");
        HttpClientHelper.post(requestUrl, header, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d("statuscode：" + statusCode);
                Logger.t(TAG).json(responseString);
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    // A 200 with a non-JSON or empty body shows the no-data message and leaves the
                    // status views unchanged.
                    if (!JsonUtils.isJson(responseString) || TextUtils.isEmpty(responseString))
                        loadingDialog.b(getResources().getString(R.string.text_message_info_no_data));
                    else
                        handleAcceptResponse(statusCode, responseString);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("statuscode：" + statusCode);
                Logger.t(TAG).json(responseString);
                // A 422 with a JSON body is routed to handleAcceptResponse, which shows that
                // body's "error" text. Other failures show the generic server error.
                if (statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR)
                    loadingDialog.d(getResources().getString(R.string.text_network_info_server_error));
                else if (statusCode == 422 && JsonUtils.isJson(responseString))
                    handleAcceptResponse(statusCode, responseString);
                else
                    loadingDialog.d(getResources().getString(R.string.text_network_info_server_error));
            }
        });
    }

    /**
     * 处理面试邀请回应(接受)反馈
     *
     * @param code 返回码
     * @param data 返回的数据
     */
    @SuppressWarnings("WeakerAccess")
    private void handleAcceptResponse(int code, String data) {
        // Any code other than 200 shows the "error" field of the parsed body. A 200 switches the
        // status view to accepted, and so the pending actions are hidden.
        JSONObject object = JSON.parseObject(data);
        if (code != HttpURLConnection.HTTP_OK) {
            loadingDialog.b(object.getString("error"));
        } else {
            hideStatusButtons();
            showStatusButton(STATUS_ACCEPT);
            loadingDialog.g();
            // Accepting posts both refresh events (type 11 and the sticky type 26), while
            // rejecting posts only type 26.
            postAcceptEvent();
            postRejectEvent();
        }
    }

    /**
     * 拒绝邀请
     *
     * @param userInterviewId 当前邀请ID
     */
    private void rejectInvitation(int userInterviewId) {
        // The same token guard as acceptInvitation, leading to the opt=no request.
        String token = PreferenceUtils.getString(InterviewInvitationDetailActivity.this, "user_token", "");
        Logger.t(TAG).d("rejectInterviewInvitation------->id：" + userInterviewId);
        if (token.isEmpty())
            loadingDialog.d(getResources().getString(R.string.text_message_info_token));
        else
            sendRejectRequest(token, userInterviewId);
    }

    /**
     * 回复面试邀请(拒绝)
     *
     * @param authToken       请求令牌
     * @param userInterviewId 当前邀请ID
     */
    private void sendRejectRequest(String authToken, int userInterviewId) {
        loadingDialog.a(getString(R.string.text_dialog_loading));
        final String requestUrl = ApiConfig.interviewRecordDetailUrl + "/" + userInterviewId + "/" + "opt";
        String header = "Bearer " + authToken;
        RequestParams params = new RequestParams();
        // The body sends opt=no to the same opt endpoint that accept uses.
        params.put("opt", "no");
        HttpClientHelper.post(requestUrl, header, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).json(responseString);
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    if (!JsonUtils.isJson(responseString) || TextUtils.isEmpty(responseString))
                        loadingDialog.b(getResources().getString(R.string.text_message_info_no_data));
                    else
                        handleRejectResponse(statusCode, responseString);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR)
                    loadingDialog.d(getResources().getString(R.string.text_network_info_server_error));
                else if (statusCode == 400)
                    handleRejectResponse(statusCode, responseString);
                else
                    loadingDialog.d(getResources().getString(R.string.text_network_info_server_error));
            }
        });
    }

    /**
     * 处理面试邀请回应(拒绝)反馈
     *
     * @param code 返回码
     * @param data 返回的数据
     */
    @SuppressWarnings("WeakerAccess")
    private void handleRejectResponse(int code, String data) {
        // On 200 the status view switches to refused, which hides pendingLl and the actions inside
        // it.
        JSONObject object = JSON.parseObject(data);
        if (code != HttpURLConnection.HTTP_OK) {
            loadingDialog.d(object.getString("error"));
        } else {
            hideStatusButtons();
            showStatusButton(STATUS_REFUSED);
            loadingDialog.g();
            postRejectEvent();
        }
    }

    @OnCheckedChanged(R.id.cb_interview_invitation_detail_more)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the more checkbox is bound to this handler; other ids are ignored.
        switch (buttonView.getId()) {
            case R.id.cb_interview_invitation_detail_more:
                // Only askTv is toggled; the visibility of the parent askLl is decided in
                // bindEntity by whether the record exists.
                if (isChecked) askTv.setVisibility(View.VISIBLE);
                else askTv.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * 显示下一个邀请面试
     */
    private void showNextInterview() {
        // A missing or empty list makes Next do nothing, with no message.
        if (interviewIds == null || interviewIds.size() <= 0) {
            return;
        }
        // indexOf returns -1 when the current id is not in the list, so Next loads the first
        // entry.
        int currentPosition = interviewIds.indexOf(interviewId);
        int nextPosition = currentPosition + 1;
        Logger.t(TAG).d("currentPosition：" + currentPosition + "\nnextPosition：" + nextPosition);
        // Example: ids [5, 8, 9] with 9 shown gives nextPosition 3, which is not below size 3, so
        // the no-next message appears; with 8 shown, id 9 is loaded.
        if (nextPosition >= interviewIds.size())
            loadingDialog.b(getString(R.string.text_message_info_no_next_interview_detail_info));
        else {
            // interviewId changes before the request, and onFailure restores it from
            // previousInterviewId.
            interviewId = interviewIds.get(nextPosition);
            loadInterviewDetail();
        }
    }

    /**
     * 发送类型为11的事件
     */
    private void postAcceptEvent() {
        EventMessages.RefreshEvent message = new EventMessages.RefreshEvent();
        message.setRefresh(true);
        message.setType(11);
        // A plain post reaches only the subscribers registered at this moment.
        EventBus.getDefault().post(message);
    }

    /**
     * 发送类型为26的事件
     */
    private void postRejectEvent() {
        EventMessages.RefreshEvent message = new EventMessages.RefreshEvent();
        message.setRefresh(true);
        message.setType(26);
        // postSticky also keeps the event for subscribers that register later, such as a list
        // screen created after this one.
        EventBus.getDefault().postSticky(message);
    }

    /**
     * A non-static inner task, so it reads and writes the activity's views and fields directly.
     */
    private class InterviewDetailLoadTask extends AsyncTask<String, Void, InterviewDetailEntity> {

        @Override
        protected InterviewDetailEntity doInBackground(String... params) {
            // Parsing runs on the worker thread; binding happens in onPostExecute on the main
            // thread.
            return parseEntity(params);
        }

        @Override
        protected void onPostExecute(InterviewDetailEntity entity) {
            // infoTv becomes null after ButterKnife.unbind in onDestroy, so a result arriving
            // after the screen is destroyed is dropped.
            if (infoTv == null)
                return;
            bindEntity(entity);
        }


        /**
         * 将JSON转成实体类
         *
         * @param params 将要解析的JSON(仅仅一个)
         * @return 实体对象
         */
        protected InterviewDetailEntity parseEntity(String... params) {
            // Only the first argument is parsed; parseInBackground always passes exactly one
            // string.
            return JSON.parseObject(params[0], InterviewDetailEntity.class);
        }

        /**
         * 将实体内容显示到控件
         *
         * @param entity 对象实体
         */
        protected void bindEntity(InterviewDetailEntity entity) {
            super.onPostExecute(entity);
            infoTv.setText(String.format(getString(R.string.text_interview_invitation_detail_time),
                    ObjectUtils.isEmptyValue(entity.getInterviewRecords()) ? "" : entity.getInterviewRecords().getInterviewTime()));
            resumeTV.setText(String.format(getString(R.string.text_interview_invitation_use_resume),
                    ObjectUtils.isEmptyValue(entity.getResumesDelivery()) ? "" : entity.getResumesDelivery().getTitle()));
            addressTv.setText(ObjectUtils.isEmptyValue(entity.getInterviewRecords()) ? "" : entity.getInterviewRecords().getAddress());
            // Example: "5" becomes 5.0; an empty value gives 0, which makes accept skip the
            // dialogs.
            interviewGold = ObjectUtils.isEmptyValue(entity.getInterviewGold()) ? 0 : Double.parseDouble(entity.getInterviewGold());
            // Answers go to the invitation shown, also after Next loaded another one.
            resumeOperationId = entity.getResumeOperation().getId();
            // Picks the status view from the operation's status key; this line and the one above
            // expect the record to contain a resume operation.
            showStatusButton(entity.getResumeOperation().getStatus().getKey());
            // The description row is shown only when interview records exist.
            if (!ObjectUtils.isEmptyValue(entity.getInterviewRecords())) {
                askLl.setVisibility(View.VISIBLE);
                askTv.setText(entity.getInterviewRecords().getDescription());
            } else {
                askLl.setVisibility(View.GONE);
            }
            // Without a position, both containers are hidden and only the invitation part stays
            // visible.
            if (!ObjectUtils.isEmptyValue(entity.getPositions())) {
                showContainers();
                topTitleTv.setText(entity.getPositions().getName());
                experienceTv.setText(entity.getPositions().getWorkExperienceName());
                educationTv.setText(entity.getPositions().getEducationBackgroundName());
                companyTv.setText(ObjectUtils.isEmptyValue(entity.getCompany()) ? "" : entity.getCompany().getName());
                salaryTv.setText(entity.getPositions().getSalaryRangeName());
                // -1 is stored when there is no company, and it is what the company-detail click
                // then sends.
                enterpriseId = ObjectUtils.isEmptyValue(entity.getCompany()) ? -1 : entity.getCompany().getId();
                // Loads the company logo, or an empty string when there is no company, into
                // logoCiv with a placeholder, center-cropped and without animation.
                com.bumptech.glide.Glide.with(InterviewInvitationDetailActivity.this).load(ObjectUtils.isEmptyValue(entity.getCompany()) ? "" : entity.getCompany().getLogo()).placeholder(R.drawable.bg_picture_empty)
                        .dontAnimate().centerCrop().into(logoCiv);
                // When both the requirements and the responsibilities are empty, the whole info
                // text is hidden, even if other position fields have values.
                if (ObjectUtils.isEmptyValue(entity.getPositions().getLevelRequest()) && ObjectUtils.isEmptyValue(entity.getPositions().getResponsibility())) {
                    if (positionInfoTv != null) {
                        positionInfoTv.setVisibility(View.GONE);
                    }
                } else {
                    if (positionInfoTv != null) {
                        positionInfoTv.setVisibility(View.VISIBLE);
                        // Each section is appended only when its value is non-empty, and every
                        // section is formatted through its own string resource.
                        String mInfo = "";
                        mInfo = mInfo + (ObjectUtils.isEmptyValue(entity.getPositions().getLevelRequest()) ? "" : String
                                .format(getString(R.string.text_positionInfo_job_requirements), Html.fromHtml(entity.getPositions().getLevelRequest())));
                        mInfo = mInfo + (ObjectUtils.isEmptyValue(entity.getPositions().getResponsibility()) ? "" : String
                                .format(getString(R.string.text_positionInfo_job_responsibilities), Html.fromHtml(entity.getPositions().getResponsibility())));
                        mInfo = mInfo
                                + (ObjectUtils.isEmptyValue(entity.getPositions().getRecruitingNumbers()) ? "" : String
                                .format(getString(R.string.text_positionInfo_recruiting_numbers), ObjectUtils.isEmptyValue(entity
                                        .getPositions().getRecruitingNumbers()) ? "" : entity.getPositions()
                                        .getRecruitingNumbers()));
                        // getSex is checked before getValue, so a missing sex object does not
                        // reach the getValue call.
                        mInfo = mInfo
                                + (ObjectUtils.isEmptyValue(entity.getPositions().getSex())
                                || ObjectUtils.isEmptyValue(entity.getPositions().getSex().getValue()) ? "" : String
                                .format(getString(R.string.text_positionInfo_gender_requirement), entity.getPositions()
                                        .getSex().getValue()));
                        mInfo = mInfo
                                + (ObjectUtils.isEmptyValue(entity.getPositions().getDepartmentName()) ? "" : String.format(
                                getString(R.string.text_positionInfo_belong_to_departments),
                                ObjectUtils.toSafeString(entity.getPositions().getDepartmentName())));
                        mInfo = mInfo
                                + (ObjectUtils.isEmptyValue(entity.getPositions().getOfficeHours()) ? "" : String.format(
                                getString(R.string.text_positionInfo_office_hours),
                                ObjectUtils.toSafeString(entity.getPositions().getOfficeHours())));
                        // The work address is always appended; toSafeString turns missing parts
                        // into text, so an address with no parts still adds the section.
                        mInfo = mInfo
                                + String.format(
                                getString(R.string.text_positionInfo_work_address),
                                ObjectUtils.toSafeString(entity.getPositions().getProvince())
                                        + ObjectUtils.toSafeString(entity.getPositions().getCity())
                                        + ObjectUtils.toSafeString(entity.getPositions().getDistrict())
                                        + ObjectUtils.toSafeString(entity.getPositions().getAddress()));
                        positionInfoTv.setText(mInfo);
                    }
                }
                if (!ObjectUtils.isEmptyValue(entity.getPositions().getBenefits())) {
                    // Example: "meals,,weekends" splits into "meals", "", "weekends", and the
                    // empty piece is dropped, leaving two tags.
                    String[] tagsArr = entity.getPositions().getBenefits().split(",");
                    List<String> tagsList = new ArrayList<>();
                    for (String tag : tagsArr) {
                        if (!ObjectUtils.isEmptyValue(tag)) {
                            tagsList.add(tag);
                        }
                    }
                    FullTimeTagAdapter adapter = new FullTimeTagAdapter(tagsList);
                    tagTfl.setAdapter(adapter);
                } else {
                    // An empty adapter clears the tags left from a previously shown record.
                    tagTfl.setAdapter(new FullTimeTagAdapter(new ArrayList<String>()));
                }
                loadingDialog.g();
            } else {
                hideContainers();
                loadingDialog.g();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with the same exit transition as the back button and returns true
        // so the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            activityTransition.transitionPullInLeftPushOutRight(InterviewInvitationDetailActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
