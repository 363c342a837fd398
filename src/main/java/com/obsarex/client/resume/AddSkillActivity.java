/*
 * Lets the user add one skill with a mastery level to a resume. The skill is chosen in two steps.
 * Tapping the category row fetches the top-level list with pid 0 and caches it. Picking a category
 * fetches its child skills with the category's grade as pid, and picking a skill stores its id.
 * Mastery comes from a local string array mapped to a level name. Saving needs both picks, posts
 * them with the resume id from the intent, posts a RefreshEvent and closes, while leaving compares
 * the current picks against draftParams to decide whether to ask first.
 */
package com.obsarex.client.resume;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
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
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.event.EventMessages;
import com.obsarex.adapter.TitleListAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.entity.SkillsEntity;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * State is kept in fields shared by the click handler, the HTTP callbacks and the two AsyncTask
 * inner classes. onPostExecute runs on the main thread, so the tasks write fields and open dialogs
 * directly.
 */
public class AddSkillActivity extends BaseActivity {

    private static final String TAG = "AddSkillActivity";
    /**
     * Query key for the parent id: 0 requests the category list, and a category's grade requests
     * its skills.
     */
    private static final String PID_KEY = "pid";

    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_right_button_title)
    TextView titleTv;
    @Bind(R.id.btn_right_button_action)
    Button saveBtn;
    @Bind(R.id.tv_add_skills_category)
    TextView skillsCategoryTV;
    @Bind(R.id.rl_add_skills_skill_category)
    RelativeLayout skillCategoryRL;
    @Bind(R.id.tv_add_skills_mastery_degree)
    TextView skillsMasteryDegreeTV;
    @Bind(R.id.rl_add_skills_mastery_degree)
    RelativeLayout skillsMasteryDegreeRL;

    private ActivityCollector activityRegistry;
    private ActivityTransitions transition;
    private SVProgressHUD progress;

    private String token;
    private int resumeId;

    //能力掌握程度：1、一般熟悉 2、良好 3、熟练 4、精通
    private String masteryDegree;
    //技能id
    private int skillId;
    //技能分类
    private List<SkillsEntity> skillCategories;
    /**
     * Set once the category list has been parsed. After that, taps on the category row show
     * skillCategories without another request.
     */
    private boolean categoriesLoaded;
    /**
     * Both tasks are kept in fields so onDestroy can cancel a parse that is still pending or
     * running.
     */
    private CategoryLoadTask categoryTask;
    private SkillItemLoadTask skillTask;

    /**
     * Snapshot of the picks written by saveDraft. confirmExit compares it with the current picks
     * to decide whether leaving needs confirmation.
     */
    private HashMap<String, String> draftParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView because it looks the views up in the
        // inflated layout. initViews must follow bind because it uses the bound fields.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_add_skill);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        activityRegistry = ActivityCollector.getInstance();
        activityRegistry.addActivity(this);

        transition = new ActivityTransitions();
        progress = new SVProgressHUD(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_skills_list_add);
        saveBtn.setText(R.string.text_add_language_ability_button_save);

        // When no token is stored this is empty, and every request then sends a bare "Bearer "
        // header.
        token = PreferenceUtils.getString(this, "user_token", "");
        // Requires the starting intent to carry extras with person_resume_id. That value is later
        // sent as rId when saving.
        resumeId = getIntent().getExtras().getInt("person_resume_id");
        draftParams = new HashMap<>(2);

        // 0 means no skill picked. submit rejects any skillId of 0 or below.
        skillId = 0;
        // Passes the starting picks (masteryDegree null, skillId 0) to saveDraft. saveDraft stores
        // them only when ObjectUtils.isEmptyValue does not flag draftParams.
        saveDraft();
    }

    @OnClick({R.id.btn_right_button_action, R.id.rl_add_skills_skill_category,
            R.id.rl_add_skills_mastery_degree, R.id.imgBtn_right_button_reorder})
    public void onClick(View v) {
        // The save and category branches check connectivity first because they send requests. The
        // mastery and back branches need no network.
        switch (v.getId()) {
            case R.id.btn_right_button_action:
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    submit();
                } else {
                    progress.d(getString(R.string.text_network_info_error));
                }
                break;
            case R.id.rl_add_skills_skill_category:
                //技能分类
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    // The first successful tap fetches the list, and the dialog opens from
                    // CategoryLoadTask. Later taps reuse the cached list.
                    if (categoriesLoaded) {
                        showCategoryDialog(skillCategories);
                    } else {
                        requestCategories();
                    }
                } else {
                    progress.d(getString(R.string.text_network_info_error));
                }
                break;
            case R.id.rl_add_skills_mastery_degree:
                showMasteryDialog();
                break;
            case R.id.imgBtn_right_button_reorder:
                confirmExit();
                break;
            default:
                break;
        }
    }

    /**
     * Sends pid 0 with type 19. A 200 response whose body passes the JSON check goes to
     * CategoryLoadTask, which parses it and opens the picker.
     */
    private void requestCategories() {
        progress.a(getResources().getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        params.put(PID_KEY, 0);
        params.put("type", 19);
        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer " + token, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int code, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + code + "\n"
                        + responseString));

                // A code of 0 is shown as a timeout. 401 shows the body's error field, or the
                // token text when JsonUtils.fieldOf falls back. 500 and every other code share the
                // server-error text.
                if (code == 0) {
                    progress.b(getResources().getString(R.string.text_network_info_timeOut));
                } else if (code == 401) {
                    String reason = JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token));
                    progress.d(reason);
                } else if (code == 500) {
                    progress.d(getResources().getString(R.string.text_network_info_server_error));
                } else {
                    progress.d(getResources().getString(R.string.text_network_info_server_error));
                }
                // When throwable is a ConnectTimeoutException, the timeout text is shown after whichever message the
                // code branch chose.
                if (throwable instanceof ConnectTimeoutException) {
                    progress.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(TAG).json(responseString);
                // Any status other than 200 takes no branch here, so no message follows the
                // loading text.
                if (statusCode == 200) {
                    // Both JsonUtils.isJson and a non-empty body are required before parsing; otherwise
                    // the no-data text is shown.
                    if (JsonUtils.isJson(responseString)
                            && !TextUtils.isEmpty(responseString)) {
                        startCategoryParse(responseString);
                    } else {
                        progress.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    private void startCategoryParse(String responseString) {
        // Parsing runs in CategoryLoadTask off the main thread. The catch covers only failures
        // while creating or starting the task, not parse errors in doInBackground, and rethrows
        // them wrapped in RuntimeException after showing the message.
        try {
            categoryTask = new CategoryLoadTask();
            categoryTask.execute(responseString);
        } catch (Exception e) {
            progress.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * Each row is one category from TitleListAdapter, and picking it starts the skill request. The
     * dialog is skipped when isFinishing() is true, so nothing opens over a closing screen.
     */
    private void showCategoryDialog(final List<SkillsEntity> categories) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddSkillActivity.this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_skills_hint_skill_category);
        builder.setAdapter(new TitleListAdapter(categories),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // The grade, not the id, of the chosen category is sent as pid. Example: a
                        // category with grade 7 leads to a request with pid 7.
                        requestSkills(categories.get(which).getGrade());
                    }
                });

        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Same request and error handling as requestCategories, but with the chosen pid. Skill lists
     * are not cached, so every category pick fetches again.
     */
    private void requestSkills(int pid) {
        progress.a(getResources().getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        params.put(PID_KEY, pid);
        params.put("type", 19);
        HttpClientHelper.get(ApiConfig.baseDataUrl, "Bearer " + token, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int code, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + code + "\n"
                        + responseString));

                if (code == 0) {
                    progress.b(getResources().getString(R.string.text_network_info_timeOut));
                } else if (code == 401) {
                    String reason = JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token));
                    progress.d(reason);
                } else if (code == 500) {
                    progress.d(getResources().getString(R.string.text_network_info_server_error));
                } else {
                    progress.d(getResources().getString(R.string.text_network_info_server_error));
                }
                if (throwable instanceof ConnectTimeoutException) {
                    progress.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(TAG).json(responseString);
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseString)
                            && !TextUtils.isEmpty(responseString)) {
                        startSkillParse(responseString);
                    } else {
                        progress.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    /**
     * Mirrors startCategoryParse with SkillItemLoadTask. skillTask is replaced on each call, so
     * onDestroy can only cancel the most recent one.
     */
    private void startSkillParse(String responseString) {
        try {
            skillTask = new SkillItemLoadTask();
            skillTask.execute(responseString);
        } catch (Exception e) {
            progress.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * Picking a skill sets skillId and puts the skill's name in the category text view. Apart from
     * initViews, this is the only place skillId changes.
     */
    private void showSkillDialog(final List<SkillsEntity> skills) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddSkillActivity.this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_skills_hint_skill_category);
        builder.setAdapter(new TitleListAdapter(skills),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        skillId = skills.get(which).getId();
                        skillsCategoryTV.setText(skills.get(which).getName());

                        dialog.dismiss();
                    }
                });

        if (!isFinishing()) {
            builder.show();
        }
    }

    private void submit() {
        // Mastery is checked before the skill, so with neither picked only the mastery hint shows.
        // Example: masteryDegree "good" with skillId 0 passes the first check and stops at the
        // second.
        if (TextUtils.isEmpty(masteryDegree)) {
            progress.b(getString(R.string.text_add_skills_hint_mastery_degree));
            return;
        }

        if (skillId <= 0) {
            progress.b(getString(R.string.text_add_skills_hint_skill_category));
            return;
        }

        // Passes the fields as arguments, so saveSkill sends exactly the values that were
        // validated here.
        saveSkill(token, resumeId, masteryDegree, skillId);
    }

    private void saveSkill(String token, int resumeId, String masteryDegree, int id) {
        progress.a(getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        // rId is the resume id, abilitiesName carries the skill id as a string, and masterDegree
        // carries the level name from masteryLabel.
        params.put("rId", resumeId);
        params.put("abilitiesName", id + "");
        params.put("masterDegree", masteryDegree);
        HttpClientHelper.post(ApiConfig.individualAbilityDetailUrl, "Bearer " + token, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int code, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + code + "\n"
                        + responseString));

                if (code == 0) {
                    progress.b(getResources().getString(R.string.text_network_info_timeOut));
                } else if (code == 401) {
                    String reason = JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token));
                    progress.d(reason);
                } else if (code == 422) {
                    progress.d(JsonUtils.fieldOf(responseString, "error",
                            getResources().getString(R.string.text_network_info_server_error)));
                } else if (code == 500) {
                    progress.d(getResources().getString(R.string.text_network_info_server_error));
                } else {
                    progress.d(getResources().getString(R.string.text_network_info_server_error));
                }
                if (throwable instanceof ConnectTimeoutException) {
                    progress.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode + "\n"
                        + "responseString：" + responseString));
                Logger.t(TAG).json(responseString);
                // On 200 it calls progress.g(), refreshes the draft snapshot, posts a RefreshEvent
                // with refresh true and type 15 on the default EventBus, then closes with the
                // slide transition.
                if (statusCode == 200) {
                    progress.g();
                    saveDraft();
                    EventMessages.RefreshEvent event = new EventMessages.RefreshEvent();
                    event.setRefresh(true);
                    event.setType(15);
                    EventBus.getDefault().post(event);
                    finish();
                    transition.transitionPullInLeftPushOutRight(AddSkillActivity.this);
                }
            }
        });
    }

    private void showMasteryDialog() {
        // The shown labels come from the mastery_degree array, and the stored value comes from
        // masteryLabel. The array order must therefore match levels 1 to 4.
        final List<String> labels = Arrays.asList(getResources().getStringArray(R.array.mastery_degree));

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_add_skills_hint_mastery_degree);
        builder.setAdapter(new ArrayAdapter<>(AddSkillActivity.this, android.R.layout.simple_list_item_1, labels),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Row index which becomes level which + 1. Example: the third row has
                        // which 2, giving level 3 and the name "skilled".
                        masteryDegree = masteryLabel(which + 1);
                        skillsMasteryDegreeTV.setText(labels.get(which));

                        dialog.dismiss();
                    }
                });

        if (!isFinishing()) {
            builder.show();
        }
    }

    private void saveDraft() {
        // Stores both picks with String.valueOf, so a null masteryDegree becomes "null" and an
        // unpicked skill becomes "0". confirmExit builds its map the same way, so the two maps
        // compare like for like.
        if (ObjectUtils.isEmptyValue(draftParams)) {
            return;
        }

        draftParams.put("masteryDegree", String.valueOf(this.masteryDegree));
        draftParams.put("skillCategory", String.valueOf(this.skillId));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the activity is not closed by the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        // Back always goes through confirmExit; other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void confirmExit() {
        // Uses the same two keys and the same String.valueOf conversion as saveDraft so
        // JsonUtils.isChanged compares matching forms.
        HashMap<String, String> currentParams = new HashMap<>(2);
        currentParams.put("masteryDegree", String.valueOf(this.masteryDegree));
        currentParams.put("skillCategory", String.valueOf(this.skillId));
        // When JsonUtils.isChanged returns false the screen closes at once. Otherwise the user must
        // confirm before the picks are dropped.
        if (!JsonUtils.isChanged(draftParams, currentParams)) {
            finish();
            transition.transitionPullInLeftPushOutRight(this);
        } else {
            DialogUtils.showDialog(AddSkillActivity.this,
                    getString(R.string.text_message_make_sure_info_title),
                    getString(R.string.text_message_make_sure_info),
                    getString(R.string.text_dialog_sure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming leaves without sending anything, so the current picks are
                            // dropped.
                            finish();
                            transition.transitionPullInLeftPushOutRight(AddSkillActivity.this);
                        }
                    },
                    getString(R.string.text_dialog_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }
            );
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MobclickAgent onResume and onPause calls are made as a pair so analytics covers
        // exactly the time the screen is visible.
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

        // Unbinds the views and cancels requests through HttpClientHelper.cancelAllRequests. Parse
        // tasks that are not FINISHED are then cancelled, so AsyncTask calls onCancelled instead
        // of onPostExecute and no dialog code touches unbound views.
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        if (categoryTask != null && categoryTask.getStatus() != AsyncTask.Status.FINISHED) {
            categoryTask.cancel(true);
            categoryTask = null;
        }
        if (skillTask != null && skillTask.getStatus() != AsyncTask.Status.FINISHED) {
            skillTask.cancel(true);
            skillTask = null;
        }

        // Removes the activity from the ActivityCollector it joined in initViews.
        if (activityRegistry != null) {
            activityRegistry.removeActivity(this);
        }
    }

    //1、一般熟悉 2、良好 3、熟练 4、精通
    private String masteryLabel(int masterLevel) {
        // Any level outside 1 to 4 returns null. submit treats that as no pick through
        // TextUtils.isEmpty.
        String levelName = null;
        switch (masterLevel) {
            case 1:
                levelName = "commonly";
                break;
            case 2:
                levelName = "good";
                break;
            case 3:
                levelName = "skilled";
                break;
            case 4:
                levelName = "master";
                break;
        }
        return levelName;
    }

    /**
     * Parses the category JSON array into SkillsEntity objects in doInBackground. On the main
     * thread it calls progress.g(), caches the list, sets categoriesLoaded and opens the category
     * picker.
     */
    private class CategoryLoadTask extends AsyncTask<String, Void, List<SkillsEntity>> {

        @Override
        protected List<SkillsEntity> doInBackground(String... params) {
            return parseCategories(params);
        }

        @Override
        protected void onPostExecute(List<SkillsEntity> result) {
            onCategoriesLoaded(result);
        }


        protected List<SkillsEntity> parseCategories(String... params) {
            // Uses only the first argument, which is the single response string passed to execute.
            return JSON.parseArray(params[0], SkillsEntity.class);
        }

        protected void onCategoriesLoaded(List<SkillsEntity> skillsEntities) {
            super.onPostExecute(skillsEntities);
            progress.g();
            // This cache and the flag below let later taps on the category row skip the request.
            skillCategories = skillsEntities;
            categoriesLoaded = true;

            showCategoryDialog(skillsEntities);
        }
    }

    /**
     * Parses the same way as CategoryLoadTask, but the result is not stored in a field. It goes
     * straight to showSkillDialog after progress.g().
     */
    private class SkillItemLoadTask extends AsyncTask<String, Void, List<SkillsEntity>> {

        @Override
        protected List<SkillsEntity> doInBackground(String... params) {
            return parseSkills(params);
        }

        @Override
        protected void onPostExecute(List<SkillsEntity> result) {
            onSkillsLoaded(result);
        }

        protected List<SkillsEntity> parseSkills(String... params) {
            // Uses only the first argument, which is the response string passed to execute in
            // startSkillParse.
            return JSON.parseArray(params[0], SkillsEntity.class);
        }

        protected void onSkillsLoaded(List<SkillsEntity> skillsEntities) {
            super.onPostExecute(skillsEntities);
            progress.g();

            showSkillDialog(skillsEntities);
        }
    }
}
