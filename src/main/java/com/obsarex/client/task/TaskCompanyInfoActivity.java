/*
 * Shows one company's profile, fetched by enterprise id, in a vertical RecyclerView. onCreate
 * binds the views and reads the id from the intent and the stored token. requestCompanyInfo then
 * checks the network and the token before fetchCompanyInfo sends an authorised GET. A 200 JSON
 * body goes to LoadCompanyInfoTask, which parses it off the UI thread into top, middle and bottom
 * entities and appends one MissionCompanyInfoEntity to companyList. Back on the UI thread, a
 * CompanyInfoAdapter is set over that list. onDestroy unbinds the views, cancels HTTP requests and
 * any unfinished task, and takes the activity out of ActivityCollector.
 */
package com.obsarex.client.task;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.adapter.CompanyInfoAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.entity.CompanyItemDataEntity;
import com.obsarex.entity.CompanyMiddleInfoEntity;
import com.obsarex.entity.CompanyTopInfoEntity;
import com.obsarex.entity.MissionCompanyBottomInfoEntity;
import com.obsarex.entity.MissionCompanyInfoEntity;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.ArrayList;
import java.util.List;

public class TaskCompanyInfoActivity extends BaseActivity {

    private static final String TAG = "TaskCompanyInfoActivity";

    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;

    @Bind(R.id.tv_header_title)
    TextView titleTv;

    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;

    @Bind(R.id.rlv_mission_companyInfo_list)
    RecyclerView cmpanyInfoListRlv;


    private ActivityCollector activityCollector;

    private ActivityTransitions transitionHelper;

    private SVProgressHUD progressHud;

    /**
     * Holds the parsed entries. buildCompanyInfo appends to it on the background thread and
     * returns this same list, which is then passed to the adapter.
     */
    private List<MissionCompanyInfoEntity> companyList;

    /**
     * Kept so onDestroy can cancel a parse that is still pending or running.
     */
    private LoadCompanyInfoTask companyInfoTask;

