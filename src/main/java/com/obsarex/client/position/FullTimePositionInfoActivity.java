/*
 * Loads one full-time position by the id in the launching intent, shows it, and lets the user
 * collect it, deliver a resume to it or share it. init reads the stored token and calls
 * loadPositionInfo, which requests the detail and records a view. A 200 JSON body is parsed in
 * PositionInfoTask, and bindEntity fills the views and sets the shared fields positionId,
 * companyId, favoritesId, resumeId, hasResume, collected, shareTitle, infoContent and shareUrl.
 * Later clicks, the share callback onAction and the sticky ResumeSelectEvent subscriber read those
 * fields. As a result, collecting, delivering and sharing only work as intended after bindEntity
 * has run. onDestroy undoes the bindings, registrations and unfinished work.
 */
package com.obsarex.client.position;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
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
import com.alibaba.fastjson.JSONObject;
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
import com.obsarex.listener.OnActionListener;
import com.obsarex.manager.LoginManager;
import com.obsarex.event.EventMessages.RefreshEvent;
import com.obsarex.event.EventMessages.ResumeSelectEvent;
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
import com.obsarex.entity.FullTimePositionInfoEntity;
import com.obsarex.entity.ResumesEntity;
import com.obsarex.entity.ResumesEntity.DataEntity;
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
 * 全职职位详情界面
 */
