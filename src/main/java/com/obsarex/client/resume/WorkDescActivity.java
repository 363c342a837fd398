/*
 * Lets the user edit a work-description text and hands the result back over EventBus. initData
 * fills the field from the workDesc extra and records that value as the original for comparison,
 * while a watcher shows a live character count. Save posts a PracticalDescEvent of type 2 carrying
 * the text and its length, then finishes. The back button and the hardware back key both go
 * through confirmExit, which asks for confirmation only when the text differs from the recorded
 * original.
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
import com.obsarex.event.EventMessages;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class WorkDescActivity extends BaseActivity {
    private final static String logTag = WorkDescActivity.class.getSimpleName();
    /**
     * Extra key for the incoming text and also the key under which originalValues stores it.
     */
    private final static String workDescKey = "workDesc";

    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_right_button_title)
    TextView titleTv;
    @Bind(R.id.btn_right_button_action)
    Button saveBtn;
    @Bind(R.id.et_work_desc_input)
    EditText workDescInputEt;
    @Bind(R.id.tv_work_desc_word_count)
    TextView wordCountTv;

    private String workDesc;
    private ActivityTransitions activityTransition;
    private ActivityCollector lifecycleHelper;
    /**
     * Value the field is compared against when leaving; one entry, keyed by workDescKey.
     */
    private HashMap<String, String> originalValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_work_desc);
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        lifecycleHelper = ActivityCollector.getInstance();
        lifecycleHelper.addActivity(this);
        activityTransition = new ActivityTransitions();

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_work_desc_header);
        saveBtn.setText(R.string.text_work_desc_button_save);
        // Starts at 0; because the watcher is added before setText below, filling the field
        // updates the count, e.g. an incoming "abc" shows 3.
        wordCountTv.setText(String.format(getString(R.string.text_professional_desc_count_word), 0));
        workDescInputEt.addTextChangedListener(new WordCountWatcher());

        // The caller must pass extras. A missing or null workDesc gives "", as the empty field
        // reads.
        workDesc = getIntent().getExtras().getString(workDescKey, "");
        // Read again without a default, so a missing value gives null, which setText shows as an
        // empty field.
        workDescInputEt.setText(getIntent().getExtras().getString(workDescKey));
        originalValues = new HashMap<>(1);
        // Records the starting text as the original that confirmExit compares against, subject to
        // the emptiness check in saveDraft.
        saveDraft();
    }

    @OnClick({R.id.imgBtn_right_button_reorder, R.id.btn_right_button_action})
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.imgBtn_right_button_reorder: {
                confirmExit();
                break;
            }
            case R.id.btn_right_button_action: {
                // Takes the text as it stands now, so the edits made since opening are what gets
                // posted.
                workDesc = workDescInputEt.getText().toString();
                saveDraft();
                EventMessages.PracticalDescEvent practicalDescEvent =
                        new EventMessages.PracticalDescEvent();
                practicalDescEvent.setContent(workDesc);
                practicalDescEvent.setType(2);
                // Length counts chars as String.length does, the same measure the watcher shows;
                // e.g. "abc" gives 3.
                practicalDescEvent.setLength(workDesc.length());
                EventBus.getDefault().post(practicalDescEvent);
                finish();
                activityTransition.transitionPullInLeftPushOutRight(this);
                break;
            }
            default: {
                break;
            }
        }
    }

    private void saveDraft() {
        // Stores workDesc under workDescKey unless ObjectUtils.isEmptyValue treats the map as
        // empty, in which case nothing is recorded.
        if (ObjectUtils.isEmptyValue(originalValues)) {
            return;
        }
        originalValues.put(workDescKey, workDesc);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // 确认放弃编辑
            case KeyEvent.KEYCODE_BACK: {
                confirmExit();
                // Returning true consumes back, so the activity does not close before confirmExit
                // decides.
                return true;
            }
            default: {
                break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void confirmExit() {
        String workDescTxt = workDescInputEt.getText().toString();
        // Compares the field text against the recorded original; unchanged text closes at once,
        // changed text needs the user's confirmation, and cancelling keeps the screen and its
        // edits.
        if (!JsonUtils.isValueChanged(originalValues, workDescKey, workDescTxt)) {
            finish();
            activityTransition.transitionPullInLeftPushOutRight(this);
        } else {
            DialogUtils.showDialog(this,
                    getString(R.string.text_message_make_sure_info_title),
                    getString(R.string.text_message_make_sure_info),
                    getString(R.string.text_dialog_sure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            activityTransition.transitionPullInLeftPushOutRight(WorkDescActivity.this);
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

    /**
     * 字数统计
     */
    private class WordCountWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // do nothing
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after every edit, including the setText in initData, and shows
            // editable.length(), the char count.
            wordCountTv.setText(String.format(getString(R.string.text_professional_desc_count_word), editable.length()));
        }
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
        // This screen only posts to EventBus and never registers, so only view unbinding and
        // removal from the collector remain here.
        ButterKnife.unbind(this);
        if (lifecycleHelper != null) {
            lifecycleHelper.removeActivity(this);
        }
    }
}
