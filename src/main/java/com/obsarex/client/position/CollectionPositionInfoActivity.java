/*
 * Shows one position, loaded by the "collectionId" intent extra, and lets the user share it to
 * four channels or deliver a resume to it. onCreate binds the views, registers with EventBus and
 * calls initData; when the network is up, requestPositionInfo fetches the position and records the
 * view. The JSON reply is parsed by PositionParseTask off the main thread, and bindPositionEntity
 * then fills the views and sets companyId, positionId and the share fields that the detail click,
 * resume delivery and sharing read later. The send button runs fetchResumes, then
 * ResumesParseTask, then a selection dialog, then deliverResume, which posts the delivery and
 * broadcasts a RefreshEvent. onDestroy undoes the binding, registration, requests and tasks.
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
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
import com.obsarex.client.YFHRApplication;
import com.obsarex.entity.FullTimePositionInfoEntity;
import com.obsarex.entity.ResumesEntity;
import com.obsarex.event.EventMessages;
import com.obsarex.listener.OnActionListener;
import com.obsarex.manager.LoginManager;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.DeviceUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PopupHelper;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.ResumeManager;
import com.obsarex.util.ShareAndAuthUtil;
import com.obsarex.util.navigation.ActivityTransitions;
import com.zhy.view.flowlayout.TagFlowLayout;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.obsarex.util.ObjectUtils.isEmptyValue;
import static com.obsarex.util.ObjectUtils.toSafeString;

/**
 * @ClassName: CollectionPositionInfoActivity
 * @Description: 全职职位信息页面
 */
public class CollectionPositionInfoActivity extends BaseActivity implements OnActionListener {

    /**
     * Used as the logger tag and as the message of the RuntimeException thrown when a parse task
     * cannot be started.
     */
    private static final String TAG = "CollectionPositionInfoActivity";
    /**
     * Set by bindPositionEntity; until then it is 0, and a detail click before that point passes 0
     * as "enterprise_id".
     */
    private int companyId;
    /**
     * Set by bindPositionEntity and read when a resume is delivered, both from the dialog and from
     * the sticky event.
     */
    private int positionId;
    /**
     * Read once in initData with "" as the default; an empty token stops requestPositionInfo
     * before any request is sent.
     */
    private String token;
    private ActivityNavigator navigator;
    private ActivityCollector activityCollector;
    private ActivityTransitions transition;
    /**
     * Shared by every request callback, both parse tasks and the share listener.
     */
    private SVProgressHUD progressHud;
    /**
     * These package-private fields are assigned by the generated ViewBinder in ButterKnife.bind
     * and set back to null in onDestroy, so callbacks that can arrive later check them before use.
     */
    @Bind(R.id.imgBtn_company_info_collection_back)
    ImageButton backImgBtn;
    @Bind(R.id.tv_company_info_collection_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_company_info_collection_action_1)
    ImageButton shareImgBtn;
    @Bind(R.id.tv_position_top_title)
    TextView topTitleTv;
    @Bind(R.id.tv_position_top_salary)
    TextView salaryTv;
    @Bind(R.id.tv_position_top_experience)
    TextView experienceTv;
    @Bind(R.id.tv_position_top_education)
    TextView educationTv;
    @Bind(R.id.civ_position_top_img)
    CircleImageView imgCiv;
    @Bind(R.id.tv_position_top_company)
    TextView companyTv;
    @Bind(R.id.rl_position_top_detail)
    RelativeLayout detailRl;
    @Bind(R.id.tFl_position_top_tag)
    TagFlowLayout tagTFL;
    @Bind(R.id.tv_position_bottom_info)
    TextView infoTv;
    @Bind(R.id.imgBtn_company_info_collection_collection)
    CheckBox collectionCb;
    @Bind(R.id.btn_company_info_collection_send)
    Button sendBtn;
    @Bind(R.id.ll_position_top_container)
    LinearLayout topContainerLl;
    @Bind(R.id.ll_position_bottom_container)
    LinearLayout bottomContainerLl;
    @Bind(R.id.tv_position_top_info_detail)
    TextView infoDetailTV;
    /**
     * Used here only to offer resume creation when the resume list comes back empty.
     */
    private ResumeManager resumeManager;
    /**
     * The three share fields stay null until bindPositionEntity runs; shareContent is assigned
     * only when the position has a level request or a responsibility text.
     */
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    /**
     * Both tasks are kept so that onDestroy can cancel whichever one is still running.
     */
    private PositionParseTask positionTask;
    private ResumesParseTask resumesTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView because it looks the views up in the
        // inflated layout.
        super.setContentView(R.layout.activity_collection_company_info);
        ButterKnife.bind(this);
        // Registration comes before initData, and because deliverResumeEvent is sticky, a pending
        // ResumeSelectEvent is delivered during this call, before any position data has been
        // requested.
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        activityCollector = ActivityCollector.getInstance();
        // Paired with removeActivity in onDestroy.
        activityCollector.addActivity(this);
        navigator = new ActivityNavigator(this);
        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        resumeManager = new ResumeManager(this);
        token = PreferenceUtils.getString(this, "user_token", "");

