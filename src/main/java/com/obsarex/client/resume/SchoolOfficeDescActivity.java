/*
 * Edits one free-text description that arrives in the "jobDesc" intent extra, with a counter under
 * the input that tracks its length. The save button posts the text to EventBus as a
 * PracticalDescEvent and then closes the screen. The back button and the hardware back key both go
 * through confirmExit, which compares the current text with originalValues and asks for
 * confirmation only when JsonUtils reports a change. schoolOfficeDesc passes through saveDescToMap
 * in initView and again on save. ButterKnife binding and ActivityCollector registration start in
 * onCreate and end in onDestroy.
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

public class SchoolOfficeDescActivity extends BaseActivity {

    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_right_button_title)
    TextView titleTv;
    @Bind(R.id.btn_right_button_action)
    Button saveBtn;
    @Bind(R.id.et_school_office_desc_input)
    EditText schoolOfficeDescInputEt;
    @Bind(R.id.tv_school_office_desc_word_count)
    TextView wordCountTv;
    private ActivityTransitions navigator;
    private ActivityCollector helper;
    private HashMap<String, String> originalValues;
    private String schoolOfficeDesc;

    private static final String className = "SchoolOfficeDescActivity";
    private static final String KEY_SCHOOL_OFFICE = "schoolOffice";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_school_office_desc);
        // Binding has to follow setContentView so the ids exist in the inflated layout, and it has
        // to precede initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        helper = ActivityCollector.getInstance();
        helper.addActivity(this);
        navigator = new ActivityTransitions();
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_school_office_desc_header);
        saveBtn.setText(R.string.text_school_office_desc_button_save);

        wordCountTv.setText(String.format(getString(R.string.text_add_school_office_word_count), 0));
        // The watcher is attached before the text is loaded, so the setText below fires
        // afterTextChanged and replaces the zero count with the loaded length.
        schoolOfficeDescInputEt.addTextChangedListener(new WordCountWatcher());

        // getExtras is used directly, so the launching intent must carry an extras bundle. A
        // missing "jobDesc" key gives schoolOfficeDesc an empty string.
        schoolOfficeDesc = getIntent().getExtras().getString("jobDesc", "");
        schoolOfficeDescInputEt.setText(getIntent().getExtras().getString("jobDesc"));
        originalValues = new HashMap<>(1);
        saveDescToMap();
    }

    @OnClick({R.id.imgBtn_right_button_reorder,R.id.btn_right_button_action})
    public void onClick(View v) {
        switch (v.getId() ){
            case R.id.imgBtn_right_button_reorder:
                confirmExit();
                break;
            case R.id.btn_right_button_action:
                // Saving takes the untrimmed text, records it through saveDescToMap, and reports
                // its character length as the word count, so "Team lead" sends 9.
                schoolOfficeDesc = schoolOfficeDescInputEt.getText().toString();
                saveDescToMap();

                EventMessages.PracticalDescEvent event = new EventMessages.PracticalDescEvent();
                event.setContent(schoolOfficeDesc);
                // Type 6 sets these posts apart from the type 3 events that SelfAssessmentActivity
                // sends.
                event.setType(6);
                event.setWordCount(schoolOfficeDesc.length());
                EventBus.getDefault().post(event);
                finish();
                navigator.transitionPullInLeftPushOutRight(SchoolOfficeDescActivity.this);
                break;

        }
    }

    /**
     * Writes schoolOfficeDesc under KEY_SCHOOL_OFFICE, but only when ObjectUtils.isEmptyValue does
     * not report originalValues as empty.
     */
    private void saveDescToMap() {
        if (ObjectUtils.isEmptyValue(originalValues)) {
            return;
        }
        originalValues.put(KEY_SCHOOL_OFFICE, schoolOfficeDesc);
    }

    /**
     * The back key goes through confirmExit instead of the default finish. Other keys reach the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a one-entry map that holds the current text under the same key and lets
     * JsonUtils.isChanged compare it with originalValues. If nothing changed, the screen closes
     * directly; otherwise a dialog asks first. Neither path posts an event, so unsaved edits are
     * dropped on exit.
     */
    private void confirmExit() {
        String inputText = schoolOfficeDescInputEt.getText().toString();
        HashMap<String, String> newMap = new HashMap<>(1);
        newMap.put(KEY_SCHOOL_OFFICE, inputText);
        boolean changed = JsonUtils.isChanged(originalValues, newMap);
        if (!changed) {
            finish();
            navigator.transitionPullInLeftPushOutRight(SchoolOfficeDescActivity.this);
            return;
        }
        DialogUtils.showDialog(SchoolOfficeDescActivity.this,
                getString(R.string.text_message_make_sure_info_title),
                getString(R.string.text_message_make_sure_info),
                getString(R.string.text_dialog_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SchoolOfficeDescActivity.this.finish();
                        navigator.transitionPullInLeftPushOutRight(SchoolOfficeDescActivity.this);

                    }
                },
                getString(R.string.text_dialog_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog and leaves the screen and its text as they
                        // were.
                        dialog.dismiss();

                    }
                }
        );
    }
    @Override
    protected void onResume() {
        // MobclickAgent session tracking is paired across onResume and onPause for this activity.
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
        ButterKnife.unbind(this);
        // helper is assigned only in initView, so the check covers an activity that is destroyed
        // before initView ran.
        if (this.helper != null) {
            this.helper.removeActivity(this);
        }
    }
    /**
     * Only afterTextChanged acts. It shows the full character count, spaces and line breaks
     * included, so "ab c" displays 4.
     */
    private class WordCountWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            wordCountTv.setText(String.format(getString(R.string.text_school_office_desc_count_word), s.length()));
        }
    }
}
