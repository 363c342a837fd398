/*
 * Shows the training-experience entries of one resume and lets the user open, add or delete them.
 * On create it reads the user token from preferences and the resume id from the intent extras,
 * then fetches the list with an HTTP GET. The JSON body is parsed on a worker thread by
 * LoadTrainExperiencesTask, and the result is bound to the pull-to-refresh list through a fresh
 * adapter. A long-click delete sends an HTTP DELETE and reloads on success, and a RefreshEvent of
 * type 5 also triggers a reload. Leaving by either back route posts an AbilityListEvent of type 4
 * telling whether the list had entries.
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
import com.obsarex.event.EventMessages;
import com.obsarex.adapter.TrainExperienceAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.listener.OnItemLongClickListener;
import com.obsarex.manager.LoginManager;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.TrainExperienceEntity;
import com.obsarex.entity.TrainExperienceEntity.DataEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 培训经历
 */
public class TrainExperienceListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    private final static String logTag = TrainExperienceListActivity.class.getSimpleName();
    public final static String startTimeKey = "startTime";
    public final static String endTimeKey = "endTime";
    public final static String institutionsKey = "institutions";
    public final static String courseKey = "course";
    public final static String placeKey = "place";
    public final static String isShowTrainExperienceKey = "isShowTrainExperience";

    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.rl_train_experience_add)
    RelativeLayout addRl;
    @Bind(R.id.prlv_train_experience_list)
    PullToRefreshListView trainExperiencePtrl;

    private SVProgressHUD progressHud;
    /**
     * Last list parsed from the server; null until the first parse yields a list, and kept
     * unchanged when a parse yields null.
     */
    private List<DataEntity> trainExperiences;

    private String userToken;
    /**
     * Resume whose entries are listed; sent as rId and passed on to the add screen.
     */
    private int personResumeId;
    private ActivityNavigator navigator;
    private ActivityTransitions activityTransition;
    private ActivityCollector lifecycleHelper;

    /**
     * Only the most recently started parse task is kept, so onDestroy can cancel only that one.
     */
    private LoadTrainExperiencesTask loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_train_experience_list);
        // Views must be bound before initData, which sets their images and text.
        ButterKnife.bind(this);

        initData();
        initListeners();
    }

    private void initData() {
        lifecycleHelper = ActivityCollector.getInstance();
        lifecycleHelper.addActivity(this);
        navigator = new ActivityNavigator(this);
        activityTransition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        // Pairs with unregister in onDestroy; it lets onRefreshTrainExperienceEvent receive posted
        // RefreshEvents.
        EventBus.getDefault().register(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_train_experience_header);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        // Empty string when no token is stored; the request is gated only by
        // LoginManager.isLoggedIn, not by this value.
        userToken = PreferenceUtils.getString(this, "user_token", "");
        // getExtras() must be non-null here; a missing id reads as 0, the Bundle.getInt default.
        personResumeId = getIntent().getExtras().getInt("person_resume_id");
        // Without a network the list is not requested and only an error shows; it stays empty
        // until a RefreshEvent reloads it.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            loadTrainExperiences();
        } else {
            progressHud.showErrorWithStatus(getResources().getString(R.string.text_network_info_error));
        }
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        trainExperiencePtrl.setOnItemClickListener(this);
    }

    private void loadTrainExperiences() {
        // The loading status shows first; when not logged in it is replaced by the token error and
        // no request is sent.
        progressHud.showWithStatus(getResources().getString(R.string.text_dialog_loading));
        if (!LoginManager.isLoggedIn()) {
            progressHud.showErrorWithStatus(getResources().getString(R.string.text_message_info_token));
        } else {
            Logger.t(logTag).d("id：" + personResumeId);
            requestTrainExperiences(userToken, personResumeId);
        }
    }

    /**
     * Sends the resume id as parameter rId and the token with a "Bearer " prefix; the callbacks
     * report through progressHud and hand a usable body to parseTrainExperiences.
     */
    private void requestTrainExperiences(String token, int id) {
        RequestParams params = new RequestParams();
        params.put("rId", id);
        HttpClientHelper.get(ApiConfig.trainingExperiencesUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
           @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String json, Throwable throwable) {
                Logger.t(logTag).d("onFailure--->code：" + statusCode + "\n" + json);
                // Status 0 means no HTTP response arrived and is shown as a timeout. A 401 body is
                // read as JSON and its error field is shown. Other codes show the server-error
                // message.
                switch (statusCode) {
                    case 0:
                        progressHud.showInfoWithStatus(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        progressHud.showErrorWithStatus(JsonUtils.fieldOf(json, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    case 500:
                        progressHud.showErrorWithStatus(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.showErrorWithStatus(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                // Checked after the switch, so a connect timeout replaces whatever the switch
                // showed with the timeout notice; e.g. status 0 with a ConnectTimeoutException
                // shows that notice twice in a row.
                if(throwable instanceof ConnectTimeoutException){
                    progressHud.showInfoWithStatus(getResources().getString(R.string.text_network_info_timeOut));
                }
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String json) {
                Logger.t(logTag).d("onSuccess--->code：" + statusCode);
                Logger.t(logTag).json(json);
                // Only 200 is handled; any other success code leaves the screen as it is.
                if (statusCode == 200) {
                    // A body that is not JSON, or is empty, is taken to mean there are no entries.
                    if (JsonUtils.isJson(json) && !TextUtils.isEmpty(json)) {
                        parseTrainExperiences(json);
                    } else {
                        progressHud.showInfoWithStatus(getResources().getString(R.string.text_train_experience_no_empty));
                    }
                }
            }
        });
    }

    private void parseTrainExperiences(String json) {
        // The try covers only creating and starting the task; parsing runs later on a worker
        // thread, so a bad body does not reach this catch. A failure here shows an error and is
        // rethrown with logTag as its message.
        try {
            loadTask = new LoadTrainExperiencesTask();
            loadTask.execute(json);
        } catch (Exception e) {
            progressHud.showErrorWithStatus(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(logTag, e);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the entry from the list's own adapter at position, then opens the editor with its
        // id under the key trainexperienceId.
        DataEntity trainExperience = (DataEntity) parent.getAdapter().getItem(position);
        Bundle extras = new Bundle();
        extras.putInt("trainexperienceId", trainExperience.getId());
        navigator.startActivity(EditTrainExperienceActivity.class, extras);
        activityTransition.transitionPullInRightPushOutLeft(this);
    }

    private void bindListAdapter() {
        // A new adapter replaces the old one on every load, given the current list and a new
        // ItemActionHandler for long clicks.
        TrainExperienceAdapter adapter = new TrainExperienceAdapter(trainExperiences, new ItemActionHandler());
        trainExperiencePtrl.setAdapter(adapter);
    }

    private void deleteTrainExperience(int trainExperienceId, String token) {
        progressHud.showWithStatus(getString(R.string.text_train_experience_hint_delete));
        // Entry URL is the base plus "/" and the id; e.g. id 42 gives trainingExperienceUpdateUrl
        // + "/42".
        String deleteTrainExperienceItemUrl = ApiConfig.trainingExperienceUpdateUrl + "/" + trainExperienceId;
        Logger.t(logTag).d("deleteTrainExperienceItemUrl：" + deleteTrainExperienceItemUrl);
        HttpClientHelper.delete(deleteTrainExperienceItemUrl, "Bearer " + token, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseBody, Throwable throwable) {
                Logger.t(logTag).d("onFailure--->code：" + statusCode + "\n" + responseBody);
                switch (statusCode) {
                    // 404 shows the delete-failed notice rather than a server error.
                    case 404:
                        progressHud.showInfoWithStatus(getResources().getString(R.string.text_train_experience_hint_delete_fail));
                        break;
                    case 500:
                        progressHud.showErrorWithStatus(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        // On a connect timeout the server-error message is skipped, so only the
                        // timeout notice below appears.
                        if (throwable instanceof ConnectTimeoutException) break;
                        progressHud.showErrorWithStatus(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                if(throwable instanceof ConnectTimeoutException){
                    progressHud.showInfoWithStatus(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseBody) {
                Logger.t(logTag).d("" + statusCode);
                Logger.t(logTag).json(responseBody);
                // After a 200 the success notice shows and the list is fetched again, so the
                // deleted entry drops out of it.
                if (statusCode == 200) {
                    progressHud.showSuccessWithStatus(getString(R.string.text_train_experience_hint_delete_success));
                    loadTrainExperiences();
                }
            }
        });
    }

    /**
     * Turns a response body into the entry list off the main thread and shows it on the main
     * thread; execute takes one string, the JSON body.
     */
    private class LoadTrainExperiencesTask extends AsyncTask<String, Void, List<DataEntity>> {
        @Override
        protected List<DataEntity> doInBackground(String... params) {
            return parseTrainExperienceJson(params);
        }

        @Override
        protected void onPostExecute(List<DataEntity> trainExperiences) {
            showTrainExperiences(trainExperiences);
        }

        protected List<DataEntity> parseTrainExperienceJson(String... params) {
            // fastjson maps the body onto TrainExperienceEntity and the task returns that object's
            // data list.
            return JSON.parseObject(params[0], TrainExperienceEntity.class).getData();
        }

        protected void showTrainExperiences(List<DataEntity> trainExperiences) {
            super.onPostExecute(trainExperiences);
            // The loading HUD is dismissed first; an empty result then shows the no-entries
            // notice.
            progressHud.dismiss();
            // A null list leaves the previous list and adapter in place; an empty list is still
            // stored and bound, which clears any old rows.
            if (trainExperiences != null) {
                if (trainExperiences.size() <= 0) {
                    progressHud.showInfoWithStatus(getResources().getString(R.string.text_train_experience_no_empty));
                }
                TrainExperienceListActivity.this.trainExperiences = trainExperiences;
                // The list view is null once onDestroy has unbound the views, so binding is
                // skipped then.
                if (trainExperiencePtrl != null) {
                    bindListAdapter();
                }
            }
        }
    }

    /**
     * The annotation and the binder both route the back button and the add row here; the view id
     * picks the action.
     */
    @OnClick({R.id.imgBtn_header_reorder, R.id.rl_train_experience_add})
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.imgBtn_header_reorder: {
                closeWithResult();
                break;
            }
            // 添加
            case R.id.rl_train_experience_add: {
                Bundle extras = new Bundle();
                // Passes the resume id under the same key this screen reads it from.
                extras.putInt("person_resume_id", personResumeId);
                navigator.startActivity(AddTrainExperienceActivity.class, extras);
                activityTransition.transitionPullInRightPushOutLeft(this);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Delivered on the main thread, so the HUD and list can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTrainExperienceEvent(EventMessages.RefreshEvent event) {
        // Only type 5 with the refresh flag set reloads; other RefreshEvents are ignored.
        if (event.getType() == 5) {
            if (event.isRefresh()) {
                loadTrainExperiences();
            }
        }
    }

    public void closeWithResult() {
        EventMessages.AbilityListEvent resumeManageAbilityListEvent = new EventMessages.AbilityListEvent();
        resumeManageAbilityListEvent.setType(4);
        // hasData is true only with a non-empty list; before any list is parsed the field is null,
        // so it is false.
        resumeManageAbilityListEvent.setHasData(!ObjectUtils.isEmptyValue(trainExperiences) && trainExperiences.size() > 0);
        EventBus.getDefault().post(resumeManageAbilityListEvent);

        finish();
        // 关闭效果
        activityTransition.transitionPullInLeftPushOutRight(TrainExperienceListActivity.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // 返回列表
            case KeyEvent.KEYCODE_BACK:{
                closeWithResult();
                // Returning true consumes back, so back closes the screen only through
                // closeWithResult and its type 4 event.
                return true;
            }
            default:{
                break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives long clicks from the adapter and deletes the clicked entry.
     */
    private class ItemActionHandler implements OnItemLongClickListener {
        @Override
        public void onItemLongClick(View view, Object item) {
            // The item is cast to DataEntity, the type of the list the adapter was built from.
            onDeleteClick(view, (DataEntity) item);
        }

        public void onDeleteClick(View view, DataEntity item) {
            // The network is checked before deleting; without it only an error shows.
            if (NetworkUtils2.isNetworkAvailable(TrainExperienceListActivity.this)) {
                Logger.t(logTag).d("trainExperienceId：" + item.getId());
                deleteTrainExperience(item.getId(), userToken);
            } else {
                progressHud.showErrorWithStatus(getString(R.string.text_network_info_error));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session hooks; onResume and onPause must stay paired.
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
        // Views are nulled here, which is why showTrainExperiences checks the list view.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        HttpClientHelper.cancelAllRequests();
        // A task still pending or running is cancelled, so its onPostExecute does not run after
        // the screen is gone; AsyncTask calls onCancelled instead.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
        // lifecycleHelper is set in initData; the check covers a destroy reached without it.
        if (lifecycleHelper != null) {
            lifecycleHelper.removeActivity(this);
        }
    }
}
