/*
 * Shows the feedback on one resume delivery and lets the user accept or reject an interview
 * invitation attached to it. The delivery id and a refresh type come from intent extras; the
 * record is fetched over HTTP with a bearer token, parsed off the main thread into an
 * InterviewDetailEntity, and bound to the header and position views. Binding also fills
 * enterpriseId, interviewGold and resumeOperationId, which the click handlers read, so those
 * actions rely on a finished load. A successful accept or reject hides the interview panel, posts
 * EventBus refresh events and reloads the detail.
 */
package com.obsarex.client.delivery;

import android.content.DialogInterface;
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
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.event.EventMessages;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.personcenter.PayActivity;
import com.obsarex.client.position.CompanyInfoActivity;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.InterviewDetailEntity;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself with the ActivityCollector when created and removes itself in onDestroy; the
 * annotated view fields are filled by ButterKnife.bind in onCreate.
 */
public class DeliveryOfFeedbackDetailActivity extends BaseActivity {
    /**
     * Values expected in the "refreshType" extra. postRefreshEvent posts a sticky event only for
     * NONE and DETAIL; LIST and OTHER post nothing.
     */
    public static final int REFRESH_TYPE_NONE = 0;
    public static final int REFRESH_TYPE_LIST = 1;
    public static final int REFRESH_TYPE_DETAIL = 2;
    public static final int REFRESH_TYPE_OTHER = 3;
    /**
     * The many null checks before view use below cover callbacks that run after ButterKnife.unbind
     * in onDestroy.
     */
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;

    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;

    @Bind(R.id.tv_delivery_top_title)
    TextView positionNameTV;
    @Bind(R.id.tv_delivery_top_salary)
    TextView salaryTV;
    @Bind(R.id.tFl_delivery_top_tag)
    TagFlowLayout tagTFl;
    /**
     * The field names, not the view ids, match what bindDetail writes: statusTV gets the delivery
     * status, resumeTV the resume title, timeTV the delivery time.
     */
    @Bind(R.id.tv_delivery_top_publish_time)
    TextView statusTV;
    @Bind(R.id.tv_delivery_top_end_time)
    TextView resumeTV;
    @Bind(R.id.tv_delivery_top_finished_time)
    TextView timeTV;
    @Bind(R.id.civ_delivery_top_img)
    CircleImageView companyImgCIV;
    @Bind(R.id.tv_delivery_top_company)
    TextView companyTV;
    @Bind(R.id.rl_delivery_top_detail)
    RelativeLayout detailRL;
    @Bind(R.id.ll_delivery_top_container)
    LinearLayout topContainerLL;

    @Bind(R.id.tv_position_bottom_info)
    TextView positionInfoTV;
    @Bind(R.id.ll_position_bottom_container)
    LinearLayout bottomContainerLL;

    @Bind(R.id.btn_delivery_top_accept)
    Button acceptBtn;
    @Bind(R.id.btn_delivery_top_reject)
    Button rejectBtn;
    /**
     * Stays at its layout visibility until a bound status key of "interview" reveals it; accept
     * and reject success hide it again.
     */
    @Bind(R.id.ll_delivery_top_interview)
    LinearLayout interviewLL;


    private static final String LOG_TAG = "DeliveryOfFeedbackDetailActivity";
    private ActivityNavigator activityNavigator;
    private ActivityTransitions transitionHelper;
    private SVProgressHUD progressHud;
    private ActivityCollector registrationHelper;
    private String userToken;
    /**
     * Kept so onDestroy can cancel a parse that has not finished.
     */
    private InterviewDetailTask detailTask;
    /**
     * Set to -1 when the entity has no company; sent as "enterprise_id" when the detail row is
     * tapped.
     */
    private int enterpriseId;
    /**
     * Set to 0 when the entity gives no value; a value of 0 or less lets accept skip the balance
     * check.
     */
    private double interviewGold;
    /**
     * Id placed in the accept and reject URLs; it keeps the int default of 0 until bindDetail
     * runs.
     */
    private int resumeOperationId;

