/*
 * Shows the signed-in user's exchange records in a list. onCreate binds the views and runs
 * initViews, which sets up the header and RecyclerView and, when the network is up, reads the
 * stored token and sends a GET with a Bearer header. A 200 JSON reply is parsed off the main
 * thread by ParseTask, whose result either fills the adapter or reveals the empty-state layout.
 * One progress HUD is shared by every step for loading and error messages, and onDestroy stops
 * pending work and unregisters the activity.
 */
package com.obsarex.client.integralmall;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.adapter.MyChangeAdapter;
import com.obsarex.client.R;
import com.obsarex.entity.MyChangeEntity;
import com.obsarex.listener.OnPositionClickListener;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.ListUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.List;

/**
 * function : 我的兑换
 */

public class MyChangeActivity extends AppCompatActivity {
    @Bind(R.id.imgBtn_header_reorder) ImageButton backImgBtn;
    @Bind(R.id.tv_header_title) TextView titleTV;
    @Bind(R.id.imgBtn_header_action) ImageButton actionImgBtn;
    @Bind(R.id.rl_my_change_list) RecyclerView changeListRV;
    @Bind(R.id.tv_my_change_go) TextView goTV;
    @Bind(R.id.rl_my_change_no_data) RelativeLayout noDataRL;
    /**
     * Registers this activity in initViews and removes it again in onDestroy.
     */
    private ActivityCollector activityCollector;
    private ActivityTransitions transitionHelper;
    private ActivityNavigator navigator;
    private SVProgressHUD progressHud;
    /**
     * Kept so onDestroy can cancel a parse that is still running.
     */
    private ParseTask parseTask;
    private MyChangeAdapter adapter;
    private static final String TAG = "MyChangeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up these ids in
        // the inflated views; initViews then relies on the bound fields being non-null.
        super.setContentView(R.layout.activity_my_change);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * initialize views
     */
    private void initViews() {
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        navigator = new ActivityNavigator(this);
        transitionHelper = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_integral_mall_exchange_title);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);
        setupRecyclerView();
        // Without a connection nothing is requested: the list stays empty and only the error is
        // shown, without revealing the no-data layout.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            fetchChangeInfo();
        }else {
            progressHud.showErrorWithStatus(getResources().getString(R.string.text_network_info_error));
        }
    }

    /**
     * setting RecyclerView
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        changeListRV.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new MyChangeAdapter();
        changeListRV.setLayoutManager(layoutManager);
        changeListRV.setAdapter(adapter);
        adapter.setItemClickListener(new OnPositionClickListener() {
            @Override
            public void onPositionClick(View v, int position) {
                // The row's entity is read back from the clicked view's tag, so this cast fails if
                // a row's tag holds anything other than a DataEntity.
                MyChangeEntity.DataEntity entity = (MyChangeEntity.DataEntity) v.getTag();
                Bundle bundle = new Bundle();
                //跳转商品详情界面
                bundle.putInt("goodsId", entity.getGoodsExChangeRecordId());
                // The id sent as goodsId is the exchange record id, and the type constant marks it
                // as such for GoodsDetailActivity.
                bundle.putInt("goodsDetailType", GoodsDetailActivity.TYPE_EXCHANGE_RECORD);
                navigator.startActivity(GoodsDetailActivity.class, bundle);
                transitionHelper.transitionPullInRightPushOutLeft(MyChangeActivity.this);
            }
        });
    }
    /**
     * initialize change list info
     */
    private void fetchChangeInfo() {
        progressHud.showWithStatus(getResources().getString(R.string.text_dialog_loading));
        // A missing token reads as the empty string, which stops the request below and replaces
        // the loading HUD with the token message.
        String token = PreferenceUtils.getString(this, "user_token", "");
        // the token itself is not written to the log
        Logger.t(TAG).d((Object) ("getMyChangeInfo------->token：%s" + (token.isEmpty() ? "" : "******")));
        if (token.isEmpty()) {
            progressHud.showErrorWithStatus(getResources().getString(R.string.text_message_info_token));
        }else {
            requestChangeInfo(token);
        }
    }

    /**
     *request data
     * @param token user's token value
     */
    private void requestChangeInfo(String token) {
        HttpClientHelper.get(ApiConfig.myChangeListUrl, "Bearer " + token, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                Logger.t(TAG).d("onFailure---->Code: %s", statusCode);
                Logger.t(TAG).json(responseBody);
                // The loading HUD is dismissed first so each case below replaces it; status codes
                // not listed show nothing further.
                progressHud.dismiss();
                switch (statusCode) {
                    // Status 0 means no HTTP response arrived at all, such as when the connection
                    // failed or timed out.
                    case 0:
                        progressHud.showInfoWithStatus(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 404:
                        String message = getResources().getString(R.string.text_message_info_no_data);
                        progressHud.showErrorWithStatus(message);
                        break;
                    case 401:
                        // A 401 body that is not a JSON object shows the login-expired text. A
                        // missing "error" field is shown as the text "null".
                        progressHud.showErrorWithStatus(JsonUtils.fieldOf(responseBody, "error", getString(R.string.text_message_info_token)));
                        break;
                    case 500:
                        String error_message = getResources().getString(R.string.text_network_info_server_error);
                        progressHud.showErrorWithStatus(error_message);
                        break;
                }
                // A connect timeout shows the timeout text whatever the status code was.
                if (error instanceof ConnectTimeoutException) {
                    progressHud.showInfoWithStatus(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                Logger.t(TAG).d((Object) ("onSuccess---->Code: " + statusCode));
                Logger.t(TAG).json(responseBody);
                if (statusCode == 200) {
                    // An empty or non-JSON body shows the no-data info in place of the loading
                    // HUD, without revealing the empty-state layout.
                    if (JsonUtils.isJson(responseBody) && !TextUtils.isEmpty(responseBody)) {
                        parseChangeInfo(responseBody);
                    }else {
                        progressHud.showInfoWithStatus(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    /**
     *parse JSON data
     * @param body json data
     */
    private void parseChangeInfo(String body) {
        try {
            // A new task is created per body because an AsyncTask can run only once; the field
            // keeps the latest one for onDestroy.
            parseTask = new ParseTask();
            parseTask.execute(body);
            return;
        }catch (Exception e) {
            e.printStackTrace();
            progressHud.showErrorWithStatus(getResources().getString(R.string.text_message_info_exception));
            throw new RuntimeException(TAG,e);
        }
    }
    @OnClick({R.id.imgBtn_header_reorder, R.id.tv_my_change_go})
    public void onViewClicked(View view) {
        // The header back button and the go link both close the screen with a slide-out to the
        // right.
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder:
            case R.id.tv_my_change_go:
                this.finish();
                transitionHelper.transitionPullInLeftPushOutRight(MyChangeActivity.this);
                break;
        }
    }

    /**
     * onKeyDown
     * @param keyCode keyCode
     * @param event event
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Hardware back does the same as the header back button. Other keys go to the default
            // handling.
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                transitionHelper.transitionPullInLeftPushOutRight(MyChangeActivity.this);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause are called in pairs so the analytics library can time
        // how long this screen is shown.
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
        // After unbind the view fields are null, so the parse task is cancelled below to keep its
        // result from reaching those fields.
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so showData never runs
        // for a task stopped here; the FINISHED check skips a task that has already delivered.
        if (parseTask != null && parseTask.getStatus() != AsyncTask.Status.FINISHED) {
            parseTask.cancel(true);
            parseTask = null;
        }
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }

    /**
     * Parses the response body on a background thread into a MyChangeEntity, then hands it to
     * showData on the main thread.
     */
    private class ParseTask extends AsyncTask<String, Integer, MyChangeEntity> {
        @Override
        protected MyChangeEntity doInBackground(String... strings) {
            return parseJson(strings);
        }

        @Override
        protected void onPostExecute(MyChangeEntity entity) {
            showData(entity);
        }

        protected MyChangeEntity parseJson(String... strings) {
            // Cancellation is checked only once, before parsing starts; a parse that finishes
            // after cancel still has its result dropped because onPostExecute is skipped.
            if (this.isCancelled()) {
                return null;
            }
            // Only the first argument is parsed; the single execute call in this class always
            // passes exactly one body.
            return JSON.parseObject(strings[0], MyChangeEntity.class);
        }

        protected void showData(MyChangeEntity entity) {
            super.onPostExecute(entity);
            progressHud.dismiss();
            // When the data list is reported empty, the empty-state layout is shown and the
            // adapter is left as it was; otherwise the list becomes the adapter's items.
            List<MyChangeEntity.DataEntity> changeItems = entity.getData();
            if (ListUtils.isEmpty(changeItems)) {
                noDataRL.setVisibility(View.VISIBLE);
            }else {
                if (adapter != null) {
                    adapter.setChangeItems(changeItems);
                }
            }
        }
    }
}
