/*
 * Lets the user edit a professional description passed in under the "majorDesc" extra, with a live
 * character count shown below the input. The starting text is stored in resultParams, so leaving
 * by the header button or the back key can compare the field against it and ask for confirmation
 * only when the text differs. Saving posts a PracticalDescEvent on the default EventBus with the
 * new text and its length, then closes the screen with a slide transition. The activity adds
 * itself to ActivityCollector in initViews and removes itself in onDestroy.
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
import com.obsarex.event.EventMessages.PracticalDescEvent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ProfessionalDescActivity extends BaseActivity {
    
    private static final String TAG = ProfessionalDescActivity.class
            .getSimpleName();
    /**
     * Key for the baseline description in resultParams; JsonUtils.isValueChanged looks up the same
     * key when checking for edits.
     */
    private static final String KEY_PROFESSIONAL_DESC = "professionalDesc";
    
    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_right_button_title)
    TextView titleTv;
    @Bind(R.id.btn_right_button_action)
    Button saveBtn;
    @Bind(R.id.et_professional_desc_input)
    EditText descInputEt;
    @Bind(R.id.tv_professional_desc_word_count)
    TextView wordCountTv;
    
    private ActivityCollector activityRegistry;
    private ActivityTransitions transition;
    
    /**
     * Holds the text loaded from the extras until save, when it is replaced by the field's current
     * content.
     */
    private String professionalDesc;
    
    private HashMap<String, String> resultParams;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_professional_desc);
        // Binding has to come before initViews, which uses the bound fields directly.
        ButterKnife.bind(this);
        initViews();
    }
    
    private void initViews() {
        activityRegistry = ActivityCollector.getInstance();
        activityRegistry.addActivity(this);
        
        transition = new ActivityTransitions();
        resultParams = new HashMap<String, String>(1);
        
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_professional_desc_header);
        saveBtn.setText(R.string.text_professional_desc_button_save);
        
        // The counter starts at 0. Because the watcher is attached before setText below, loading a
        // 12-character description fires afterTextChanged and shows 12 right away.
        wordCountTv.setText(String.format(
                getString(R.string.text_professional_desc_count_word), 0));
        
        descInputEt.addTextChangedListener(new WordCountWatcher());
        
        // get description info from extras
        professionalDesc = getIntent().getExtras().getString("majorDesc", "");
        // Expects the caller to pass the description under "majorDesc". A missing or null one
        // yields "" and leaves the field empty.
        descInputEt.setText(professionalDesc);
        
        // build the result params map ,and put info into the map
        resultParams = new HashMap<String, String>(1);
        // Records the loaded text as the baseline that confirmExitIfChanged compares against.
        putDescIntoMap();
    }
    
    @OnClick({ R.id.imgBtn_right_button_reorder,
            R.id.btn_right_button_action })
    public void onClick(View view) {
        // Both the header button and the save button reach this method through the bound click
        // listeners.
        switch (view.getId()) {
        case R.id.imgBtn_right_button_reorder:
            confirmExitIfChanged();
            break;
        case R.id.btn_right_button_action:
            // The text is read from the field at save time, so the event carries whatever is
            // currently typed.
            professionalDesc = descInputEt.getText().toString();
            // put info into the map
            putDescIntoMap();
            PracticalDescEvent event = new PracticalDescEvent();
            event.setDescription(professionalDesc);
            // This screen always sends status 1. The word count is the string length in
            // characters, so "ab cd" gives 5.
            event.setStatus(1);
            event.setWordCount(professionalDesc.length());
            EventBus.getDefault().post(event);
            finish();
            transition.transitionPullInLeftPushOutRight(ProfessionalDescActivity.this);
            break;
        default:
            break;
        }
    }
    
    /**
     * Stores professionalDesc under KEY_PROFESSIONAL_DESC unless ObjectUtils.isEmptyValue rejects
     * the map, in which case nothing is written.
     */
    private void putDescIntoMap() {
        if (ObjectUtils.isEmptyValue(resultParams)) { return; }
        resultParams.put(KEY_PROFESSIONAL_DESC, professionalDesc);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same check as the header button. Returning true stops the
        // default handling from closing the activity before the prompt can appear.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExitIfChanged();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Compares the field's text with the value stored under KEY_PROFESSIONAL_DESC. If nothing
     * changed, the screen closes at once. Otherwise a dialog offers to leave anyway or to stay.
     * Neither path posts an event, so unsaved edits are dropped on leaving.
     */
    private void confirmExitIfChanged() {
        String currentDesc = descInputEt.getText().toString();
        // leave directly, or ask for confirmation first
        if (!JsonUtils.isValueChanged(resultParams, KEY_PROFESSIONAL_DESC, currentDesc)) {
            finish();
            transition.transitionPullInLeftPushOutRight(ProfessionalDescActivity.this);
        } else {
            DialogUtils
                    .showDialog(ProfessionalDescActivity.this,
                            getString(R.string.text_message_make_sure_info_title),
                            getString(R.string.text_message_make_sure_info),
                            getString(R.string.text_dialog_sure),
                            new DialogInterface.OnClickListener() {
                                
                                @Override
                                public void onClick(
                                        DialogInterface dialogInterface, int which) {
                                    finish();
                                    transition.transitionPullInLeftPushOutRight(ProfessionalDescActivity.this);
                                }
                            }, getString(R.string.text_dialog_cancel),
                            new DialogInterface.OnClickListener() {
                                
                                @Override
                                public void onClick(
                                        DialogInterface dialogInterface, int which) {
                                    // Cancel only dismisses the dialog; the activity and its text
                                    // stay as they were.
                                    dialogInterface.dismiss();
                                }
                            });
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
        // Unbinding runs the binder's unbind, which nulls the view fields.
        ButterKnife.unbind(this);
        if (null != activityRegistry) {
            activityRegistry.removeActivity(this);
        }
    }
    
    /**
     * Only afterTextChanged does any work. It reformats the count string with the current length,
     * which counts spaces and line breaks as characters.
     */
    private class WordCountWatcher implements TextWatcher {
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
            
        }
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            wordCountTv.setText(String.format(
                    getString(R.string.text_professional_desc_count_word),
                    s.length()));
        }
    }
    
}
