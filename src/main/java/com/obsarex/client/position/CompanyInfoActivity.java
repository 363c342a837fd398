/*
 * Shows one company's details as a list, with follow and share actions. onCreate binds the views,
 * initView checks the network, and initData reads the enterprise_id extra and the saved token,
 * then starts two requests: the company record and whether the user already follows it. A 200
 * company response goes to LoadCompanyInfoTask, which builds one CompanyInfoEntity on a worker
 * thread, then on the main thread sets companyId, shareTitle and shareDesc and attaches the
 * adapter. isFavorite and favoriteId are shared by checkFavorite, addFavorite, cancelFavorite and
 * the favorite click, which picks add or cancel from them. Sharing runs from the popup menu
 * through onAction into share, and works only once the parse has filled the share fields.
 */
package com.obsarex.client.position;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.Header;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obsarex.adapter.CompanyInfoAdapter2;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.listener.OnActionListener;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PopupHelper;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.ShareAndAuthUtil;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.CompanyBottomInfoEntity;
import com.obsarex.entity.CompanyInfoEntity;
import com.obsarex.entity.CompanyItemDataEntity;
import com.obsarex.entity.CompanyMiddleInfoEntity;
import com.obsarex.entity.CompanyTopInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:显示公司简介
 *             1 根据传入的公司ID请求公司数据
 *             2 异步解析JSON数据
 *             3 List<CompanyInfoEntity>填充数据
 *             4 将CompanyInfoAdapter2实例化传入List<>
 *             5 传入适配器中绑定
 */
public class CompanyInfoActivity extends BaseActivity implements OnActionListener {

    /**
     * Used as the Logger tag and as the message of the RuntimeException that parseCompanyInfo
     * throws.
     */
    private static final String logTag = CompanyInfoActivity.class.getSimpleName();
    // RecyclerView 数据
    private List<CompanyInfoEntity> companyInfoList;
    // 保存公司信息的实体类
    private CompanyInfoEntity companyInfo;
    // 异步解析数据
    private LoadCompanyInfoTask loadTask;
    // 进度条
    private SVProgressHUD progressHud;
    // 界面跳转
    private ActivityTransitions transition;
    // 公司ID
    private int companyId;
    // 收藏ID
    private int favoriteId;
    // 用户Token
    private String userToken;
    // 是否收藏过
    private boolean isFavorite;
    /**
     * These stay null until the parse task finishes, since shareUrl is set in the background and
     * the other two in onPostExecute. A share before that is refused.
     */
    private String shareTitle, shareDesc, shareUrl;
    // Activity 管理
    private ActivityCollector activityCollector;

