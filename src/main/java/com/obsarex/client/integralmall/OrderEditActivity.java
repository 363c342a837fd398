/*
 * Shows the order-confirmation screen for redeeming a goods item with points. Item details come
 * from the launching intent. The user's addresses are fetched with the stored token, parsed on an
 * AsyncTask and shown in the views, and the first address's id is kept for the order. The change
 * button posts the goods id and that address id as JSON, then opens PayStatusActivity with a
 * status chosen from the reply's type. A sticky refresh event of type 30 reloads the addresses.
 * onDestroy unregisters, cancels requests and stops a pending parse task.
 */
package com.obsarex.client.integralmall;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.R;
import com.obsarex.client.personcenter.PayStatusActivity;
import com.obsarex.event.EventMessages;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ListUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.OrderAddressEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderEditActivity extends AppCompatActivity {
    /**
     * Used as the logger tag and as the message of the RuntimeException thrown in
     * parseOrderAddress.
     */
    private static final String TAG = "OrderEditActivity";
    //订单确认HUD
    private SVProgressHUD progressHud;
    //Activity管理
    private ActivityCollector activityCollector;
    //Activity导航器
    private ActivityNavigator navigator;
    //Activity的跳转动画
    private ActivityTransitions transition;
    // 异步任务，解析收货地址JSON
    private OrderAddressTask addressTask;
    /**
     * These fields are package-private because the generated binder in the same package assigns
     * them directly. After unbind they are null.
     */
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTV;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.tv_order_edit_select_address)
    TextView selectAddressTV;
    @Bind(R.id.tv_order_edit_info)
    TextView addressTV;
    @Bind(R.id.iv_order_edit_img)
    ImageView goodsIV;
    @Bind(R.id.tv_order_edit_name)
    TextView nameTV;
    @Bind(R.id.tv_goods_dettail_integers)
    TextView integersTV;
    @Bind(R.id.tv_order_edit_reference_price)
    TextView referencePriceTV;
    @Bind(R.id.tv_order_edit_integral)
    TextView integralPayTV;
    @Bind(R.id.btn_order_edit_change)
    Button changeBtn;

    /**
     * Filled from the intent extras in initData and only read for display in updateViews. A
     * missing string extra leaves null here.
     */
    private String goodsUrl;
    private String goodsName;
    private String integral;
    private String price;
    /**
     * 页数
     */
    private int pageNumber;
    /**
     * 每页显示条数
     */
    private int pageSize;
    /**
     * 是否获取默认地址
     */
    private int isDefault;
    /**
     * 收货地址ID，用于请求参数
     */
    private int addressId;
    /**
     * 商品管理ID，用于请求参数
     */
    private int goodsManageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks views up in it.
        // Binding must come before initData, which sets images and text on the bound views.
        super.setContentView(R.layout.activity_order_edit);
        ButterKnife.bind(this);

        // Runs before EventBus registration because the subscriber is sticky. A stored refresh
        // event is delivered on register and calls loadOrderEditInfo, which needs progressHud to
        // be created already.
        initData();

        //注册事件订阅
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Registers this activity with the shared collector. onDestroy removes it again.
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);

        //初始化页面跳转导航器
        navigator = new ActivityNavigator(this);
        //初始化页面跳转动画
        transition = new ActivityTransitions();
        //初始化进度条
        progressHud = new SVProgressHUD(this);

        //向左箭头
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        //确认订单
        titleTV.setText(R.string.text_integral_mall_edit_order);
        //无右侧图片按钮
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        //解析传递数据
        Bundle bundle = getIntent().getExtras();
        goodsUrl = bundle.getString("goodsUrl");
        goodsName = bundle.getString("goodsName");
        integral = bundle.getString("integral");
        price = bundle.getString("price");
        // A missing goodsManageId extra yields 0, which postOrder then sends as is.
        goodsManageId = bundle.getInt("goodsManageId");
        // Requests page 1 with up to 100 entries and isDefault 1. Only the first returned entry is
        // used, in updateViews.
        pageNumber = 1;
        pageSize = 100;
        isDefault = 1;

        //初始化订单信息，网络交互
        if (NetworkUtils2.isNetworkAvailable(this)) {
            loadOrderEditInfo();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    /**
     * <获取兑换的订单信息>
     */
    private void loadOrderEditInfo() {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        //本地Token，请求接口时携带
        String token = PreferenceUtils.getString(this, "user_token", "");
        // Only "***", or nothing when the token is empty, is appended to the message, so the token
        // value itself never reaches the log.
        Logger.t(TAG).d("getOrderEditInfo------->token：%s" + (token.isEmpty() ? "" : "***"));
        //校验有效性，不能为空
        if (token.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
        } else {
            //请求收货地址列表
            requestOrderEditInfo(token);
        }
    }

    /**
     * 请求收货地址列表
     */
    private void requestOrderEditInfo(String token) {
        //构造请求参数
        RequestParams requestParams = new RequestParams();
        requestParams.put("pageNumber", pageNumber);
        requestParams.put("pageSize", pageSize);
        requestParams.put("isDefault", isDefault);
        //发起请求
        HttpClientHelper.get(ApiConfig.mailPageUrl, "Bearer " + token, requestParams, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                Logger.t(TAG).d("onFailure---->Code: %s", statusCode);
                Logger.t(TAG).json(response);
                //请求停止
                progressHud.g();
                // Status codes 500, 404, 401 and 0 each produce a message; any other code produces
                // none. For 401 the text is taken from JsonUtils.fieldOf on the response, with the
                // token message as its third argument.
                switch (statusCode) {
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 404:
                        progressHud.d(getResources().getString(R.string.text_message_info_no_data));
                        break;
                    case 401:
                        progressHud.d(JsonUtils.fieldOf(response, "error", getString(R.string.text_message_info_token)));
                        break;
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    default:
                        break;
                }
                // This check is separate from the status switch. A ConnectTimeoutException that
                // arrives with status 0 therefore reaches the timeout message twice.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Logger.t(TAG).d("onSuccess---->Code: " + statusCode);
                Logger.t(TAG).json(response);
                // Any success code other than 200 ends the handler here, without touching the
                // views.
                if (statusCode != 200) {
                    return;
                }
                if (JsonUtils.isJson(response)
                        && !TextUtils.isEmpty(response)) {
                    // Parsing and the view updates are handed to OrderAddressTask, so the JSON is
                    // not parsed on the main thread.
                    parseOrderAddress(response);
                } else {
                    progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                }
            }
        });
    }

    /**
     * 解析JSON
     */
    private void parseOrderAddress(String response) {
        try {
            // A fresh task is needed on every call, because an AsyncTask instance can execute only
            // once. The field keeps only the latest task, and that is the one onDestroy cancels.
            addressTask = new OrderAddressTask();
            addressTask.execute(response);
        } catch (Exception e) {
            e.printStackTrace();
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            // The message is shown first; the exception is then rethrown wrapped, with TAG as its
            // message, so it still propagates to the caller.
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * 提交订单 --> 支付操作
     */
    private void submitOrder() {
        // The checks run in a fixed order: network, then token, then address id. Only when all
        // three pass does postOrder send anything.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.a(getResources().getString(R.string.text_dialog_loading));
            //本地Token，请求接口时携带
            String token = PreferenceUtils.getString(this, "user_token", "");
            Logger.t(TAG).d("payOrderOperation------->token：%s" + (token.isEmpty() ? "" : "***"));
            //校验有效性，不能为空
            if (token.isEmpty()) {
                progressHud.d(getResources().getString(R.string.text_message_info_token));
            } else {
                // addressId stays 0 until updateViews reads it from the first listed address. A
                // tap before the address reply arrives, or after an empty list, therefore gets the
                // select-address prompt.
                if (ObjectUtils.isEmptyValue(addressId) || addressId <= 0){
                    progressHud.b(getResources().getString(R.string.text_integral_mall_tip_select_address));
                } else {
                    //请求支付订单
                    postOrder(token, goodsManageId, addressId);
                }
            }
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    /**
     * 请求支付订单
     */
    private void postOrder(String token,
                           int goodsMid,
                           int addressId) {
        //构造请求参数（拼接JSON实体）
        Map<String, Integer> params = new HashMap<>(2);
        params.put("goodsManageId", goodsMid);
        params.put("companyMailAddressId", addressId);
        String body = JSON.toJSONString(params);
        // The JSON content type is set on the entity, and the same type is also passed to the post
        // call.
        StringEntity entity = new StringEntity(body, cz.msebera.android.httpclient.entity.ContentType.APPLICATION_JSON);
        //发起请求
        HttpClientHelper.post(this, ApiConfig.goodsPayUrl, "Bearer " + token, entity, "application/json", new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                Logger.t(TAG).d("onFailure---->Code: %s", statusCode);
                Logger.t(TAG).json(response);
                //请求停止
                progressHud.g();
                switch (statusCode) {
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 404:
                        progressHud.d(getResources().getString(R.string.text_message_info_no_data));
                        break;
                    case 401:
                        progressHud.d(JsonUtils.fieldOf(response, "error", getString(R.string.text_message_info_token)));
                        break;
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    default:
                        break;
                }
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Logger.t(TAG).d("onSuccess---->Code: " + statusCode);
                Logger.t(TAG).json(response);
                //请求停止
                progressHud.g();
                if (statusCode != 200) {
                    return;
                }
                if (JsonUtils.isJson(response)
                        && !TextUtils.isEmpty(response)) {
                    // Only a 200 reply that passes JsonUtils.isJson and is non-empty gets here.
                    // handlePayResult then reads its type field.
                    handlePayResult(response);
                } else {
                    progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                }
            }
        });
    }

    /**
     * 支付结果handle
     *
     * @param response 回传支付结果JSON数据
     */
    private void handlePayResult(String response) {
        // The response is parsed once per field. When "type" is absent, type is null; the
        // constant-first equals then returns false instead of throwing.
        String type = JSON.parseObject(response).getString("type");
        String msg = JSON.parseObject(response).getString("msg");
        Bundle bundle = new Bundle();
        // "PAY_SUCCESS" maps to pay_status 4. Any other value, including null, maps to 2.
        if ("PAY_SUCCESS".equals(type)) {
            bundle.putInt("pay_status", 4);
        } else {
            bundle.putInt("pay_status", 2);
        }
        // This activity is not finished here, so it stays on the back stack beneath the status
        // screen.
        navigator.startActivity(PayStatusActivity.class, bundle);
        transition.transitionPullInRightPushOutLeft(this);
    }

    /**
     * 接收 收货地址 在网络交互后的消息，用于刷新收货地址信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshOrderInfoEvent(EventMessages.RefreshEvent messages) {
        // Only refresh events with type 30 are handled; all other types return at once.
        if (30 != messages.getType()) {
            return;
        }
        // An event of type 30 with isRefresh false is ignored. When true, it repeats the whole
        // token check and address request.
        if (messages.isRefresh()) {
            loadOrderEditInfo();
        }
    }

    @OnClick({R.id.imgBtn_header_reorder, R.id.tv_order_edit_select_address, R.id.btn_order_edit_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back finishes with the reverse slide animation, the same path the hardware Back key
            // takes in onKeyDown.
            case R.id.imgBtn_header_reorder:
                finish();
                //页面切换动画
                transition.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.tv_order_edit_select_address:
                // No result is requested here. A new address choice comes back only through the
                // sticky refresh event.
                navigator.startActivity(SelectShippingAddressActivity.class);
                transition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.btn_order_edit_change:
                submitOrder();
                break;
        }
    }

    /**
     * 监听Back键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the system's default handling does not finish the
        // activity a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            //页面切换动画
            transition.transitionPullInLeftPushOutRight(this);
            return true;
        }
        // Keys other than Back get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟Activity 统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟Activity 统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Fields are cleared before the task check below. The null checks in updateViews rely on
        // this ordering.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        HttpClientHelper.cancelAllRequests();
        // Only a task that has not finished is cancelled. Once cancelled, AsyncTask calls
        // onCancelled instead of onPostExecute, so updateViews does not run.
        if (addressTask != null && addressTask.getStatus() != AsyncTask.Status.FINISHED) {
            addressTask.cancel(true);
            addressTask = null;
        }
        if (null != activityCollector) {
            activityCollector.removeActivity(this);
        }
    }

    /**
     * Json解析，并更新UI --> 收货地址内容
     */
    private class OrderAddressTask extends AsyncTask<String, Void, OrderAddressEntity> {

        @Override
        protected OrderAddressEntity doInBackground(String... params) {
            // Runs on a worker thread. The parsed entity is passed to onPostExecute, which runs on
            // the main thread.
            return parseAddress(params);
        }

        /**
         * 解析结束后，将数据显示在UI上
         */
        @Override
        protected void onPostExecute(OrderAddressEntity addressEntity) {
            updateViews(addressEntity);
        }

        /**
         * 解析JSON数据
         */
        protected OrderAddressEntity parseAddress(String... params) {
            // Cancellation is checked once, before parsing. A cancel that arrives during
            // JSON.parseObject does not stop the parse.
            if (isCancelled()) {
                return null;
            }
            // params[0] is the response string passed to execute in parseOrderAddress.
            return JSON.parseObject(params[0], OrderAddressEntity.class);
        }

        /**
         * 更新UI界面
         */
        protected void updateViews(OrderAddressEntity result) {
            super.onPostExecute(result);
            progressHud.g();
            // An empty result returns before the goods section as well, so the image, name, points
            // and price stay unfilled.
            if (ObjectUtils.isEmptyValue(result)) {
                return;
            }
            List<OrderAddressEntity.DataEntity> list = result.getData();
            // An empty list hides the address text and leaves addressId with its previous value.
            // Each view is null-checked because unbind may already have cleared it.
            if (ListUtils.isEmpty(list) && null != addressTV) {
                addressTV.setVisibility(View.GONE);
            } else if (null != addressTV) {
                addressTV.setVisibility(View.VISIBLE);
                //联系人
                String contactUser = list.get(0).getContactUser();
                //电话
                String mobilePhone = list.get(0).getPhone();
                //邮编
                String zipCode = list.get(0).getZipCode();
                //省份
                String province = list.get(0).getProvince();
                //城市
                String city = list.get(0).getCity();
                //区
                String area = list.get(0).getArea();
                //详细地址
                String address = list.get(0).getAddress();
                //订单确认（收货地址ID）
                addressId = list.get(0).getId();
                // The parts are joined without separators; for example "A" + "B" + "C" + "D" gives
                // "ABCD".
                String addressInfo = province + city + area + address;
                // The format arguments are contact, phone, joined address and zip code, in that
                // order.
                addressTV.setText(getString(R.string.text_integral_mall_info, contactUser, mobilePhone, addressInfo, zipCode));
            }

            if (null != goodsIV) {
                //商品图片
                Glide.with(OrderEditActivity.this)
                        .load(goodsUrl)
                        .dontAnimate()
                        .centerCrop()
                        .into(goodsIV);
            }

            if (null != nameTV) {
                //商品名称
                nameTV.setText(goodsName);
            }

            if (null != integersTV) {
                //所需兑换的积分值
                integersTV.setText(integral);
            }

            if (null != referencePriceTV) {
                //参考价格
                referencePriceTV.setText(getString(R.string.text_integral_mall_reference_price, price));
            }

            if (null != integralPayTV) {
                //支付的积分
                integralPayTV.setText(integral);
            }

        }
    } // end class OrderAddressTask
}
