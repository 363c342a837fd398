/*
 * Lets the user edit one free-text practical-experience description and hands the result back over
 * EventBus. Startup binds views, sets the header texts, attaches a watcher that keeps the count
 * label equal to the text length, then fills the field from the practicalDesc extra. Save posts a
 * PracticalDescEvent of type 7 with the text and its length, then finishes. Back, from the button
 * or the key, finishes without posting. Nothing is stored or sent over the network here.
 */
package com.obsarex.client.resume;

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
import com.obsarex.util.navigation.ActivityTransitions;

import org.greenrobot.eventbus.EventBus;

public class PracticalExperienceDescActivity extends BaseActivity {
    private static final String TAG = "PracticalExperienceDescActivity";
    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_right_button_title)
    TextView titleTv;
    @Bind(R.id.btn_right_button_action)
    Button saveBtn;
    @Bind(R.id.et_practical_experience_desc_input)
    EditText practicalExperienceDescInputEt;
    @Bind(R.id.tv_practical_experience_desc_word_count)
    TextView wordCountTv;

    private ActivityCollector registrar;
    private ActivityTransitions transition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_practical_experience_desc);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        registrar = ActivityCollector.getInstance();
        registrar.addActivity(this);
        transition = new ActivityTransitions();
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_practical_experience_desc_header);
        saveBtn.setText(R.string.text_professional_desc_button_save);
        // The label starts at 0; because the watcher is attached before setText, prefilling with
        // "abc" updates it to 3, and reversing the two steps would leave it at 0.
        wordCountTv.setText(String.format(getString(R.string.text_add_practical_experience_word_count), 0));
        practicalExperienceDescInputEt.addTextChangedListener(new WordCountWatcher());
        // getExtras() must be non-null for the screen to open.
        practicalExperienceDescInputEt.setText(getIntent().getExtras().getString("practicalDesc"));
    }

    @OnClick({R.id.imgBtn_right_button_reorder, R.id.btn_right_button_action})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtn_right_button_reorder:
                finish();
                transition.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.btn_right_button_action:
                // The text is read as it is when save is pressed, with no trimming or length
                // check.
                String practicalDesc = practicalExperienceDescInputEt.getText().toString();
                EventMessages.PracticalDescEvent practicalDescEvent = new EventMessages.PracticalDescEvent();
                practicalDescEvent.setContent(practicalDesc);
                practicalDescEvent.setType(7);
                // The count is String.length(), the same value the label shows.
                practicalDescEvent.setWordCount(practicalDesc.length());
                // The event is posted before finish(), so a subscriber receives it while this
                // screen is still closing.
                EventBus.getDefault().post(practicalDescEvent);
                finish();
                transition.transitionPullInLeftPushOutRight(this);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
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
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // There is no EventBus unregister because this screen only posts and never registers.
        super.onDestroy();
        ButterKnife.unbind(this);
        if (registrar != null) {
            registrar.removeActivity(this);
        }
    }

    /**
     * Only afterTextChanged does work; the other two callbacks are empty.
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
            // Counts characters, not words: "hello world" gives 11.
            int length = s.length();
            wordCountTv.setText(String.format(getString(R.string.text_add_practical_experience_word_count), length));
        }
    }
}
