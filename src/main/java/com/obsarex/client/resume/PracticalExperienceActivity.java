/*
 * Shows the practical-experience entries of one resume in a pull-to-refresh list and lets the user
 * add, edit or delete them. Startup binds views, reads the saved token and the resume id, builds
 * the adapter over the shared entities list, registers on EventBus, and loads if the network is
 * up. A load sends an authenticated GET, parses the JSON array on an AsyncTask, then refills
 * entities in place and notifies the adapter. The adapter's long-click callback deletes an entry
 * by id and reloads on 200, and a refresh event of type 9 also reloads. onDestroy cancels pending
 * HTTP requests and any unfinished parse task.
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

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.adapter.PracticalExperienceAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.entity.PracticalExperienceEntity;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PracticalExperienceActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "PracticalExperienceActivity";
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.rl_practical_experience_add)
    RelativeLayout addRl;
    @Bind(R.id.prlv_practical_experience_list)
    PullToRefreshListView practicalExperiencePtrl;

    /**
     * Built once in setupAdapter over the entities list, so that list must be refilled, never
     * replaced.
     */
    private PracticalExperienceAdapter adapter;
    private SVProgressHUD progressHud;
    private String token;
    /**
     * Read from the person_resume_id extra; sent as mPersonResumeId on both GET and DELETE and
     * passed on to the add screen.
     */
    private int resumeId;
    /**
     * The same instance the adapter displays; applyResult clears and refills it.
     */
    private List<PracticalExperienceEntity> entities;
    private ActivityCollector registrar;
    private ActivityNavigator navigator;
    private ActivityTransitions transition;
    /**
     * Holds only the most recent parse task so onDestroy can cancel it.
     */
    private LoadTask loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_practical_experience);
        ButterKnife.bind(this);
        init();
        bindListeners();
    }

    private void init() {
        registrar = ActivityCollector.getInstance();
        registrar.addActivity(this);
        navigator = new ActivityNavigator(this);
        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_practical_experience_header);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);
        token = PreferenceUtils.getString(this, "user_token", "");
        // getExtras() must be non-null; if the key is missing, getInt yields 0.
        resumeId = getIntent().getExtras().getInt("person_resume_id");
        entities = new ArrayList<PracticalExperienceEntity>();
        // Must follow the creation of entities, since the adapter keeps that list.
        setupAdapter();
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
        // Without network nothing is requested and the list stays empty until a refresh event
        // arrives.
        if (NetworkUtils2.isNetworkAvailable(this))
            loadList();
        else progressHud.d(getResources().getString(R.string.text_network_info_error));
    }

    private void bindListeners() {
        practicalExperiencePtrl.setOnItemClickListener(this);
    }

    /**
     * 获取实习经历数据
     */
    private void loadList() {
        // The loading text goes to the HUD before the login check, so a logged-out user gets the
        // token message in its place.
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        if (!LoginManager.isLoggedIn()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            return;
        }
        Logger.t(TAG).d(" id：" + resumeId);
        loadResumeList(token, resumeId);
    }

    /**
     * Repeats loadList's HUD call and login check, then sends the request; the parameters shadow
     * the fields of the same names.
     */
    private void loadResumeList(String token, int resumeId) {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        if (!LoginManager.isLoggedIn()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            return;
        }
        Logger.t(TAG).d(" id：" + resumeId);
        requestList(token, resumeId);
    }

    private void requestList(String token, int resumeId) {
        // The four field names go under the columns parameter, together with the resume id.
        List columns = new ArrayList();
        RequestParams params = new RequestParams();
        columns.add("id");
        columns.add("practical_name");
        columns.add("start_at");
        columns.add("end_at");
        params.put("columns", columns);
        params.put("mPersonResumeId", resumeId);
        // The token is sent as a Bearer credential.
        HttpClientHelper.get(ApiConfig.practicalExperienceUrl, "Bearer " + token, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int code, Header[] headers, String responseBody, Throwable error) {
                Logger.t(TAG).d("onFailure--->code：" + code + "\n" + responseBody);
                // Code 0 takes the timeout message. Only a 401 body is parsed, and its "error"
                // field becomes the message. Any other code shows the server-error message.
                switch (code) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        progressHud.d(JsonUtils.fieldOf(responseBody, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                // This runs after the switch, so on a timeout the timeout text follows whichever
                // message the switch chose.
                if (error instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int code, Header[] headers, String responseBody) {
                Logger.t(TAG).d("onSuccess--->code：" + code);
                Logger.t(TAG).json(responseBody);
                // Only 200 is handled; any other success code leaves the HUD showing the loading
                // text.
                if (code == 200) {
                    // The body must be JSON and non-empty to be parsed; otherwise the no-data text
                    // is shown.
                    if (JsonUtils.isJson(responseBody)&&!TextUtils.isEmpty(responseBody)) {
                        parseAsync(responseBody);
                    }else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    /**
     * Each call starts a fresh task; a failure while starting it shows the exception text and is
     * rethrown wrapped with TAG.
     */
    private void parseAsync(String responseBody){
        try {
            loadTask = new LoadTask();
            loadTask.execute(responseBody);
        }catch (Exception e){
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG,e);
        }
    }

    /**
     * 解析Json字符串
     */
    private class LoadTask extends AsyncTask<String,Void,List<PracticalExperienceEntity>> {

        @Override
        protected List<PracticalExperienceEntity> doInBackground(String... strings) {
            // Parsing runs on the background thread.
            List<PracticalExperienceEntity> practicalExperienceEntityList =  parseList(strings);
            return practicalExperienceEntityList;
        }

        @Override
        protected void onPostExecute(List<PracticalExperienceEntity> practicalExperienceEntityList) {
            // Runs on the main thread, so the list and the adapter are updated here.
            applyResult(practicalExperienceEntityList);
        }

        protected List<PracticalExperienceEntity> parseList(String... strings) {
            // Only the first string is parsed, as a JSON array of PracticalExperienceEntity.
            return JSON.parseArray(strings[0], PracticalExperienceEntity.class);
        }

        protected void applyResult(List<PracticalExperienceEntity> practicalExperienceEntityList) {
            super.onPostExecute(practicalExperienceEntityList);
            // A null result leaves the list and the HUD as they were.
            if (practicalExperienceEntityList != null) {
                progressHud.g();
                // An empty array still clears the list: after the only entry is deleted, the
                // reload gets [] (size 0), the no-data text is shown, and the list ends up empty.
                if (practicalExperienceEntityList.size() <= 0) {
                    progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                }
                // Clearing and refilling in place keeps the adapter's reference valid.
                entities.clear();
                entities.addAll(practicalExperienceEntityList);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 初始化practicalExperiencePtrl的adapter
     */
    private void setupAdapter() {
        adapter = new PracticalExperienceAdapter(entities, new DeleteClickListener());
        practicalExperiencePtrl.setAdapter(adapter);
    }

    /**
     * 删除practicalExperiencePtrl中的item
     */
    private class DeleteClickListener implements OnItemLongClickListener{

        @Override
        public void onItemLongClick(View view, Object object) {
            // The callback's object is cast straight to an entity, so the adapter must pass the
            // entity for that row.
            PracticalExperienceEntity entity = (PracticalExperienceEntity) object;
            deleteEntity(view, entity);
        }

        public void deleteEntity(View v, PracticalExperienceEntity entity) {
            // The delete is sent at once if the network is up; no confirmation step happens here.
            if (NetworkUtils2.isNetworkAvailable(PracticalExperienceActivity.this)) {
                Logger.t(TAG).d("PracticalExperienceId："+entity.getId());
                deleteItem(entity.getId(), token);
            } else {
                progressHud.d(getString(R.string.text_network_info_error));
            }
        }
    }

    /**
     * 删除实习经历ListView--某一item（实习经历）
     */
    private void deleteItem(int id, String token) {
        progressHud.a(getString(R.string.text_language_ability_hint_delete));
        RequestParams requestParams = new RequestParams();
        requestParams.put("mPersonResumeId", resumeId);
        // The id is appended as a path segment, e.g. id 42 gives practicalExperienceUrl + "/42".
        String deletePracticalExperienceItemUrl = ApiConfig.practicalExperienceUrl + "/" + id;
        Logger.t(TAG).d("deleteSchoolOfficeItemUrl：" + deletePracticalExperienceItemUrl);
        HttpClientHelper.delete(deletePracticalExperienceItemUrl, "Bearer " + token, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int code, Header[] headers, String responseBody) {
                Logger.t(TAG).d("" + code);
                Logger.t(TAG).json(responseBody);
                switch (code) {
                    case 200:
                        progressHud.c(getString(R.string.text_language_ability_hint_delete_success));
                        // On 200 the whole list is reloaded from the server instead of removing
                        // the row locally.
                        loadList();
                        break;
                }
            }

            @Override
            public void onFailure(int code, Header[] headers, String responseBody, Throwable error) {
                Logger.t(TAG).d("onFailure--->code：" + code + "\n" + responseBody);
                switch (code) {
                    case 404:
                        progressHud.b(getResources().getString(R.string.text_language_ability_hint_delete_fail));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));

                        break;
                    default:
                        // Unlike requestList, a timeout skips the server-error text here. For
                        // example, code 0 with a ConnectTimeoutException reaches default, breaks,
                        // and only the timeout text follows.
                        if (error instanceof ConnectTimeoutException) break;
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                if (error instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }
        });
    }

    /**
     * 收到刷新事件后，重新加载实习经历列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPracticalExperienceEvent(EventMessages.RefreshEvent event) {
        // Only events of type 9 with the refresh flag set reload; all others are ignored.
        if (event.getType() == 9) {
            if (event.isRefresh()) {
                loadList();
            }
        }
    }

    @OnClick({R.id.imgBtn_header_reorder, R.id.rl_practical_experience_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtn_header_reorder:
                finish();
                transition.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.rl_practical_experience_add:
                Bundle addBundle = new Bundle();
                // The add screen receives the resume id under the same person_resume_id key this
                // screen was opened with.
                addBundle.putInt("person_resume_id", resumeId);
                navigator.startActivity(AddPracticalExperienceActivity.class, addBundle);
                transition.transitionPullInRightPushOutLeft(this);
                break;
        }
    }

    /**
     * 编辑某一实习经历
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PracticalExperienceEntity entity = (PracticalExperienceEntity) parent.getAdapter().getItem(position);
        Bundle editBundle = new Bundle();
        // The edit screen receives only the entry id, under practicalExperienceId, and no resume
        // id.
        editBundle.putInt("practicalExperienceId", entity.getId());
        navigator.startActivity(EditPracticalExperienceActivity.class, editBundle);
        transition.transitionPullInRightPushOutLeft(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The Back key behaves like the header back button; returning true stops the default
            // handling.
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
        // Paired with MobclickAgent.onPause so Umeng records the page session.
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
        HttpClientHelper.cancelAllRequests();
        // cancel(true) on an unfinished task means onPostExecute does not run, so the list and HUD
        // are not touched after destruction.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
        // Removes this screen from the collector it joined in init.
        if (registrar != null) {
            registrar.removeActivity(this);
        }
    }
}
