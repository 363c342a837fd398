/*
 * Shows one mall item with its pictures, name, points cost, reference price and description, in
 * one of two modes: a catalogue item that can be exchanged, or an existing exchange record with
 * its delivery status. onCreate binds the views, and initData reads the item key and mode from the
 * intent extras and the user's point balance from preferences. If the network is up,
 * applyTypeVisibility sets the mode's layout and starts fetchDetail, which sends an authenticated
 * GET through requestDetail. A 200 JSON reply goes to GoodsDetailTask, which parses it off the
 * main thread; bindEntity then stores the item fields and fills the views. The click handlers
 * later forward those stored fields to the tracking or order screens, and onDestroy cancels the
 * request and the task.
 */
package com.obsarex.client.integralmall;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.adapter.ImagePagerAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.setting.TermsOfServiceActivity;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.StringUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.GoodsDetailEntity;

import me.relex.circleindicator.CircleIndicator;

/**
 * 兑奖记录物品详情
 */
public class GoodsDetailActivity extends BaseActivity {
    /**
     * Activity栈管理器
     */
    private ActivityCollector activityRegistry;

    private ActivityNavigator navigator; // Activity跳转目标
    private ActivityTransitions transitionHelper; // 切换特效工具类

    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn; // 返回按钮

    @Bind(R.id.tv_header_title)
    TextView titleTV; // 页面Title

    @Bind(R.id.imgBtn_header_action)
    ImageButton shareImgBtn; // 分享按钮

    @Bind(R.id.vp_goods_detail_imgs)
    ViewPager goodsImgVP;

    @Bind(R.id.ci_goods_detail_indicator)
    CircleIndicator indicatorCI;

    @Bind(R.id.tv_goods_detail_name)
    TextView nameTV;

    @Bind(R.id.tv_goods_detail_status)
    TextView statusTV;

    @Bind(R.id.tv_goods_detail_reference_price)
    TextView priceTV;

    @Bind(R.id.tv_goods_detail_pruduct_des)
    TextView pruductDesTV;

    @Bind(R.id.btn_goods_detail_view)
    Button viewBtn;

    @Bind(R.id.btn_goods_detail_change)
    Button changeBtn;

    @Bind(R.id.rl_goods_detail_change)
    RelativeLayout changeRL;

    @Bind(R.id.tv_goods_dettail_integers)
    TextView integersTV;

    @Bind(R.id.tv_goods_detail_integral)
    TextView integralOfficeTV;

    private ImagePagerAdapter imageAdapter;

    private SVProgressHUD progressHud; // Loading对话框

    private GoodsDetailTask detailTask; // 页面loading线程

    /**
     * Set by bindEntity from the response and passed to the tracking screen; it stays null until a
     * response has been bound.
     */
    private String courierNumber;

    /**
     * Holds the entity id from the response and is forwarded to OrderEditActivity as
     * goodsManageId.
     */
    private int goodsManageId;

    /**
     * goodsUrl, integral, goodsName and price are filled by bindEntity and passed on, unchanged,
     * when the exchange button is tapped.
     */
    private String goodsUrl;

    private String integral;

    private String goodsName;

    private String price;

    /**
     * Points the user owns, parsed from the "user_integer" preference and compared with the item's
     * cost to decide whether exchanging is allowed.
     */
    private Integer userIntegral;

    /**
     * Read from the extras; depending on goodsDetailType, requestDetail sends it either as a goods
     * id or as an exchange record id.
     */
    private int goodsId; //兑换具体某个物品

    private int goodsDetailType;

    /**
     * Value expected in the "goodsDetailType" extra; it selects both the visible controls and the
     * endpoint that is queried.
     */
    public static final int TYPE_GOODS_ID = 1;

    public static final int TYPE_EXCHANGE_RECORD = 2;

