/*
 * Shows the points mall screen: a header filled from the user's stored profile, a marquee of
 * earned-points entries and a two-column grid of goods. Once the views are bound, initData sets up
 * both adapters and then, if the network is up, starts two independent authorized GET requests.
 * Each successful JSON response is parsed on a background AsyncTask whose result is applied to an
 * adapter on the main thread. Both requests share one progressHud for loading and error messages.
 * onDestroy unbinds the views, cancels pending requests and any unfinished parse task, and removes
 * the activity from the collector.
 */
package com.obsarex.client.integralmall;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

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
import com.oushangfeng.marqueelayout.MarqueeLayout;
import com.oushangfeng.marqueelayout.c;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.adapter.IntegralMallAdapter;
import com.obsarex.adapter.IntegralMallHotAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.personcenter.EarnIntegralActivity;
import com.obsarex.client.personcenter.IntegralRecordActivity;
import com.obsarex.listener.OnPositionClickListener;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.ListUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.widget.GridSpacingItemDecoration;
import com.obsarex.entity.EarnIntegralEntity;
import com.obsarex.entity.IntegralMallEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商城
 */
public class IntegralMallActivity extends BaseActivity {

    /**
     * Tag for every Logger call in this class, including both request callbacks.
     */
    private static final String LOG_TAG = "IntegralMallActivity";

    private ActivityCollector activityCollector;
    private ActivityNavigator navigator;
    private ActivityTransitions transition;
    private SVProgressHUD progressHud;

    private IntegralMallAdapter mallAdapter;// 积分商城适配器
    private IntegralMallHotAdapter hotAdapter;// 积分商城累计收益跑马灯适配器

    /**
     * Holds the most recent earn-points parse task so onDestroy can cancel it if it has not
     * finished.
     */
    private EarnIntegralDataTask earnIntegralTask; // 获取获取积分接口待执行任务