    // ButterKnife
    @Bind(R.id.imgBtn_companyInfo_back)
    ImageButton backImgBtn;
    // 分享
    @Bind(R.id.imgBtn_companyInfo_action_1)
    ImageButton shareImgBtn;
    // 收藏
    @Bind(R.id.imgBtn_companyInfo_action_2)
    CheckBox favoriteCb;
    // RecyclerView
    @Bind(R.id.rlv_companyInfo_list)
    RecyclerView companyInfoRlv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind looks the views up in it, and initView
        // then uses companyInfoRlv, so these three steps keep this order.
        super.setContentView(R.layout.activity_company_info);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 界面初始化
     */
    private void initView() {

        // Registers this activity with the shared collector; onDestroy removes it again behind a
        // null check.
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        progressHud = new SVProgressHUD(this);
        transition = new ActivityTransitions();
        // Created before any request is sent, because the parse task appends to this list from its
        // worker thread.
        companyInfoList = new ArrayList<CompanyInfoEntity>();
        // RecyclerView LinearLayout
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // 设置 RecyclerView
        companyInfoRlv.setLayoutManager(linearLayoutManager);
        // 检测网络
        boolean hasConnection = NetworkUtils2.isNetworkAvailable(this);
        // Without a network no request is sent and only the error shows, so the list never gets an
        // adapter on this screen.
        if (hasConnection) {
            initData();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    /**
     * 数据初始化
     */
    private void initData() {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        // 获取传递过来的公司ID
        int enterpriseId = getIntent().getExtras().getInt("enterprise_id");
        // The starting intent must carry extras holding an int enterprise_id; a missing key reads
        // as 0 under Bundle.getInt. companyId keeps this value until onCompanyInfoLoaded replaces
        // it with the parsed ID.
        companyId = enterpriseId;
        // 获取Token
        userToken = PreferenceUtils.getString(this, "user_token", "");
        // With an empty token neither request is sent, so isFavorite stays false and the share
        // fields stay null.
        if (userToken.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
        } else {
            // 发送请求
            requestCompanyInfo(userToken, enterpriseId);
            // 检查是否已关注
            checkFavorite(enterpriseId);
        }
    }

    /**
     * 请求公司数据
     */
    private void requestCompanyInfo(String token, int enterpriseId) {
        // The company ID becomes the last path segment, e.g. ID 42 gives companyUrl + "/42".
        final String companyUrl = ApiConfig.companyUrl + "/" + enterpriseId;
        Logger.t(logTag).d("url：" + companyUrl + "\ntoken: " + token);
        // The auth argument is "Bearer " plus the token, e.g. token abc gives "Bearer abc"; no
        // request parameters are passed.
        HttpClientHelper.get(companyUrl, "Bearer " + token, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                Logger.t(logTag).d("onFailure--->code：" + statusCode);
                Logger.t(logTag).json(responseBody);
                // Status 0 means no HTTP status came back. Codes not listed show the server error.
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 422:
                        // A body that is not a JSON object shows the server error. A missing "error"
                        // field shows the text "null".
                        progressHud.d(JsonUtils.fieldOf(responseBody, "error", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                // Checked after the switch and apart from the status, so a connect timeout shows
                // the timeout text even when the switch showed another message.
                if (error instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                Logger.t(logTag).d("onSuccess--->code：" + statusCode);
                Logger.t(logTag).json(responseBody);
                // Only 200 is handled; any other success code does nothing here and starts no
                // parse.
                switch (statusCode) {
                    case 200:
                        // 检查返回值是否为空
                        if (!ObjectUtils.isEmptyValue(responseBody)) {
                            parseCompanyInfo(responseBody);
                        } else {
                            progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                        }
                        break;
                }
            }
        });
    }

    /**
     * 解析传递过来的公司Info数据
     *
     * @param jsonData 公司数据 JSON
     */
    private void parseCompanyInfo(String jsonData) {

        try {
            // 异步解析
            loadTask = new LoadCompanyInfoTask();
            // An AsyncTask instance can run only once and execute must be called on the main
            // thread, so a new task is made per response; the field keeps it for onDestroy to
            // cancel. Only errors raised while starting the task reach the catch below, since the
            // parsing itself runs on the worker thread.
            loadTask.execute(jsonData);
        } catch (Exception e) {
            e.printStackTrace();
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            throw new RuntimeException(logTag, e);
        }
    }

    /**
     * onClick
     *
     * @param view 被点击的控件
     */
    @OnClick({R.id.imgBtn_companyInfo_back,
            R.id.imgBtn_companyInfo_action_1,
            R.id.imgBtn_companyInfo_action_2})
    public void onClick(View view) {
        // The view binder routes clicks on the three bound buttons here. The share case passes
        // this activity as the menu's listener, so a chosen menu entry comes back through
        // onAction.
        switch (view.getId()) {
            case R.id.imgBtn_companyInfo_back:
                // 返回切换动画
                finish();
                // The same finish-then-transition pair that onKeyDown uses for the Back key.
                transition.transitionPullInLeftPushOutRight(this);
                break;
            // 分享
            case R.id.imgBtn_companyInfo_action_1:
                // 分享
                PopupHelper.showShareMenu(this, view, this);
                break;
            // isFavorite is read at click time and turns true only after checkFavorite or
            // addFavorite succeeds, so a click before the check returns goes to addFavorite. The
            // CheckBox has already toggled itself when onClick runs, and each request's callbacks
            // then set it to the state the server reports.
            case R.id.imgBtn_companyInfo_action_2:
                // 收藏公司
                if (isFavorite) {
                    cancelFavorite(favoriteId);
                } else {
                    // companyId comes from the intent until the company data has been parsed.
                    addFavorite(companyId);
                }
                break;
        }
    }

    /**
     * 检查 是否已经收藏过
     *
     * @param enterpriseId 公司Id
     */
    private void checkFavorite(int enterpriseId) {
        // 设置 Token
        String authToken = "Bearer " + userToken;
        RequestParams requestParams = new RequestParams();
        requestParams.put("enterprise_id", enterpriseId);
        // Called from initData, so favoriteCb and isFavorite show the follow state the server
        // keeps.
        HttpClientHelper.get(ApiConfig.enterpriseAttentionUrl, authToken, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                Logger.t(logTag).d("onFailure---->Code: " + statusCode + "\nJson: " + responseBody);
                // No default case here, so an unlisted failure code shows nothing unless the error
                // is a connect timeout.
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        progressHud.b(JsonUtils.fieldOf(responseBody, "error", getString(R.string.text_network_info_server_error)));
                        break;
                    case 404:
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                        break;
                    case 500:
                        progressHud.b(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                if (error instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                Logger.t(logTag).d("onSuccess---->Code: " + statusCode + "\nJson: " + responseBody);
                switch (statusCode) {
                    case 200:
                        progressHud.g();
                        // The body must be an object whose "data" field is an array of follow
                        // records; only the first record is read.
                        JSONObject object200 = JSON.parseObject(responseBody);
                        JSONArray jsonArray = object200.getJSONArray("data");
                        // An empty array means not followed. Otherwise the first record's id
                        // becomes favoriteId, which cancelFavorite puts in its URL, e.g. [{"id":
                        // 7}] gives favoriteId 7.
                        if (jsonArray.size() <= 0) {
                            isFavorite = false;
                            // The null checks cover a response that arrives after unbind has
                            // cleared the field.
                            if (favoriteCb != null) {
                                favoriteCb.setChecked(false);
                            }
                        } else {
                            // 获取 收藏ID
                            JSONObject object = JSON.parseObject(responseBody);
                            JSONArray favorites = object.getJSONArray("data");
                            JSONObject favorite = favorites.getJSONObject(0);
                            int id = favorite.getInteger("id");
                            favoriteId = id;
                            isFavorite = true;
                            if (favoriteCb != null) {
                                favoriteCb.setChecked(true);
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * 收藏公司
     *
     * @param enterpriseId 公司Id
     */
    private void addFavorite(int enterpriseId) {
        // Sends enterprise_id to the follow URL. On failure the follow state goes back to false,
        // and on 200 the new record's id is kept so the next click can cancel it.
        progressHud.a(getResources().getString(R.string.text_message_info_update_data));
        // 设置 Token
        String authToken = "Bearer " + userToken;
        RequestParams requestParams = new RequestParams();
        requestParams.put("enterprise_id", enterpriseId);
        HttpClientHelper.post(ApiConfig.enterpriseAttentionUrl, authToken, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                Logger.t(logTag).d("onFailure---->Code: " + statusCode + "\nJson: " + responseBody);
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 404:
                        progressHud.b(getResources().getString(R.string.text_mine_attention_fail_attention));
                        break;
                    case 422:
                        progressHud.b(JsonUtils.fieldOf(responseBody, "error", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    case 500:
                        progressHud.b(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.b(getResources().getString(R.string.text_mine_attention_fail_attention));
                        break;
                }

                if (error instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }

                // This reset runs after every failure, whatever the status, undoing the check the
                // click put on the box.
                isFavorite = false;
                favoriteCb.setChecked(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                Logger.t(logTag).d("onSuccess---->Code: " + statusCode + "\nJson: " + responseBody);
                switch (statusCode) {
                    case 200:
                        progressHud.b(getString(R.string.text_mine_attention_success_attention));
                        // The 200 body must be an object with an integer "id", e.g. {"id": 7}
                        // stores favoriteId 7, so the next favorite click cancels record 7.
                        JSONObject object200 = JSON.parseObject(responseBody);
                        // 保存收藏ID
                        favoriteId = object200.getInteger("id");
                        isFavorite = true;
                        favoriteCb.setChecked(true);
                        break;
                }
            }
        });
    }

    /**
     * 取消收藏
     *
     * @param id 收藏ID
     */
    private void cancelFavorite(int id) {
        // The path ends with the follow record's id, not the company id, e.g. favoriteId 7 gives
        // enterpriseAttentionUrl + "/7".
        progressHud.a(getResources().getString(R.string.text_message_info_update_data));
        // 设置 URL
        String url = ApiConfig.enterpriseAttentionUrl + "/" + id;
        // 设置 Token
        String authToken = "Bearer " + userToken;
        HttpClientHelper.get(url, authToken, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                Logger.t(logTag).d("onFailure---->Code: " + statusCode + "\nJson: " + responseBody);
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        progressHud.b(JsonUtils.fieldOf(responseBody, "error", getString(R.string.text_network_info_server_error)));
                        break;
                    case 404:
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                        break;
                    case 500:
                        progressHud.b(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.b(getResources().getString(R.string.text_mine_attention_cancel_attention_fail));
                }
                if (error instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
                // Every failure sets the follow state back to true, undoing the uncheck the click
                // made.
                isFavorite = true;
                favoriteCb.setChecked(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                Logger.t(logTag).d("onSuccess---->Code: " + statusCode + "\nJson: " + responseBody);
                switch (statusCode) {
                    case 200:
                        progressHud.b(getResources().getString(R.string.text_message_info_update_data_success));
                        // favoriteId keeps the cancelled id but is not read again, since with
                        // isFavorite false the next click goes to addFavorite, whose success
                        // replaces it.
                        isFavorite = false;
                        favoriteCb.setChecked(false);
                        break;
                }
            }
        });
    }

    /**
     * 接口回调
     */
    @Override
    public void onAction(Context context, Object data, int action) {
        // Action codes from the share menu map one to one onto share types. Any other code does
        // nothing.
        switch (action) {
            // Only the action code is used; context and data are ignored.
            case 1: // 微信
                share(1);
                break;
            case 2: // 朋友圈
                share(2);
                break;
            case 3: // QQ
                share(3);
                break;
            case 4: // QQ空间
                share(4);
                break;
        }
    }

    /**
     * 分享到
     *
     * @param type //1 微信 2 朋友圈 3 qq 4 空间
     */
    public void share(final int type) {
        // 检测网络
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            // The network check comes first, so no share is built while offline.
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }

        // 检测微信
        if ((type == 1 || type == 2) && !ShareAndAuthUtil.isPlatformInstalled(this, SHARE_MEDIA.WEIXIN)) {
            // Types 1 and 2 both share through WeChat platforms, so only they need the WeChat app
            // check.
            progressHud.b(getString(R.string.text_message_info_weChat_uninstalled));
            return;
        }

        // shareTitle is checked alone because onCompanyInfoLoaded sets it only after the worker
        // has set shareUrl.
        if (shareTitle == null) {
            progressHud.b(getString(R.string.text_message_info_no_data));
            return;
        }

        // The app logo resource is decoded again on each share and used as the web page's image.
        UMImage image = new UMImage(CompanyInfoActivity.this, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo));
        //创建网页分享对象 image可以为文件或资源
        UMWeb web = new UMWeb(shareUrl, shareTitle, shareDesc,image);

        Logger.t(logTag).d("Title：%s，Text：%s", shareTitle, shareDesc);

        // A type outside 1 to 4 builds the web object but shares nothing; onAction passes only 1
        // to 4.
        switch (type) {
            case 1: {
                ShareAndAuthUtil.ShareActionHelper.buildShareAction(this, SHARE_MEDIA.WEIXIN, shareListener).withMedia(web).share();
            }
            break;

            case 2: {
                ShareAndAuthUtil.ShareActionHelper.buildShareAction(this, SHARE_MEDIA.WEIXIN_CIRCLE, shareListener).withMedia(web).share();
            }
            break;

            case 3: {
                ShareAndAuthUtil.ShareActionHelper.buildShareAction(this, SHARE_MEDIA.QQ, shareListener).withMedia(web).share();
            }
            break;

            case 4: {
                ShareAndAuthUtil.ShareActionHelper.buildShareAction(this, SHARE_MEDIA.QZONE, shareListener).withMedia(web).share();
            }
            break;
        }
    }

    /**
     * 分享监听
     */
    private final UMShareListener shareListener = new UMShareListener() {
        // Nothing is shown when a share starts; result, error and cancel each show one message.
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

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
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is consumed; other keys reach the default handling. Back
        // finishes with the same transition as the back button.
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
        // Umeng session tracking needs each onResume call to be matched by the onPause call below.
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
        // Views are unbound first, so callbacks that still arrive see null view fields, which some
        // of them check; pending requests are then cancelled through HttpClientHelper.
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            // cancel(true) marks the task cancelled and interrupts its worker; a cancelled
            // AsyncTask calls onCancelled instead of onPostExecute, so no adapter is set after
            // destroy.
            loadTask.cancel(true);
            loadTask = null;
        }
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes on to ShareAndAuthUtil after the base class has handled it.
        ShareAndAuthUtil.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 异步解析公司信息
     */
    private class LoadCompanyInfoTask extends AsyncTask<String, Integer, List<CompanyInfoEntity>> {

        /**
         * Called from doInBackground on the worker thread. It maps the parsed
         * CompanyItemDataEntity into the top, middle and bottom parts of one CompanyInfoEntity,
         * writes companyInfo and shareUrl on the activity, and appends to companyInfoList. The
         * main thread reads them only in onPostExecute.
         */
        protected List<CompanyInfoEntity> parseInBackground(String... params) {
            // A task cancelled before it starts returns null; AsyncTask then does not call
            // onPostExecute, so result is never null there.
            if (isCancelled()) {
                return null;
            }
            // 获取解析后实体类(公司相关信息)
            CompanyItemDataEntity companyItemDataEntity = JSON.parseObject(params[0], CompanyItemDataEntity.class);
            // top 实体类
            CompanyTopInfoEntity companyTopInfoEntity = new CompanyTopInfoEntity();
            companyTopInfoEntity.setCompanyId(companyItemDataEntity.getId());
            companyTopInfoEntity.setLogoImgUrl(ObjectUtils.toSafeString(companyItemDataEntity.getLogo()));
            // Name and nature of business are joined by a newline, e.g. "X" and "Y" give "X\nY";
            // this string later becomes the share title.
            companyTopInfoEntity.setCompanyName(ObjectUtils.toSafeString(companyItemDataEntity.getName()) + "\n"
                    + ObjectUtils.toSafeString(companyItemDataEntity.getNatureOfBusiness()));
            companyTopInfoEntity.setCompanyDes(
                    companyItemDataEntity.getIntroduce() != null ? companyItemDataEntity.getIntroduce() : "");
            companyTopInfoEntity.setCompanyJob(ObjectUtils.toSafeString(companyItemDataEntity.getMainBusiness()));
            companyTopInfoEntity.setCompanyScale(
                    companyItemDataEntity.getScaleOfCompany() != null ? companyItemDataEntity.getScaleOfCompany() : "");
            companyTopInfoEntity.setCompanyUrl(ObjectUtils.toSafeString(companyItemDataEntity.getUrl()));
            // 位置信息
            companyTopInfoEntity.setLatitude(companyItemDataEntity.getLatitude());
            companyTopInfoEntity.setLongitude(companyItemDataEntity.getLongitude());
            companyTopInfoEntity.setMainBusiness(companyItemDataEntity.getMainBusiness());
            // 地址
            String companyFullAddress =
                    (companyItemDataEntity.getProvince() != null ? companyItemDataEntity.getProvince() : "")
                            + (companyItemDataEntity.getCity() != null ? companyItemDataEntity.getCity() : "")
                            + (companyItemDataEntity.getDistrict() != null ? companyItemDataEntity.getDistrict() : "")
                            + ObjectUtils.toSafeString(companyItemDataEntity.getAddress())
                            + ObjectUtils.toSafeString(companyItemDataEntity.getAddressReplenish());
            companyTopInfoEntity.setCompanyAddress(companyFullAddress);
            // middle 实体类
            CompanyMiddleInfoEntity companyMiddleInfoEntity = new CompanyMiddleInfoEntity();
            // The middle section holds the introduction with surrounding whitespace trimmed, while
            // the top section keeps it untrimmed.
            companyMiddleInfoEntity.setCompanyInfo(ObjectUtils.toSafeString(companyItemDataEntity.getIntroduce()).trim());
            // 公司信息
            companyInfo = new CompanyInfoEntity();
            companyInfo.setCompanyTopInfoEntity(companyTopInfoEntity);
            companyInfo.setCompanyMiddleInfoEntity(companyMiddleInfoEntity);
            // bottom 实体类(职位信息)
            // job info
            int numOfPosition = ObjectUtils.isEmptyValue(
                    companyItemDataEntity.getPositionsList()) ? 0 : companyItemDataEntity.getPositionsList().size();
            // 分享 url
            shareUrl = companyItemDataEntity.getCompanyShareUrl();
            CompanyBottomInfoEntity companyBottomInfoEntity = new CompanyBottomInfoEntity();
            companyBottomInfoEntity.setNumOfPosition(String.format(getResources().getString(R.string.text_companyInfo_num_of_position), String.valueOf(numOfPosition)));
            // 直接设置解析的数据
            companyBottomInfoEntity.setPositionEntity((ArrayList) companyItemDataEntity.getPositionsList());
            // 设置公司底层信息
            companyInfo.setCompanyBottomInfoEntity(companyBottomInfoEntity);
            // 加入数组(add是将companyInfo(companyTopInfoEntity,companyBottomInfoEntity)添加进数组)
            companyInfoList.add(companyInfo);
            // The returned list is the activity's own field, so the adapter and the activity share
            // one list holding one entry.
            return companyInfoList;
        }

        /**
         * Runs on the main thread through onPostExecute. result holds the single entry just
         * parsed, so index 0 is this company.
         */
        protected void onCompanyInfoLoaded(List<CompanyInfoEntity> result) {
            super.onPostExecute(result);
            progressHud.g();
            // 获取公司ID
            int enterpriseId = result.get(0).getCompanyTopInfoEntity().getCompanyId();
            // Replaces the ID taken from the intent with the parsed one.
            companyId = enterpriseId;
            // 分享数据(公司名和公司简介)
            shareTitle = ObjectUtils.isEmptyValue(companyInfo.getCompanyTopInfoEntity().getCompanyName())
                    ? getString(R.string.app_zdx_name)
                    : companyInfo.getCompanyTopInfoEntity().getCompanyName();
            // An empty name or description falls back to the app name, so after this both share
            // strings are non-null and share no longer refuses.
            shareDesc = ObjectUtils.isEmptyValue(companyInfo.getCompanyTopInfoEntity().getCompanyDes())
                    ? getString(R.string.app_zdx_name)
                    : companyInfo.getCompanyTopInfoEntity().getCompanyDes();
            // 实例化适配器
            CompanyInfoAdapter2 companyInfoAdapter = new CompanyInfoAdapter2(CompanyInfoActivity.this, result);
            // 绑定
            if (companyInfoRlv != null) {
                // The adapter is set only while the view is still bound.
                companyInfoRlv.setAdapter(companyInfoAdapter);
            }
        }

        @Override
        protected List<CompanyInfoEntity> doInBackground(String... params) {
            // Both AsyncTask callbacks only delegate, so the parsing and the UI update live in the
            // two named methods above.
            return parseInBackground(params);
        }

        @Override
        protected void onPostExecute(List<CompanyInfoEntity> result) {
            onCompanyInfoLoaded(result);
        }
    }
}