public class FullTimePositionInfoActivity extends BaseActivity implements OnActionListener {
    /**
     * Tag for every Logger call here, and the message of the RuntimeException thrown when a parse
     * task cannot be started.
     */
    private static final String LOG_TAG = FullTimePositionInfoActivity.class.getSimpleName();
    /**
     * Each bound field is assigned by the ViewBinder during ButterKnife.bind and set to null again
     * in onDestroy. Code that may run after that checks for null.
     */
    @Bind(R.id.imgBtn_partTime_positionInfo_back)
    ImageButton backImgBtn;                     // 返回
    @Bind(R.id.imgBtn_partTime_positionInfo_action_1)
    ImageButton shareImgBtn;                    // 分享
    @Bind(R.id.tv_position_top_title)
    TextView titleTv;                           // 职位简述
    @Bind(R.id.tv_position_top_salary)
    TextView salaryTv;                          // 薪资范围
    @Bind(R.id.tv_position_top_experience)
    TextView experienceTv;                      // 经验需求
    @Bind(R.id.tv_position_top_education)
    TextView educationTv;                       // 学历要求
    @Bind(R.id.tv_position_top_info_detail)
    TextView infoDetailTV;                      // 工作信息简述
    @Bind(R.id.civ_position_top_img)
    CircleImageView logoCiv;                    // 职位logo
    @Bind(R.id.tv_position_top_company)
    TextView companyTv;                         // 所在公司
    @Bind(R.id.tFl_position_top_tag)
    TagFlowLayout tagTFl;                       // 公司福利标签
    @Bind(R.id.tv_position_bottom_info)
    TextView infoTv;                            // 职位信息
    @Bind(R.id.cb_partTime_positionInfo_collection)
    CheckBox collectionCb;                      // 收藏
    @Bind(R.id.btn_partTime_positionInfo_send)
    Button sendBtn;                             // 投递简历
    @Bind(R.id.rl_position_top_detail)
    RelativeLayout detailRl;                    // 职位详情
    @Bind(R.id.ll_position_top_container)
    LinearLayout topContainerLl;                // 上半部分容器
    @Bind(R.id.ll_position_bottom_container)
    LinearLayout bottomContainerLl;             // 下半部分容器
    /**
     * The collector is the shared instance. It gets this activity in init and loses it in
     * onDestroy.
     */
    private ActivityCollector activityCollector; // Activity管理器
    private ActivityNavigator navigator;        // 界面跳转管理器
    private ActivityTransitions transition;    // 转场动画
    private SVProgressHUD progressHud;          // 提示框管理器
    private ResumeManager resumeManager;        // 简历提示管理器
    /**
     * Kept so that onDestroy can cancel a parse that has not finished. The same holds for
     * resumesTask.
     */
    private PositionInfoTask positionTask;      // 职位数据处理
    private ResumesTask resumesTask;            // 简历数据处理
    /**
     * Read once in init from the "user_token" preference, with an empty default. Every request
     * sends it as "Bearer " + token, and loadPositionInfo stops when it is empty.
     */
    private String token;                       // authentic
    /**
     * Set in bindEntity and sent as "enterprise_id" when the detail row is clicked. It is 0 until
     * the data has been bound.
     */
    private int companyId;                      // 公司id
    /**
     * First taken from the "id" intent extra, then replaced by the entity's id in bindEntity.
     * addFavorite, deliverResume and deliverResumeEvent all use it.
     */
    private int positionId;                     // 职位id
    /**
     * A value above 0 means the position is collected. It is set from the entity and from
     * addFavorite's response, and cancelFavorite puts it in the delete URL.
     */
    private int favoritesId;                    // 收藏id
    /**
     * -1 when the entity has no resume id. A ResumeSelectEvent of type 1 overwrites it before
     * delivering.
     */
    private long resumeId;                      // 简历id
    private String shareTitle;                  // 分享标题
    private String infoContent;                 // 工作信息内容
    private String resumeTitle;                 // 简历标题
    private String shareUrl;                    // 分享链接
    /**
     * True only when resumeId > 0. The send button uses it to choose between delivering straight
     * away and fetching resumes to pick from.
     */
    private boolean hasResume;                  // 拥有简历
    /**
     * Holds the collection state that onClick branches on. After each favorite request the
     * CheckBox is set back to this value.
     */
    private boolean collected;                  // 是否已收藏
    /**
     * Receives the share outcome from the Umeng share action built in share. Result, error and
     * cancel each pass their own string to progressHud, and start does nothing.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA shareMedia) {
        }

        @Override
        public void onResult(SHARE_MEDIA shareMedia) {
            progressHud.b(getString(R.string.text_message_info_share_success));
        }

        @Override
        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
            progressHud.b(getString(R.string.text_message_info_share_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA shareMedia) {
            progressHud.b(getString(R.string.text_message_info_share_cancel));
        }
    };

    /**
     * The views are bound before init, because the loading path may hide or fill them. The
     * activity is registered with EventBus before loading starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_fulltime_position_info);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
    }

    /**
     * Creates the helpers the other methods use and reads the token. It starts loading only when a
     * network is available; offline, no request is made.
     */
    private void init() {
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        navigator = new ActivityNavigator(this);
        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        resumeManager = new ResumeManager(this);
        token = PreferenceUtils.getString(this, "user_token", "");
        if (NetworkUtils2.isNetworkAvailable(this)) {
            loadPositionInfo();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    /**
     * Also stores the id in positionId, so the collect button works with it even before bindEntity
     * replaces it.
     */
    private void loadPositionInfo() {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        // Bundle.getInt returns 0 when the "id" extra is absent.
        int id = getIntent().getExtras().getInt("id");
        positionId = id;
        Logger.t(LOG_TAG).d((Object) ("getPositionInfoData------->id：" + id));
        // Without a token, neither the detail request nor the view record is sent.
        if (token.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
        } else {
            requestPositionInfo(token, id);
            // recordView runs alongside the detail request, and its result does not change the
            // screen.
            recordView(String.valueOf(id), token, DeviceUtils.getDeviceId(this));
        }
    }

    /**
     * Sends a GET for the detail, with empty params. Every failure hides both containers. A 200
     * response with a non-empty JSON body is parsed in PositionInfoTask, and the containers are
     * shown.
     */
    private void requestPositionInfo(String token, final int id) {
        RequestParams params = new RequestParams();
        // The position id is appended as a path segment, for example ApiConfig.positionUrl + "/42".
        String url = ApiConfig.positionUrl + "/" + id;
        HttpClientHelper.get(url, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int code, Header[] headers, String json, Throwable throwable) {
                Logger.t(LOG_TAG).d((Object) ("onFailure---->Code: " + code + "\nJson: " + json));
                // Code 0 is treated as a timeout. The other codes pick a message, some taken from
                // the body's "error" field.
                switch (code) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        // A JSON error body has its "error" field shown as the message.
                        progressHud.d(JsonUtils.fieldOf(json, "error", getString(R.string.text_network_info_server_error)));
                        break;
                    case 404:
                        progressHud.d(getResources().getString(R.string.text_message_info_no_position_data));
                        break;
                    // A 422 body is read the same way as 401, falling back to the server-error
                    // string.
                    case 422:
                        progressHud.d(JsonUtils.fieldOf(json, "error", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    // 500 and any code not listed above show the generic server error.
                    case 500:
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                // A connect timeout shows the timeout string after the status-specific message has
                // been passed on.
                if (throwable instanceof ConnectTimeoutException)
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                // Hiding both containers on every failure keeps the empty layout off the screen.
                hideContent();
            }

            @Override
            public void onSuccess(int code, Header[] headers, String json) {
                Logger.t(LOG_TAG).d((Object) ("onSuccess---->Code: " + code + "\nJson: " + json));
                Logger.t(LOG_TAG).json(json);
                // Only 200 is acted on; other success codes just get logged.
                switch (code) {
                    case 200:
                        // A body that is empty or not JSON counts as no position data.
                        if (!JsonUtils.isJson(json) || TextUtils.isEmpty(json)) {
                            progressHud.b(getResources().getString(R.string.text_message_info_no_position_data));
                            hideContent();
                        } else {
                            parsePositionInfo(json);
                            // The containers become visible right away, and PositionInfoTask fills
                            // them once parsing ends.
                            showContent();
                        }
                        break;
                }
            }
        });
    }

    private void hideContent() {
        // These null checks cover a network callback that arrives after onDestroy has unbound the
        // views.
        if (topContainerLl != null) topContainerLl.setVisibility(View.GONE);
        if (bottomContainerLl != null) bottomContainerLl.setVisibility(View.GONE);
    }

    private void showContent() {
        if (topContainerLl != null) topContainerLl.setVisibility(View.VISIBLE);
        if (bottomContainerLl != null) bottomContainerLl.setVisibility(View.VISIBLE);
    }

    /**
     * The try block only covers creating and starting the task. Parse errors inside doInBackground
     * happen on another thread and are not caught here.
     */
    private void parsePositionInfo(String json) {
        try {
            positionTask = new PositionInfoTask();
            positionTask.execute(json);
        } catch (Exception e) {
            e.printStackTrace();
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            throw new RuntimeException(LOG_TAG, e);
        }
    }

    /**
     * Single handler for the five views wired in the binder, chosen by view id.
     */
    @OnClick({R.id.imgBtn_partTime_positionInfo_back, R.id.imgBtn_partTime_positionInfo_action_1, R.id.rl_position_top_detail, R.id.cb_partTime_positionInfo_collection, R.id.btn_partTime_positionInfo_send})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtn_partTime_positionInfo_back:                // 返回
                // Same exit as the back key in onKeyDown: finish, then the transition.
                finish();
                transition.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.imgBtn_partTime_positionInfo_action_1:            // 分享
                // The activity is passed as the OnActionListener, so the chosen share target comes
                // back through onAction.
                PopupHelper.showShareMenu(this, v, this);
                break;
            case R.id.rl_position_top_detail:                           // 公司基本信息／公司首页
                Bundle bundle = new Bundle();
                // The company screen receives companyId, which is 0 if the click comes before
                // bindEntity.
                bundle.putInt("enterprise_id", companyId);
                navigator.startActivity(CompanyInfoActivity.class, bundle);
                break;
            case R.id.cb_partTime_positionInfo_collection:              // 收藏
                // The CheckBox has already flipped its checked state on this click. The choice
                // follows collected instead, and each request then sets the box to its outcome.
                if (collected) {                                        // 已收藏状态      ---->     取消收藏
                    cancelFavorite(favoritesId);                        // 请求取消收藏
                } else {                                                // 没有收藏状态    ---->      收藏职位
                    addFavorite(positionId);                            // 请求收藏职位
                }
                break;
            case R.id.btn_partTime_positionInfo_send:                   // 投递简历
                // Without a network this click has no visible effect.
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    if (LoginManager.isLoggedIn()) {
                        // If the position already has a resume id, that resume is delivered;
                        // otherwise the user's resumes are fetched to choose one.
                        if (hasResume) {
                            // The long resumeId is cast to int for the request.
                            deliverResume(positionId, (int) resumeId);  // 投递简历
                        } else {
                            loadResumes(token);
                        }
                    } else {
                        progressHud.d(getString(R.string.text_message_info_token));
                    }
                }
                break;
        }
    }

    // 取消收藏
    private void cancelFavorite(final int fid) {
        // Sends a DELETE to favoritesDeleteUrl + "/" + fid, for example fid 17 gives
        // favoritesDeleteUrl + "/17". A 200 clears collected, and any failure sets it back to
        // true.
        String url = ApiConfig.favoritesDeleteUrl + "/" + fid;
        HttpClientHelper.delete(url, "Bearer " + token, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int code, Header[] headers, String json, Throwable throwable) {
                Logger.t(LOG_TAG).d((Object) ("onFailure---->Code: " + code + "\nJson: " + json));
                switch (code) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        progressHud.b(JsonUtils.fieldOf(json, "error", getString(R.string.text_network_info_server_error)));
                        break;
                    case 404:
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                        break;
                    case 500:
                        progressHud.b(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.b(getResources().getString(R.string.text_mine_collection_cancel_collection_fail));
                        break;
                }
                if (throwable instanceof ConnectTimeoutException)
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                // Returns the box to checked, since the click had already unchecked it.
                collected = true;
                collectionCb.setChecked(collected);
            }

            @Override
            public void onSuccess(int code, Header[] headers, String json) {
                Logger.t(LOG_TAG).d((Object) ("onSuccess---->Code: " + code + "\nJson: " + json));
                switch (code) {
                    case 200:
                        // The box is set from collected here too, which keeps the two the same
                        // after a successful cancel.
                        collected = false;
                        collectionCb.setChecked(collected);
                        break;
                }
            }
        });
    }

    // 收藏职位
    private void addFavorite(int id) {
        // Sends positionId as a form field to favoritesAddUrl. On failure, collected goes back to
        // false and the box is unchecked again.
        RequestParams params = new RequestParams();
        params.put("positionId", id);
        HttpClientHelper.post(ApiConfig.favoritesAddUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int code, Header[] headers, String json, Throwable throwable) {
                Logger.t(LOG_TAG).d((Object) ("onFailure---->Code: " + code + "\nJson: " + json));
                switch (code) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 400:
                        // A 400 body's "error" field is shown as it stands.
                        progressHud.b(String.valueOf(JSONObject.parseObject(json).getString("error")));
                        break;
                    case 401:
                        progressHud.b(JsonUtils.fieldOf(json, "error", getString(R.string.text_network_info_server_error)));
                        break;
                    case 404:
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                        break;
                    case 500:
                        progressHud.b(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.b(getResources().getString(R.string.text_mine_collection_fail_collection));
                        break;
                }
                if (throwable instanceof ConnectTimeoutException)
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                // Undoes the check the click made, since the position was not collected.
                collected = false;
                collectionCb.setChecked(collected);
            }

            @Override
            public void onSuccess(int code, Header[] headers, String json) {
                Logger.t(LOG_TAG).d((Object) ("onSuccess---->Code: " + code + "\nJson: " + json));
                switch (code) {
                    case 200:
                        // The id from the response is kept because cancelFavorite builds its URL
                        // from it, for example ApiConfig.favoritesDeleteUrl + "/17" when id is 17.
                        favoritesId = JSON.parseObject(json).getInteger("id");
                        collected = true;
                        collectionCb.setChecked(collected);
                        break;
                }
            }
        });
    }

    // 获取简历
    private void loadResumes(String token) {
        // Asks resumeTitleUrl for the user's resumes with purpose=1. ResumesTask then decides
        // between a picker and the create-resume dialog.
        progressHud.a(getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        params.put("purpose", 1);
        HttpClientHelper.get(ApiConfig.resumeTitleUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int code, Header[] headers, String json, Throwable throwable) {
                Logger.t(LOG_TAG).d((Object) ("onFailure--->code：" + code + "\n" + json));
                switch (code) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        progressHud.b(JsonUtils.fieldOf(json, "error", getString(R.string.text_network_info_server_error)));
                        break;
                    case 500:
                        progressHud.b(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.b(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                if (throwable instanceof ConnectTimeoutException)
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
            }

            @Override
            public void onSuccess(int code, Header[] headers, String json) {
                Logger.t(LOG_TAG).d((Object) ("onSuccess--->code：" + code + "\njson: " + json));
                Logger.t(LOG_TAG).json(json);
                switch (code) {
                    case 200:
                        // A JSON body is parsed off the main thread; an empty or non-JSON body
                        // only produces a no-data message.
                        if (JsonUtils.isJson(json) && !TextUtils.isEmpty(json))
                            parseResumes(json);
                        else
                            progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                        break;
                }
            }
        });
    }

    /**
     * As with parsePositionInfo, the catch covers only starting the task and rethrows after
     * passing a message to progressHud.
     */
    private void parseResumes(String json) {
        try {
            resumesTask = new ResumesTask();
            resumesTask.execute(json);
        } catch (Exception e) {
            progressHud.b(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(LOG_TAG, e);
        }
    }

    /**
     * Deserialises the resume list in doInBackground, and handles it in onPostExecute on the main
     * thread.
     */
    private class ResumesTask extends AsyncTask<String, Void, List<DataEntity>> {
        @Override
        protected List<DataEntity> doInBackground(String... params) {
            return parseResumeList(params);
        }

        @Override
        protected void onPostExecute(List<DataEntity> dataEntities) {
            handleResumes(dataEntities);
        }

        /**
         * Returns the data list of the parsed ResumesEntity, which may be null.
         */
        protected List<DataEntity> parseResumeList(String... params) {
            ResumesEntity resumesEntity = JSON.parseObject(params[0], ResumesEntity.class);
            return resumesEntity.getData();
        }

        /**
         * A null list leads only to progressHud.g. An empty list makes resumeManager show the
         * create-resume dialog with argument 1, and one or more resumes open the picker.
         */
        protected void handleResumes(final List<DataEntity> data) {
            super.onPostExecute(data);
            progressHud.g();
            if (data != null) {
                if (data.size() <= 0) {
                    resumeManager.showCreateResumeDialog(1);
                } else {
                    showResumeDialog(data);
                }
            }
        }
    }

    // 选择简历的对话框
    private void showResumeDialog(final List<DataEntity> data) {
        // Lists the resumes through ResumeTitleAdapter. Tapping row which delivers
        // data.get(which).getId() to the current positionId.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_positionInfo_select_resumes);
        builder.setAdapter(new ResumeTitleAdapter(data), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deliverResume(positionId, data.get(which).getId());
            }
        });
        // A dialog is not shown for an activity that is finishing, since showing a window for it
        // can fail.
        if (!isFinishing())
            builder.show();
    }

    // 投递简历
    private void deliverResume(int positionId, int resumeId) {
        // Sends positionsId and rId to untreatedResumeUrl. A 200 with JSON posts a RefreshEvent of
        // type 11, and a sticky one of type 25 as well when hasResume is true.
        progressHud.a(getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        params.put("positionsId", positionId);
        params.put("rId", resumeId);
        HttpClientHelper.post(ApiConfig.untreatedResumeUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int code, Header[] headers, String json, Throwable throwable) {
                Logger.t(LOG_TAG).d((Object) ("onFailure--->code：" + code + "\n" + json));
                switch (code) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 400:
                        // A 400 body's "error" field is shown as it stands.
                        progressHud.d(String.valueOf(JSONObject.parseObject(json).getString("error")));
                        break;
                    case 422:
                        progressHud.d(JsonUtils.fieldOf(json, "error", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                if (throwable instanceof ConnectTimeoutException)
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
            }

            @Override
            public void onSuccess(int code, Header[] headers, String json) {
                Logger.t(LOG_TAG).d((Object) ("onSuccess--->code：" + code + "\njson: " + json));
                Logger.t(LOG_TAG).json(json);
                switch (code) {
                    case 200:
                        if (JsonUtils.isJson(json) && !TextUtils.isEmpty(json)) {
                            progressHud.c(getString(R.string.text_positionInfo_deliver_resumes_success));
                            RefreshEvent refreshEvent = new RefreshEvent();
                            refreshEvent.setRefresh(true);
                            refreshEvent.setType(11);
                            // A plain post reaches only subscribers that are registered at this
                            // moment.
                            EventBus.getDefault().post(refreshEvent);
                            if (hasResume) {
                                RefreshEvent refreshRecordEvent = new RefreshEvent();
                                refreshRecordEvent.setRefresh(true);
                                refreshRecordEvent.setType(25);
                                // Posted sticky, so a subscriber that registers later still
                                // receives it until the event is removed.
                                EventBus.getDefault().postSticky(refreshRecordEvent);
                            }
                        } else
                            progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                        break;
                }
            }
        });
    }

    /**
     * Deserialises the detail JSON in doInBackground and binds it on the main thread in
     * onPostExecute. If onDestroy cancels the task, AsyncTask runs onCancelled instead and nothing
     * is bound.
     */
    public class PositionInfoTask extends AsyncTask<String, Void, FullTimePositionInfoEntity> {
        @Override
        protected FullTimePositionInfoEntity doInBackground(String... params) {
            return parseEntity(params);
        }

        /**
         * The RequiresApi annotation is a lint marker and does not stop the call on older devices.
         */
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        protected void onPostExecute(FullTimePositionInfoEntity positionInfoEntity) {
            bindEntity(positionInfoEntity);
        }

        protected FullTimePositionInfoEntity parseEntity(String... params) {
            FullTimePositionInfoEntity entity = JSON.parseObject(params[0], FullTimePositionInfoEntity.class);
            return entity;
        }

        /**
         * Fills the header, the info block and the tags, then stores the ids and flags that later
         * clicks and sharing read. Every view write checks for null because the views may already
         * be unbound.
         */
        @RequiresApi(api = Build.VERSION_CODES.N)
        protected void bindEntity(FullTimePositionInfoEntity entity) {
            super.onPostExecute(entity);
            progressHud.g();
            if (titleTv != null) {
                // shareTitle is set only here. While it is null, share refuses with a no-data
                // message.
                shareTitle = ObjectUtils.toSafeString(entity.getName()) + "\n" + (ObjectUtils.isEmptyValue(entity.getDetailName()) ? "" : getString(R.string.text_positionInfo_info_detail, entity.getDetailName()));
                titleTv.setText(ObjectUtils.toSafeString(entity.getName()));
            }
            // infoDetailTV becomes visible only when a detail name exists.
            if (infoDetailTV != null && !ObjectUtils.isEmptyValue(entity.getDetailName())) {
                infoDetailTV.setVisibility(View.VISIBLE);
                infoDetailTV.setText(getString(R.string.text_positionInfo_info_detail, entity.getDetailName()));
            }
            if (experienceTv != null)
                experienceTv.setText(entity.getWorkExperienceName() != null ? entity.getWorkExperienceName() : "");
            if (educationTv != null)
                educationTv.setText(entity.getEducationBackgroundName() != null ? entity.getEducationBackgroundName() : "");
            if (salaryTv != null)
                salaryTv.setText(entity.getSalaryRangeName() != null ? entity.getSalaryRangeName() : "");
            // companyId is stored even when the company object itself is empty.
            companyId = entity.getCompanyId();
            if (!ObjectUtils.isEmptyValue(entity.getCompany())) {
                if (companyTv != null)
                    companyTv.setText(entity.getCompany().getName());
                if (logoCiv != null) {
                    Glide.with(FullTimePositionInfoActivity.this)
                            .load(entity.getCompany().getLogo())
                            .placeholder(R.drawable.bg_picture_empty)
                            .dontAnimate()
                            .centerCrop()
                            .into(logoCiv);
                }
            }
            // The info block is hidden only when both the requirements and the responsibilities
            // are empty. Otherwise each optional part becomes a formatted segment or an empty
            // string.
            if (ObjectUtils.isEmptyValue(entity.getLevelRequest()) && ObjectUtils.isEmptyValue(entity.getResponsibility())) {
                // 职位要求和职位职责的字段为空不显示
                if (infoTv != null) infoTv.setVisibility(View.GONE);
            } else {
                // 职位要求和职位职责的字段不为空，则显示这块内容
                if (infoTv != null) {
                    // Html.fromHtml turns the field's markup into styled text, and String.format
                    // with %s keeps only its plain text.
                    String information = ObjectUtils.isEmptyValue(entity.getLevelRequest()) ? "" :
                            String.format(getString(R.string.text_positionInfo_job_requirements), Html.fromHtml(entity.getLevelRequest()));
                    String responsibility = ObjectUtils.isEmptyValue(entity.getResponsibility()) ? "" :
                            String.format(getString(R.string.text_positionInfo_job_responsibilities), Html.fromHtml(entity.getResponsibility()));
                    String numbers = ObjectUtils.isEmptyValue(entity.getRecruitingNumbers()) ? "" :
                            String.format(getString(R.string.text_positionInfo_recruiting_numbers), ObjectUtils.isEmptyValue(entity.getRecruitingNumbers()) ? "" : entity.getRecruitingNumbers());
                    String sex = ObjectUtils.isEmptyValue(entity.getSex()) || ObjectUtils.isEmptyValue(entity.getSex().getValue()) ? "" :
                            String.format(getString(R.string.text_positionInfo_gender_requirement), entity.getSex().getValue());
                    String department = ObjectUtils.isEmptyValue(entity.getDepartmentName()) ? "" :
                            String.format(getString(R.string.text_positionInfo_belong_to_departments), ObjectUtils.toSafeString(entity.getDepartmentName()));
                    String hour = ObjectUtils.isEmptyValue(entity.getOfficeHours()) ? "" :
                            String.format(getString(R.string.text_positionInfo_office_hours), ObjectUtils.toSafeString(entity.getOfficeHours()));
                    // The address segment is always added, with province, city, district and
                    // address joined without separators.
                    String address = String.format(getString(R.string.text_positionInfo_work_address), ObjectUtils.toSafeString(entity.getProvince()) + ObjectUtils.toSafeString(entity.getCity()) +
                            ObjectUtils.toSafeString(entity.getDistrict()) + ObjectUtils.toSafeString(entity.getAddress()));
                    // Segments are joined in a fixed order: requirements, responsibilities,
                    // numbers, sex, department, hours, address. infoContent is also the text of
                    // the shared web card.
                    infoContent = information + responsibility + numbers + sex + department + hour + address;
                    infoTv.setText(infoContent);
                }
            }
            // Null benefit entries are skipped, and the names of the rest become tags through
            // FullTimeTagAdapter.
            if (!ObjectUtils.isEmptyValue(entity.getBenefits())) {
                if (entity.getBenefits().size() > 0) {
                    List<String> list = new ArrayList<>();
                    for (FullTimePositionInfoEntity.BenefitsEntity benefitsEntity : entity.getBenefits()) {
                        if (!ObjectUtils.isEmptyValue(benefitsEntity))
                            list.add(benefitsEntity.getName());
                    }
                    FullTimeTagAdapter adapter = new FullTimeTagAdapter(list);
                    if (tagTFl != null)
                        tagTFl.setAdapter(adapter);
                }
            }
            // positionId is replaced with the id from the server's entity.
            positionId = entity.getId();
            favoritesId = entity.getFavoritesId();
            // A missing resume id becomes -1, so hasResume is false. For example, resumeId 5 makes
            // hasResume true.
            resumeId = ObjectUtils.isEmptyValue(entity.getResumeId()) ? -1 : entity.getResumeId();
            resumeTitle = ObjectUtils.isEmptyValue(entity.getResumeTitle()) ? "" : entity.getResumeTitle();
            shareUrl = entity.getPositionShareUrl();
            hasResume = resumeId > 0;               // 是否拥有简历
            // For example, favoritesId 17 makes collected true and checks the box, while 0 leaves
            // it unchecked.
            collected = favoritesId > 0;
            if (collectionCb != null)
                collectionCb.setChecked(collected); // 职位收藏状态
        }
    }

    @Override
    public void onAction(Context context, Object object, int flag) {
        // Flags 1 to 4 are passed straight to share; any other flag is ignored.
        switch (flag) {
            case 1:
                share(1);
                break;
            case 2:
                share(2);
                break;
            case 3:
                share(3);
                break;
            case 4:
                share(4);
                break;
        }
    }

    /**
     * Checks the network first. It then checks that the WEIXIN platform is installed for targets 1
     * and 2, and that bindEntity has set shareTitle. Only then does it build a UMWeb card from
     * shareUrl, shareTitle, infoContent and the app logo.
     */
    public void share(int platform) {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(this.getString(R.string.text_network_info_error));
            return;
        }
        // Targets 3 and 4 go through without an install check.
        if ((platform == 1 || platform == 2) && !ShareAndAuthUtil.isPlatformInstalled(this, SHARE_MEDIA.WEIXIN)) {
            progressHud.b(this.getString(R.string.text_message_info_weChat_uninstalled));
            return;
        }
        if (shareTitle == null) {
            progressHud.b(getString(R.string.text_message_info_no_data));
            return;
        }
        // The Logger format needs both titleTv and infoTv, so it runs only after the shareTitle
        // check above has passed.
        Logger.t(LOG_TAG).d("Title：%s，Text：%s", titleTv.getText().toString(), infoTv.getText().toString());
        // The logo bitmap is decoded from resources on each share.
        UMImage logo = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo));
        UMWeb web = new UMWeb(shareUrl, shareTitle, infoContent, logo);
        // Maps 1 to WEIXIN, 2 to WEIXIN_CIRCLE, 3 to QQ and 4 to QZONE, and each share reports
        // back to shareListener.
        switch (platform) {
            case 1:
                ShareAndAuthUtil.ShareActionHelper.buildShareAction(this, SHARE_MEDIA.WEIXIN, shareListener).withMedia(web).share();
                break;
            case 2:
                ShareAndAuthUtil.ShareActionHelper.buildShareAction(this, SHARE_MEDIA.WEIXIN_CIRCLE, shareListener).withMedia(web).share();
                break;
            case 3:
                ShareAndAuthUtil.ShareActionHelper.buildShareAction(this, SHARE_MEDIA.QQ, shareListener).withMedia(web).share();
                break;
            case 4:
                ShareAndAuthUtil.ShareActionHelper.buildShareAction(this, SHARE_MEDIA.QZONE, shareListener).withMedia(web).share();
                break;
        }
    }

    /**
     * 浏览量记录
     *
     * @param positionId 全职职位id
     * @param token      token
     * @param deviceCode 设备唯一标识码
     */
    public void recordView(String positionId, String token, String deviceCode) {
        // The body is the JSON object {"hirePosition": id, "deviceCode": code}, sent as
        // application/json with the Bearer token.
        Map<String, String> params = new HashMap<>(2);
        params.put("hirePosition", positionId);
        params.put("deviceCode", deviceCode);
        cz.msebera.android.httpclient.entity.StringEntity paramsEntity = new cz.msebera.android.httpclient.entity.StringEntity(JSON.toJSONString(params), cz.msebera.android.httpclient.entity.ContentType.APPLICATION_JSON);
        // Both callbacks only log, so a failed view record has no effect on the screen.
        HttpClientHelper.post(this, ApiConfig.positionViewUrl, "Bearer " + token, paramsEntity,
                "application/json", new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int code, Header[] headers, String json, Throwable throwable) {
                        Logger.t(LOG_TAG).d((Object) ("onSuccess--->code：" + code));
                        Logger.t(LOG_TAG).json(json);
                    }

                    @Override
                    public void onSuccess(int code, Header[] headers, String json) {
                        Logger.t(LOG_TAG).d((Object) ("onSuccess--->code：" + code + "\njson: " + json));
                        Logger.t(LOG_TAG).json(json);
                    }
                });
    }

    /**
     * This is a sticky subscription, so an event posted before onCreate registers the activity is
     * delivered at registration, on the main thread, and taken off the bus when used. positionId
     * is 0 until the position data has been bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void deliverResumeEvent(ResumeSelectEvent event) {
        // Only type 1 events are acted on; other types stay on the bus.
        if (event.getType() == 1) {
            // The sticky event is removed before delivering, so it is not delivered again on a
            // later registration.
            EventBus.getDefault().removeStickyEvent(event);
            resumeId = event.getResumeId();
            // The long resumeId from the event is cast to int for the request.
            deliverResume(positionId, (int) resumeId);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key behaves like the back button. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            transition.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // MobclickAgent gets matching onResume and onPause calls for this screen.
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
        // The views are unbound first, so any callback that arrives later finds null fields and
        // skips its view writes.
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cancels outstanding requests through HttpClientHelper before the activity goes away.
        HttpClientHelper.cancelAllRequests();
        EventBus.getDefault().unregister(this);
        // Tasks that have not finished are cancelled, so their onPostExecute code does not run for
        // a destroyed activity.
        if (positionTask != null && positionTask.getStatus() != AsyncTask.Status.FINISHED) {
            positionTask.cancel(true);
            positionTask = null;
        }
        if (resumesTask != null && resumesTask.getStatus() != AsyncTask.Status.FINISHED) {
            resumesTask.cancel(true);
            resumesTask = null;
        }
        if (activityCollector != null)
            activityCollector.removeActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to ShareAndAuthUtil after the default handling.
        super.onActivityResult(requestCode, resultCode, data);
        ShareAndAuthUtil.onActivityResult(requestCode, resultCode, data);
    }
}
