/*
 * Screen for editing the job description of a project experience entry. It fills the text box from
 * the intent's "jobDesc" extra, shows a live character count, and on save posts a
 * PracticalDescEvent carrying the text and then closes. A one-entry map holds the saved value.
 * Leaving by the back button or the back key compares that map with the box and asks for
 * confirmation only when they differ. Views are bound in onCreate and released in onDestroy, which
 * also removes the activity from ActivityCollector.
 */
package com.obsarex.client.resume;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.event.EventMessages;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加项目经验-填写工作描述
 */
public class JobDescriptionActivity extends BaseActivity {
    private static final String TAG = "JobDescriptionActivity";

    private static final String KEY_JOB_DESCRIPTION = "jobDescription";
    private String jobDescription;

    @Bind(R.id.et_job_description_desc_input) EditText jobDescriptionEt;
    @Bind(R.id.tv_job_description_desc_word_count) TextView wordCountTv;
    @Bind(R.id.btn_right_button_action) Button saveBtn;
    @Bind(R.id.tv_right_button_title) TextView titleTv;
    @Bind(R.id.imgBtn_right_button_reorder) ImageButton backImgBtn;
    
    private ActivityCollector manager;
    private ActivityTransitions navigator;
    /**
     * Snapshot of the last saved text under KEY_JOB_DESCRIPTION; confirmExit compares it with the
     * box to decide whether to warn.
     */
    private HashMap<String, String> draftValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_job_description);
        // Binding must come before initViews, which uses every bound view.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        manager = ActivityCollector.getInstance();
        manager.addActivity(this);
        navigator = new ActivityTransitions();

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_add_project_experience_label_job_description);
        saveBtn.setText(R.string.text_add_project_experience_button_save);
        wordCountTv.setText(String.format(getString(
                R.string.text_add_project_experience_input_job_description_count),0));
        // The watcher is attached before the box is filled, so the setText below also updates the
        // count to the length of the passed-in text.
        jobDescriptionEt.addTextChangedListener(new WordCountWatcher());

        // Requires the intent to carry an extras bundle. A missing "jobDesc" key leaves the field
        // and jobDescription empty.
        jobDescriptionEt.setText(getIntent().getExtras().getString("jobDesc"));
        jobDescription = getIntent().getExtras().getString("jobDesc", "");
        
        // Capacity 1 fits the single key this map holds; saveToDraft is then called with the
        // starting text already in jobDescription.
        draftValues = new HashMap<>(1);
        saveToDraft();
    }

    @OnClick({R.id.btn_right_button_action, R.id.imgBtn_right_button_reorder})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtn_right_button_reorder:      // 返回
                confirmExit();
                break;
                
            case R.id.btn_right_button_action:          // 保存
                // Save reads the box, updates the snapshot, and posts the event before finishing.
                // The event carries type 4 and the text length, e.g. "Led a team" gives 10.
                jobDescription = jobDescriptionEt.getText().toString();
                saveToDraft();
                EventMessages.PracticalDescEvent event = new EventMessages.PracticalDescEvent();
                event.setDescription(jobDescription);
                event.setType(4);
                event.setLength(jobDescription.length());
                EventBus.getDefault().post(event);
                finish();
                navigator.transitionPullInLeftPushOutRight(this);
                break;
        }
    }

    /**
     * Returns without writing when ObjectUtils.isEmptyValue reports draftValues; otherwise stores
     * the jobDescription field under KEY_JOB_DESCRIPTION, replacing any earlier value.
     */
    private void saveToDraft() {
        if (ObjectUtils.isEmptyValue(draftValues)) {
            return;
        }
        draftValues.put(KEY_JOB_DESCRIPTION, jobDescription);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true so the system does not finish the activity itself;
        // confirmExit decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void confirmExit() {
        // This local shadows the field, so checking for changes never updates the saved
        // jobDescription.
        String jobDescription = jobDescriptionEt.getText().toString();
        HashMap<String, String> currentValues = new HashMap<>(1);
        currentValues.put(KEY_JOB_DESCRIPTION, jobDescription);
        boolean changed = JsonUtils.isChanged(draftValues, currentValues);
        // With changes, the positive button finishes with the slide transition and the negative
        // one only dismisses the dialog, keeping the edits; with no changes the screen closes at
        // once.
        if (changed) {
            DialogUtils.showDialog(this,
                    getString(R.string.text_message_make_sure_info_title),
                    getString(R.string.text_message_make_sure_info),
                    getString(R.string.text_dialog_sure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            navigator.transitionPullInLeftPushOutRight(JobDescriptionActivity.this);
                        }
                    },
                    getString(R.string.text_dialog_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else {
            finish();
            navigator.transitionPullInLeftPushOutRight(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so Umeng analytics can time the page session.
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
        // unbind nulls the bound view fields; manager is null only if initViews never ran.
        ButterKnife.unbind(this);
        if (manager != null) {
            manager.removeActivity(this);
        }
    }

    /** EditText输入字数的监听器 */
    private class WordCountWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable editable) {
            // Counts characters through editable.length(), not words: typing "abc" shows 3 through
            // the count format string.
            wordCountTv.setText(String.format(getString(
                    R.string.text_add_project_experience_input_job_description_count), editable.length()));
        }
    }
}