    /**
     * Read once in initView and passed to postRefreshEvent after each successful accept or reject.
     */
    private int refreshType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the ids in it.
        super.setContentView(R.layout.activity_delivery_of_feedback_detail);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        // Registration here is paired with removeActivity in onDestroy.
        registrationHelper = ActivityCollector.getInstance();
        registrationHelper.addActivity(this);
        activityNavigator = new ActivityNavigator(this);
        transitionHelper = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);

        titleTv.setText(R.string.text_delivery_of_feedback_detail);

        actionImgBtn.setImageResource(R.drawable.ic_null_normal);


        // Defaults to an empty string, which loadDetail treats as not logged in.
        userToken = PreferenceUtils.getString(this, "user_token", "");

        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent, which is REFRESH_TYPE_NONE.
        refreshType = bundle.getInt("refreshType");

        // With no network no request is made, so the containers keep whatever visibility the
        // layout gives them.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            loadDetail();
        } else {
            progressHud.b(getString(R.string.text_network_info_error));
        }
    }

    /**
     * Called at start-up and again after accept or reject succeeds, so the status and interview
     * panel reflect the new state.
     */
    private void loadDetail() {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));

        Bundle bundle = getIntent().getExtras();
        // The "position_id" extra is the id placed in the request URL; a missing key gives 0.
        int deliveryId = bundle.getInt("position_id");
        Logger.t(LOG_TAG).d((Object) ("getDeliveryOfFeedbackDetailData------->id：" + deliveryId));
        if (userToken.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
        } else {
            requestDeliveryDetail(userToken, deliveryId);
        }
    }

    private void requestDeliveryDetail(String token, int deliveryId) {
        // GET on resumeLifecycleUrl plus "/" and the id, e.g. id 42 gives ".../42"; "Bearer " plus
        // the token goes in as the second argument and no parameters are sent.
        HttpClientHelper.get(ApiConfig.resumeLifecycleUrl + "/" + deliveryId, "Bearer " + token, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String json, Throwable throwable) {
                Logger.t(LOG_TAG).d((Object) ("onFailure---->Code: " + statusCode + "\nJson: " + json));
                // Each status picks the message shown; status 0 means no HTTP response arrived and
                // gets the timeout message.
                switch (statusCode) {
                    case 0:
                        DeliveryOfFeedbackDetailActivity.this.progressHud.b(DeliveryOfFeedbackDetailActivity.this.getResources().getString(R.string.text_network_info_timeOut));
                        break;

                    case 404:
                        progressHud.d(getResources().getString(R.string.text_message_info_no_position_data));
                        break;

                    case 401:
                        // 401 and 422 show the "error" field taken from the response body.
                        progressHud.d(String.valueOf(JsonUtils.fieldOf(json, "error", null)));
                        break;
                    case 422:
                        progressHud.d(String.valueOf(JsonUtils.fieldOf(json, "error", null)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                // Runs after the switch, so on a connect timeout the timeout message comes last
                // whatever status the switch handled.
                if (throwable instanceof ConnectTimeoutException) {
                    DeliveryOfFeedbackDetailActivity.this.progressHud.b(DeliveryOfFeedbackDetailActivity.this.getResources().getString(R.string.text_network_info_timeOut));
                }
                // Every failure hides both containers, leaving only the header.
                hideContainers();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String json) {
                Logger.t(LOG_TAG).d((Object) ("onSuccess---->Code: " + statusCode + "\nJson: " + json));
                Logger.t(LOG_TAG).json(json);
                // A success callback with any code other than 200 changes nothing on screen.
                if (statusCode ==200){
                    // Both tests must pass, so only a non-empty JSON body goes to parsing. Any
                    // other body reaches the no-data branch.
                    if (JsonUtils.isJson(json) && !TextUtils.isEmpty(json)) {
                        // Parsing is asynchronous, so showContainers runs before the views are
                        // filled; they show layout defaults until onPostExecute binds the entity.
                        startParseDetail(json);
                        showContainers();
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_position_data));
                        hideContainers();
                    }
                }

            }
        });
    }

    /**
     * The try covers only creating and starting the task; parsing itself runs later on a worker
     * thread, outside this block.
     */
    private void startParseDetail(String json) {
        try {
            detailTask = new InterviewDetailTask();
            detailTask.execute(json);
        } catch (Exception e) {
            e.printStackTrace();
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            throw new RuntimeException(LOG_TAG, e);
        }
    }

    /**
     * doInBackground parses on a worker thread and onPostExecute binds the result on the main
     * thread through bindDetail.
     */
    public class InterviewDetailTask extends AsyncTask<String, Void, InterviewDetailEntity> {

        @Override
        protected InterviewDetailEntity doInBackground(String... params) {
            return parseDetail(params);
        }

        @Override
        protected void onPostExecute(InterviewDetailEntity entity) {
            bindDetail(entity);
        }

        protected InterviewDetailEntity parseDetail(String... params) {
            // fastjson maps the body's fields onto InterviewDetailEntity by name.
            InterviewDetailEntity entity = JSON.parseObject(params[0], InterviewDetailEntity.class);
            return entity;
        }


        protected void bindDetail(InterviewDetailEntity entity) {
            super.onPostExecute(entity);

            progressHud.g();

            if (positionNameTV != null) {
                positionNameTV.setText(entity.getPositions().getName());
            }

            if (companyTV != null) {
                companyTV.setText(ObjectUtils.isEmptyValue(entity.getCompany()) ? "" : entity.getCompany().getName());
            }

            // Part-time positions show the treatment, full-time ones the salary range
            String positionType = ObjectUtils.isEmptyValue(entity.getPositions().getType()) ? "" : entity.getPositions().getType().getKey();
            if (salaryTV != null) {
                // Any other type key, including the empty one used when type is missing, leaves
                // salaryTV untouched.
                switch (positionType) {
                    case "fullTime":
                        salaryTV.setText(ObjectUtils.isEmptyValue(entity.getPositions().getSalaryRangeName()) ? "" : entity.getPositions().getSalaryRangeName());
                        break;

                    case "partTime":
                        // The treatment type is appended only after a non-empty treatment, e.g.
                        // treatment "150" with type "X" shows "150X"; an empty treatment shows ""
                        // even when a type is present.
                        salaryTV.setText(ObjectUtils.isEmptyValue(entity.getPositions().getTreatment()) ? "" : entity.getPositions().getTreatment() + (ObjectUtils.isEmptyValue(entity.getPositions().getTreatmentType()) ? "" : entity.getPositions().getTreatmentType()));
                        break;
                }
            }
            if (statusTV != null) {
                // A missing status falls back to key "delivered"; getStatusLabel then returns its
                // fixed label for that key, so the fallback value string is not what gets shown.
                String statusKey = ObjectUtils.isEmptyValue(entity.getResumeOperation().getStatus()) ? "delivered" : entity.getResumeOperation().getStatus().getKey();
                String statusValue = ObjectUtils.isEmptyValue(entity.getResumeOperation().getStatus()) ? getString(R.string.text_delivery_of_feedback_viewed) : entity.getResumeOperation().getStatus().getValue();
                statusTV.setText(String.format(getString(R.string.text_delivery_of_feedback_label_status), getStatusLabel(statusKey, statusValue)));
            }

            if (resumeTV != null) {
                // The resume title is inserted into the formatted label resource.
                resumeTV.setText(String.format(getString(R.string.text_delivery_of_feedback_label_resume), entity.getResumesDelivery().getTitle()));
            }

            if (timeTV != null) {
                // The delivery time is inserted as the server sends it, without reformatting.
                timeTV.setText(String.format(getString(R.string.text_delivery_of_feedback_label_time), entity.getDelivery().getDeliveryTime()));
            }

            if (companyImgCIV != null) {
                // With no company an empty string is loaded, so the placeholder drawable stays in
                // place.
                Glide.with(DeliveryOfFeedbackDetailActivity.this).load(ObjectUtils.isEmptyValue(entity.getCompany()) ? "" : entity.getCompany().getLogo())
                        .placeholder(R.drawable.bg_picture_empty).dontAnimate().centerCrop().into(companyImgCIV);
            }

            // When both requirements and responsibilities are empty the whole info block is
            // hidden, even if count, sex, department, hours or address are set.
            if (ObjectUtils.isEmptyValue(entity.getPositions().getLevelRequest()) && ObjectUtils.isEmptyValue(entity.getPositions().getResponsibility())) {
                if (positionInfoTV != null) {
                    positionInfoTV.setVisibility(View.GONE);
                }
            } else {
                if (positionInfoTV != null) {
                    // Html.fromHtml turns the markup into styled text, but String.format with %s
                    // keeps only its plain characters.
                    String jobRequest = (ObjectUtils.isEmptyValue(entity.getPositions().getLevelRequest()) ? "" : String.format(getString(R.string.text_positionInfo_job_requirements), Html.fromHtml(entity.getPositions().getLevelRequest())));
                    String jobResponsibility = (ObjectUtils.isEmptyValue(entity.getPositions().getResponsibility()) ? "" : String.format(getString(R.string.text_positionInfo_job_responsibilities), Html.fromHtml(entity.getPositions().getResponsibility())));
                    String recruitingNumber = ObjectUtils.isEmptyValue(entity.getPositions().getRecruitingNumbers()) ? "" : String.format(getString(R.string.text_positionInfo_recruiting_numbers), (ObjectUtils.isEmptyValue(entity.getPositions().getRecruitingNumbers())) ? "" : entity.getPositions().getRecruitingNumbers());
                    // Both the sex object and its value must be non-empty before the gender line
                    // is added.
                    String sexRequirements = (ObjectUtils.isEmptyValue(entity.getPositions().getSex()) || ObjectUtils.isEmptyValue(entity.getPositions().getSex().getValue()) ? "" : String.format(getString(R.string.text_positionInfo_gender_requirement), entity.getPositions().getSex().getValue()));
                    String departmentName = (ObjectUtils.isEmptyValue(entity.getPositions().getDepartmentName()) ? "" : String.format(getString(R.string.text_positionInfo_belong_to_departments), ObjectUtils.toSafeString(entity.getPositions().getDepartmentName())));
                    String officeHours = (ObjectUtils.isEmptyValue(entity.getPositions().getOfficeHours()) ? "" : String.format(getString(R.string.text_positionInfo_office_hours), ObjectUtils.toSafeString(entity.getPositions().getOfficeHours())));
                    // The address line is always added; province, city, district and street are
                    // joined with no separator, and toSafeString stands in for empty parts.
                    String address = String.format(getString(R.string.text_positionInfo_work_address), ObjectUtils.toSafeString(entity.getPositions().getProvince()) + ObjectUtils.toSafeString(entity.getPositions().getCity()) + ObjectUtils.toSafeString(entity.getPositions().getDistrict()) + ObjectUtils.toSafeString(entity.getPositions().getAddress()));
                    // Sections are joined in a fixed order, and each empty one adds nothing.
                    positionInfoTV.setText(jobRequest + jobResponsibility + recruitingNumber + sexRequirements + departmentName + officeHours + address);
                }
            }

            // These three fields are what the accept, reject and company click handlers read, so
            // they hold defaults until a load has been bound.
            enterpriseId = ObjectUtils.isEmptyValue(entity.getCompany()) ? -1 : entity.getCompany().getId();
            // The gold arrives as a string and is parsed here; e.g. "5" gives 5.0.
            interviewGold = ObjectUtils.isEmptyValue(entity.getInterviewGold()) ? 0 : Double.parseDouble(entity.getInterviewGold());
            resumeOperationId = entity.getResumeOperation().getId();

            // This only reveals the panel for "interview"; any other key leaves the panel as it
            // is.
            if (entity.getResumeOperation().getStatus() != null) {
                showInterviewEntry(entity.getResumeOperation().getStatus().getKey());
            }


        }
    }

    /**
     * Maps the five known keys to fixed display labels; any other key returns the server-given
     * value unchanged.
     */
    private String getStatusLabel(String key, String value) {
        String status = value;
        switch (key) {
            case "delivered":
                status = "已投递";
                break;

            case "isView":
                status = "已查看";
                break;

            case "interview":
                status = "邀请面试";
                break;

            case "noFir":
                status = "不合适";
                break;

            case "recommend":
                status = "系统推荐";
                break;
        }

        return status;
    }

    /**
     * Key "interview" sets value 0, which makes the panel visible; every other key leaves value at
     * -1, which matches no case.
     */
    private void showInterviewEntry(String key) {
        int value = -1;
        switch (key) {
            case "interview":
                value = 0;
                break;
        }

        switch (value) {
            case 0:
                if (interviewLL != null)
                    interviewLL.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Called on a usable 200 response, before parsing finishes.
     */
    private void showContainers() {
        if (topContainerLL != null) {
            topContainerLL.setVisibility(View.VISIBLE);
        }
        if (bottomContainerLL != null) {
            bottomContainerLL.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Called on every request failure and on an empty or non-JSON 200 body.
     */
    private void hideContainers() {
        if (topContainerLL != null) {
            topContainerLL.setVisibility(View.GONE);
        }
        if (bottomContainerLL != null) {
            bottomContainerLL.setVisibility(View.GONE);
        }
    }

    /**
     * Back, company row, accept and reject clicks all route through this one handler by view id.
     */
    @OnClick({R.id.imgBtn_header_reorder, R.id.rl_delivery_top_detail, R.id.btn_delivery_top_accept, R.id.btn_delivery_top_reject})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder:
                finish();
                transitionHelper.transitionPullInLeftPushOutRight(this);
                break;

            case R.id.rl_delivery_top_detail:
                Bundle sendBundle = new Bundle();
                // enterpriseId is -1 when the detail had no company or has not been bound yet.
                sendBundle.putInt("enterprise_id", enterpriseId);
                activityNavigator.startActivity(CompanyInfoActivity.class, sendBundle);
                break;

            case R.id.btn_delivery_top_accept:
                // The stored balance is parsed before the network check, with "0" used when the
                // key is absent; a non-numeric stored value throws NumberFormatException.
                double moneyValue = Double.parseDouble(PreferenceUtils.getString(this, "platform_money", "0"));
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    // E.g. gold 0 accepts straight away; gold 5 with balance 8 asks for
                    // confirmation; gold 5 with balance 3 offers the pay dialog instead.
                    if (interviewGold <= 0) {
                        acceptInvitation(resumeOperationId);
                    } else {
                        if (moneyValue >= interviewGold) {
                            showAcceptDialog();
                        } else {
                            showPayDialog();
                        }
                    }
                } else {
                    progressHud.d(getResources().getString(R.string.text_network_info_error));
                }
                break;

            case R.id.btn_delivery_top_reject:
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    // Rejecting needs no confirmation and no balance check.
                    rejectInvitation(resumeOperationId);
                } else {
                    progressHud.d(getResources().getString(R.string.text_network_info_error));
                }
                break;

        }
    }

    private void showAcceptDialog() {
        // interviewGold is passed as the format argument of the message resource; the positive
        // button is the only path that accepts.
        DialogUtils.showDialog(this, getString(R.string.text_index_invited), getString(R.string.text_interview_invitation_detail_gold, interviewGold),
                getString(R.string.text_interview_invitation_detail_accept),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        acceptInvitation(resumeOperationId);
                    }
                }, getString(R.string.text_dialog_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    private void showPayDialog() {
        DialogUtils.showDialog(this, getString(R.string.text_index_invited), getString(R.string.text_interview_invitation_detail_gold_no_enough, interviewGold),
                getString(R.string.text_interview_invitation_detail_pay),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Opening the pay screen does not accept the invitation; the user must
                        // press accept again after topping up.
                        activityNavigator.startActivity(PayActivity.class);
                        transitionHelper.transitionPullInRightPushOutLeft(DeliveryOfFeedbackDetailActivity.this);
                    }
                }, getString(R.string.text_dialog_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Reads the token from preferences again instead of using the field, so a token saved after
     * start-up is used.
     */
    private void acceptInvitation(int id) {
        String userToken = PreferenceUtils.getString(this, "user_token", "");
        Logger.t(LOG_TAG).d((Object) ("acceptInterviewInvitation------->id：" + id));
        if (userToken.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
        } else {
            sendAcceptRequest(userToken, id);
        }
    }

    private void sendAcceptRequest(String userToken, int id) {
        progressHud.a(getString(R.string.text_dialog_loading));
        // PUT to interviewRecordDetailUrl plus "/" + id + "/opt" with opt=ok, e.g. id 7 gives
        // ".../7/opt".
        String url = ApiConfig.interviewRecordDetailUrl + "/" + id + "/opt";
        RequestParams params = new RequestParams();
        params.put("opt", "ok");
        HttpClientHelper.put(url, "Bearer " + userToken, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String json, Throwable error) {
                Logger.t(LOG_TAG).d((Object) ("statuscode：" + statusCode));
                Logger.t(LOG_TAG).json(json);
                switch (statusCode) {
                    // Only 422 goes on to handleAcceptResult, which shows the "error" field from
                    // its body; every other code shows the server-error message.
                    case 422:
                        handleAcceptResult(statusCode, json);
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
            public void onSuccess(int statusCode, Header[] headers, String json) {
                Logger.t(LOG_TAG).d((Object) ("statuscode：" + statusCode));
                Logger.t(LOG_TAG).json(json);
                if (statusCode == 200) {
                    // An empty or non-JSON 200 body shows the no-data message and skips the result
                    // handling.
                    if (!JsonUtils.isJson(json) || TextUtils.isEmpty(json)) {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    } else {
                        handleAcceptResult(statusCode, json);
                    }
                }
            }
        });
    }

    /**
     * The body is parsed as a JSON object; a 200 status runs the success steps, and any other
     * status shows the body's "error" field.
     */
    private void handleAcceptResult(int statusCode, String json) {
        JSONObject jsonObject = JSON.parseObject(json);

        if (statusCode != 200) {
            progressHud.b(jsonObject.getString("error"));
        } else {
            interviewLL.setVisibility(View.GONE);
            progressHud.g();
            // Order: refresh event chosen by refreshType, reload of this detail, then the
            // interview event.
            postRefreshEvent(refreshType);
            loadDetail();
            postInterviewEvent();
        }

    }


    /**
     * Mirrors acceptInvitation, reading the token fresh and refusing when it is empty.
     */
    private void rejectInvitation(int id) {
        String userToken = PreferenceUtils.getString(this, "user_token", "");
        Logger.t(LOG_TAG).d((Object) ("rejectInterviewInvitation------->id：" + id));
        if (userToken.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
        } else {
            sendRejectRequest(userToken, id);
        }
    }

    private void sendRejectRequest(String userToken, int id) {
        progressHud.a(getString(R.string.text_dialog_loading));
        String url = ApiConfig.interviewRecordDetailUrl + "/" + id + "/opt";
        RequestParams params = new RequestParams();
        // Same endpoint as accept, with opt=no.
        params.put("opt", "no");
        HttpClientHelper.put(url, "Bearer " + userToken, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String json, Throwable error) {
                // Unlike accept, this failure handler logs nothing and passes 400, not 422, on to
                // result handling.
                switch (statusCode) {
                    case 400:
                        handleRejectResult(statusCode, json);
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
            public void onSuccess(int statusCode, Header[] headers, String json) {
                Logger.t(LOG_TAG).json(json);
                if (statusCode == 200) {
                    if (!JsonUtils.isJson(json) || TextUtils.isEmpty(json)) {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    } else {
                        handleRejectResult(statusCode, json);
                    }

                }
            }
        });
    }

    /**
     * Same shape as handleAcceptResult, but no interview event is posted and the error goes
     * through a different progress call.
     */
    private void handleRejectResult(int statusCode, String json) {
        JSONObject jsonObject = JSON.parseObject(json);

        if (statusCode != 200) {
            progressHud.d(jsonObject.getString("error"));
        } else {
            // Hides the panel so the buttons cannot be pressed again before the reload finishes.
            if (interviewLL != null)
                interviewLL.setVisibility(View.GONE);

            progressHud.g();

            postRefreshEvent(refreshType);

            loadDetail();
        }
    }

    /**
     * A plain, non-sticky post with type 11; only accept success sends it.
     */
    private void postInterviewEvent() {
        EventMessages.RefreshEvent event = new EventMessages.RefreshEvent();
        event.setRefresh(true);
        event.setType(11);
        EventBus.getDefault().post(event);
    }

    /**
     * Sticky posts stay on the bus for subscribers that register later. NONE posts type 28 and
     * DETAIL type 29; LIST, OTHER and any other value post nothing.
     */
    private void postRefreshEvent(int type) {
        switch (type) {
            case REFRESH_TYPE_NONE:
                EventMessages.RefreshEvent event = new EventMessages.RefreshEvent();
                event.setRefresh(true);
                event.setType(28);
                EventBus.getDefault().postSticky(event);
                break;
            case REFRESH_TYPE_LIST:
                break;
            case REFRESH_TYPE_DETAIL:
                EventMessages.RefreshEvent detailEvent = new EventMessages.RefreshEvent();
                detailEvent.setRefresh(true);
                detailEvent.setType(29);
                EventBus.getDefault().postSticky(detailEvent);
                break;
            case REFRESH_TYPE_OTHER:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here, like the header back button: finish, then the left-to-right
        // transition.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

            transitionHelper.transitionPullInLeftPushOutRight(this);
            return true;
        }

        // Only Back is consumed; other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Umeng session tracking; paired with onPause.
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

        // The bound view fields are released before pending work is cancelled, which is why later
        // callbacks check views for null.
        ButterKnife.unbind(this);

        // Cancels the helper's pending requests so their callbacks do not run after the screen has
        // gone.
        HttpClientHelper.cancelAllRequests();

        // A cancelled AsyncTask runs onCancelled instead of onPostExecute, so an unfinished parse
        // never reaches bindDetail; cancel(true) also interrupts the worker thread.
        if (detailTask != null && detailTask.getStatus() != AsyncTask.Status.FINISHED) {
            detailTask.cancel(true);
            detailTask = null;
        }

        // Undoes the registration made in initView.
        if (registrationHelper != null) {
            registrationHelper.removeActivity(this);
        }

    }
}
