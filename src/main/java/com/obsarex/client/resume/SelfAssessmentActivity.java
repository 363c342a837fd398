/*
 * Edits the self-assessment text, which arrives in the "selfAssessment" intent extra, with a
 * counter that tracks its length as the user types. Saving posts the text to EventBus as a
 * PracticalDescEvent before the screen closes. originalValues keeps the text as it was loaded,
 * under KEY_SELF_ASSESSMENT, and nothing here updates it later. The back button and the back key
 * both go through confirmExit, which shows a confirmation dialog only when
 * JsonUtils.isValueChanged reports that the input differs from that stored text. ButterKnife
 * binding and ActivityCollector registration begin in onCreate and end in onDestroy.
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
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.event.EventMessages;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SelfAssessmentActivity extends BaseActivity {

    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_right_button_title)
    TextView titleTv;
    @Bind(R.id.btn_right_button_action)
    Button saveBtn;
    @Bind(R.id.et_self_assessment_input)
    EditText inputEt;
    @Bind(R.id.tv_self_assessment_word_count)
    TextView wordCountTv;
    private ActivityTransitions navigator;
    private ActivityCollector helper;
    private HashMap<String, String> originalValues;

    private static final String className = "SelfAssessmentActivity";
    private static final String KEY_SELF_ASSESSMENT = "selfAssessment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_self_assessment);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        helper = ActivityCollector.getInstance();
        helper.addActivity(this);
        navigator = new ActivityTransitions();
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_self_assessment_header);
        saveBtn.setText(R.string.text_self_assessment_save);
        wordCountTv.setText(String.format(getString(R.string.text_professional_desc_count_word), 0));
        // Adding the watcher before the setText below lets the loaded text replace the zero count
        // right away.
        inputEt.addTextChangedListener(new WordCountWatcher());

        // getExtras is used directly, so the launching intent must carry an extras bundle.
        inputEt.setText(getIntent().getExtras().getString("selfAssessment"));
        originalValues = new HashMap<>(1);
        // The stored original defaults to an empty string when the extra is absent, so the map
        // never holds null for this key.
        originalValues.put(KEY_SELF_ASSESSMENT, getIntent().getExtras().getString("selfAssessment", ""));
    }


    @OnClick({R.id.imgBtn_right_button_reorder,R.id.btn_right_button_action})
    public void onClick(View v) {
        switch (v.getId() ){
            case R.id.imgBtn_right_button_reorder:
                confirmExit();
                break;
            case R.id.btn_right_button_action:
                // The posted content is untrimmed, as in the comparison in confirmExit.
                String inputText = inputEt.getText().toString();
                EventMessages.PracticalDescEvent event = new EventMessages.PracticalDescEvent();
                event.setContent(inputText);
                // Type 3 sets this event apart from SchoolOfficeDescActivity's type 6 posts. The
                // word count is the character length, so "Hard working" sends 12.
                event.setType(3);
                event.setWordCount(inputText.length());
                EventBus.getDefault().post(event);
                finish();
                navigator.transitionPullInLeftPushOutRight(SelfAssessmentActivity.this);

                break;
        }
    }

    /**
     * Back is routed through confirmExit and consumed; other keys reach the default handling.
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
     * The input is compared untrimmed against the stored original as loaded.
     */
    private void confirmExit() {
        String inputText = inputEt.getText().toString();
        // isValueChanged gets the map, the key and the current text. A false result means the
        // stored original still matches, and the screen closes at once without a dialog.
        if (!JsonUtils.isValueChanged(originalValues, KEY_SELF_ASSESSMENT,
                inputText)) {
            finish();
            navigator.transitionPullInLeftPushOutRight(SelfAssessmentActivity.this);
            return;
        }
        // When the text has changed, the dialog's confirm button closes the screen without posting
        // and so discards the edits, and its cancel button only dismisses the dialog.
        DialogUtils.showDialog(SelfAssessmentActivity.this,
                getString(R.string.text_message_make_sure_info_title),
                getString(R.string.text_message_make_sure_info),
                getString(R.string.text_dialog_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SelfAssessmentActivity.this.finish();
                        navigator.transitionPullInLeftPushOutRight(SelfAssessmentActivity.this);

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
    @Override
    protected void onResume() {
        // Umeng session analytics start and stop with the activity's resume and pause.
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
        // helper is assigned only in initView, hence the null check before unregistering.
        if (this.helper != null) {
            this.helper.removeActivity(this);
        }
    }

    /**
     * The counter shows every character, spaces and line breaks included, and beforeTextChanged
     * and onTextChanged do nothing.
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
            wordCountTv.setText(String.format(getString(R.string.text_professional_desc_count_word), s.length()));
        }
    }
}
