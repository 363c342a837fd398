/*
 * Shows the language abilities of one resume, fetched from the server by resume id, and lets the
 * user add, edit or delete them. loadAbilities checks login, requestAbilities sends the GET, and
 * onSuccess hands the JSON to ParseAbilitiesTask. That task parses off the main thread, stores the
 * list in abilities and binds a fresh adapter. The list reloads after a successful delete and when
 * a RefreshEvent of type 4 arrives over EventBus, which the activity listens to from initData
 * until onDestroy. Leaving by the header button or the back key posts an AbilityListEvent saying
 * whether any abilities exist.
 */
package com.obsarex.client.resume;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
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
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.adapter.LanguageAbilityAdapter2;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.entity.AbilityEntity;
import com.obsarex.event.EventMessages;
import com.obsarex.listener.OnItemLongClickListener;
import com.obsarex.manager.LoginManager;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 语言能力列表
 */
public class LanguageAbilityListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "LanguageAbilityListActivity";

    public static final String KEY_LANGUAGE_LEVEL = "languageLevel";    // 语言等级
    public static final String KEY_MASTER_DEGREE = "masterDegree";      // 掌握程度
    public static final String KEY_LITERACY = "literacy";               // 读写能力
    public static final String KEY_HEAR_ABOUT_ABILITY = "hearAboutAbility";     // 听说能力
    public static final String KEY_ABILITIES_NAME = "abilitiesName";        // 语言能力名称

    private String userToken;
    private int personResumeId;
    /**
     * Null until the first parse completes; while it is null the add row does nothing and
     * finishWithResult reports no data.
     */
    private List<AbilityEntity.DataEntity> abilities;
    private ActivityCollector manager;
    private SVProgressHUD progressHud;
    /**
     * Latest parsing task, kept so onDestroy can cancel it if it is still running.
     */
    private ParseAbilitiesTask parseTask;

    @Bind(R.id.ptrl_language_ability_list_list) PullToRefreshListView languageAbilityListPtrlv;
    @Bind(R.id.rl_language_ability_list_add) RelativeLayout addRl;
    @Bind(R.id.imgBtn_header_reorder) ImageButton backImgBtn;
    @Bind(R.id.tv_header_title) TextView titleTv;
    @Bind(R.id.imgBtn_header_action) ImageButton actionImgBtn;
    
    private ActivityTransitions navigator;
    private ActivityNavigator activityLauncher;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_language_ability_list);
        ButterKnife.bind(this);
        initData();
        initListeners();
    }

    private void initData() {
        manager = ActivityCollector.getInstance();
        manager.addActivity(this);
        activityLauncher = new ActivityNavigator(this);
        navigator = new ActivityTransitions();

        progressHud = new SVProgressHUD(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_language_ability_list_header);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        // Read once here and reused by every list and delete request.
        userToken = PreferenceUtils.getString(this, "user_token", "");
        // Requires the intent to carry an extras bundle; a missing "person_resume_id" gives
        // getInt's default of 0.
        Bundle extras = getIntent().getExtras();
        personResumeId = extras.getInt("person_resume_id");
        // Registered here and unregistered in onDestroy, so onRefreshLanguageAbilityEvent only
        // runs while the screen exists.
        EventBus.getDefault().register(this);
        
        // 检查网络，加载语言能力列表
        if (NetworkUtils2.isNetworkAvailable(this)) {
            loadAbilities();
        } else {
            // Without a network no request is made; only the error HUD shows and abilities stays
            // null.
            progressHud.showErrorWithStatus(getResources().getString(R.string.text_network_info_error));
        }
    }

    private void initListeners() {
        languageAbilityListPtrlv.setOnItemClickListener(this);
    }

    /** 获取语言能力列表 */
    private void loadAbilities() {
        // The loading HUD shows first and is replaced by the error when not logged in; otherwise
        // it stays until parsing dismisses it or a failure message replaces it.
        progressHud.showWithStatus(getResources().getString(R.string.text_dialog_loading));
        if (!LoginManager.isLoggedIn()) {
            String message = getResources().getString(R.string.text_message_info_token);
            progressHud.showErrorWithStatus(message);
        } else {
            Logger.t(TAG).d("id：" + personResumeId);
            requestAbilities(userToken, personResumeId);
        }
    }

    /** 请求语言能力列表 */
    private void requestAbilities(String userToken, int personResumeId) {
        RequestParams params = new RequestParams();
        // The resume id goes as the query parameter rId, and the token goes as "Bearer " followed
        // by its value.
        params.put("rId", personResumeId);
        HttpClientHelper.get(
                ApiConfig.individualLanguageAbilitiesUrl, "Bearer" + " " + userToken, params, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int httpCode, Header[] headers, String responseString, Throwable throwable) {
                        Logger.t(TAG).d("onFailure--->code：" + httpCode + "\n" + responseString);
                        // The override taking a Throwable maps code 0 to a timeout message and 401
                        // to the "error" text from the JSON body. Any other code shows the server
                        // error.
                        switch (httpCode) {
                            case 0:     // 超时
                                progressHud.showInfoWithStatus(getResources().getString(R.string.text_network_info_timeOut));
                                break;

                            case 401:   // 未授权（Token失效）
                                String error = JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token));
                                progressHud.showErrorWithStatus(String.valueOf(error));
                                break;

                            case 500:   // 服务异常
                                progressHud.showErrorWithStatus(getResources().getString(R.string.text_network_info_server_error));
                                break;

                            default:
                                progressHud.showErrorWithStatus(getResources().getString(R.string.text_network_info_server_error));
                                break;
                        }

                        // 如果是请求超时则给出相应提示
                        if (throwable instanceof ConnectTimeoutException) {
                            // Checked after the switch, so a connect timeout ends with the timeout
                            // message over whatever the switch showed.
                            progressHud.showInfoWithStatus(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int httpCode, Header[] headers, String responseString) {
                        Logger.t(TAG).d("onSuccess--->code：" + httpCode);
                        Logger.t(TAG).json(responseString);
                        // Only 200 is handled: a body that is empty or not JSON shows the no-data
                        // notice instead of being parsed.
                        if (httpCode == 200) {
                            if (!JsonUtils.isJson(responseString) || TextUtils.isEmpty(responseString)) {
                                progressHud.showInfoWithStatus(getResources().getString(R.string.text_language_ability_list_no_data));
                            } else {
                                startParsing(responseString);
                            }
                        }
                    }
                });
    }

    /** 开始解析获取到的语言能力数据 */
    private void startParsing(String response) {
        // A new task is made for each call because an AsyncTask instance can execute only once. If
        // the task fails to start, an error shows and the exception is rethrown as a
        // RuntimeException tagged with TAG.
        try {
            parseTask = new ParseAbilitiesTask();
            parseTask.execute(response);
        } catch (Exception e) {
            progressHud.showErrorWithStatus(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /** 绑定 LanguageAbilityAdapter2 */
    private void bindAdapter() {
        // A new adapter is made on each load and wired with DeleteClickListener, so a long press
        // on a row can delete it.
        LanguageAbilityAdapter2 adapter = new LanguageAbilityAdapter2(abilities, new DeleteClickListener());
        languageAbilityListPtrlv.setAdapter(adapter);
    }

    /** 删除语言能力 */
    private void deleteAbility(int languageAbilityId, String userToken) {
        progressHud.showWithStatus(getString(R.string.text_language_ability_hint_delete));
        // The id is appended as a path segment, e.g. id 12 gives the update URL plus "/12".
        String url = ApiConfig.individualLanguageAbilityUpdateUrl + "/" + languageAbilityId;
        Logger.t(TAG).d("deleteLanguageAbilityItemUrl：" + url);
        HttpClientHelper.delete(url, "Bearer" + " " + userToken, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int httpCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + httpCode + "\n" + responseString);
                // 404 shows the delete-failed notice. 500 and every other code show the server
                // error unless the cause is a connect timeout, which is left to the timeout
                // message below.
                switch (httpCode) {
                    case 404:
                        progressHud.showInfoWithStatus(getResources().getString(R.string.text_language_ability_hint_delete_fail));
                        break;

                    case 500:
                    default:
                        if (throwable instanceof ConnectTimeoutException) break;
                        progressHud.showErrorWithStatus(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                // 如果是请求超时则给出相应提示
                if (throwable instanceof ConnectTimeoutException) {
                    // Shown after the switch so a timeout always ends on this message.
                    progressHud.showInfoWithStatus(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int httpCode, Header[] headers, String responseString) {
                Logger.t(TAG).d("" + httpCode);
                Logger.t(TAG).json(responseString);
                // On 200 the success message shows and the list reloads, so the deleted row is
                // gone from the rebuilt adapter.
                if (httpCode == 200) {
                    progressHud.showSuccessWithStatus(getString(R.string.text_language_ability_hint_delete_success));

                    // 删除成功后要重新刷新数据
                    loadAbilities();
                }
            }
        });
    }

    @OnClick({R.id.imgBtn_header_reorder, R.id.rl_language_ability_list_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_language_ability_list_add:     // 添加
                // Ignored until the list has loaded. The check is size <= 10, so with 10 abilities
                // the add screen still opens and with 11 the limit notice shows.
                if (abilities!=null){
                    if (abilities.size() <= 10) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("person_resume_id", personResumeId);
                        activityLauncher.startActivity(AddLanguageAbilityActivity.class, bundle);
                        navigator.transitionPullInRightPushOutLeft(LanguageAbilityListActivity.this);
                    }else {
                        progressHud.showInfoWithStatus(getString(R.string.text_language_ability_hint_language_limit));
                    }
                }
                break;

            case R.id.imgBtn_header_reorder:            // 返回
                finishWithResult();
                break;

            default:
                break;
        }
    }

    /** 刷新语言能力列表 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshLanguageAbilityEvent(EventMessages.RefreshEvent event){
        // Reloads only for type 4 with the refresh flag set; any other RefreshEvent is ignored.
        // MAIN mode delivers the event on the UI thread, where the HUD and list are updated.
        if (event.getType() == 4 && event.isRefresh()) {
            loadAbilities();
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Reads the row's entity from the adapter the AdapterView reports, then passes only its id
        // to the edit screen under "languageAbilityId".
        AbilityEntity.DataEntity ability = (AbilityEntity.DataEntity) adapterView.getAdapter().getItem(position);
        Bundle bundle = new Bundle();
        bundle.putInt("languageAbilityId", ability.getId());
        activityLauncher.startActivity(EditLanguageAbilityActivity.class, bundle);
        navigator.transitionPullInRightPushOutLeft(LanguageAbilityListActivity.this);
    }

    /** 发送语言能力列表事件并结束当前Activity */
    public void finishWithResult() {
        EventMessages.AbilityListEvent event = new EventMessages.AbilityListEvent();
        event.setType(5);     // 语言能力为5
        // Type 5 marks this list. hasData is false both when nothing has loaded and when the
        // server returned an empty list.
        event.setHasData(abilities != null && abilities.size() > 0);
        EventBus.getDefault().post(event);
        finish();
        navigator.transitionPullInLeftPushOutRight(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        // Back leaves the same way as the header button; other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session timing, paired with onPause.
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
        EventBus.getDefault().unregister(this);
        // Pending requests are cancelled through HttpClientHelper. A running parse task is
        // cancelled so that its onPostExecute, and with it applyAbilities, does not run after
        // destroy.
        HttpClientHelper.cancelAllRequests();
        if (parseTask != null && parseTask.getStatus() != AsyncTask.Status.FINISHED) {
            parseTask.cancel(true);
            parseTask = null;
        }
        if (manager != null) {
            manager.removeActivity(this);
        }
    }
    
    private class DeleteClickListener implements OnItemLongClickListener {

        @Override
        public void onItemLongClick(View view, Object object) {
            // The object is cast to AbilityEntity.DataEntity, so the adapter must pass the row's
            // entity.
            confirmDelete(view, (AbilityEntity.DataEntity) object);
        }

        /**
         * Sends the delete right away when a network is available; otherwise it only shows the
         * network error.
         */
        public void confirmDelete(View view, AbilityEntity.DataEntity ability) {
            if (NetworkUtils2.isNetworkAvailable(LanguageAbilityListActivity.this)) {
                Logger.t(TAG).d("LanguageAbilityId：" + ability.getId());
                deleteAbility(ability.getId(), userToken);
            } else {
                progressHud.showErrorWithStatus(getString(R.string.text_network_info_error));
            }
        }
    }
    
    /** 解析获取到的数据 */
    private class ParseAbilitiesTask extends AsyncTask<String, Void, List<AbilityEntity.DataEntity>> {
        @Override
        protected List<AbilityEntity.DataEntity> doInBackground(String... params) {
            // Runs on a background thread so fastjson parsing does not block the UI; onPostExecute
            // then brings the result to applyAbilities on the main thread.
            return parseJson(params);
        }

        @Override
        protected void onPostExecute(List<AbilityEntity.DataEntity> result) {
            applyAbilities(result);
        }

        protected List<AbilityEntity.DataEntity> parseJson(String... params) {
            String response = params[0];
            // The whole body maps to AbilityEntity, and only its data list is returned.
            AbilityEntity ability = JSON.parseObject(response, AbilityEntity.class);
            return ability.getData();
        }

        protected void applyAbilities(List<AbilityEntity.DataEntity> result) {
            super.onPostExecute(result);
            // A null data list returns before the HUD is dismissed or the list is touched.
            if (result == null) {
                return;
            }
            progressHud.dismiss();
            // An empty list is still stored and bound, so the list clears and finishWithResult
            // reports no data; only the notice differs.
            if (result.size() <= 0) {
                progressHud.showInfoWithStatus(getResources().getString(R.string.text_language_ability_list_no_data));
            }
            abilities = result;
            // The list field is null after ButterKnife.unbind in onDestroy, so a parse that
            // finishes late skips binding.
            if (languageAbilityListPtrlv != null){
                bindAdapter();
            }
        }
    }
}
