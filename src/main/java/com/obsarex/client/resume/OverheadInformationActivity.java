/*
 * Edits a free-text personal introduction passed in through the "overheadInformation" extra and
 * shows a live character count under the field. Saving does not contact a server: it posts a
 * PracticalDescEvent on EventBus carrying the raw text, its length and type 8, then closes. The
 * back button and back key both go through confirmExit, which compares the trimmed input with the
 * trimmed text recorded once the field was filled, then either closes directly or asks for
 * confirmation. The activity registers with ActivityCollector on create and removes itself on
 * destroy.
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
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * @Descriptions:个人介绍界面
 */
public class OverheadInformationActivity extends BaseActivity {
    private static final String TAG = OverheadInformationActivity.class.getSimpleName();
    /**
     * Key of the only entry in originalValues, which confirmExit reads back.
     */
    private static final String OVERHEAD_INFORMATION_KEY = "overheadInformation";

    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn; // 返回

    @Bind(R.id.tv_right_button_title)
    TextView titleTv; // 头部中间标题文字

    @Bind(R.id.btn_right_button_action)
    Button saveBtn; // 保存

    @Bind(R.id.et_overhead_information_input)
    EditText inputEt; // 输入用户介绍

    @Bind(R.id.tv_overhead_information_word_count)
    TextView wordCountTv; // 字数统计

    private ActivityTransitions transition;

    private ActivityCollector activityManager;

    private HashMap<String, String> originalValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_overhead_information);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        activityManager = ActivityCollector.getInstance();
        activityManager.addActivity(this);
        transition = new ActivityTransitions();

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_overhead_information_header);
        saveBtn.setText(R.string.text_overhead_information_save);
        // Shows a count of zero first; the watcher attached next updates it on every change.
        wordCountTv.setText(String.format(getString(R.string.text_overhead_information_word_count), 0));
        // The watcher is attached before the extra is put into the field, so that setText already
        // fires it, e.g. a 12-character introduction shows 12 on opening.
        inputEt.addTextChangedListener(new WordCountWatcher());
        // The launching intent must carry extras, since getExtras() is null when none were put. A
        // missing key gives null, which leaves the field empty.
        inputEt.setText(getIntent().getExtras().getString("overheadInformation"));
        originalValues = new HashMap<String, String>(1);
        // Stored as the field's trimmed text, never null, matching how confirmExit reads the
        // input.
        originalValues.put(OVERHEAD_INFORMATION_KEY, inputEt.getText().toString().trim());
    }

    @OnClick({
            R.id.btn_right_button_action, R.id.imgBtn_right_button_reorder
    })
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == com.obsarex.client.R.id.btn_right_button_action) {
            // The text is posted untrimmed, and its length counts every character, e.g. " abc "
            // gives 5.
            String overheadInformation = inputEt.getText().toString();
            EventMessages.PracticalDescEvent event = new EventMessages.PracticalDescEvent();
            event.setDesc(overheadInformation);
            event.setType(8);
            event.setLength(overheadInformation.length());
            EventBus.getDefault().post(event);
            // Saving closes the screen without the confirmation check that confirmExit applies.
            finish();
            transition.transitionPullInLeftPushOutRight(OverheadInformationActivity.this);
        } else if (viewId == com.obsarex.client.R.id.imgBtn_right_button_reorder) {
            confirmExit();
        }
    }

    /**
     * 捕获按下返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the framework does not run its own back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 确认退出
     */
    private void confirmExit() {
        String overheadInformation = inputEt.getText().toString();
        // Compares trimmed input to the trimmed original, e.g. " abc" passed in equals "abc".
        if (!JsonUtils.isValueChanged(originalValues, OVERHEAD_INFORMATION_KEY, overheadInformation.trim())) {
            // 直接退出
            finish();
            transition.transitionPullInLeftPushOutRight(OverheadInformationActivity.this);
        } else {
            // 提示确认退出
            DialogUtils.showDialog(this,
                    getString(R.string.text_message_make_sure_info_title),
                    getString(R.string.text_message_make_sure_info),
                    getString(R.string.text_dialog_sure),
                    new DialogInterface.OnClickListener() {
                        // Confirming discards the edits and closes the screen.
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                            transition.transitionPullInLeftPushOutRight(OverheadInformationActivity.this);
                        }
                    }, getString(R.string.text_dialog_cancel),
                    new DialogInterface.OnClickListener() {
                        // Cancelling only dismisses the dialog, leaving the edits in place.
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause, so the timed span covers only the time the
        // screen is in front.
        MobclickAgent.onResume(this);           //统计时长
    }

    /**
     * 页面暂停时，停止统计
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Skips removal when initViews never assigned activityManager.
        if (null != activityManager) {
            activityManager.removeActivity(this);
        }
    }

    /**
     * Only afterTextChanged acts: it redraws the label from the full text length, which counts
     * characters rather than words, e.g. "hi there" gives 8.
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
            wordCountTv.setText(String.format(getString(R.string.text_overhead_information_word_count), s.length()));
        }
    }
}
