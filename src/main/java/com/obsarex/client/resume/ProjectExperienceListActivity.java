/*
 * Shows the project experiences of one resume in a pull-to-refresh list, fetched from the server
 * by resume id with the stored token as a Bearer header. A successful response is parsed off the
 * main thread by ParseProjectsTask and copied into the projects list, which the adapter reads
 * directly. Long-pressing a row deletes it on the server and then reloads the whole list, and a
 * RefreshEvent of type 6 also triggers a reload. Tapping a row opens the edit screen with that
 * row's id, and the add row opens the add screen with the resume id. Leaving by back posts an
 * AbilityListEvent of type 6 saying whether the list has rows. EventBus registration in initData
 * is paired with unregistering in onDestroy.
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
import com.obsarex.adapter.ProjectExperienceAdapter;
import com.obsarex.event.EventMessages.AbilityListEvent;
import com.obsarex.event.EventMessages.RefreshEvent;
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
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.ProjectExperienceEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 项目经历模块
 * 
 */
public class ProjectExperienceListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener
{
    
    private final static String TAG = ProjectExperienceListActivity.class
            .getSimpleName();
    public final static String START_TIME = "startTime";     // 起始时间
    public final static String END_TIME = "endTime";     // 结束时间
    public final static String PROJECT_NAME = "projectName";     // 项目名称
    public final static String INDUSTRY = "industry";     // 所在行业
    public final static String FUNCTION = "function";     // 项目功能
    public final static String JOB_DESCRIPTION = "jobDescription";     // 项目职责
    public final static String PROJECT_INTRODUCTION = "projectIntroduction";     // 项目简介
    public final static String PROJECT_PERIOD = "projectPeriod";     // 项目周期
    public final static String TEAM_STATUS = "teamStatus";     // 团队状况
    public final static String PROJECT_COMPANY_SCALE = "projectCompanyScale";     // 公司规模
    public final static String ROLE_OF_THE_PROJECT = "roleOfTheProject";     // 项目角色
    public final static String PROJECT_EFFICE = "projectEffice";     // 项目效果
    public final static String CASE_URL = "caseUrl";           // 案例链接
    
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.rl_project_experience_add)
    RelativeLayout addProjectExperienceRl;
    @Bind(R.id.prlv_project_experience_list)
    PullToRefreshListView projectExperiencePtrl;
    private ActivityNavigator navigator;
    private ActivityTransitions transition;
    
    private int personResumeId;
    
    private SVProgressHUD progressHud;
    /**
     * Kept in a field so onDestroy can cancel a parse that is still running.
     */
    private ParseProjectsTask parseTask;
    
    private String userToken;
    private ActivityCollector activityRegistry;
    
    private ProjectExperienceAdapter adapter;
    /**
     * The adapter is given this same list instance, so parse results are copied into it instead of
     * replacing it.
     */
    private List<ProjectExperienceEntity.DataEntity> projects;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_project_experience_list);
        // Views must be bound before initData sets their images and text.
        ButterKnife.bind(this);
        initData();
        initListeners();
    }
    
    private void initData()
    {
        activityRegistry = ActivityCollector.getInstance();
        activityRegistry.addActivity(this);
        
        navigator = new ActivityNavigator(this);
        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_project_experience_header);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);
        
        projects = new ArrayList<>();
        
        // Uses the token saved in preferences, or "" when none is stored. It is later sent as
        // "Bearer " + token.
        userToken = PreferenceUtils.getString(this,
                "user_token", "");
        
        // 从extras中获取personResumeId，也就是人才简历id
        personResumeId = getIntent().getExtras().getInt(
                "person_resume_id");
        // The adapter is attached before EventBus registration and the first load, so any result
        // already has a list to fill.
        setupAdapter();
        
        // 注册事件订阅者
        EventBus.getDefault().register(this);
        
        // Without a network, no request is made, and the list stays empty until a refresh event or
        // a reload after a delete.
        if (NetworkUtils2.isNetworkAvailable(this))
        {
            loadData();
        } else
        {
            progressHud.d(getResources().getString(
                    R.string.text_network_info_error));
        }
        
    }
    
    private void initListeners()
    {
        projectExperiencePtrl.setOnItemClickListener(this);
    }
    
    /**
     * 加载数据
     */
    private void loadData()
    {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        // When LoginManager reports no login, the method stops after the message and the existing
        // rows stay.
        if (!LoginManager.isLoggedIn())
        {
            progressHud.d(getResources().getString(
                    R.string.text_message_info_token));
            return;
        } else
        {
            Logger.t(TAG).d(" id：" + personResumeId);
            
            requestExperienceList(userToken, personResumeId);
        }
    }
    
    // 加载服务器数据
    private void requestExperienceList(String userToken, int personResumeId)
    {
        RequestParams params = new RequestParams();
        // The resume id is sent as the "rId" query parameter.
        params.put("rId", personResumeId);
        HttpClientHelper.get(ApiConfig.projectExperienceListUrl, "Bearer " + userToken, params,
                new TextHttpResponseHandler()
                {
                    
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            String responseBody, Throwable error)
                    {
                        Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseBody);
                        // http fail
                        switch (statusCode)
                        {
                        // Status 0 means no HTTP response arrived, so the timeout message is
                        // shown.
                        case 0:
                            progressHud.b(getResources().getString(
                                    R.string.text_network_info_timeOut));
                            break;
                        case 500: // server error
                            progressHud.d(getResources().getString(
                                    R.string.text_network_info_server_error));
                            break;
                        case 401:
                            // For 401, the message is the body's "error" field, falling back to
                            // the token message when JsonUtils.fieldOf cannot supply one.
                            progressHud.d(JsonUtils.fieldOf(responseBody, "error", getResources().getString(R.string.text_message_info_token)));
                            break;
                        default: // other error
                            progressHud.d(getResources().getString(
                                    R.string.text_network_info_server_error));
                            break;
                        }
                        
                        // Runs after the switch, so for an error of type ConnectTimeoutException the timeout message
                        // replaces the one chosen above.
                        if (error instanceof ConnectTimeoutException)
                        {
                            progressHud.b(getResources().getString(
                                    R.string.text_network_info_timeOut));
                        }
                    }
                    
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            String responseBody)
                    {
                        Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                        Logger.t(TAG).json(responseBody);
                        // Only 200 is handled. Any other success code shows nothing and leaves the
                        // list as it was.
                        if (statusCode == 200)
                        { // success
                          // judge is json valid and not empty string
                            if ((!JsonUtils.isJson(responseBody))
                                    || TextUtils.isEmpty(responseBody))
                            {
                                progressHud.b(getResources().getString(
                                        R.string.text_message_info_no_data));
                            } else
                            {
                                parseExperienceJson(responseBody);
                            }
                        }
                    }
                });
    }
    
    private void parseExperienceJson(String responseBody)
    {
        // The try covers only creating and starting the task. Errors thrown while parsing happen
        // later on the worker thread and do not reach this catch.
        try
        {
            parseTask = new ParseProjectsTask();
            parseTask.execute(responseBody);
        } catch (Exception e)
        {
            progressHud.d(getResources().getString(
                    R.string.text_message_info_exception));
            e.printStackTrace();
            // After showing the exception message, the failure is rethrown wrapped in a
            // RuntimeException with TAG as its message.
            throw new RuntimeException(TAG, e);
        }
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ButterKnife.unbind(this);
        
        // Unregistering balances the register call in initData, so no further RefreshEvent reaches
        // this destroyed screen.
        EventBus.getDefault().unregister(this);
        HttpClientHelper.cancelAllRequests();
        // A task that is cancelled before finishing gets onCancelled instead of onPostExecute, so
        // its result never touches the destroyed views.
        if (null != parseTask
                && parseTask.getStatus() != AsyncTask.Status.FINISHED)
        {
            parseTask.cancel(true);
            parseTask = null;
        }
        if(null != activityRegistry)
        {
            activityRegistry.removeActivity(this);
        }
    }
    
    private void setupAdapter()
    {
        // The adapter receives the DeleteItemListener, which handles long presses on rows.
        adapter = new ProjectExperienceAdapter(projects,
                new DeleteItemListener());
        projectExperiencePtrl.setAdapter(adapter);
    }
    
    private class DeleteItemListener implements OnItemLongClickListener
    {
        @Override
        public void onItemLongClick(View view, Object object)
        {
            // The cast relies on the adapter passing the row's DataEntity as the object.
            ProjectExperienceEntity.DataEntity data = (ProjectExperienceEntity.DataEntity)object;
            onDeleteClicked(view, data);
        }
        
        /**
         * 项目经历删除点击事件
         */
        public void onDeleteClicked(View view,
                ProjectExperienceEntity.DataEntity entity)
        {
            // The delete request is sent only when a network is available; otherwise only the
            // network error message is passed to progressHud.d.
            if (NetworkUtils2.isNetworkAvailable(ProjectExperienceListActivity.this))
            {
                Logger.t(TAG).d("ProjectExperienceId：" + entity.getId());
                deleteExperience(entity.getId(), userToken);
            } else
            {
                progressHud.d(getString(R.string.text_network_info_error));
            }
        }
    }
    
    /**
     * 服务器删除操作
     */
    private void deleteExperience(int experienceId, String userToken)
    {
        progressHud.a(getString(R.string.text_project_experience_hint_delete));
        // Builds the URL from the base and the id; for example, id 42 gives
        // projectExperienceDeleteUrl + "/42".
        String deleteProjectExperienceItemUrl = ApiConfig
                .projectExperienceDeleteUrl + "/" + experienceId;
        Logger.t(TAG).d("deleteProjectExperienceItemUrl：" + deleteProjectExperienceItemUrl);
        HttpClientHelper.delete(deleteProjectExperienceItemUrl,  "Bearer " + userToken,
                new TextHttpResponseHandler()
                {
                    
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            String responseBody, Throwable throwable)
                    {
                        Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseBody);
                        // http fail
                        switch (statusCode)
                        {
                        // A 404 is reported as a failed delete rather than as a server error.
                        case 404:
                            progressHud.b(getResources().getString(
                                    R.string.text_project_experience_hint_delete_fail));
                            break;
                        case 500: // server error
                            progressHud.d(getResources().getString(
                                    R.string.text_network_info_server_error));
                            break;
                        default: // other error
                            // For codes other than 404 and 500, a connect timeout skips the
                            // server-error message so only the timeout one below is shown. For 404
                            // and 500, the timeout message follows the one already chosen.
                            if (throwable instanceof ConnectTimeoutException) break;
                            progressHud.d(getResources().getString(
                                    R.string.text_network_info_server_error));
                            break;
                        }
                        
                        if (throwable instanceof ConnectTimeoutException)
                        {
                            progressHud.b(getResources().getString(
                                    R.string.text_network_info_timeOut));
                        }
                    }
                    
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            String responseBody)
                    {
                        Logger.t(TAG).d("" + statusCode);
                        Logger.t(TAG).json(responseBody);
                        if (statusCode == 200)
                        {
                            // After a successful delete, the list is fetched again from the server
                            // instead of removing the row locally.
                            progressHud.c(getString(R.string.text_project_experience_hint_delete_success));
                            loadData();
                        }
                    }
                });
    }
    
    /**
     * 刷新项目经历界面的事件订阅者
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshProjectExperienceEvent(RefreshEvent event)
    {
        // Only type 6 with the refresh flag set reloads; other types are ignored. ThreadMode.MAIN
        // delivers the event on the main thread, whoever posts it.
        if ((event.getType() == 6) && (event.isRefresh()))
        {
            loadData();
        }
    }
    
    @OnClick({ R.id.imgBtn_header_reorder, R.id.rl_project_experience_add })
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.imgBtn_header_reorder:
            finishAndRefresh();
            break;
        case R.id.rl_project_experience_add:
            // 将人才简历ID传入添加经历界面
            Bundle extras = new Bundle();
            // The add screen receives the same resume id under the "person_resume_id" key.
            extras.putInt("person_resume_id", personResumeId);
            navigator.startActivity(AddProjectExperienceActivity.class, extras);
            transition.transitionPullInRightPushOutLeft(ProjectExperienceListActivity.this);
            break;
        default:
            break;
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        // The row is read through the AdapterView's own adapter, so the position is resolved by
        // the adapter the list actually holds rather than by indexing projects.
        ProjectExperienceEntity.DataEntity entity = (ProjectExperienceEntity.DataEntity) parent.getAdapter().getItem(position);
        // 将ProjectExperienceId传入编辑经历界面
        Bundle extras = new Bundle();
        // The edit screen gets only the experience id, under "projectExperienceId".
        extras.putInt("projectExperienceId", entity.getId());
        navigator.startActivity(EditProjectExperienceActivity.class, extras);
        transition.transitionPullInRightPushOutLeft(ProjectExperienceListActivity.this); 
    }
    
    /**
     * Posts an AbilityListEvent of type 6 whose refresh flag is true only when the list holds rows
     * (3 rows give true, 0 give false), then closes with a slide transition.
     */
    public void finishAndRefresh(){
        AbilityListEvent event = new AbilityListEvent();
        event.setType(6);
        event.setNeedRefresh(projects.size() > 0);
        EventBus.getDefault().post(event);
        finish();
        transition.transitionPullInLeftPushOutRight(this);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back leaves and always sends the refresh event; other keys go to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finishAndRefresh();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    // json数据解析处理
    private class ParseProjectsTask extends AsyncTask<String, Integer, List<ProjectExperienceEntity.DataEntity>>
    {
        /**
         * Parses the body with fastjson into ProjectExperienceEntity and returns its data list,
         * which may be null.
         */
        @Override
        protected List<ProjectExperienceEntity.DataEntity> doInBackground(
                String... params)
        {
            // fastjson 解析
            ProjectExperienceEntity projectExperienceEntity = JSON.parseObject(params[0], ProjectExperienceEntity.class);
            return projectExperienceEntity.getData();
        }
        
        @Override
        protected void onPostExecute(
                List<ProjectExperienceEntity.DataEntity> entityList)
        {
            super.onPostExecute(entityList);
            // A null list keeps the old rows and shows the no-data message.
            if (null != entityList)
            {
                // For any non-null result, progressHud.g is called before the list is updated.
                progressHud.g();
                // add entity list to listView
                if (entityList.size() <= 0)
                {
                    progressHud.b(getResources().getString(
                            R.string.text_message_info_no_data));
                }
                projects.clear();
                projects.addAll(entityList);
                // The null check guards the notify call in case the adapter is not set when the
                // task finishes.
                if (null != adapter)
                {
                    adapter.notifyDataSetChanged();
                }
            } else
            {
                progressHud.b(getResources().getString(
                        R.string.text_message_info_no_data));
            }
        }
    }
    
}
