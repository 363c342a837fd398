/*
 * Lets the user edit a project introduction passed in through an intent extra, with a live
 * character count under the editor. initViews fills the editor from the extra and keeps the
 * extra's value as savedIntroduction; the header back button and the back key both go through
 * handleBack, which compares originalData with the current text through JsonUtils.isChanged and
 * asks for confirmation before leaving when they differ. Saving posts a PracticalDescEvent on
 * EventBus carrying the text and its length, then closes with a pull-in-left transition. The
 * activity adds itself to ActivityCollector in initViews and removes itself in onDestroy.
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
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.event.EventMessages;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description :项目经验 - 项目描述预览 / 编辑
 */
public class ProjectIntroductionActivity extends BaseActivity {

    private static final String TAG = "ProjectIntroductionActivity";

    @Bind(R.id.imgBtn_right_button_reorder) ImageButton backImgBtn;
    @Bind(R.id.tv_right_button_title)       TextView titleTv;
    @Bind(R.id.btn_right_button_action)     Button saveBtn;
    @Bind(R.id.et_project_introduction_input) EditText projectIntroductionEt;
    @Bind(R.id.tv_project_introduction_word_count) TextView wordCountTv;

    private HashMap<String, String> originalData;

    private static final String EXTRA_PROJECT_INTRODUCTION = "projectIntroduction";
    //Model
    private String savedIntroduction;

    //Support
    private ActivityCollector activityRegistry;
    private ActivityTransitions transitionHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_project_introduction);
        ButterKnife.bind(this);
        initViews();
    }
    private void initViews() {
        activityRegistry = ActivityCollector.getInstance();
        activityRegistry.addActivity(this);
        transitionHelper = new ActivityTransitions();

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_add_project_experience_label_project_introduction);
        saveBtn.setText(R.string.text_add_project_experience_button_save);
        // The count starts at 0 and the watcher is added before setText, so setting the extra
        // fires afterTextChanged and the count shows its real length, e.g. 12 for a 12-character
        // extra; adding the watcher after setText would leave it at 0.
        wordCountTv.setText(String.format(getString(R.string.text_add_project_experience_hint_project_introduction_count), 0));
        projectIntroductionEt.addTextChangedListener(new WordCountWatcher());
        // getExtras() must not be null here; an absent key yields null, which the editor shows as
        // empty text.
        projectIntroductionEt.setText(getIntent().getExtras().getString(EXTRA_PROJECT_INTRODUCTION));

        // The snapshot takes the extra itself, not the editor's text; it is "" when the key is
        // absent, as the empty editor reads.
        savedIntroduction = getIntent().getExtras().getString(EXTRA_PROJECT_INTRODUCTION, "");
        // Meant to hold one entry, the introduction under EXTRA_PROJECT_INTRODUCTION, the same key
        // handleBack builds its current map with.
        originalData = new HashMap<>(1);
        cacheIntroduction();
    }

    @OnClick({R.id.btn_right_button_action ,R.id.imgBtn_right_button_reorder})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_right_button_reorder:
                handleBack();
                break;
            // Save takes the editor text as the new saved value, caches it and posts it with type
            // 5 and its character count, e.g. "abc" gives length 3, before closing the screen.
            case R.id.btn_right_button_action:
                savedIntroduction = projectIntroductionEt.getText().toString();
                cacheIntroduction();
                EventMessages.PracticalDescEvent descEvent = new EventMessages.PracticalDescEvent();
                descEvent.setContent(savedIntroduction);
                descEvent.setType(5);
                descEvent.setLength(savedIntroduction.length());
                EventBus.getDefault().post(descEvent);
                finish();
                transitionHelper.transitionPullInLeftPushOutRight(this);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same key as handleBack so JsonUtils.isChanged compares like entries; nothing is
     * written when ObjectUtils.isEmptyValue accepts originalData.
     */
    private void cacheIntroduction() {
        if (ObjectUtils.isEmptyValue(originalData)) return;
        originalData.put(EXTRA_PROJECT_INTRODUCTION, savedIntroduction);
    }


    /**
     * Back goes through handleBack instead of closing directly. Other keys reach the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Example: opened with "A" and edited to "AB", the two maps differ and the confirm dialog
     * opens; with the text unchanged the screen closes at once and no event is posted.
     */
    private void handleBack() {
        String input = projectIntroductionEt.getText().toString();
        HashMap<String, String> currentData = new HashMap<>(1);
        currentData.put(EXTRA_PROJECT_INTRODUCTION, input);
        if (JsonUtils.isChanged(originalData, currentData)) {
            showExitDialog();
        } else {
            finish();
            transitionHelper.transitionPullInLeftPushOutRight(this);
        }
    }

    /**
     * 显示提示退出对话框
     */
    private void showExitDialog() {
        // Confirming closes the screen and drops the edits without posting anything; cancelling
        // only dismisses the dialog and leaves the editor as it was.
        DialogUtils.showDialog(this, getString(R.string.text_message_make_sure_info_title), getString(R.string.text_message_make_sure_info), getString(R.string.text_dialog_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The outer instance is named explicitly because this runs inside an anonymous
                // listener.
                ProjectIntroductionActivity.this.finish();
                transitionHelper.transitionPullInLeftPushOutRight(ProjectIntroductionActivity.this);
            }
        }, getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every MobclickAgent.onResume here is matched by onPause below, keeping the analytics
        // page session paired.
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
        // The registry check covers an onCreate that stopped before initViews assigned
        // activityRegistry.
        ButterKnife.unbind(this);
        if (activityRegistry != null) {
            activityRegistry.removeActivity(this);
        }

    }

    /**
     * Only afterTextChanged acts: it rewrites the count from s.length(), so every edit, including
     * the initial setText, refreshes the label.
     */
    private class WordCountWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //do nothing
        }

        @Override
        public void afterTextChanged(Editable s) {
            wordCountTv.setText(String.format(getString(R.string.text_add_project_experience_hint_project_introduction_count), s.length()));
        }
    }

}