    /**
     * Read once from the intent extra mEnterpriseId; getInt returns 0 when that key is absent from
     * the extras.
     */
    private int enterpriseId;
    /**
     * Empty when no token is stored; requestCompanyInfo checks this before it sends any request.
     */
    private String userToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_mission_company_info);
        // Must run before initViews, which uses the bound views straight away.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        activityCollector = ActivityCollector.getInstance();
        // Added here and removed again in onDestroy.
        activityCollector.addActivity(this);
        transitionHelper = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_companyInfo_header);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        companyList = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);

        cmpanyInfoListRlv.setLayoutManager(layoutManager);

        enterpriseId = getIntent().getExtras().getInt("mEnterpriseId");
        userToken = PreferenceUtils.getString(this, "user_token", "");
        // The request starts once per onCreate; onResume does not send it again.
        requestCompanyInfo();

    }

    /**
     * The order of checks matters: a missing network is reported before a missing token. Each
     * failing check passes its own string to progressHud.b and sends no request.
     */
    private void requestCompanyInfo() {
        if(!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
        }else if (TextUtils.isEmpty(userToken)) {
            progressHud.b(getString(R.string.text_message_info_token));
        }else {
            fetchCompanyInfo(userToken, enterpriseId);
        }
    }

    private void fetchCompanyInfo(String token, int enterpriseId) {
        // progressHud.a gets the loading text before the request goes out; the handlers below
        // later call g, b or d on the same instance.
        progressHud.a(getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();

        // These field names go out together as the single columns parameter. Changing this list
        // changes the request only, not the parsing in buildCompanyInfo.
        List<String> columns = new ArrayList<String>();
        columns.add("id");
        columns.add("email");
        columns.add("name");
        columns.add("contact_number");
        columns.add("contacts");
        columns.add("address");
        columns.add("address_replenish");
        columns.add("longitude");
        columns.add("latitude");
        columns.add("enterprise_introduce");
        columns.add("main_business");
        columns.add("enterprise_url");
        columns.add("verified");
        columns.add("logo_img");
        columns.add("scale_of_company");
        columns.add("address_province");
        columns.add("address_city");
        columns.add("address_district");
        columns.add("workfares");
        columns.add("private_workfare");
        columns.add("enterprise_describe");
        columns.add("task");


        params.put("columns", columns);

        // For example, enterprise id 12 gives companyUrl + "/12", and the token goes to
        // HttpClientHelper.get prefixed with "Bearer ".
        String requestUrl = ApiConfig.companyUrl + "/" + enterpriseId;
        Logger.t(TAG).d("url：" + requestUrl);
        HttpClientHelper.get(requestUrl, "Bearer " + token, params,
                new TextHttpResponseHandler() {
                    // Failure path. Only statuses 0, 401 and 500 show a message; any other status
                    // is logged and the loading HUD is dismissed.
                    @Override
                    public void onFailure(int statusCode,
                                               Header[] headers,
                                               String responseString,
                                               Throwable throwable) {
                        Logger.t(TAG).d("onFailure--->code：" + statusCode);
                        Logger.t(TAG).json(responseString);
                        switch (statusCode) {
                            case 0:
                                progressHud.b(
                                        getResources().getString(R.string.text_network_info_timeOut));
                                break;

                            case 401:
                                // Passes the token message string as fieldOf's third argument.
                                // String.valueOf then turns a null result into the text "null"
                                // before it reaches progressHud.d.
                                String errorString = JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token));
                                progressHud.d(String.valueOf(errorString));
                                break;

                            case 500:
                                progressHud.d(
                                        getResources().getString(R.string.text_network_info_server_error));
                                break;

                            default:
                                progressHud.g();
                                break;
                        }

                        // Checked separately from the switch above, so a ConnectTimeoutException throwable shows the
                        // timeout text whatever the status.
                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(
                                    getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode,
                                                Header[] headers,
                                                String responseString) {
                        Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                        Logger.t(TAG).json(responseString);

                        // Only 200 is handled; any other success status leaves progressHud as
                        // fetchCompanyInfo left it.
                        if (statusCode == 200) {
                            // The body must pass JsonUtils.isJson and be non-empty. Otherwise the
                            // no-position-data string goes to progressHud.b and no parse starts.
                            if (JsonUtils.isJson(responseString)
                                    && (!TextUtils.isEmpty(responseString))) {
                                startCompanyParse( responseString);
                            } else {
                                progressHud.b(
                                        getResources().getString(R.string.text_message_info_no_position_data));
                            }
                        }
                    }

                });
    }

    /**
     * 解析公司数据
     * */
    private void startCompanyParse(String responseString) {
        // A new task is built on every call, because an AsyncTask instance can only be executed
        // once.
        try {
            companyInfoTask = new LoadCompanyInfoTask();
            companyInfoTask.execute(responseString);
        }catch (Exception e) {
            e.printStackTrace();
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * Parses the response on a background thread and hands the list to the UI thread; the Integer
     * progress type is never published.
     */
    private class LoadCompanyInfoTask extends AsyncTask<String, Integer, List<MissionCompanyInfoEntity>> {


        @Override
        protected List<MissionCompanyInfoEntity> doInBackground(String... params) {

            return  buildCompanyInfo(params);
        }

        /**
         * AsyncTask runs this on the UI thread only when the task was not cancelled; a cancelled
         * task goes to onCancelled instead.
         */
        @Override
        protected void onPostExecute(List<MissionCompanyInfoEntity> missionCompanys) {

            showCompanyList(missionCompanys);
        }

        protected List<MissionCompanyInfoEntity> buildCompanyInfo(
                String... params) {
            // Returns early if onDestroy has already cancelled the task. This is checked once
            // before parsing, not during it.
            if (isCancelled()) {
                return null;
            }

            // fastjson maps the whole response body into one CompanyItemDataEntity.
            CompanyItemDataEntity companyItemData =
                    JSON.parseObject(params[0], CompanyItemDataEntity.class);

            final CompanyTopInfoEntity topInfo = new CompanyTopInfoEntity();
            topInfo.setCompanyId(companyItemData.getId());
            topInfo.setLogoImgUrl(ObjectUtils.toSafeString(companyItemData.getLogo()));
            topInfo.setCompanyName(ObjectUtils.toSafeString(companyItemData.getName()));
            topInfo.setCompanyDes(companyItemData.getDescribes() != null ? companyItemData.getDescribes() : "");
            topInfo.setCompanyJob(ObjectUtils.toSafeString(companyItemData.getMainBusiness()));
            topInfo.setCompanyScale(companyItemData.getScaleOfCompany() != null ? companyItemData.getScaleOfCompany() : "");
            topInfo.setCompanyUrl(ObjectUtils.toSafeString(companyItemData.getUrl()));
            topInfo.setLatitude(companyItemData.getLatitude());
            topInfo.setLongitude(companyItemData.getLongitude());
            // The parts are joined with no separator. For example, province "P", a null city and
            // district "D" start the address with "PD", followed directly by the address and
            // address_replenish text.
            topInfo.setCompanyAddress(
                    (companyItemData.getProvince() != null ? companyItemData.getProvince() : "")
                            + (companyItemData.getCity() != null ? companyItemData.getCity() : "")
                            + (companyItemData.getDistrict() != null ? companyItemData.getDistrict() : "")
                            + (ObjectUtils.toSafeString(companyItemData.getAddress()))
                            + (ObjectUtils.toSafeString(companyItemData.getAddressReplenish())));

            final CompanyMiddleInfoEntity middleInfo = new CompanyMiddleInfoEntity();
            middleInfo.setCompanyInfo(ObjectUtils.toSafeString(companyItemData.getIntroduce()));

            // For example, 6 positions format the mission string with the fixed "4", while 2
            // positions format the position string with "2". Any count of 4 or more shows "4".
            final int numOfPostion = companyItemData.getPositionsList().size();
            MissionCompanyBottomInfoEntity bottomInfo = new MissionCompanyBottomInfoEntity();
            bottomInfo.setNumOfPosition(
                    (numOfPostion >= 4) ? String.format(getResources().getString(R.string.text_companyInfo_num_of_mission), "4")
                            : String.format(getResources().getString(R.string.text_companyInfo_num_of_position), "" + numOfPostion));
            // The full positions list is stored whatever its size; only the label above is capped.
            bottomInfo.setTaskEntity(companyItemData.getPositionsList());

            final MissionCompanyInfoEntity missionInfo = new MissionCompanyInfoEntity();
            missionInfo.setCompanyTopInfoEntity(topInfo);
            missionInfo.setCompanyMiddleInfoEntity(middleInfo);
            missionInfo.setMissionCompanyBottomInfoEntity(bottomInfo);
            // Appends rather than replaces, so a second completed parse would leave two entries,
            // and showCompanyList logs only the first one's id.
            companyList.add(missionInfo);

            return companyList;
        }

        protected void showCompanyList(List<MissionCompanyInfoEntity> result) {
            super.onPostExecute(result);
            progressHud.g();

            // Reads entry 0; after a completed parse the list holds at least the entry just added.
            int companyId = result.get(0).getCompanyTopInfoEntity().getCompanyId();
            Logger.t(TAG).d("companyInfo ID:" + companyId);
            CompanyInfoAdapter companyAdapter =
                    new CompanyInfoAdapter(TaskCompanyInfoActivity.this, result);

            // Skips the adapter if ButterKnife.unbind has already cleared the list view.
            if (cmpanyInfoListRlv != null) {
                cmpanyInfoListRlv.setAdapter(companyAdapter);
            }

        }

    }

    @OnClick(R.id.imgBtn_header_reorder)
    public void onClick(View v) {
        // Re-checks the id, although the binding wires only this button to onClick.
        if (v.getId() == R.id.imgBtn_header_reorder) {
            // The same two steps run for the hardware back key in onKeyDown: finish, then the
            // transition helper.
            this.finish();
            transitionHelper.transitionPullInLeftPushOutRight(TaskCompanyInfoActivity.this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so super.onKeyDown never runs for it; all other
        // keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            transitionHelper.transitionPullInLeftPushOutRight(TaskCompanyInfoActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics calls are paired: onResume here and onPause below.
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
        // Clears the four view fields through the generated ViewBinder's unbind.
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();

        // Only an unfinished task is cancelled. cancel(true) may interrupt the background thread,
        // and onPostExecute will then not run.
        if (companyInfoTask != null
                && companyInfoTask.getStatus() != AsyncTask.Status.FINISHED) {
            companyInfoTask.cancel(true);
            companyInfoTask = null;
        }

        // Null only if onDestroy runs before initViews has set the collector.
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }
}
