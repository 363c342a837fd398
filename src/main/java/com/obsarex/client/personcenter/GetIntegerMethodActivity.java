/*
 * Displays a fixed header and a scrollable information text, and closes with a slide transition
 * from either the header's left button or the Back key. onCreate inflates the layout and lets the
 * generated binder fill the annotated fields. initViews then registers the activity in the shared
 * collector and sets up the header. onDestroy undoes both the binding and the registration, while
 * resume and pause are forwarded to the analytics agent.
 */
package com.obsarex.client.personcenter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.R;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.navigation.ActivityTransitions;

public class GetIntegerMethodActivity extends AppCompatActivity {
    private static final String TAG = "GetIntegerMethodActivity";
    private ActivityTransitions transition;
    private ActivityCollector registry;

    @Bind(R.id.imgBtn_header_reorder)ImageButton backImgBtn;
    @Bind(R.id.tv_header_title) TextView titleTv;
    @Bind(R.id.imgBtn_header_action) ImageButton actionImgBtn;
    @Bind(R.id.tv_get_integer_info) TextView infoTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_get_integer_method);
        // Binding must follow setContentView, because the binder looks each view up in the
        // inflated layout and fails on any that is absent.
        ButterKnife.bind(GetIntegerMethodActivity.this);

        initViews();
    }

    private void initViews(){
        registry = ActivityCollector.getInstance();
        registry.addActivity(GetIntegerMethodActivity.this);

        transition = new ActivityTransitions();

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_personal_center_get_integer_title);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        // Without a movement method, text longer than the view's height could not be scrolled by
        // touch.
        infoTv.setMovementMethod(new ScrollingMovementMethod());
    }

    @OnClick(R.id.imgBtn_header_reorder)
    public void onClick(){
        GetIntegerMethodActivity.this.finish();
        transition.transitionPullInLeftPushOutRight(GetIntegerMethodActivity.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                // Same exit path as the header back button: finish first, then let the transition
                // handle the back transition.
                GetIntegerMethodActivity.this.finish();
                transition.transitionPullInLeftPushOutRight(GetIntegerMethodActivity.this);
                return true;
        }
        // Only Back is consumed here; other keys reach the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume report is paired with the pause report below, so the analytics agent sees
        // this screen open and close.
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
        ButterKnife.unbind(GetIntegerMethodActivity.this);
        // registry is assigned only in initViews, so this check covers a destroy whose onCreate
        // never got that far.
        if (registry != null){
            registry.removeActivity(GetIntegerMethodActivity.this);
        }
    }
}