    /**
     * Holds the most recent goods-list parse task for the same cancellation in onDestroy.
     */
    private IntegralMallDataTask mallTask; // 获取积分商城信息异步待执行任务

    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTV;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.civ_integral_mall_head_img)
    CircleImageView headImgCIV; // 用戶头像
    @Bind(R.id.tv_integral_mall_name)
    TextView nameTV; // 用戶姓名TV
    @Bind(R.id.tv_integral_mall_member_name)
    TextView memberNameTV; // 会员名称TV
    @Bind(R.id.tv_integral_mall_integral)
    TextView integralTV; // 用户积分TV
    @Bind(R.id.tv_integral_mall_exchange)
    TextView exchangeTV; // 兑换记录TV
    @Bind(R.id.tv_integral_mall_earn_integral)
    TextView earnIntegralTV; // 赚取积分TV
    @Bind(R.id.ml_integral_mall_hot)
    MarqueeLayout mallHotML; // 累计收益跑马灯
    @Bind(R.id.rlv_integral_mall_list)
    RecyclerView mallListRV; // 积分商城RecyclerView

    /**
     * These three query values are set once in initData and nothing in this class changes them, so
     * every goods request asks for page 1 of 100 items with an empty name filter.
     */
    private int pageNumber; // 查询页数，默认1
    private int pageSize; // 每页显示数量
    private String titleName; // 查询条件商品名称，默认为空

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks each bound id up in it.
        super.setContentView(R.layout.activity_integral_mall);

        // View injection with Butter Knife
        ButterKnife.bind(this);

        // Runs after binding because it writes straight into the bound views.
        initData();
    }

    /**
     * Order matters here: both adapters are created before either load starts, so a parse task
     * that finishes quickly always finds hotAdapter and mallAdapter set.
     */
    private void initData() {
        // Add this activity to collector
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        activityCollector.addActivityToFinish(this);

        //Get the instances
        navigator = new ActivityNavigator(this);
        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);

        // Set the title infromation
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_integral_mall_title);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        pageNumber = 1;
        pageSize = 100;
        titleName = "";

        // Header values come from stored preferences rather than the network, so they show
        // whatever was saved before this screen opened.
        String favicon = PreferenceUtils.getString(this, "favicon_img");
        String name = PreferenceUtils.getString(this, "name");
        String integral = PreferenceUtils.getString(this, "user_integer");
        String level = PreferenceUtils.getString(this, "level_name");

        nameTV.setText(name);
        // The stored points string is passed as the format argument of
        // text_integral_mall_integral_util.
        integralTV.setText(getString(R.string.text_integral_mall_integral_util, integral));
        memberNameTV.setText(level);

        // The avatar is loaded from the stored favicon URL; if loading fails, ic_resumes_head is
        // shown instead, and dontAnimate skips the fade-in.
        com.bumptech.glide.Glide.with(this)
                .load(favicon)
                .dontAnimate()
                .error(R.drawable.ic_resumes_head)
                .centerCrop()
                .into(headImgCIV);

        // Init the top MarqueeLayout
        initHotMarquee();

        initMallList();

        // Both loads are started back to back without waiting for each other; each one calls
        // progressHud.a, and each parse task calls progressHud.g when it applies its result.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            // Get earn integral infomation from network
            loadEarnIntegral();

            // Get integral mall infomation from network
            loadIntegralMall();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    /**
     * 初始化顶部的跑马灯
     */
    private void initHotMarquee() {
        // The marquee starts with an empty list; entries arrive later through hotAdapter.a in
        // EarnIntegralDataTask.applyList.
        ArrayList<EarnIntegralEntity> items = new ArrayList<>(1);
        hotAdapter = new IntegralMallHotAdapter(items);
        hotAdapter.a(new c() {
            @Override
            public void a(View view, int position) {
            }
        });
        mallHotML.setAdapter(hotAdapter);
    }

    /**
     * 初始化积分商城的列表Adapter
     */
    private void initMallList() {
        // Two columns scrolling vertically, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mallAdapter = new IntegralMallAdapter();

        mallListRV.addItemDecoration(new GridSpacingItemDecoration(2, 2));
        mallListRV.setLayoutManager(layoutManager);
        mallListRV.setAdapter(mallAdapter);
        mallAdapter.setItemClickListener(new OnPositionClickListener() {
            @Override
            public void onPositionClick(View view, int position) {
                // The clicked view's tag is cast to DataEntity, so the adapter must tag every item
                // view with its entity; any other tag type throws ClassCastException here.
                IntegralMallEntity.DataEntity dataEntity = (IntegralMallEntity.DataEntity) view.getTag();
                int id = dataEntity.getId();
                int type = GoodsDetailActivity.TYPE_GOODS_ID;

                // The detail screen receives the goods id under goodsId and the lookup type under
                // goodsDetailType.
                Bundle bundle = new Bundle();
                bundle.putInt("goodsId", id);
                bundle.putInt("goodsDetailType", type);

                navigator.startActivity(GoodsDetailActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(IntegralMallActivity.this);
            }
        });
    }

    /**
     * 获取积分信息
     */
    private void loadEarnIntegral() {
        // The loading text goes to progressHud.a before the token is checked, so an empty token is
        // always followed by progressHud.d with the token message.
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        String userToken = PreferenceUtils.getString(this, "user_token", "");
        Logger.t(LOG_TAG).d("getEarnIntegralInfo------->token：%s", "***");

        // check the toke if is empty or not
        if (userToken.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
        } else {
            requestEarnIntegral(userToken);
        }
    }

    /**
     * Get earn integral entity info,request from network
     * @param token put in from header,user identify id
     */
    private void requestEarnIntegral(String token) {
        String url = ApiConfig.integralTaskCompleteUrl;
        // The token is sent in the Authorization header using the Bearer scheme.
        String authorization = "Bearer " + token;

        // The null params argument means this request carries no query parameters, unlike the
        // goods request.
        HttpClientHelper.get(url, authorization, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                Logger.t(LOG_TAG).d("onFailure---->Code: %s", statusCode);
                Logger.t(LOG_TAG).json(response);

                // Codes not listed here get the server-error text. Code 0 shares the timeout text
                // with errors of type ConnectTimeoutException below.
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 404:
                        progressHud.d(getResources().getString(R.string.text_message_info_no_data));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    // A 401 body is parsed only if it is non-empty and valid JSON; its "error"
                    // field becomes the message, so a body of {"error":"X"} passes "X" to
                    // progressHud.d. Any other body falls back to the server-error text.
                    case 401:
                        // Parse error info
                        JSONObject jsonObject = !TextUtils.isEmpty(response) && JsonUtils.isJson(response)
                                ? com.alibaba.fastjson.JSONObject.parseObject(response) : null;
                        String errorStr = jsonObject != null ? jsonObject.getString("error")
                                : getResources().getString(R.string.text_network_info_server_error);
                        progressHud.d(String.valueOf(errorStr));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                // Checked after the switch and regardless of the status code, so a timeout error
                // can produce a second call besides the one made for its status.
                if (error instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Logger.t(LOG_TAG).d("onSuccess---->Code: " + statusCode);
                Logger.t(LOG_TAG).json(response);

                // Called for every success callback, before the status check.
                progressHud.g();

                // Only 200 leads to parsing; any other success code ends here with no message.
                if (statusCode == 200) {
                    if (JsonUtils.isJson(response) && !TextUtils.isEmpty(response)) {
                        parseEarnIntegral(response);
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    /**
     * Parse the earn integral info from json in AsyncTask
     *
     * @param jsonData in json string
     */
    private void parseEarnIntegral(String jsonData) {
        try {
            // Create a new task to cancel if necessary
            earnIntegralTask = new EarnIntegralDataTask();
            earnIntegralTask.execute(jsonData);
        } catch (Exception e) {
            e.printStackTrace();
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            // After the exception text is passed to progressHud.d, the failure is rethrown as a
            // RuntimeException tagged with LOG_TAG instead of being swallowed.
            throw new RuntimeException(LOG_TAG, e);
        }
    }

    /**
     * 获取积分信息商品信息
     */
    private void loadIntegralMall() {
        // Same token handling as loadEarnIntegral, but this request leads to the goods list.
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        String userToken = PreferenceUtils.getString(this, "user_token", "");
        Logger.t(LOG_TAG).d("getIntegralMallInfo------->token：%s", "***");

        // check the toke if is empty or not
        if (userToken.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
        } else {
            requestIntegralMall(userToken);
        }
    }

    /**
     * Get integral mall infomation entity info,request from network
     * @param token put in from header,user identify id
     */
    private void requestIntegralMall(String token) {
        String url = ApiConfig.goodsManagePageUrl;
        String authorization = "Bearer " + token;

        // The paging fields become query parameters; with the values from initData they are
        // pageNumber=1, pageSize=100 and an empty titleName.
        RequestParams params = new RequestParams();
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        params.put("titleName", titleName);

        HttpClientHelper.get(url, authorization, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                Logger.t(LOG_TAG).d("onFailure---->Code: %s", statusCode);
                Logger.t(LOG_TAG).json(response);

                // Same status-to-message mapping as the earn-points request: 0 gives the timeout
                // text, 404 the no-data text, 401 the body's error field, and any other code the
                // server-error text.
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 404:
                        progressHud.d(getResources().getString(R.string.text_message_info_no_data));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 401:
                        // Parse error info
                        JSONObject jsonObject = !TextUtils.isEmpty(response) && JsonUtils.isJson(response)
                                ? com.alibaba.fastjson.JSONObject.parseObject(response) : null;
                        String errorStr = jsonObject != null ? jsonObject.getString("error")
                                : getResources().getString(R.string.text_network_info_server_error);
                        progressHud.d(String.valueOf(errorStr));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                if (error instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Logger.t(LOG_TAG).d("onSuccess---->Code: " + statusCode);
                Logger.t(LOG_TAG).json(response);

                // Unlike the earn-points callback, this success path does not call progressHud.g
                // itself; that happens in IntegralMallDataTask.applyEntity once parsing finishes.
                if (statusCode == 200) {
                    if (JsonUtils.isJson(response) && !TextUtils.isEmpty(response)) {
                        parseIntegralMall(response);
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    /**
     * Parse the integral mall info from json in AsyncTask
     *
     * @param jsonData in json string
     */
    private void parseIntegralMall(String jsonData) {
        try {
            // Create a new task to cancel if necessary
            mallTask = new IntegralMallDataTask();
            mallTask.execute(jsonData);
        } catch (Exception e) {
            e.printStackTrace();
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            throw new RuntimeException(LOG_TAG, e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen with the left-to-right transition and returns true so
        // the event is consumed; every other key goes to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                transition.transitionPullInLeftPushOutRight(this);
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so Umeng analytics can track the time this screen is
        // in the foreground.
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

        // Unbind with Butter Knife
        ButterKnife.unbind(this);

        // Recycle network http
        HttpClientHelper.cancelAllRequests();

        // Only a task that has not finished is cancelled; cancel(true) may interrupt its worker
        // thread, and a cancelled AsyncTask calls onCancelled instead of onPostExecute, so
        // applyList is skipped.
        if (earnIntegralTask != null && earnIntegralTask.getStatus() != AsyncTask.Status.FINISHED) {
            earnIntegralTask.cancel(true);
            earnIntegralTask = null;
        }

        if (mallTask != null && mallTask.getStatus() != AsyncTask.Status.FINISHED) {
            mallTask.cancel(true);
            mallTask = null;
        }

        // Remove this activity to collector
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }

    /**
     * These four ids match the listeners set up by the generated binder, so only these views reach
     * this method.
     */
    @OnClick({R.id.imgBtn_header_reorder, R.id.tv_integral_mall_integral, R.id.tv_integral_mall_exchange, R.id.tv_integral_mall_earn_integral})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            // Header OnClick
            case R.id.imgBtn_header_reorder: // finish current activity navigate back
                // Same exit path as the hardware back key in onKeyDown.
                finish();
                transition.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.tv_integral_mall_integral: // 我的积分
                navigator.startActivity(IntegralRecordActivity.class);
                transition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.tv_integral_mall_exchange: // 兑换记录
                navigator.startActivity(MyChangeActivity.class);
                transition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.tv_integral_mall_earn_integral: // 赚取积分
                navigator.startActivity(EarnIntegralActivity.class);
                transition.transitionPullInRightPushOutLeft(this);
                break;
            default:
                break;
        }
    }

    /**
     * Earn Integral info AsyncTask
     */
    private class EarnIntegralDataTask extends AsyncTask<String, Object, List<EarnIntegralEntity>> {

        @Override
        protected List<EarnIntegralEntity> doInBackground(String... params) {
            return parse(params);
        }

        @Override
        protected void onPostExecute(List<EarnIntegralEntity> entities) {
            applyList(entities);
        }

        /**
         * Parse the entity info from json in asyncTask
         *
         * @param params json data
         * @return parse the json data
         */
        protected List<EarnIntegralEntity> parse(String... params) {
            // Cancellation is checked only once, before parsing starts; a cancel that arrives
            // during parseArray does not stop it.
            if (isCancelled()) {
                return null;
            }
            // The response body must be a top-level JSON array; each element is mapped to an
            // EarnIntegralEntity.
            return JSONArray.parseArray(params[0], EarnIntegralEntity.class);
        }

        /**
         * Apply earn integral to view in AsyncTask
         *
         * @param entities earn integral entity
         */
        protected void applyList(List<EarnIntegralEntity> entities) {
            super.onPostExecute(entities);

            // Called before the empty check, so progressHud.g runs even when no entries arrived.
            progressHud.g();

            // A null or empty list leaves the marquee with its initial empty list.
            if (ListUtils.isEmpty(entities)) {
                return;
            }

            if (hotAdapter != null) {
                // The entities are passed to hotAdapter.a first, and only then is mallHotML.a
                // called.
                hotAdapter.a(entities);
                mallHotML.a();
            }
        }
    }

    /**
     * Integral Mall info AsyncTask
     */
    private class IntegralMallDataTask extends AsyncTask<String, Object, IntegralMallEntity> {

        @Override
        protected IntegralMallEntity doInBackground(String... params) {
            return parse(params);
        }

        @Override
        protected void onPostExecute(IntegralMallEntity entity) {
            applyEntity(entity);
        }

        /**
         * Parse the entity info from json in asyncTask
         *
         * @param params json data
         * @return parse the json data
         */
        protected IntegralMallEntity parse(String... params) {
            if (isCancelled()) {
                return null;
            }
            // Unlike the earn-points response, this body is a single JSON object mapped to
            // IntegralMallEntity.
            return JSON.parseObject(params[0], IntegralMallEntity.class);
        }

        /**
         * Apply the integral mall info to view in AsyncTask
         *
         * @param entity Integral mall entity
         */
        protected void applyEntity(IntegralMallEntity entity) {
            super.onPostExecute(entity);

            // This progressHud.g call is the one that balances the progressHud.a made in
            // loadIntegralMall.
            progressHud.g();

            // When ObjectUtils.isEmptyValue reports the entity as empty, the grid keeps whatever
            // items it already had.
            if (ObjectUtils.isEmptyValue(entity)) {
                return;
            }

            if (mallAdapter != null) {
                // Only the entity's data list reaches the adapter; the other parts of the parsed
                // entity are not used.
                mallAdapter.setMallItems(entity.getData());
            }
        }
    }
}
