/*
 * Shows one notice about a job offer to the signed-in user and lets them accept or reject it. On
 * creation it reads a notice id, a resume-operation id and an optional list of notice ids from the
 * intent. It then fetches the notice JSON with a Bearer token, parses it on a background task and
 * fills the status indicators, hire date, address, note and position panel. notifyId, previousId
 * and resumeOperationId are shared by the fetch callbacks, the next button and the answer
 * requests. Accept and reject send a PUT with opt ok or no, redraw the indicators locally and post
 * a sticky refresh event.
 */
package com.obsarex.client.entry;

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

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.position.CompanyInfoActivity;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.DateUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.event.EventMessages.RefreshEvent;
import com.obsarex.entity.InterviewDetailEntity;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EntryNotifyDetailActivity extends BaseActivity {
    private static final String TAG = "EntryNotifyDetailActivity";

    /**
     * Keys compared with entity.getResumeOperation().getStatus().getKey(). Several keys map to the
     * same indicator in showStatusButton, and an unknown key leaves all indicators hidden.
     */
    private static final String STATUS_TO_HIRED     = "toHired";
    private static final String STATUS_ACCEPT       = "accept";
    private static final String STATUS_AGREE_HIRED  = "agreeHired";
    private static final String STATUS_HAS_HIRED    = "hasHired";
    private static final String STATUS_REFUSED      = "refused";
    private static final String STATUS_REFUSED_HIRED= "refusedHired";
    private static final String STATUS_EXPIRED      = "expired";

    /**
     * View fields are package-private so the ViewBinder can assign them. They are null before
     * ButterKnife.bind and again after unbind in onDestroy.
     */
    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_right_button_title)
    TextView    titleTv;
    @Bind(R.id.btn_right_button_action)
    Button      nextBtn;

    @Bind(R.id.tv_entry_notify_detail_detail_info)
    TextView    infoTv;
    @Bind(R.id.tv_entry_notify_detail_detail_address)
    TextView    addressTv;
    @Bind(R.id.ll_entry_notify_detail_detail_ask)
    LinearLayout    askLl;
    @Bind(R.id.cb_entry_notify_detail_more)
    CheckBox        moreCb;
    @Bind(R.id.tv_entry_notify_detail_detail_ask)
    TextView        askTv;

    @Bind(R.id.btn_entry_notify_detail_detail_accepted)
    Button  acceptedBtn;                //-已接受
    @Bind(R.id.btn_entry_notify_detail_detail_expired)
    Button  expiredBtn;                 //-已过期
    @Bind(R.id.btn_entry_notify_detail_detail_denied)
    Button  deniedBtn;                  //-已拒绝
    @Bind(R.id.ll_entry_notify_detail_detail_pending)
    LinearLayout    pendingLl;          //-待接受(容器)
    @Bind(R.id.btn_entry_notify_detail_detail_reject)
    Button  rejectBtn;                  //--拒绝
    @Bind(R.id.btn_entry_notify_detail_detail_accept)
    Button  acceptBtn;                  //--接受

    @Bind(R.id.tv_position_top_title)
    TextView    topTitleTv;
    @Bind(R.id.tv_position_top_salary)
    TextView    salaryTv;
    @Bind(R.id.tv_position_top_experience)
    TextView    experienceTv;
    @Bind(R.id.tv_position_top_education)
    TextView    educationTv;
    @Bind(R.id.tFl_position_top_tag)
    TagFlowLayout   tagTFL;
    @Bind(R.id.civ_position_top_img)
    CircleImageView     imgCiv;
    @Bind(R.id.tv_position_top_company)
    TextView    companyTv;
    @Bind(R.id.rl_position_top_detail)
    RelativeLayout  detailRl;

    @Bind(R.id.tv_position_bottom_info)
    TextView    positionInfoTv;

    @Bind(R.id.ll_position_top_container)
    LinearLayout    topContainerLl;
    @Bind(R.id.ll_position_bottom_container)
    LinearLayout    bottomContainerLl;

    /**
     * Id of the notice being fetched or shown. openNextDetail advances it before the fetch
     * finishes, so for a moment it can point at a notice that is not on screen.
     */
    private int notifyId;
    /**
     * Id used in the accept and reject URLs. It starts from the intent extra and is then replaced
     * by the resume operation id of each parsed entity.
     */
    private int resumeOperationId;
    /**
     * Passed to the company page as enterprise_id. It is set to -1 when the entity has no company,
     * but only when position data is present; otherwise it keeps its old value, 0 at first.
     */
    private int companyId;
    /**
     * Id of the last fetch that answered with 200. onFailure copies it back into notifyId, so a
     * failed next leaves the position in the list on the notice still on screen.
     */
    private int previousId;

    private ActivityCollector activityCollector;
    private ActivityTransitions transitionHelper;
    private SVProgressHUD progressHud;
    private ActivityNavigator pageRouter;

    /**
     * Read from the intent and may be null when the extra is absent; openNextDetail then does
     * nothing.
     */
    private List<Integer>   entryNotifyIdList;
    /**
     * Kept only so onDestroy can cancel a parse that is still running.
     */
    private LoadDetailTask  loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which finds views in it, and initViews
        // reads the bound fields, so these three calls keep this order.
        super.setContentView(R.layout.activity_entry_notify_detail);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews(){
        // Registers the activity with the shared collector; onDestroy removes it again.
        activityCollector  = ActivityCollector.getInstance();
        activityCollector.addActivity(this);

        pageRouter      = new ActivityNavigator(this);
        transitionHelper= new ActivityTransitions();

        progressHud     = new SVProgressHUD(this);
        //设置toolbar返回按钮
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        //设置toolbar标题
        titleTv.setText(R.string.text_entry_notify_detail_header);

        nextBtn.setText(R.string.text_interview_invitation_detail_button_next);

        //默认显示已邀请(如果数据不为null的话，根据从服务端获取的数据来更新状态)
        expiredBtn.setText(R.string.text_entry_notify_detail_invited);

        // The checked listener is already attached, so this call reaches onCheckedChanged and
        // shows askTv when the box starts unchecked. If it is already checked, no callback fires.
        moreCb.setChecked(true);

        // Must run before loadInterviewDetail, which sends notifyId.
        readArguments();
        //加载详情数据
        if (NetworkUtils2.isNetworkAvailable(this)) {
            loadInterviewDetail();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    /**
     * 读取传入的参数
     */
    private void readArguments() {
        // The intent must carry extras. A missing "id" or "resumeOperationId" key reads as 0
        // through getInt.
        notifyId        = getIntent().getExtras().getInt("id");
        resumeOperationId        = getIntent().getExtras().getInt("resumeOperationId");
        // Makes the first notice the rollback point, so a failed first fetch restores the same id.
        previousId      = notifyId;
        entryNotifyIdList   = getIntent().getExtras().getIntegerArrayList("entryNotifyIdList");
    }

    /**
     * 加载详情数据(需要用户token)
     */
    private void loadInterviewDetail(){
        progressHud.a(getResources().getString(R.string.text_dialog_loading));

        // The token is read from preferences under user_token with "" as the default, and an empty
        // token skips the request.
        String token = PreferenceUtils.getString(this, "user_token", "");
        if (token.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
        } else {
            Logger.t(TAG).d((Object) ("id: " + notifyId));
            fetchDetail(token, notifyId);
        }
    }

    /**
     * 从服务端获取入职通知详情
     * @param token
     * @param id
     */
    private void fetchDetail(String token, int id) {
        // Requests entryPositionTalentDetailUrl + "/" + id and sends the token as "Bearer " +
        // token. For example, token abc and id 12 give the header value "Bearer abc" and a URL
        // ending in /12.
        HttpClientHelper.get(ApiConfig.entryPositionTalentDetailUrl + "/" + id, "Bearer " + token, null, new TextHttpResponseHandler(){
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseBody));
                // Chooses the text passed to progressHud by HTTP status. A status of 0 gets the
                // timeout text, and codes not listed get the server-error text.
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 400: {
                        // The 400 body is parsed as JSON and its error field is shown.
                        // String.valueOf turns a missing field into the text "null".
                        JSONObject json = JSONObject.parseObject(responseBody);
                        progressHud.d(String.valueOf(json.getString("error")));
                    }
                    break;
                    case 401: {
                        progressHud.d(String.valueOf(JsonUtils.fieldOf(responseBody, "error", null)));
                    }
                    break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 404:
                        progressHud.d(getString(R.string.text_message_info_no_interview));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                // Undoes the advance made by openNextDetail. Example: with list [5,8,9] and 5 on
                // screen, next sets notifyId to 8. If 8 fails, notifyId returns to 5, and the next
                // tap tries 8 again.
                notifyId = previousId;

                if (error instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(TAG).json(responseBody);
                // Only 200 leads to parsing. Any other success code changes neither the HUD nor
                // previousId.
                if (statusCode == 200) {
                    // A body that fails either test is reported with the no-notice text, but it
                    // still counts as a successful fetch for previousId below.
                    if (JsonUtils.isJson(responseBody) && !TextUtils.isEmpty(responseBody)) {
                        parseDetailAsync(responseBody);
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_interview));
                    }
                    // Commits the id just fetched as the rollback point for the next failed fetch.
                    previousId = notifyId;
                }
            }
        });
    }

    /**
     * 异步加载详情所需信息
     * @param responseBody
     */
    private void parseDetailAsync(String responseBody) {
        try {
            // A new task is made for each response because an AsyncTask instance can be executed
            // only once.
            loadTask = new LoadDetailTask();
            loadTask.execute(responseBody);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            // After the HUD call and the stack trace, the exception is rethrown wrapped in a
            // RuntimeException with TAG as the message.
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * Parses on a worker thread and binds on the main thread. As an inner class it writes the
     * activity's views and fields directly, and those views may already be null if the activity
     * was unbound meanwhile.
     */
    private final class LoadDetailTask extends AsyncTask<String, Void, InterviewDetailEntity>{
        @Override
        protected InterviewDetailEntity doInBackground(String... params) {
            return parseDetail(params);
        }

        @Override
        protected void onPostExecute(InterviewDetailEntity interviewDetailEntity) {
            bindDetail(interviewDetailEntity);
        }

        protected InterviewDetailEntity parseDetail(String... params) {
            // Reads only params[0], the single response body that parseDetailAsync passes to
            // execute.
            return JSON.parseObject(params[0], InterviewDetailEntity.class);
        }

        /**
         * entity, entity.getResumeOperation() and its status must not be null. showStatusButton switches on
         * a String, so a null key throws NullPointerException. Hire date and address fall back to
         * "" when offerManageVo is empty.
         */
        protected void bindDetail(InterviewDetailEntity entity) {
            super.onPostExecute(entity);

            if (EntryNotifyDetailActivity.this.infoTv != null) {
                // The hire date is parsed with the server format and formatted again with the
                // display format, then placed into the text_entry_notify_detail_time template.
                EntryNotifyDetailActivity.this.infoTv.setText(
                        String.format(EntryNotifyDetailActivity.this.getString(R.string.text_entry_notify_detail_time),
                                ObjectUtils.isEmptyValue(entity.getOfferManageVo()) ? "" :
                                        DateUtils.formatDate(DateUtils.parseDate(
                                                entity.getOfferManageVo().getHiredate(), DateUtils.SERVER_DATE_FORMAT), DateUtils.DISPLAY_DATE_FORMAT)));
            }
            if (EntryNotifyDetailActivity.this.addressTv != null) {
                EntryNotifyDetailActivity.this.addressTv.setText(ObjectUtils.isEmptyValue(entity.getOfferManageVo()) ? "" : entity.getOfferManageVo().getAddress());
            }

            //根据状态显示对应的按钮
            showStatusButton(entity.getResumeOperation().getStatus().getKey());
            // Answers go to the notice shown, also after next loaded another one.
            resumeOperationId = entity.getResumeOperation().getId();

            //当面试记录不为null时，才显示详细信息
            if (!ObjectUtils.isEmptyValue(entity.getInterviewRecords())) {
                if (EntryNotifyDetailActivity.this.askLl != null) {
                    EntryNotifyDetailActivity.this.askLl.setVisibility(View.VISIBLE);
                }
                if (EntryNotifyDetailActivity.this.askTv != null) {
                    EntryNotifyDetailActivity.this.askTv.setText(ObjectUtils.isEmptyValue(entity.getOfferManageVo()) ? "" : entity.getOfferManageVo().getNote());
                }
            }

            //当职位的详细信息不为null时，才显示内容
            if (!ObjectUtils.isEmptyValue(entity.getPositions())) {
                //显示
                showDetailContainers();

                if (EntryNotifyDetailActivity.this.topTitleTv != null) {
                    EntryNotifyDetailActivity.this.topTitleTv.setText(entity.getPositions().getName());
                }

                if (EntryNotifyDetailActivity.this.experienceTv != null) {
                    EntryNotifyDetailActivity.this.experienceTv.setText(entity.getPositions().getWorkExperienceName());
                }

                if (EntryNotifyDetailActivity.this.educationTv != null) {
                    EntryNotifyDetailActivity.this.educationTv.setText(entity.getPositions().getEducationBackgroundName());
                }

                if (EntryNotifyDetailActivity.this.companyTv != null) {
                    EntryNotifyDetailActivity.this.companyTv.setText(ObjectUtils.isEmptyValue(entity.getCompany()) ? "" : entity.getCompany().getName());
                }

                if (EntryNotifyDetailActivity.this.salaryTv != null) {
                    EntryNotifyDetailActivity.this.salaryTv.setText(entity.getPositions().getSalaryRangeName());
                }

                // Stored for the company panel click; -1 marks an entity without a company.
                EntryNotifyDetailActivity.this.companyId = ObjectUtils.isEmptyValue(entity.getCompany()) ? -1 : entity.getCompany().getId();

                if (EntryNotifyDetailActivity.this.imgCiv != null) {
                    // Glide.with(activity) ties the logo request to this activity's lifecycle. The
                    // placeholder drawable fills the circle image until the logo loads.
                    Glide.with(EntryNotifyDetailActivity.this)
                        .load(ObjectUtils.isEmptyValue(entity.getCompany()) ? "" : entity.getCompany().getLogo())
                        .placeholder(R.drawable.bg_picture_empty)
                        .dontAnimate()
                        .centerCrop()
                        .into(EntryNotifyDetailActivity.this.imgCiv);
                }

                //职位信息拼装：工作要求、工作职责、招聘人数、性别要求、所属部门、工作时间、工作地址
                if (ObjectUtils.isEmptyValue(entity.getPositions().getLevelRequest())
                        && ObjectUtils.isEmptyValue(entity.getPositions().getResponsibility())) {
                    if (EntryNotifyDetailActivity.this.positionInfoTv != null) {
                        EntryNotifyDetailActivity.this.positionInfoTv.setVisibility(View.GONE);
                    }
                } else {
                    if (EntryNotifyDetailActivity.this.positionInfoTv != null) {
                        // Each optional part is formatted into its own string template and added
                        // only when its value is non-empty. Requirements and responsibilities go
                        // through Html.fromHtml and are then flattened to plain text by %s in
                        // String.format. The work address part is always added: province, city,
                        // district and address are joined with no separator, so A, B, C and D give
                        // ABCD.
                        String info =
                                (ObjectUtils.isEmptyValue(entity.getPositions().getLevelRequest()) ? "" :
                                        String.format(EntryNotifyDetailActivity.this.getString(R.string.text_positionInfo_job_requirements),
                                                Html.fromHtml(entity.getPositions().getLevelRequest())))
                                        +
                                        (ObjectUtils.isEmptyValue(entity.getPositions().getResponsibility()) ? "" :
                                                String.format(EntryNotifyDetailActivity.this.getString(R.string.text_positionInfo_job_responsibilities),
                                                        Html.fromHtml(entity.getPositions().getResponsibility())))
                                        +
                                        (ObjectUtils.isEmptyValue(entity.getPositions().getRecruitingNumbers()) ? "" :
                                                String.format(EntryNotifyDetailActivity.this.getString(R.string.text_positionInfo_recruiting_numbers),
                                                        ObjectUtils.isEmptyValue(entity.getPositions().getRecruitingNumbers()) ? "" : entity.getPositions().getRecruitingNumbers()))
                                        +
                                        (ObjectUtils.isEmptyValue(entity.getPositions().getSex())
                                                || ObjectUtils.isEmptyValue(entity.getPositions().getSex().getValue()) ? "" :
                                                String.format(EntryNotifyDetailActivity.this.getString(R.string.text_positionInfo_gender_requirement),
                                                        entity.getPositions().getSex().getValue()))
                                        +
                                        (ObjectUtils.isEmptyValue(entity.getPositions().getDepartmentName()) ? "" :
                                                String.format(EntryNotifyDetailActivity.this.getString(R.string.text_positionInfo_belong_to_departments),
                                                        ObjectUtils.toSafeString(entity.getPositions().getDepartmentName())))
                                        +
                                        (ObjectUtils.isEmptyValue(entity.getPositions().getOfficeHours()) ? "" :
                                                String.format(EntryNotifyDetailActivity.this.getString(R.string.text_positionInfo_office_hours),
                                                        ObjectUtils.toSafeString(entity.getPositions().getOfficeHours())))
                                        +
                                        (String.format(EntryNotifyDetailActivity.this.getString(R.string.text_positionInfo_work_address),
                                                ObjectUtils.toSafeString(entity.getPositions().getProvince())+ObjectUtils.toSafeString(entity.getPositions().getCity())
                                                        +ObjectUtils.toSafeString(entity.getPositions().getDistrict())+ObjectUtils.toSafeString(entity.getPositions().getAddress())));
                        EntryNotifyDetailActivity.this.positionInfoTv.setText(info);
                    }
                }

                // Both branches end with progressHud.g, so it follows every bind that gets this
                // far, with or without position data.
                progressHud.g();
            } else {
                //隐藏
                hideDetailContainers();
                progressHud.g();
            }
        }
    }

    /**
     * 隐藏详情容器的视图
     */
    private void hideDetailContainers() {
        // Hides the top and bottom position panels when the entity carries no position data.
        if (topContainerLl != null) {
            topContainerLl.setVisibility(View.GONE);
        }
        if (bottomContainerLl != null) {
            bottomContainerLl.setVisibility(View.GONE);
        }
    }

    /**
     * 显示详情容器的视图
     */
    private void showDetailContainers() {
        // Shows the top and bottom position panels; each is checked for null because the views may
        // be unbound.
        if (topContainerLl != null) {
            topContainerLl.setVisibility(View.VISIBLE);
        }
        if (bottomContainerLl != null) {
            bottomContainerLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据状态显示对应的按钮
     * @param status
     */
    private void showStatusButton(String status) {
        // Hiding all four first leaves exactly one indicator visible after the switch, or none for
        // a key that matches no case.
        hideStatusButtons();
        // A String switch compares keys with equals, so keys are case-sensitive: "Accept" matches
        // no case and falls to default.
        switch (status) {
            case STATUS_ACCEPT:
            case STATUS_AGREE_HIRED:
            case STATUS_HAS_HIRED: {     //已接受
                if (acceptedBtn != null) {
                    acceptedBtn.setVisibility(View.VISIBLE);
                }
            }
            break;
            case STATUS_REFUSED:
            case STATUS_REFUSED_HIRED: {   //已拒绝
                if (deniedBtn != null) {
                    deniedBtn.setVisibility(View.VISIBLE);
                }
            }
            break;
            case STATUS_EXPIRED: {   //已过期
                if (expiredBtn != null) {
                    expiredBtn.setVisibility(View.VISIBLE);
                }
            }
            break;
            case STATUS_TO_HIRED: {  //仅仅只有这个才让接受
                if (pendingLl != null) {
                    pendingLl.setVisibility(View.VISIBLE);
                }
            }
            break;
            default: {

            }
            break;
        }
    }

    /**
     * 隐藏所有状态按钮
     */
    private void hideStatusButtons() {
        // These calls have no null checks, so this method must only run while the views are bound.
        acceptedBtn.setVisibility(View.GONE);
        deniedBtn.setVisibility(View.GONE);
        expiredBtn.setVisibility(View.GONE);
        pendingLl.setVisibility(View.GONE);
    }

    /**
     * 按钮点击监听器
     * @param v
     */
    @OnClick({R.id.btn_entry_notify_detail_detail_accept,
            R.id.btn_entry_notify_detail_detail_reject,
            R.id.btn_right_button_action,
            R.id.imgBtn_right_button_reorder,
            R.id.rl_position_top_detail})
     public void onClick(View v) {
        // One handler serves five views, dispatched by id. The three actions that need the server
        // first check the network and otherwise pass the network-error text to progressHud.d.
        switch (v.getId()) {
            case R.id.btn_entry_notify_detail_detail_accept:
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    // The notice is identified by resumeOperationId, not notifyId, in the answer
                    // request.
                    acceptInvitation(resumeOperationId);
                } else {
                    progressHud.d(getResources().getString(R.string.text_network_info_error));
                }
                break;
            case R.id.btn_entry_notify_detail_detail_reject:
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    rejectInvitation(resumeOperationId);
                } else {
                    progressHud.d(getResources().getString(R.string.text_network_info_error));
                }
                break;
            case R.id.btn_right_button_action:
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    openNextDetail();
                } else {
                    progressHud.d(getResources().getString(R.string.text_network_info_error));
                }
                break;
            case R.id.imgBtn_right_button_reorder:
                // The toolbar back button takes the same path as the back key in onKeyDown:
                // finish, then the left-in, right-out transition.
                finish();
                transitionHelper.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.rl_position_top_detail:
                Bundle params = new Bundle();
                //企业id
                params.putInt("enterprise_id", companyId);
                pageRouter.startActivity(CompanyInfoActivity.class, params);
                transitionHelper.transitionPullInRightPushOutLeft(this);
                break;
            default:
                break;
        }
    }

    /**
     * 打开下一个入职通知信息
     */
    private void openNextDetail() {
        // With a null or empty list the next button does nothing and shows no message.
        if (entryNotifyIdList == null || entryNotifyIdList.size() <= 0) {
            return;
        }

        // indexOf boxes notifyId and matches by value. An id that is not in the list gives -1, so
        // nextPosition is 0 and the first notice opens. Example: list [5,8,9] with 8 on screen
        // gives positions 1 and 2 and loads 9. With 9 on screen, nextPosition 3 equals the size,
        // so only a message is shown.
        int currentPosition = entryNotifyIdList.indexOf(notifyId);
        int nextPosition = currentPosition + 1;

        Logger.t(TAG).d((Object) ("currentPosition：" + currentPosition + "\nnextPosition：" + nextPosition));

        if (nextPosition >= entryNotifyIdList.size()) {
            progressHud.b(getString(R.string.text_message_info_no_next_interview_detail_info));
        } else {
            // notifyId moves before the fetch; if the fetch fails, onFailure moves it back to
            // previousId.
            notifyId = entryNotifyIdList.get(nextPosition);
            //加载详情数据
            loadInterviewDetail();
        }
    }

    /**
     * 拒绝邀请
     * @param offerId
     */
    private void rejectInvitation(int offerId) {
        // The token is read again on every answer, and an empty token stops before any request is
        // made.
        String token = PreferenceUtils.getString(this, "user_token", "");
        Logger.t(TAG).d((Object) ("rejectInterviewInvitation------->id：" + offerId));
        if (token.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
        } else {
            sendRejectRequest(token, offerId);
        }
    }

    /**
     * 发送拒绝邀请请求
     * @param token
     * @param offerId
     */
    private void sendRejectRequest(String token, int offerId) {
        progressHud.a(getString(R.string.text_dialog_loading));

        // Builds interviewRecordDetailUrl + "/" + offerId + "/opt", the same endpoint the accept
        // request uses. Only the opt value differs: no here, ok for accept.
        String reqUrl = ApiConfig.interviewRecordDetailUrl + "/" + offerId + "/opt";
        RequestParams  reqParams = new RequestParams();
        reqParams.put("opt", "no");
        HttpClientHelper.put(reqUrl, "Bearer " + token, reqParams, new TextHttpResponseHandler(){
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                // 400 and 500 get their own message; any other failure code shows the server error.
                switch (statusCode) {
                    case 400:
                        // A 400 body goes to the same handler as a success. Because statusCode is
                        // not 200 there, only the body's error field is shown.
                        handleRejectResponse(statusCode, responseBody);
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                Logger.t(TAG).json(responseBody);
                // Success codes other than 200 are ignored, leaving the indicators as they were.
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseBody) && !TextUtils.isEmpty(responseBody)) {
                        handleRejectResponse(statusCode, responseBody);
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    /**
     * Parses the body in either case. On 200 it redraws the indicators as refused without fetching
     * the notice again, then posts the refresh event. On 400 it needs the body to be JSON with an
     * error field.
     */
    private void handleRejectResponse(int statusCode, String responseBody) {
        JSONObject json = JSON.parseObject(responseBody);
        if (statusCode != 200) {
            progressHud.d(json.getString("error"));
        } else {
            hideStatusButtons();
            // STATUS_REFUSED shows the denied indicator and hides the pending container that holds
            // accept and reject, so the notice cannot be answered again from this screen.
            showStatusButton(STATUS_REFUSED);
            progressHud.g();

            postStatusChangedEvent();
        }
    }

    /**
     * 接受邀请
     * @param offerId
     */
    private void acceptInvitation(int offerId) {
        String token = PreferenceUtils.getString(this, "user_token", "");
        Logger.t(TAG).d((Object) ("acceptInterviewInvitation------->id：" + offerId));
        if (token.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
        } else {
            sendAcceptRequest(token, offerId);
        }
    }

    /**
     * 发送接受邀请的请求
     * @param token
     * @param offerId
     */
    private void sendAcceptRequest(String token, int offerId) {
        progressHud.a(getString(R.string.text_dialog_loading));

        String reqUrl = ApiConfig.interviewRecordDetailUrl + "/" + offerId + "/opt";
        RequestParams  reqParams = new RequestParams();
        // Same endpoint as the reject request, with opt set to ok.
        reqParams.put("opt", "ok");
        HttpClientHelper.put(reqUrl, "Bearer " + token, reqParams, new TextHttpResponseHandler(){
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                switch (statusCode) {
                    case 400:
                        // As in the reject request, a 400 goes to the shared handler, which passes
                        // the body's error field to progressHud.d.
                        handleAcceptResponse(statusCode, responseBody);
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                Logger.t(TAG).json(responseBody);
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseBody) && !TextUtils.isEmpty(responseBody)) {
                        handleAcceptResponse(statusCode, responseBody);
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    /**
     * Mirrors handleRejectResponse. On 200 it shows the accepted indicator instead of the denied
     * one and posts the same refresh event.
     */
    private void handleAcceptResponse(int statusCode, String responseBody) {
        JSONObject json = JSON.parseObject(responseBody);
        if (statusCode != 200) {
            progressHud.d(json.getString("error"));
        } else {
            hideStatusButtons();
            showStatusButton(STATUS_ACCEPT);
            progressHud.g();

            postStatusChangedEvent();
        }
    }

    @OnCheckedChanged(R.id.cb_entry_notify_detail_more)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only moreCb is routed here. Checked shows the note text and unchecked hides it, and
        // askTv is used without a null check, so this must only fire while the views are bound.
        switch (buttonView.getId()) {
            case R.id.cb_entry_notify_detail_more:
                if (isChecked) {
                    askTv.setVisibility(View.VISIBLE);
                } else {
                    askTv.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 拒绝、接受操作成功后，发送状态变更事件以便更新
     */
    private void postStatusChangedEvent() {
        // postSticky keeps the last RefreshEvent on the EventBus, so a subscriber that registers
        // later still receives it.
        RefreshEvent event = new RefreshEvent();
        event.setRefresh(true);
        event.setType(27);
        EventBus.getDefault().postSticky(event);
    }

    /**
     * 返回键关闭页面，所有按键事件均被消费
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed. It finishes with the same transition as the toolbar back
        // button and returns true, while every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            transitionHelper.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics calls are paired across onResume and onPause, so the agent sees each
        // visible period of this screen.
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
        // Unbinding sets every view field to null, which is why bindDetail checks each view before
        // use.
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();

        if (loadTask != null) {
            // A finished task is left alone. cancel(true) may interrupt the worker thread, and a
            // cancelled AsyncTask calls onCancelled instead of onPostExecute, so bindDetail does
            // not run after destroy.
            if (loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                loadTask.cancel(true);
                loadTask = null;
            }
        }

        if (activityCollector != null) {
            // Undoes the registration made in initViews.
            activityCollector.removeActivity(this);
        }
    }
}
