/*
 * Shows one part-time position, fetched from the server by the "id" intent extra, and lets the
 * user share it, add or remove it as a favorite, send a resume to it, or open its company.
 * onCreate binds the views and registers with EventBus; when the network is up, initViews calls
 * loadData, which sends the position request and a view report. A 200 JSON body is parsed on an
 * AsyncTask whose onPostExecute fills the views and the fields that later clicks read (shareTitle,
 * shareUrl, infoText, positionId, favoritesId, collected, companyId). Sending a resume fetches the
 * resume list, parses it on a second task, then shows a picker or a create-resume dialog. The
 * chosen resume, or one from a sticky ResumeSelectEvent, goes to deliverResume, which posts a
 * refresh event on success.
 */
package com.obsarex.client.position;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obsarex.adapter.FullTimeTagAdapter;
import com.obsarex.adapter.ResumeTitleAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.entity.PartTimePositionInfoEntity;
import com.obsarex.entity.ResumesEntity;
import com.obsarex.event.EventMessages;
import com.obsarex.listener.OnActionListener;
import com.obsarex.manager.LoginManager;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.DeviceUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PopupHelper;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.ResumeManager;
import com.obsarex.util.ShareAndAuthUtil;
import com.obsarex.util.navigation.ActivityTransitions;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is passed as the last argument of PopupHelper.showShareMenu, and onAction maps
 * action codes 1 to 4 onto shareTo.
 */
public class PartTimePositionInfoActivity extends BaseActivity implements OnActionListener {

