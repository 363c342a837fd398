/*
 * Shows the privacy settings screen: a header with a back button and title, three switches and two
 * clickable rows. onCreate sets the layout, binds the views through the generated binder, fills
 * the header and registers the activity with the shared ActivityCollector. onDestroy undoes both
 * the binding and the registration. Back, whether by header button or by key, finishes the screen
 * with the same slide transition. onResume and onPause report the screen to the analytics agent.
 */
package com.obsarex.client.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.me.switchlibrary.SwitchButton;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.util.ActivityCollector;

/**
 * <p>PrivacyActivity</p>
 * <p/>隐私设置界面
 */
public class PrivacyActivity extends BaseActivity {

    private static final String TAG = "PrivacyActivity";

    /**
     * Set in initView. It stays null if onCreate fails before that point, which is why onDestroy
     * checks it.
     */
    private ActivityCollector     activityRegistry;
    private ActivityTransitions   activityTransition;

    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView    titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;


    @Bind(R.id.sBtn_setting_open_your_resume)
    SwitchButton openYourResumesBtn;
    @Bind(R.id.sBtn_setting_show_head)
    SwitchButton showHeadsBtn;
    @Bind(R.id.sBtn_setting_delegate)
    SwitchButton delegatesBtn;

    @Bind(R.id.tv_privacy_the_delivery_days)
    TextView      theDeliveryDaysTv;
    @Bind(R.id.rl_privacy_the_delivery_days)
    RelativeLayout theDeliveryDaysRl;

    @Bind(R.id.tv_privacy_delivery_number_everyday)
    TextView      deliveryNumberEverydayTv;
    @Bind(R.id.rl_privacy_delivery_number_everyday)
    RelativeLayout deliveryNumberEverydayRl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before binding, since the binder looks the views up in it.
        // initView in turn needs the bound fields to be non-null.
        super.setContentView(R.layout.activity_privacy);

        ButterKnife.bind(this);
        initView();

    }

    /**
     * 初始化UI
     */
    private void initView() {
        activityRegistry = ActivityCollector.getInstance();
        // The registry keeps this activity until onDestroy removes it.
        activityRegistry.addActivity(this);
        activityTransition = new ActivityTransitions();


        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_setting_privacy);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);
    }

    @OnClick({R.id.imgBtn_header_reorder, R.id.rl_privacy_the_delivery_days, R.id.rl_privacy_delivery_number_everyday})
    public void onClick(View view) {
        switch (view.getId()) {
            // The transition call comes after finish(), on the same path as the back key in
            // onKeyDown.
            case R.id.imgBtn_header_reorder:
                finish();
                activityTransition.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.rl_privacy_the_delivery_days:
                break;
            case R.id.rl_privacy_delivery_number_everyday:
                break;
        }

    }

    /**
     * <p/>由于可能多个SwitchButton设置监听器，第一个参数使用传递到方法里面的变量判断控件ID
     *
     * @param button    被观察或监听的SwitchButton
     * @param isChecked SwitchButton被选中时为TRUE
     */
    @OnCheckedChanged({R.id.sBtn_setting_open_your_resume,
            R.id.sBtn_setting_show_head,
            R.id.sBtn_setting_delegate
    })
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // One handler serves all three switches, so the button's id picks the branch, and
        // isChecked carries the new state.
        switch (button.getId()) {
            case R.id.sBtn_setting_open_your_resume:
                break;
            case R.id.sBtn_setting_show_head:
                break;
            case R.id.sBtn_setting_delegate:
                break;

        }

    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back is marked as handled; other keys reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            activityTransition.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The two agent calls are paired with the lifecycle so the analytics agent sees when this
        // screen starts and stops being visible.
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
        // Unbinding after super.onDestroy clears the view fields. The registry entry is then
        // removed so the registry no longer holds this finished activity.
        ButterKnife.unbind(this);
        if (activityRegistry != null)
            activityRegistry.removeActivity(this);
    }
}