    private static final String TAG = "GoodsDetailActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the views in
        // it, and initData needs the bound views.
        super.setContentView(R.layout.activity_goods_detail);
        ButterKnife.bind(this); //Make the conn id with View
        initData();
    }

    private void initData() {
        activityRegistry = ActivityCollector.getInstance();
        // The matching removeActivity call is in onDestroy.
        activityRegistry.addActivity(this);
        navigator = new ActivityNavigator(this);
        transitionHelper = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_integral_mall_product_detail_title);
        shareImgBtn.setImageResource(R.drawable.ic_null_normal);
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, and 0 matches neither TYPE_ constant.
        goodsId = bundle.getInt("goodsId");
        goodsDetailType = bundle.getInt("goodsDetailType");
        // A missing preference falls back to "0"; Integer.valueOf throws NumberFormatException if
        // the stored text is not a number.
        userIntegral = Integer.valueOf(PreferenceUtils.getString(GoodsDetailActivity.this, "user_integer", "0"));
        // The adapter is created before any request, so that bindEntity can add the picture to it.
        initImageBanner();
        // Without a network, no request is made and the page keeps only its header set up.
        if (NetworkUtils2.isNetworkAvailable(GoodsDetailActivity.this)) {//Check the network
            applyTypeVisibility(goodsDetailType);
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    private void initImageBanner() {
        imageAdapter = new ImagePagerAdapter();
        goodsImgVP.setAdapter(imageAdapter);
        indicatorCI.setViewPager(goodsImgVP);
    }

    /**
     * TYPE_GOODS_ID hides the status text and tracking button and shows the exchange bar.
     * TYPE_EXCHANGE_RECORD shows the status and hides the exchange bar, leaving the tracking
     * button to bindEntity. Any other value changes nothing, but the fetch still runs.
     */
    private void applyTypeVisibility(int goodsDetailType) {
        switch (goodsDetailType) {
            case TYPE_GOODS_ID:
                statusTV.setVisibility(View.GONE);
                viewBtn.setVisibility(View.GONE);
                changeRL.setVisibility(View.VISIBLE);
                break;
            case TYPE_EXCHANGE_RECORD:
                statusTV.setVisibility(View.VISIBLE);
                changeRL.setVisibility(View.GONE);
                break;
        }
        fetchDetail();
    }

    private void fetchDetail() {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        // An empty token is treated as not logged in, so no request is sent. The log line only
        // records whether a token exists, never its value.
        String token = PreferenceUtils.getString(GoodsDetailActivity.this, "user_token", "");
        Logger.t(TAG).d("getGoodsDetailInfo------->token：%s", token.isEmpty() ? "" : "******");
        if (token.isEmpty()) {//Check Token
            progressHud.d(getResources().getString(R.string.text_message_info_token));
        } else {
            requestDetail(token, goodsId, goodsDetailType);
        }
    }

    /**
     * The key goes under a different parameter name for each type. For a type matching neither
     * case, the URL stays empty and the parameters stay empty.
     */
    private void requestDetail(String token, int key, int type) {
        String requestUrl = "";
        RequestParams params = new RequestParams();
        switch (type) {
            case TYPE_GOODS_ID:
                params.put("goodsId", key);
                requestUrl = ApiConfig.goodsManageDetailUrl;
                break;
            case TYPE_EXCHANGE_RECORD:
                params.put("goodsExchangeRecordId", key);
                requestUrl = ApiConfig.goodsExchangeMessageUrl;
                break;
        }
        // The token is sent as a Bearer authorization header. The handler is created on the main
        // thread, so its callbacks can touch the views.
        HttpClientHelper.get(requestUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure---->Code: %s", statusCode);
                Logger.t(TAG).json(responseString);
                switch (statusCode) {
                    // A status code of 0 is handled as a timeout.
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401://Check the token time out
                        // The body is parsed only when it is non-empty, valid JSON; its "error"
                        // value is shown, and String.valueOf turns a missing key into "null".
                        JSONObject errorJson = !TextUtils.isEmpty(responseString) && JsonUtils.isJson(responseString)
                                ? JSONObject.parseObject(responseString) : null;
                        if (errorJson != null) {
                            progressHud.d(String.valueOf(errorJson.getString("error")));
                        } else {
                            progressHud.d(getResources().getString(R.string.text_message_info_token));
                        }
                        break;
                    case 404:
                        progressHud.d(getResources().getString(R.string.text_message_info_no_data));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                // This check runs after the switch, so a ConnectTimeoutException also shows the
                // timeout message when its status code fell into another branch.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d((Object) ("onSuccess---->Code: " + statusCode));
                Logger.t(TAG).json(responseString);
                // Only 200 is handled; any other success code is logged and nothing more.
                switch (statusCode) {
                    case 200:
                        if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                            //Check response string has valid JSON data , start parsing JSON..
                            startParsing(responseString);
                        } else {
                            progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                        }
                        break;
                }
            }
        });
    }

    /**
     * Start thread and parsing JSON
     *
     * @param responseString that the Http response string
     */
    private void startParsing(String responseString) {
        try {
            // A new task is created for every response, because an AsyncTask instance can be
            // executed only once.
            detailTask = new GoodsDetailTask();
            detailTask.execute(responseString);
        } catch (Exception e) {
            e.printStackTrace();
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            // After logging and showing the message, the failure is rethrown, so a task that
            // cannot start ends the activity with a RuntimeException.
            throw new RuntimeException(TAG, e);
        }
    }

    @OnClick({R.id.imgBtn_header_reorder,
            R.id.btn_goods_detail_view,
            R.id.btn_goods_detail_change})
    public void onViewClicked(View view) {
        Bundle bundle;
        // If a button is tapped before the detail arrives, the stored fields are still null or 0
        // and are passed on as they are.
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder:
                // Closes this screen and then plays the slide-out transition, the same steps as
                // the hardware back key.
                finish();
                transitionHelper.transitionPullInLeftPushOutRight(GoodsDetailActivity.this);
                break;
            case R.id.btn_goods_detail_view:
                bundle = new Bundle();
                // Opens TermsOfServiceActivity in its EXPRESS_TRACKING mode with the courier
                // number from the response.
                bundle.putInt("type", TermsOfServiceActivity.EXPRESS_TRACKING);
                bundle.putString("courierNumber", courierNumber);
                navigator.startActivity(TermsOfServiceActivity.class, bundle);
                transitionHelper.transitionPullInRightPushOutLeft(GoodsDetailActivity.this);
                break;
            case R.id.btn_goods_detail_change:
                bundle = new Bundle();
                bundle.putString("goodsUrl", goodsUrl);
                bundle.putString("goodsName", goodsName);
                bundle.putString("integral", integral);
                bundle.putString("price", price);
                bundle.putInt("goodsManageId", goodsManageId);
                navigator.startActivity(OrderEditActivity.class, bundle);
                transitionHelper.transitionPullInRightPushOutLeft(GoodsDetailActivity.this);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, by returning true, so that the custom transition plays instead
        // of the default one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            transitionHelper.transitionPullInLeftPushOutRight(GoodsDetailActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause report to MobclickAgent in pairs, so the analytics can measure time
        // spent on this page.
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
        ButterKnife.unbind(this);
        // Pending HTTP callbacks are cancelled, so that they do not reach the views after unbind
        // has cleared them.
        HttpClientHelper.cancelAllRequests();//Stop http request
        // A cancelled AsyncTask does not call onPostExecute, so bindEntity will not run against
        // the cleared views.
        if (detailTask != null && detailTask.getStatus() != AsyncTask.Status.FINISHED) {
            detailTask.cancel(true);
            detailTask = null;
        }
        if (activityRegistry != null) {
            activityRegistry.removeActivity(this);
        }
    }

    /**
     * Parses the goods detail JSON off the main thread and fills the views with it
     */
    private class GoodsDetailTask extends AsyncTask<String, Void, GoodsDetailEntity> {

        @Override
        protected GoodsDetailEntity doInBackground(String... params) {
            // Runs on a worker thread; the entity it returns is handed to onPostExecute on the
            // main thread.
            return parseJson(params);
        }

        @Override
        protected void onPostExecute(GoodsDetailEntity entity) {
            bindEntity(entity);
        }

        protected GoodsDetailEntity parseJson(String... params) {
            // A task cancelled before parsing returns null without parsing. Otherwise fastjson
            // maps the JSON keys onto GoodsDetailEntity by property name.
            if (isCancelled()) {
                return null;
            }
            return JSON.parseObject(params[0], GoodsDetailEntity.class);
        }

        protected void bindEntity(GoodsDetailEntity entity) {
            super.onPostExecute(entity);
            progressHud.g();

            // userId tells a record from a catalogue item further below, and status drives both
            // the delivery text and the tracking button.
            Integer userId = entity.getUserId();
            Integer status = entity.getStatus();
            entity.getCourierCompany();
            entity.getCompanyMailAddressId();
            courierNumber = entity.getCourierNumber();
            goodsManageId = entity.getId();
            goodsUrl = entity.getUrl();
            goodsName = entity.getName();
            integral = entity.getIntegral();
            // A null or empty price becomes "", so the formatted reference price never shows
            // "null".
            price = StringUtils.isEmpty(entity.getPrice()) ? "" : entity.getPrice();
            if (imageAdapter != null) {
                imageAdapter.addImage(goodsUrl);
            }
            if (nameTV != null) {
                // String.valueOf writes "null" when the response has no name.
                nameTV.setText(String.valueOf(goodsName));
            }
            if(integersTV != null){
                integersTV.setText(String.valueOf(integral));
            }
            if (priceTV != null) {
                priceTV.setText(getString(R.string.text_integral_mall_reference_price,price));
            }
            if (pruductDesTV != null) {
                pruductDesTV.setText(Html.fromHtml(entity.getRemark() == null ? "" : entity.getRemark()));
            }
            if (integralOfficeTV != null) {
                integralOfficeTV.setText(String.valueOf(entity.getIntegral()));
            }
            // The exchange button is disabled only when the balance is too low: a balance of 300
            // against an integral of "500" gives 300 < 500, so the button becomes unclickable and
            // gray. A balance of 500 or more leaves it unchanged.
            if (userIntegral < Integer.valueOf(integral)) {
                changeBtn.setClickable(false);
                changeBtn.setBackgroundResource(R.drawable.bg_button_gray);
            }
            // An empty userId means the item is not tied to an exchange, so the status text is
            // hidden. Otherwise the entity is treated as a record: the exchange bar is hidden, and
            // the status reads delivered only when status is 2.
            if (ObjectUtils.isEmptyValue(userId)) {
                statusTV.setVisibility(View.GONE);
            } else {
                statusTV.setVisibility(View.VISIBLE);
                statusTV.setText(status == 2 ? getString(R.string.text_integral_mall_delivered) : getString(R.string.text_integral_mall_deliver));
                changeRL.setVisibility(View.GONE);
                //判断是否显示查看物流按钮
                int viewVisibility = ObjectUtils.isEmptyValue(courierNumber) || (status != 2) ? View.GONE : View.VISIBLE;
                viewBtn.setVisibility(viewVisibility);
            }
        }
    }
}