        // Without a network, only a message is shown; nothing in this class tries again later.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            requestPositionInfo();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    private void requestPositionInfo() {
        // progressHud.a runs before the token check, so the empty-token branch only replaces it
        // with the token message.
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        // getExtras must be non-null, that is, the launching intent must carry extras; a missing
        // "collectionId" key reads as 0.
        int id = getIntent().getExtras().getInt("collectionId");
        Logger.t(TAG).d("getPositionInfoData------->" + "\nid："+id);
        if (token.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
        } else {
            fetchPositionInfo(token, id);
            // The view record is sent alongside the fetch; its reply is only logged and does not
            // affect the screen.
            recordPositionView(String.valueOf(id),token,DeviceUtils.getDeviceId(CollectionPositionInfoActivity.this));
        }
    }

    private void fetchPositionInfo(String token, int id) {
        // GET on positionUrl followed by "/" and the id, for example ".../57" for id 57, with the
        // token as a Bearer authorization value.
        HttpClientHelper.get(ApiConfig.positionUrl + "/" + id, "Bearer " + token, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure---->" + "Code: " + statusCode + "\n" + "Json: " + responseString);
                // Status 0 means no HTTP status was received. For 401 the message is the body's
                // "error" field, or the server-error text when that field cannot be read.
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;

                    case 401:

                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getString(R.string.text_network_info_server_error)));
                        break;

                    case 404:
                        progressHud.d(getResources().getString(R.string.text_message_info_no_position_data));
                        break;

                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;

                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                // This check runs after the switch, so for a connect timeout the timeout call to
                // progressHud.b comes last whatever the switch showed.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
                // Every failure hides both content containers, whatever the status.
                hideContent();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d("onSuccess---->" + "Code: " + statusCode);
                Logger.t(TAG).json(responseString);
                // Only 200 is handled; another success status leaves the loading state from
                // progressHud.a as it is.
                if (statusCode == 200) {
                    if (!JsonUtils.isJson(responseString) || TextUtils.isEmpty(responseString)) {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_position_data));
                        hideContent();
                    } else {
                        parsePositionInfo(responseString);
                        // The containers become visible right away, while parsing and binding are
                        // still running on the background task.
                        showContent();
                    }

                }
            }
        });
    }

    private void hideContent() {
        // Both fields are null after ButterKnife.unbind, and a request callback can still arrive
        // after onDestroy.
        if(topContainerLl!=null&&bottomContainerLl!=null){
            topContainerLl.setVisibility(View.GONE);
            bottomContainerLl.setVisibility(View.GONE);
        }
    }

    private void showContent() {
        if(topContainerLl!=null&&bottomContainerLl!=null){
            topContainerLl.setVisibility(View.VISIBLE);
            bottomContainerLl.setVisibility(View.VISIBLE);
        }

    }

    private void parsePositionInfo(String json) {
        try {
            positionTask = new PositionParseTask();
            // Passing a String[] to the raw execute(Object...) makes that array the params itself,
            // which is why doInBackground can cast it to String[].
            positionTask.execute(new String[]{json});
        } catch (Exception e) {
            e.printStackTrace();
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            throw new RuntimeException(TAG, e);
        }

    }

    /**
     * Receives the five clicks forwarded by the ViewBinder and dispatches on the view id; any id
     * without a case falls to default and does nothing.
     */
    @OnClick({R.id.imgBtn_company_info_collection_back, R.id.imgBtn_company_info_collection_action_1,
            R.id.rl_position_top_detail, R.id.imgBtn_company_info_collection_collection, R.id.btn_company_info_collection_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_company_info_collection_back:
                finish();
                // The transition is applied right after finish so the closing animation replaces
                // the default one; onKeyDown uses the same pair for the hardware back key.
                transition.transitionPullInLeftPushOutRight(CollectionPositionInfoActivity.this);
                break;
            case R.id.imgBtn_company_info_collection_action_1:
                // Passing this as the listener makes the chosen menu entry come back through
                // onAction.
                PopupHelper.showShareMenu(CollectionPositionInfoActivity.this, view, this);
                break;
            case R.id.rl_position_top_detail:
                Bundle bundle = new Bundle();
                bundle.putInt("enterprise_id", companyId);
                navigator.startActivity(CompanyInfoActivity.class, bundle);
                break;
            case R.id.btn_company_info_collection_send:
                // Delivery needs both a network and LoginManager.isLoggedIn; with no network the
                // click does nothing and shows nothing.
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    if (LoginManager.isLoggedIn()) {
                        fetchResumes(token);
                    }else {
                        progressHud.d(getString(R.string.text_message_info_token));
                    }
                }
                break;
            default:
                break;
        }
    }

    private void fetchResumes(String token) {
        // Flow of a delivery: this GET loads the user's resume titles, ResumesParseTask parses
        // them, and then either the create-resume dialog or the selection dialog is shown.
        progressHud.a(getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        HttpClientHelper.get(ApiConfig.resumeTitleUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->" + "code：" + statusCode + "\n" + responseString);
                // Status 0 means no HTTP status was received. 401 takes its message from the
                // body's "error" field, falling back to the server-error text; 401 and 500 go to
                // progressHud.b, while other statuses go to progressHud.d.
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        progressHud.b(JsonUtils.fieldOf(responseString, "error", getString(R.string.text_network_info_server_error)));
                        break;
                    case 500:
                        progressHud.b(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d("onSuccess--->" + "code：" + statusCode + "\njson: " + responseString);
                Logger.t(TAG).json(responseString);
                // Unlike the position fetch, a failed or empty reply here leaves the page content
                // visible, because only the resume step failed.
                if (statusCode == 200) {
                    if (!JsonUtils.isJson(responseString) || TextUtils.isEmpty(responseString)) {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    } else {
                        parseResumes(responseString);
                    }
                }
            }
        });
    }

    /**
     * Same start-up handling as parsePositionInfo: only errors raised while starting the task are
     * caught and rethrown.
     */
    private void parseResumes(String responseString) {
        try {
            resumesTask = new ResumesParseTask();
            resumesTask.execute(new String[]{responseString});
        } catch (Exception e) {
            progressHud.b(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    private void showResumesDialog(final List<ResumesEntity.DataEntity> datas) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_positionInfo_select_resumes);
        // ResumeTitleAdapter is built from the same datas list the click handler indexes, so the
        // tapped row position selects the matching resume; for example, a tap on the third row
        // delivers datas.get(2).getId().
        builder.setAdapter(new ResumeTitleAdapter(datas), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                dialogInterface.dismiss();
                // positionId is read when the row is tapped, not when the dialog is built.
                deliverResume(positionId, datas.get(position).getId());
            }
        });
        builder.show();
    }


    /**
     * Posts positionsId and rId to the untreated-resume endpoint. A 422 body's JSON "error" field is
     * the message text (not JSON: the server error text). Every other failure status except
     * 0 uses the server error text. A 200 JSON reply builds a RefreshEvent with refresh true and
     * type 11 and passes it to the default EventBus.
     */
    private void deliverResume(int positionId, int resumeId) {
        progressHud.a(getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        // Sent as form parameters under the names "positionsId" and "rId", with the token as a
        // Bearer authorization value.
        params.put("positionsId", positionId);
        params.put("rId", resumeId);
        HttpClientHelper.post(ApiConfig.untreatedResumeUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->" + "code：" + statusCode + "\n" + responseString);
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 422:
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                // Placed after the switch, so a connect timeout ends with the timeout message, as
                // in the other two requests.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d("onSuccess--->" + "code：" + statusCode + "\njson: " + responseString);
                Logger.t(TAG).json(responseString);
                if (statusCode == 200) {
                    if (!JsonUtils.isJson(responseString) || TextUtils.isEmpty(responseString)) {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    } else {
                        progressHud.c(getString(R.string.text_positionInfo_deliver_resumes_success));
                        EventMessages.RefreshEvent event = new EventMessages.RefreshEvent();
                        event.setRefresh(true);
                        event.setType(11);
                        EventBus.getDefault().post(event);
                    }
                }
            }
        });
    }

    @Override
    public void onAction(Context context, Object value, int action) {
        switch (action) {
            case 1:
                shareToChannel(1);
                break;
            case 2:
                shareToChannel(2);
                break;
            case 3:
                shareToChannel(3);
                break;
            case 4:
                shareToChannel(4);
                break;
            default:
                break;
        }
    }

    /**
     * The WeChat channels require WeChat to be installed. The shared link uses shareUrl, shareTitle
     * and shareContent, so a share before the position has been bound is refused.
     */
    public void shareToChannel(int channel) {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }
        // Channels 1 and 2 map to the two WEIXIN targets below; 3 and 4 go to QQ and QZONE without
        // an install check.
        if ((channel == 1 || channel == 2) && !ShareAndAuthUtil.isPlatformInstalled(this, SHARE_MEDIA.WEIXIN)) {
            progressHud.b(getString(R.string.text_message_info_weChat_uninstalled));
            return;
        }
        if (shareTitle == null) {
            progressHud.b(getString(R.string.text_message_info_no_data));
            return;
        }
        // The thumbnail is decoded from the app logo resource again on each share.
        UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo));
        UMWeb web = new UMWeb(shareUrl, shareTitle, shareContent, image);
        switch (channel) {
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
            default:
                break;
        }
    }

    /**
     * Created along with the activity, but its callbacks read progressHud only when a share
     * reports back, by which time initData has set it. onStart shows nothing.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
            // 分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            progressHud.b(getString(R.string.text_message_info_share_success));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            progressHud.b(getString(R.string.text_message_info_share_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            progressHud.b(getString(R.string.text_message_info_share_cancel));
        }
    };

    public void recordPositionView(String hirePosition,String token,String deviceCode){
        // Builds a JSON body such as {"hirePosition":"57","deviceCode":"<device id>"} for position
        // 57; the map is sized for its two entries.
        HashMap<String, String> viewMap = new HashMap<>(2);
        viewMap.put("hirePosition",hirePosition);
        viewMap.put("deviceCode",deviceCode);
        StringEntity entity = new StringEntity(JSON.toJSONString(viewMap), ContentType.APPLICATION_JSON);
        // Unlike the other requests, this one sends a JSON entity with an application/json content
        // type, and neither callback changes the screen.
        HttpClientHelper.post(this, ApiConfig.positionViewUrl, "Bearer "+token, entity, "application/json", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onSuccess--->" + "code：" + statusCode);
                Logger.t(TAG).json(responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d("onSuccess--->" + "code：" + statusCode + "\njson: " + responseString);
                Logger.t(TAG).json(responseString);
            }
        });
    }

    /**
     * The back key exits with the same transition as the back button and is consumed; other keys
     * reach the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                transition.transitionPullInLeftPushOutRight(CollectionPositionInfoActivity.this);
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Because this subscriber is sticky, a ResumeSelectEvent posted before this activity existed
     * can still arrive here. Only status 1 leads to a delivery, and takes the event off the bus so
     * that no later screen delivers it again. The delivery uses positionId as it stands at that
     * moment, which is 0 if the position has not been bound yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void deliverResumeEvent(EventMessages.ResumeSelectEvent message) {
        if (message.getStatus() == 1) {
            EventBus.getDefault().removeStickyEvent(message);
            int id = message.getResumeId();
            deliverResume(positionId, id);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng session calls are paired with the lifecycle, onResume here and onPause below,
        // so each visible period of this screen is reported.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to ShareAndAuthUtil after the base handling.
        ShareAndAuthUtil.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this call the bound fields are null, which is why the callbacks and
        // bindPositionEntity check them before use.
        ButterKnife.unbind(this);
        // Cancelling pending HTTP requests keeps their callbacks from running against this
        // destroyed activity.
        HttpClientHelper.cancelAllRequests();
        EventBus.getDefault().unregister(this);
        // cancel(true) interrupts a running task; a cancelled AsyncTask gets onCancelled instead
        // of onPostExecute, so no binding or dialog happens after destroy.
        if (positionTask != null && positionTask.getStatus() != AsyncTask.Status.FINISHED) {
            positionTask.cancel(true);
            positionTask = null;
        }
        if (resumesTask != null && resumesTask.getStatus() != AsyncTask.Status.FINISHED) {
            resumesTask.cancel(true);
            resumesTask = null;
        }
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }


    /**
     * A non-static inner class, so its main-thread step can use the activity's progressHud,
     * resumeManager and dialogs directly.
     */
    private class ResumesParseTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            return parseResumeList((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            onResumesParsed((List<ResumesEntity.DataEntity>) o);
        }

        protected List<ResumesEntity.DataEntity> parseResumeList(String... params) {
            // isCancelled is checked only once, before parsing starts; a cancel that arrives
            // during JSON.parseObject does not stop it.
            if (isCancelled()) {
                return null;
            }
            List<ResumesEntity.DataEntity> datas;
            ResumesEntity entity;
            entity = JSON.parseObject(params[0], ResumesEntity.class);
            // The list is the "data" array of the reply; if the reply has none, this returns null.
            datas = entity.getData();
            return datas;
        }

        protected void onResumesParsed(List<ResumesEntity.DataEntity> datas) {
            super.onPostExecute(datas);
            // A null list, whether from cancellation or from a missing "data" array, skips
            // everything, including progressHud.g.
            if (datas != null) {
                progressHud.g();
                if (datas.size() <= 0) {
                    // An empty list offers to create a resume instead of opening an empty
                    // selection dialog.
                    resumeManager.showCreateResumeDialog(1);
                } else {
                    showResumesDialog(datas);
                }
            }
        }
    }


    /**
     * Parses the position reply into FullTimePositionInfoEntity in the background and binds it to
     * the views on the main thread.
     */
    public class PositionParseTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            return parsePositionEntity((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            bindPositionEntity((FullTimePositionInfoEntity) o);
        }

        protected FullTimePositionInfoEntity parsePositionEntity(String... params) {
            if (isCancelled()) {
                return null;
            }
            FullTimePositionInfoEntity entity = JSON.parseObject(params[0], FullTimePositionInfoEntity.class);
            return entity;
        }

        /**
         * Runs on the main thread after a parse that was not cancelled, so entity is the parsed
         * object and is not the null from the cancelled branch.
         */
        protected void bindPositionEntity(final FullTimePositionInfoEntity entity) {
            super.onPostExecute(entity);
            if (topTitleTv != null) {
                // For example, name "Cashier" with no detail name gives "Cashier\n". shareTitle is
                // set only while topTitleTv is bound, so after unbind it stays null and
                // shareToChannel refuses to share.
                shareTitle = toSafeString(entity.getName()) + "\n" + (isEmptyValue(entity.getDetailName()) ? "" : getString(R.string.text_positionInfo_info_detail,entity.getDetailName()));
                topTitleTv.setText(toSafeString(entity.getName()));
            }
            if (infoDetailTV != null && !isEmptyValue(entity.getDetailName())) {
                infoDetailTV.setVisibility(View.VISIBLE);
                infoDetailTV.setText(getString(R.string.text_positionInfo_info_detail,entity.getDetailName()));
            }
            if (experienceTv != null) {
                experienceTv.setText(entity.getWorkExperienceName() != null ? entity.getWorkExperienceName() : "");
            }
            if (educationTv != null) {
                educationTv.setText(entity.getEducationBackgroundName() != null ? entity.getEducationBackgroundName() : "");
            }
            if (companyTv != null) {
                companyTv.setText(isEmptyValue(entity.getCompany()) ? "" : entity.getCompany().getName());
            }
            // Set whether or not the views are still bound, so the detail click always uses the
            // loaded company.
            companyId = entity.getCompanyId();

            // A missing type gives the key "", which falls to default and leaves salaryTv's text
            // unchanged.
            String key = isEmptyValue(entity.getType()) ? "" : entity.getType().getKey();
            if (salaryTv != null) {
                switch (key) {
                    case "fullTime":
                        salaryTv.setText(isEmptyValue(entity.getSalaryRangeName()) ? "" : entity.getSalaryRangeName());
                        break;
                    case "partTime":
                    case "generalFullTime":
                        // Treatment and treatment type are joined with no separator, for example
                        // "150" and "/day" give "150/day"; with no treatment the text is "" even
                        // if a type is present.
                        salaryTv.setText(isEmptyValue(entity.getTreatment()) ? "" : entity.getTreatment() + (isEmptyValue(entity.getTreatmentType()) ? "" : entity.getTreatmentType()));
                        break;
                    default:
                        break;
                }

            }

            // Loading through the application context means the Glide request is not tied to this
            // activity's lifecycle; with no company, an empty string is loaded in place of a logo
            // URL and the placeholder stays.
            Glide.with(YFHRApplication.getAppContext()).load(isEmptyValue(entity.getCompany()) ? "" : entity.getCompany().getLogo()).placeholder(R.drawable.bg_picture_empty).
                    dontAnimate().centerCrop().into(imgCiv);

            // The info text is hidden only when both the level request and the responsibility are
            // empty; otherwise each optional section becomes "" when its field is empty.
            if (isEmptyValue(entity.getLevelRequest()) && isEmptyValue(entity.getResponsibility())) {
                if (infoTv != null) {
                    infoTv.setVisibility(View.GONE);
                }
            } else {
                if (infoTv != null) {
                    // Html.fromHtml turns the server's HTML into styled text, and formatting it
                    // with %s keeps only the plain characters, so the tags are dropped.
                    String levelRequest = isEmptyValue(entity.getLevelRequest()) ? "" : String.format(getString(R.string.text_positionInfo_job_requirements), Html.fromHtml(entity.getLevelRequest()));
                    String responsibility = isEmptyValue(entity.getResponsibility()) ? "" : String.format(getString(R.string.text_positionInfo_job_responsibilities), Html.fromHtml(entity.getResponsibility()));
                    String recruiting = isEmptyValue(entity.getRecruitingNumbers()) ? "" : String.format(getString(R.string.text_positionInfo_recruiting_numbers), isEmptyValue(entity.getRecruitingNumbers()) ? "" : entity.getRecruitingNumbers());
                    String gender = isEmptyValue(entity.getSex()) || isEmptyValue(entity.getSex().getValue()) ? "" : String.format(getString(R.string.text_positionInfo_gender_requirement), entity.getSex().getValue());
                    String department = isEmptyValue(entity.getDepartmentName()) ? "" : String.format(getString(R.string.text_positionInfo_belong_to_departments), toSafeString(entity.getDepartmentName()));
                    String time = isEmptyValue(entity.getOfficeHours()) ? "" : String.format(getString(R.string.text_positionInfo_office_hours), toSafeString(entity.getOfficeHours()));
                    // The work address section is always included; its four parts are joined with
                    // no separator.
                    String address = String.format(getString(R.string.text_positionInfo_work_address), toSafeString(entity.getProvince()) + toSafeString(entity.getCity()) + toSafeString(entity.getDistrict()) + toSafeString(entity.getAddress()));
                    // The shared description is exactly the text shown in infoTv.
                    shareContent = levelRequest + responsibility+recruiting+gender+department+time+address;
                    infoTv.setText(shareContent);
                }
            }

            // Null entries are skipped and the names keep the server's order. With no benefits, no
            // adapter is set and the tag layout keeps whatever it already showed.
            if (!isEmptyValue(entity.getBenefits()) && entity.getBenefits().size() > 0) {
                List<String> list = new ArrayList<>();
                for (FullTimePositionInfoEntity.BenefitsEntity benefit : entity.getBenefits()) {
                    if (!isEmptyValue(benefit)) {
                        list.add(benefit.getName());
                    }
                }
                FullTimeTagAdapter adapter = new FullTimeTagAdapter(list);
                tagTFL.setAdapter(adapter);
            }
            // positionId and shareUrl are assigned last, just before progressHud.g ends this
            // binding.
            positionId = entity.getId();
            shareUrl = entity.getPositionShareUrl();
            progressHud.g();
        }
    }
}
