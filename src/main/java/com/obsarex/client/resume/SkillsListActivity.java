/*
 * Shows the skills of one resume in a pull-to-refresh list and lets the user open, add or
 * long-press to delete them. onCreate binds views, then initView reads the stored token and the
 * resume id from the intent extras, registers with EventBus and starts a load. requestSkills
 * fetches the list over HTTP, and ParseSkillsTask parses the JSON off the main thread before
 * refilling the shared skills list and rebinding the adapter. A successful delete and a matching
 * RefreshEvent both reload, and leaving the screen posts an AbilityListEvent saying whether any
 * skills remain. onDestroy undoes the binding and registration, cancels requests and stops any
 * unfinished parse.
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

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.event.EventMessages;
import com.obsarex.adapter.SkillListAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.entity.AbilityEntity;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 技能列表
 */
public class SkillsListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "SkillsListActivity";

    public static final String SKILL_CATEGORY_KEY = "skillCategory";
    public static final String MASTERY_DEGREE_KEY = "masteryDegree";


    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;

    @Bind(R.id.tv_header_title)
    TextView titleTv;

    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;

    @Bind(R.id.rl_skills_list_add)
    RelativeLayout addRL;

    @Bind(R.id.ptrl_skills_list_list)
    PullToRefreshListView skillsListPtrl;

    private ActivityCollector activityCollector;
    private ActivityNavigator navigator;
    private ActivityTransitions activityAnimator;
    private SVProgressHUD progressHud;
    private String token;
    /**
     * Comes from the "person_resume_id" extra; it is sent as "rId" when loading and handed on to
     * AddSkillActivity.
     */
    private int resumeId;
    /**
     * Backing list for every adapter this screen creates; showSkills clears and refills it in
     * place, and exitWithResult reads its size.
     */
    private List<AbilityEntity.DataEntity> skills;
    /**
     * Held so onDestroy can cancel a parse that is still running.
     */
    private ParseSkillsTask parseTask;

    private void initView() {
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        navigator = new ActivityNavigator(this);
        activityAnimator=new ActivityTransitions();
        progressHud = new SVProgressHUD(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_skills_list_header);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        // An empty string is used when no token has been stored.
        token = PreferenceUtils.getString(this, "user_token", "");
        // The intent must carry extras, because getExtras() is dereferenced directly; a missing
        // key yields 0.
        resumeId = getIntent().getExtras().getInt("person_resume_id");

        // Paired with the unregister in onDestroy; it lets onSkillsEvent receive refresh requests.
        EventBus.getDefault().register(this);

        // Created before any load, so exitWithResult reports no data until a successful parse.
        skills = new ArrayList<>();
        if (NetworkUtils2.isNetworkAvailable(this)) {
            loadSkills();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    /**
     * Shared by initView, a successful delete and a refresh event; without a login it shows the
     * token message and sends no request.
     */
    private void loadSkills() {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        if (!LoginManager.isLoggedIn()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
        } else {
            Logger.t(TAG).d((Object) ("id：" + resumeId));
            requestSkills(token, resumeId);
        }
    }

    private void requestSkills(String bearerToken, int resumeId) {
        RequestParams params = new RequestParams();
        params.put("rId", resumeId);
        // The token goes in as "Bearer " plus the token, so a token "abc" becomes "Bearer abc".
        HttpClientHelper.get(ApiConfig.individualAbilitiesUrl, "Bearer " + bearerToken, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseBody));
                // Status 0 gets the timeout text, and 500 gets the server-error text. Any other
                // status reads the "error" field from a JSON body, or else shows the server-error
                // text.
                if (statusCode == 0) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                } else if (statusCode == 500) {
                    progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                } else {
                    progressHud.d(JsonUtils.fieldOf(responseBody, "error", getResources().getString(R.string.text_network_info_server_error)));
                }
                // This is checked after the status branch, so a ConnectTimeoutException throwable shows the timeout text
                // even after a status-based message.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(TAG).json(responseBody);
                // Only status 200 is handled, so other success codes such as 201 take no action
                // here.
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseBody) && !TextUtils.isEmpty(responseBody)) {
                        // Parsing moves onto ParseSkillsTask; the list is updated only when that
                        // task posts its result.
                        parseSkillsJson(responseBody);
                    } else {
                        progressHud.b(getResources().getString(R.string.text_skills_list_no_data));
                    }
                }
            }
        });
    }

    private void parseSkillsJson(String json) {
        try {
            // A new task is built on each call because an AsyncTask instance can execute only
            // once; the field keeps just the latest one.
            parseTask = new ParseSkillsTask();
            parseTask.execute(json);

        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }


    private void bindListeners() {
        skillsListPtrl.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reading the item through the parent's adapter keeps the position and the item in the
        // same index space, even when the list wraps its adapter with header rows.
        AbilityEntity.DataEntity skill = (AbilityEntity.DataEntity) parent.getAdapter().getItem(position);
        Bundle bundle = new Bundle();
        bundle.putInt("skillsId", skill.getId());
        navigator.startActivity(EditSkillActivity.class,bundle);
        activityAnimator.transitionPullInRightPushOutLeft(this);
    }

    private void bindAdapter() {
        // A fresh adapter is built over the same skills list on each load, and its long clicks go
        // to DeleteSkillClickListener.
        SkillListAdapter adapter = new SkillListAdapter(skills, new DeleteSkillClickListener());
        skillsListPtrl.setAdapter(adapter);
    }

    /**
     * 删除技能
     *
     * @param skillsId
     * @param token
     */
    private void deleteSkill(int skillsId, String token) {
        progressHud.a(getString(R.string.text_skills_hint_delete));
        // The id is appended as a path segment, so skill 42 gives the delete base URL followed by
        // "/42".
        String deleteSkillsItemUrl = ApiConfig.individualAbilityDeleteUrl + "/" + skillsId;
        Logger.t(TAG).d((Object) ("deleteSkillsItemUrl：" + deleteSkillsItemUrl));
        HttpClientHelper.delete(deleteSkillsItemUrl, "Bearer " + token, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseBody));
                // A 404 gets the delete-failed text and every other status gets the server-error
                // text; the timeout check below runs afterwards either way.
                if (statusCode == 404) {
                    progressHud.b(getResources().getString(R.string.text_skills_hint_delete_fail));
                } else if (statusCode == 500) {
                    progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                } else {
                    progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                }
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                Logger.t(TAG).d((Object) (statusCode + ""));
                Logger.t(TAG).json(responseBody);
                // After the success text, the list is reloaded from the server so the removed row
                // disappears.
                if (statusCode == 200) {
                    progressHud.c(getString(R.string.text_skills_hint_delete_success));
                    loadSkills();
                }
            }
        });
    }

    @OnClick({R.id.imgBtn_header_reorder, R.id.rl_skills_list_add})
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder:
                exitWithResult();
                break;
            case R.id.rl_skills_list_add:
                bundle = new Bundle();
                // Passes the resume id under the same key that this screen reads in initView.
                bundle.putInt("person_resume_id", resumeId);
                navigator.startActivity(AddSkillActivity.class, bundle);
                activityAnimator.transitionPullInRightPushOutLeft(this);
                break;
        }
    }

    /**
     * This runs on the main thread, and both conditions must hold; for example, a type-15 event
     * with isRefresh false is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkillsEvent(EventMessages.RefreshEvent event) {
        if (event.getType() == 15 && event.isRefresh()) {
            loadSkills();
        }
    }

    public void exitWithResult() {
        EventMessages.AbilityListEvent event = new EventMessages.AbilityListEvent();
        event.setType(8);
        // hasData is true only when the list is non-null and holds at least one item, so it is
        // true after three skills load and false before the first load.
        event.setHasData(!ObjectUtils.isEmptyValue(skills) && skills.size() > 0);
        EventBus.getDefault().post(event);
        finish();
        activityAnimator.transitionPullInLeftPushOutRight(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through exitWithResult so the event is still posted; returning
        // true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_skills_list);
        // Views must be bound before initView, which sets their images and text.
        ButterKnife.bind(this);

        initView();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // unbind nulls the view fields, which is why showSkills checks skillsListPtrl for null.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        HttpClientHelper.cancelAllRequests();
        if (parseTask != null && parseTask.getStatus() != AsyncTask.Status.FINISHED) {
            // A cancelled AsyncTask skips onPostExecute, so a late parse cannot touch this
            // finished screen.
            parseTask.cancel(true);
            parseTask = null;
        }
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }

    /**
     * doInBackground parses on a worker thread, and the result comes back to onPostExecute on the
     * main thread.
     */
    private class ParseSkillsTask extends AsyncTask<String, Void, List<AbilityEntity.DataEntity>> {

        @Override
        protected List<AbilityEntity.DataEntity> doInBackground(String... params) {
            return parseSkills(params);
        }

        protected List<AbilityEntity.DataEntity> parseSkills(String... params) {
            // getData may return null; showSkills handles that case.
            AbilityEntity skillEntity = JSON.parseObject(params[0], AbilityEntity.class);
            return skillEntity.getData();
        }

        @Override
        protected void onPostExecute(List<AbilityEntity.DataEntity> skillsList) {
            showSkills(skillsList);
        }

        /**
         * A null list leaves the current list untouched and shows the no-data text.
         */
        protected void showSkills(List<AbilityEntity.DataEntity> skillList) {
            super.onPostExecute(skillList);
            if (skillList != null) {
                progressHud.g();
                // An empty list still clears and rebinds, so deleting the last skill leaves an
                // empty list alongside the no-data text.
                if (skillList.size() <= 0) {
                    progressHud.b(getResources().getString(R.string.text_skills_list_no_data));
                }
                skills.clear();
                skills.addAll(skillList);
                // The view can be gone if the activity was destroyed before the result arrived.
                if (skillsListPtrl != null) {
                    bindAdapter();
                }
            } else {
                progressHud.b(getResources().getString(R.string.text_skills_list_no_data));
            }
        }
    }

    /**
     * Receives long clicks from SkillListAdapter, with the clicked row's model passed as an
     * AbilityEntity.DataEntity.
     */
    private class DeleteSkillClickListener implements OnItemLongClickListener {

        @Override
        public void onItemLongClick(View convertView, Object model) {
            deleteSkill(convertView, (AbilityEntity.DataEntity) model);
        }

        public void deleteSkill(View view, AbilityEntity.DataEntity skill) {
            // Without a network only the network error is shown, and no request is sent.
            if (NetworkUtils2.isNetworkAvailable(SkillsListActivity.this)) {
                Logger.t(TAG).d((Object) ("skillsId：" + skill.getId()));
                // The qualified call is required because this inner method named deleteSkill hides
                // the outer method of the same name.
                SkillsListActivity.this.deleteSkill(skill.getId(), token);
            } else {
                progressHud.d(getString(R.string.text_network_info_error));
            }
        }
    }
}