    /**
     * Used as the Logger tag and as the message of the RuntimeExceptions rethrown by the parse
     * methods.
     */
    private static final String TAG = PartTimePositionInfoActivity.class.getSimpleName();
    @Bind(R.id.imgBtn_partTime_positionInfo_back)
    ImageButton backImgBtn;
    @Bind(R.id.imgBtn_partTime_positionInfo_action_1)
    ImageButton shareImgBtn;
    @Bind(R.id.tv_position_top_title)
    TextView titleTv;
    @Bind(R.id.tv_position_top_salary)
    TextView salaryTv;
    @Bind(R.id.tv_position_top_experience)
    TextView experienceTv;
    @Bind(R.id.tv_position_top_education)
    TextView educationTv;
    @Bind(R.id.civ_position_top_img)
    CircleImageView logoCiv;
    @Bind(R.id.tv_position_top_company)
    TextView companyTv;
    @Bind(R.id.tFl_position_top_tag)
    TagFlowLayout tagTFl;
    @Bind(R.id.tv_position_bottom_info)
    TextView infoTv;
    @Bind(R.id.cb_partTime_positionInfo_collection)
    CheckBox collectionCb;
    @Bind(R.id.btn_partTime_positionInfo_send)
    Button sendBtn;
    @Bind(R.id.rl_position_top_detail)
    RelativeLayout detailRl;
    @Bind(R.id.ll_position_top_container)
    LinearLayout topContainerLl;
    @Bind(R.id.ll_position_bottom_container)
    LinearLayout bottomContainerLl;
    /**
     * Created in initViews before any request is sent, because every request callback and the
     * share listener pass their messages to it.
     */
    private SVProgressHUD progressHud;
    /**
     * Set only in loadData, from the "user_token" preference with an empty default. Each later
     * request sends it as "Bearer " + token.
     */
    private String token;
    /**
     * Mirrors the favorite checkbox. A click uses it to choose between deleting favoritesId and
     * adding positionId, and each request callback sets it again.
     */
    private boolean collected;
    private ActivityNavigator navigator;
    private ActivityCollector activityCollector;
    private String infoText;
    private String shareUrl;
    private String shareTitle;
    private ActivityTransitions transitionHelper;
    /**
     * Kept so that onDestroy can cancel it if it has not finished.
     */
    private PositionInfoLoadTask positionInfoTask;
    private ResumeManager resumeManager;
    /**
     * Stays 0 until applyPositionInfo runs; the company row ignores clicks while it is not
     * positive.
     */
    private int companyId;
    /**
     * Comes from the position entity or from the add-favorite response, and becomes the path
     * segment of the delete request.
     */
    private int favoritesId;
    /**
     * First set from the intent extra in loadData, then replaced by the entity's id once parsing
     * finishes.
     */
    private int positionId;
    /**
     * Each outcome except onStart passes a string resource to progressHud.b. The listener is
     * handed to every share action that shareTo builds.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrip 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrip 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            progressHud.b(getString(R.string.text_message_info_share_success));
        }

        /**
         * @descrip 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            progressHud.b(getString(R.string.text_message_info_share_fail));
        }

        /**
         * @descrip 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            progressHud.b(getString(R.string.text_message_info_share_cancel));
        }
    };

    /**
     * The content view must be set before ButterKnife.bind, because the binder looks up its views
     * in that layout. The EventBus registration is paired with the unregister call in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_parttime_position_info);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // The activity adds itself to the shared collector here and removes itself in onDestroy.
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        navigator = new ActivityNavigator(this);
        transitionHelper = new ActivityTransitions();
        resumeManager = new ResumeManager(this);
        progressHud = new SVProgressHUD(this);
        // Without a network nothing is requested, and the HUD only gets the network error through
        // d.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            loadData();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // getExtras() must not be null here. A missing "id" key gives 0 from Bundle.getInt, so the
        // request would go to positionUrl + "/0".
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        token = PreferenceUtils.getString(this, "user_token", "");
        int id = getIntent().getExtras().getInt("id");
        positionId = id;
        Logger.t(TAG).d("getPositionInfoData------->token：" + token + "\nid：" + id);
        // With an empty token neither request is sent, and the token message goes to the HUD
        // instead.
        if (!token.isEmpty()) {
            // 上送线索
            requestPositionInfo(token, id);
            // Sent alongside the position request without waiting for it. Its outcome is only
            // logged.
            reportHireIntent(String.valueOf(id), token, DeviceUtils.getDeviceId(this));
        } else {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
        }
    }

    /**
     * 根据id获取职位信息数据
     * @param token 用户登录令牌
     * @param id    职位信息id
     */
    private void requestPositionInfo(String token, int id) {
        // The params stay empty, because the id travels in the path: id 57 requests positionUrl +
        // "/57".
        RequestParams params = new RequestParams();
        // 添加token的HTTP请求头
        HttpClientHelper.get(ApiConfig.positionUrl + "/" + id, "Bearer " + token, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int code, Header[] headers, String json, Throwable exception) {
                // Every failure, whatever the code, ends in hideContent, so a failed load leaves
                // both containers hidden.
                Logger.t(TAG).d("onFailure---->Code: " + code + "\nJson: " + json);
                // 401, 404, 500 and 0 show their own message here; other codes show the server error.
                switch (code) {
                    case 401:
                        // Only a 401 reads the body; a JSON object has its "error" string shown.
                        progressHud.d(JsonUtils.fieldOf(json, "error", getString(R.string.text_network_info_server_error)));
                        break;
                    case 404:
                        progressHud.d(getResources().getString(R.string.text_message_info_no_position_data));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                // Runs after the switch for any code, so a ConnectTimeoutException reported with
                // code 0 passes the timeout text to progressHud.b twice.
                if (exception instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
                hideContent();
            }

            @Override
            public void onSuccess(int code, Header[] headers, String json) {
                Logger.t(TAG).d("onSuccess---->Code: " + code);
                Logger.t(TAG).json(json);
                // Only 200 is handled. Any other success code leaves both the views and the HUD
                // untouched.
                switch (code) {
                    case 200:
                        // TextUtils.isEmpty treats null and "" alike. Both that and a non-JSON
                        // body hide the content instead of parsing.
                        if (!JsonUtils.isJson(json) || TextUtils.isEmpty(json)) {
                            progressHud.b(getResources().getString(R.string.text_message_info_no_position_data));
                            hideContent();
                        } else {
                            // showContent runs right after the task is scheduled, before the
                            // background parse has filled anything, so the containers appear with
                            // their layout defaults until onPostExecute runs.
                            parsePositionInfo(json);
                            showContent();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 隐藏主要内容
     */
    private void hideContent() {
        // The null checks matter because this can run from a network callback after unbind has
        // cleared the fields.
        if (topContainerLl != null) {
            topContainerLl.setVisibility(View.GONE);
        }
        if (bottomContainerLl != null) {
            bottomContainerLl.setVisibility(View.GONE);
        }
    }

    /**
     * 显示主要内容
     */
    private void showContent() {
        if (topContainerLl != null) {
            topContainerLl.setVisibility(View.VISIBLE);
        }
        if (bottomContainerLl != null) {
            bottomContainerLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 解析数据
     * @param json 职位信息json
     */
    private void parsePositionInfo(String json) {
        // The try only covers the synchronous execute call. JSON parsing happens later in
        // doInBackground, outside it. Any caught exception is rethrown after the HUD message.
        try {
            positionInfoTask = new PositionInfoLoadTask();
            positionInfoTask.execute(new String[]{json});
        } catch (Exception e) {
            e.printStackTrace();
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * The same five ids are wired by the generated binder through debouncing listeners that all
     * land here.
     */
    @OnClick({R.id.imgBtn_partTime_positionInfo_back, R.id.imgBtn_partTime_positionInfo_action_1,
        R.id.btn_partTime_positionInfo_send, R.id.rl_position_top_detail,
        R.id.cb_partTime_positionInfo_collection})
    public void onClick(View v) {
        switch (v.getId()) {
            // The exit transition is applied right after finish(). onKeyDown repeats the same pair
            // for the hardware back key.
            case R.id.imgBtn_partTime_positionInfo_back:
                // 返回
                finish();
                transitionHelper.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.imgBtn_partTime_positionInfo_action_1:
                // 分享
                PopupHelper.showShareMenu(this, v, this);
                break;
            // The CheckBox has already toggled itself before this runs, so the request callbacks
            // set it explicitly: success keeps the new state, and failure restores the old one. No
            // loading HUD is used for these requests.
            case R.id.cb_partTime_positionInfo_collection:
                // 收藏
                if (collected) {
                    cancelCollection(favoritesId);
                } else {
                    addCollection(positionId);
                }
                break;
            case R.id.btn_partTime_positionInfo_send:
                // 投递
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    if (LoginManager.isLoggedIn()) {
                        requestResumes(token);
                    } else {
                        progressHud.d(getString(R.string.text_message_info_token));
                    }
                }
                break;
            // companyId is 0 until applyPositionInfo has run, so taps made while the position is
            // loading are ignored.
            case R.id.rl_position_top_detail:
                // 查看公司详情
                if (companyId > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("enterprise_id", companyId);
                    navigator.startActivity(CompanyInfoActivity.class, bundle);
                    transitionHelper.transitionPullInRightPushOutLeft(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 投递简历时，根据用户的token请求用户简历列表数据
     * @param token 用户登录令牌
     */
    private void requestResumes(String token) {
        // purpose=2 goes out as a query parameter of the GET request.
        progressHud.a(getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        params.put("purpose", 2);
        // 添加token的HTTP请求头
        HttpClientHelper.get(ApiConfig.resumeTitleUrl, "Bearer " + token, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int code, Header[] headers, String json, Throwable exception) {
                Logger.t(TAG).d("onFailure--->code：" + code + "\n" + json);
                // All messages here go through b, and no content is hidden, because the page
                // already shows the loaded position.
                switch (code) {
                    case 401:
                        progressHud.b(JsonUtils.fieldOf(json, "error", getString(R.string.text_network_info_server_error)));
                        break;
                    case 500:
                        progressHud.b(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    default:
                        progressHud.b(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                if (exception instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int code, Header[] headers, String json) {
                Logger.t(TAG).d("onSuccess--->code：" + code + "\njson: " + json);
                Logger.t(TAG).json(json);
                switch (code) {
                    case 200:
                        // Only a 200 response with a JSON body reaches parsing; anything else
                        // passes the no-data message to the HUD.
                        if (!JsonUtils.isJson(json) || TextUtils.isEmpty(json)) {
                            progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                        } else {
                            parseResumes(json);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 解析简历列表数据
     * @param json 简历列表json
     */
    private void parseResumes(String json) {
        // Like parsePositionInfo, only the execute call is inside the try, and parsing runs later
        // on the worker thread.
        try {
            new ResumesLoadTask().execute(new String[]{json});
        } catch (Exception e) {
            progressHud.b(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * 展示简历选择弹窗
     * @param resumes 简历列表数据
     */
    private void showResumeDialog(final List<ResumesEntity.DataEntity> resumes) {
        // The dialog lists the resumes through ResumeTitleAdapter, styled with
        // CustomAlertDialogTheme.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_positionInfo_select_resumes);
        ResumeTitleAdapter adapter = new ResumeTitleAdapter(resumes);
        // The adapter is built from the same final list, so the tapped row index (which) selects the
        // matching resume.
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The picker is dismissed before the delivery request starts, so one tap sends at
                // most one request from this dialog.
                dialogInterface.dismiss();
                // 根据岗位id和简历id投递简历
                deliverResume(positionId, resumes.get(which).getId());
            }
        });
        // The resume list arrives asynchronously and the user may have left by then. Showing a
        // dialog on a finishing activity would fail, so it is skipped.
        if (!this.isFinishing()) {
            builder.show();
        }
    }

    /**
     * 根据岗位id和简历id投递简历
     * @param positionId 职位id
     * @param resumeId   简历id
     */
    private void deliverResume(int positionId, int resumeId) {
        // Sent as form fields: position 57 with resume 9 gives positionsId=57 and rId=9.
        progressHud.a(getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        params.put("positionsId", positionId);
        params.put("rId", resumeId);
        HttpClientHelper.post(ApiConfig.untreatedResumeUrl, "Bearer " + token, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int code, Header[] headers, String json, Throwable exception) {
                Logger.t(TAG).d("onFailure--->code：" + code + "\n" + json);
                // Unlike the other requests, 401 has no case of its own here and falls to the
                // default server error message.
                switch (code) {
                    // 400 and 422 share one path that shows the "error" string from a JSON body, else the server error.
                    case 400:
                    case 422:
                        progressHud.d(JsonUtils.fieldOf(json, "error", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                if (exception instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int code, Header[] headers, String json) {
                Logger.t(TAG).d("onSuccess--->code：" + code + "\njson: " + json);
                Logger.t(TAG).json(json);
                switch (code) {
                    // A JSON body on 200 counts as success: the success text goes to progressHud.c
                    // and a RefreshEvent with refresh true and type 11 is posted for other
                    // subscribers.
                    case 200:
                        if (!JsonUtils.isJson(json) || TextUtils.isEmpty(json)) {
                            progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                        } else {
                            // 成功投递简历进行弹窗提示
                            progressHud.c(getString(R.string.text_positionInfo_deliver_resumes_success));
                            // 主动提交刷新事件
                            EventMessages.RefreshEvent refreshInfo = new EventMessages.RefreshEvent();
                            refreshInfo.setRefresh(true);
                            refreshInfo.setType(11);
                            EventBus.getDefault().post(refreshInfo);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 取消收藏请求
     */
    private void cancelCollection(int favoritesId) {
        // The DELETE request carries no params; the favorite is named only by the path, for
        // example favoritesDeleteUrl + "/12".
        HttpClientHelper.delete(ApiConfig.favoritesDeleteUrl + "/" + favoritesId, "Bearer " + token, null, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int code, Header[] headers, String json, Throwable exception) {
                Logger.t(TAG).d("onFailure---->Code: " + code + "\nJson: " + json);
                switch (code) {
                    case 401:
                        progressHud.b(JsonUtils.fieldOf(json, "error", getString(R.string.text_network_info_server_error)));
                        break;
                    case 404:
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                        break;
                    case 500:
                        progressHud.b(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    default:
                        progressHud.b(getResources().getString(R.string.text_mine_collection_cancel_collection_fail));
                        break;
                }
                if (exception instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
                // A failed removal puts the checkbox back to checked, undoing the toggle the click
                // made.
                collected = true;
                collectionCb.setChecked(true);
            }

            @Override
            public void onSuccess(int code, Header[] headers, String json) {
                Logger.t(TAG).d("onSuccess---->Code: " + code + "\nJson: " + json);
                switch (code) {
                    case 200:
                        // Only a 200 response confirms the removal. Other success codes leave the
                        // toggled checkbox as it is while collected stays true.
                        collected = false;
                        collectionCb.setChecked(false);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 添加收藏请求
     * @param positionId 职位id
     */
    private void addCollection(int positionId) {
        // The position is sent as the form field positionId, and the new favorite's id is read
        // back from the response.
        RequestParams params = new RequestParams();
        params.put("positionId", positionId);
        HttpClientHelper.post(ApiConfig.favoritesAddUrl, "Bearer " + token, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int code, Header[] headers, String json, Throwable exception) {
                Logger.t(TAG).d("onFailure---->Code: " + code + "\nJson: " + json);
                switch (code) {
                    case 422:
                        progressHud.b(JsonUtils.fieldOf(json, "error", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    case 500:
                        progressHud.b(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    default:
                        progressHud.b(getResources().getString(R.string.text_mine_collection_fail_collection));
                        break;
                }
                if (exception instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
                // A failed add clears the checkbox the click had just checked.
                collected = false;
                collectionCb.setChecked(false);
            }

            @Override
            public void onSuccess(int code, Header[] headers, String json) {
                Logger.t(TAG).d("onSuccess---->Code: " + code + "\nJson: " + json);
                switch (code) {
                    case 200:
                        // The 200 body must be a JSON object with an integer "id". It becomes
                        // favoritesId, so a later click can delete this favorite.
                        favoritesId = JSON.parseObject(json).getInteger("id");
                        collected = true;
                        collectionCb.setChecked(true);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onAction(Context context, Object entity, int action) {
        // Codes 1 to 4 are passed unchanged to shareTo, where 1 and 2 are the WeChat targets and 3
        // and 4 the QQ targets. Other codes are ignored.
        switch (action) {
            case 1:
                // 分享到微信好友
                shareTo(1);
                break;
            case 2:
                // 分享到微信朋友圈
                shareTo(2);
                break;
            case 3:
                // 分享到QQ好友
                shareTo(3);
                break;
            case 4:
                // 分享到QQ空间
                shareTo(4);
                break;
            default:
                break;
        }
    }

    /**
     * 分享
     * @param platformType 平台类型
     */
    public void shareTo(int platformType) {
        // The checks run in this order: network, WeChat installed (types 1 and 2 only), then
        // loaded data. The logo is decoded only after the first two pass.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }
        // This install check applies to the WeChat platform types only, and ends the share when it
        // fails.
        if ((platformType == 1 || platformType == 2) && !ShareAndAuthUtil.isPlatformInstalled(this, SHARE_MEDIA.WEIXIN)) {
            progressHud.b(getString(R.string.text_message_info_weChat_uninstalled));
            return;
        }
        // 分享内容
        UMImage image = new UMImage(this, BitmapFactory.decodeResource(PartTimePositionInfoActivity.this .getResources(), R.mipmap.ic_logo));
        // shareUrl, shareTitle and infoText are filled by applyPositionInfo; before that the share
        // is refused. When the detail text is hidden, infoText may still be null here.
        if (shareTitle == null) {
            progressHud.b(getString(R.string.text_message_info_no_data));
            return;
        }
        // One web item is built from the loaded share fields and the app logo, and the same item
        // goes to whichever platform the type selects.
        UMWeb web = new UMWeb(shareUrl, shareTitle, infoText, image);
        // Type 1 shares to WEIXIN, 2 to WEIXIN_CIRCLE, 3 to QQ and 4 to QZONE. Any other value
        // builds the item but shares nothing.
        switch (platformType) {
            case 1:
                ShareAndAuthUtil.ShareActionHelper.buildShareAction(PartTimePositionInfoActivity.this, SHARE_MEDIA.WEIXIN, shareListener)
                        .withMedia(web)
                        .share();
                break;
            case 2:
                ShareAndAuthUtil.ShareActionHelper.buildShareAction(PartTimePositionInfoActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, shareListener)
                        .withMedia(web)
                        .share();
                break;
            case 3:
                ShareAndAuthUtil.ShareActionHelper.buildShareAction(PartTimePositionInfoActivity.this, SHARE_MEDIA.QQ, shareListener)
                        .withMedia(web)
                        .share();
                break;
            case 4:
                ShareAndAuthUtil.ShareActionHelper.buildShareAction(PartTimePositionInfoActivity.this, SHARE_MEDIA.QZONE, shareListener)
                        .withMedia(web)
                        .share();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the viewed position id and the device id as a JSON body, for example
     * {"hirePosition":"57","deviceCode":...}. Both callbacks only log, so the user never sees the
     * result.
     */
    public void reportHireIntent(String hirePosition, String token, String deviceCode) {
        // The map holds exactly the two keys, which fastjson serializes into the request body.
        Map<String, String> params = new HashMap<String, String>(2);
        params.put("hirePosition", hirePosition);
        params.put("deviceCode", deviceCode);
        cz.msebera.android.httpclient.entity.StringEntity entity = new cz.msebera.android.httpclient.entity.StringEntity(JSON.toJSONString(params), cz.msebera.android.httpclient.entity.ContentType.APPLICATION_JSON);
        HttpClientHelper.post(this, ApiConfig.positionViewUrl, "Bearer " + token, entity, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int code, Header[] headers, String json, Throwable exception) {
                Logger.t(TAG).d("onSuccess--->code：" + code);
                Logger.t(TAG).json(json);
            }

            @Override
            public void onSuccess(int code, Header[] headers, String json) {
                Logger.t(TAG).d("onSuccess--->code：" + code + "\njson: " + json);
                Logger.t(TAG).json(json);
            }
        });
    }

    /**
     * 监听投递简历选择事件
     * @param message 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void deliverResumeEvent(EventMessages.ResumeSelectEvent message) {
        // Only events of type 2 deliver a resume, once: the event is taken off the bus. positionId
        // must already hold the loaded position, or 0 is sent.
        if (message.getType() == 2) {
            // Runs on the main thread (ThreadMode.MAIN), as deliverResume passes text to the HUD.
            // Because the subscription is sticky, an event posted before this activity registered
            // is still delivered when it registers.
            EventBus.getDefault().removeStickyEvent(message);
            deliverResume(positionId, message.getResumeId());
        }
    }

    /**
     * Returning true consumes the back key, so the default back handling does not run on top of
     * finish() and the custom transition.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回
            finish();
            transitionHelper.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so that Umeng analytics can time the period this
        // activity is in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * After unbind the view fields are null, which is why the callbacks guard against null. The
     * HTTP helper is told to cancel all requests, and the EventBus registration is removed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        EventBus.getDefault().unregister(this);
        // Only the position task is tracked. Cancelling it with interruption means AsyncTask will
        // not call onPostExecute for it, so applyPositionInfo no longer runs.
        if (positionInfoTask != null && positionInfoTask.getStatus() != AsyncTask.Status.FINISHED) {
            positionInfoTask.cancel(true);
            positionInfoTask = null;
        }
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }

    /**
     * Forwards activity results to the share helper so that share flows returning through
     * onActivityResult can finish.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 友盟分享结果回调
        ShareAndAuthUtil.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 异步解析个人简历列表数据
     */
    private class ResumesLoadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            // execute received new String[]{json} as its varargs array, so params really is a
            // String[] and the cast holds. Parsing runs on the worker thread.
            return parseResumeList(((String[]) params));
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the main thread, where touching the HUD and showing dialogs is allowed.
            handleResumes((List) result);
        }

        protected List<ResumesEntity.DataEntity> parseResumeList(String... params) {
            // Parses the whole body as ResumesEntity and returns only its data list, which may be
            // null.
            return JSON.parseObject(params[0], ResumesEntity.class).getData();
        }

        protected void handleResumes(List<ResumesEntity.DataEntity> resumes) {
            // super.onPostExecute is AsyncTask's empty default. progressHud.g is called in every
            // case before the list is checked.
            super.onPostExecute(resumes);
            progressHud.g();
            // A null list does nothing more, an empty list opens the create-resume dialog with
            // argument 2, and a non-empty list opens the picker.
            if (resumes != null) {
                if (resumes.size() <= 0) {
                    // 没有简历，弹出创建简历对话框
                    resumeManager.showCreateResumeDialog(2);
                } else {
                    // 展示弹窗
                    showResumeDialog(resumes);
                }
            }
        }
    }

    /**
     * 异步解析职位信息
     */
    public class PositionInfoLoadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            // Same String[] cast as in ResumesLoadTask, because parsePositionInfo passes the body
            // wrapped in a String[].
            return parseEntity((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // The result of doInBackground comes back here on the main thread and must be a
            // PartTimePositionInfoEntity.
            applyPositionInfo((PartTimePositionInfoEntity) result);
        }

        protected PartTimePositionInfoEntity parseEntity(String... params) {
            // The whole response body maps directly onto the entity; there is no wrapping data
            // field as in the resume list.
            return JSON.parseObject(params[0], PartTimePositionInfoEntity.class);
        }

        protected void applyPositionInfo(final PartTimePositionInfoEntity entity) {
            // Fills each view only if its field is still bound. shareTitle is set only when
            // titleTv is non-null, so after unbind it stays null and shareTo refuses to share.
            super.onPostExecute(entity);
            // 取消HUD
            progressHud.g();
            // 职位名称
            if (titleTv != null) {
                shareTitle = ObjectUtils.toSafeString(entity.getName());
                titleTv.setText(shareTitle);
            }
            // 工作经验
            if (experienceTv != null) {
                // A null name becomes an empty string, so stale layout text never shows.
                experienceTv.setText(entity.getWorkExperienceName() != null ? entity.getWorkExperienceName() : "");
            }
            // 学历信息
            if (educationTv != null) {
                educationTv.setText(entity.getEducationBackgroundName() != null ? entity.getEducationBackgroundName() : "");
            }
            // 薪资信息
            if (salaryTv != null) {
                // The salary is hidden if either part is empty. Otherwise the two parts are joined
                // without a separator: "100" and "/day" give "100/day". Nothing in this class
                // makes the view visible again.
                if (ObjectUtils.isEmptyValue(entity.getTreatment()) || ObjectUtils.isEmptyValue(entity.getTreatmentType())) {
                    salaryTv.setVisibility(View.GONE);
                } else {
                    salaryTv.setText(entity.getTreatment() + entity.getTreatmentType());
                }
            }
            // 公司id
            companyId = entity.getCompanyId();
            // 公司信息
            if (!ObjectUtils.isEmptyValue(entity.getCompany())) {
                // 公司名称
                if (companyTv != null) {
                    companyTv.setText(entity.getCompany().getName());
                }
                // 公司logo
                if (logoCiv != null) {
                    Glide.with(PartTimePositionInfoActivity.this)
                            .load(entity.getCompany().getLogo())
                            .placeholder(R.drawable.bg_picture_empty)
                            .dontAnimate()
                            .centerCrop()
                            .into(logoCiv);
                }
            }
            // 特色福利
            if (!ObjectUtils.isEmptyValue(entity.getBenefits()) && entity.getBenefits().size() > 0) {
                List<String> tags = new ArrayList<String>();
                for (PartTimePositionInfoEntity.BenefitsEntity tag : entity.getBenefits()) {
                    if (!ObjectUtils.isEmptyValue(tag)) {
                        tags.add(tag.getName());
                    }
                }
                FullTimeTagAdapter tagAdapter = new FullTimeTagAdapter(tags);
                if (tagTFl != null) {
                    tagTFl.setAdapter(tagAdapter);
                }
            }
            // 详细信息
            if (ObjectUtils.isEmptyValue(entity.getLevelRequest()) && ObjectUtils.isEmptyValue(entity.getResponsibility())) {
                // 岗位要求和岗位职责字段为空时，不显示文本
                if (infoTv != null) {
                    infoTv.setVisibility(View.GONE);
                }
            } else {
                // 职位详情
                if (infoTv != null) {
                    // 岗位要求
                    String jobRequirementText = ObjectUtils.isEmptyValue(entity.getLevelRequest()) ? "" :
                            String.format(getString(R.string.text_positionInfo_job_requirements),
                                    Html.fromHtml(entity.getLevelRequest()));
                    // 岗位职责
                    String jobResponsibilityText = ObjectUtils.isEmptyValue(entity.getResponsibility()) ? "" :
                            String.format(getString(R.string.text_positionInfo_job_responsibilities),
                                    Html.fromHtml(entity.getResponsibility()));
                    // 招聘人数
                    String recruitingNumbersText = ObjectUtils.isEmptyValue(entity.getRecruitingNumbers()) ? "" :
                            String.format(getString(R.string.text_positionInfo_recruiting_numbers),
                                    (ObjectUtils.isEmptyValue(entity.getRecruitingNumbers())) ? "" : entity.getRecruitingNumbers());
                    // 性别要求
                    String genderRequirementText;
                    // A missing sex object and an empty sex value both drop the gender line.
                    if (ObjectUtils.isEmptyValue(entity.getSex()) || ObjectUtils.isEmptyValue(entity.getSex().getValue())) {
                        genderRequirementText = "";
                    } else {
                        genderRequirementText = String.format(getString(R.string.text_positionInfo_gender_requirement),
                                entity.getSex().getValue());
                    }
                    // 所属部门
                    String belongToDepartmentText = ObjectUtils.isEmptyValue(entity.getDepartmentName()) ? "" :
                            String.format(getString(R.string.text_positionInfo_belong_to_departments),
                                    ObjectUtils.toSafeString(entity.getDepartmentName()));
                    // 上班时间
                    String officeHoursText = ObjectUtils.isEmptyValue(entity.getOfficeHours()) ? "" :
                            String.format(getString(R.string.text_positionInfo_office_hours),
                                    ObjectUtils.toSafeString(entity.getOfficeHours()));
                    // 上班地址
                    String workAddressText = String.format(
                            getString(R.string.text_positionInfo_work_address), (ObjectUtils.toSafeString(entity.getProvince()) +
                                    ObjectUtils.toSafeString(entity.getCity()) +
                                    ObjectUtils.toSafeString(entity.getDistrict()) + ObjectUtils.toSafeString(entity.getAddress())));
                    // infoText is both the displayed text and the description of the shared web
                    // item. It stays null when infoTv is unbound or the detail is hidden.
                    infoText = jobRequirementText + jobResponsibilityText + recruitingNumbersText +
                            genderRequirementText + belongToDepartmentText + officeHoursText + workAddressText;
                    infoTv.setText(infoText);
                }
            }
            // 分享链接
            shareUrl = entity.getPositionShareUrl();
            // 职位id
            positionId = entity.getId();
            // 收藏id
            favoritesId = entity.getFavoritesId();
            // 是否收藏
            collected = favoritesId > 0;
            if (collectionCb != null) {
                collectionCb.setChecked(collected);
            }
        }
    }

}
