/*
 * Shows a withdrawal list screen whose header holds a back button, a title, an action button and
 * four radio buttons, above a pull-to-refresh list. onCreate sets the layout and binds the views
 * through ButterKnife before initViews uses them; initViews also registers the activity with the
 * shared ActivityCollector, and onDestroy undoes that registration. Back, from either the header
 * button or the hardware key, finishes with a slide-out-to-the-right transition. The action button
 * opens WithdrawActivity with a slide-in-from-the-right transition. onResume and onPause report to
 * MobclickAgent.
 */
package com.obsarex.client.personcenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.navigation.ActivityTransitions;

/**
 * 个人中心-->提现列表
 */

public class WithdrawListActivity extends BaseActivity {

	@Bind(R.id.imgBtn_header_reorder)
	ImageButton backImgBtn;
	@Bind(R.id.tv_header_title)
	TextView titleTv;
	@Bind(R.id.imgBtn_header_action)
	ImageButton addImgBtn;
	@Bind(R.id.rBtn_header_choose_one)
	RadioButton allRbtn;
	@Bind(R.id.rBtn_header_choose_two)
	RadioButton checkPendingRbtn;
	@Bind(R.id.rBtn_header_choose_three)
	RadioButton passedRbtn;
	@Bind(R.id.rBtn_header_choose_four)
	RadioButton rejectedRbtn;
	@Bind(R.id.ptrl_withdraw_list)
	PullToRefreshListView withdrawListPtrl;

	private static final String TAG = "WithdrawListActivity";
	private ActivityTransitions transition;
	private ActivityNavigator navigator;
	private ActivityCollector activityRegistry;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_withdraw_list);
		// Must run after setContentView and before initViews, which dereferences backImgBtn and
		// titleTv.
		ButterKnife.bind(this);
		initViews();
	}

	private void initViews() {
		activityRegistry = ActivityCollector.getInstance();
		// Paired with removeActivity in onDestroy, so the registry does not keep a destroyed
		// activity.
		activityRegistry.addActivity(this);

		navigator = new ActivityNavigator(this);
		transition = new ActivityTransitions();

		backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
		titleTv.setText(R.string.text_withdraw_header);
	}

	// 点击事件
	@OnClick({ R.id.imgBtn_header_reorder, R.id.imgBtn_header_action,
			R.id.rBtn_header_choose_one, R.id.rBtn_header_choose_two,
			R.id.rBtn_header_choose_three, R.id.rBtn_header_choose_four })
	public void onClick(View view) {
		// The four radio buttons and any other id fall to default and do nothing here.
		switch (view.getId()) {
		case R.id.imgBtn_header_reorder:
			// Same finish-then-transition order as the hardware back key in onKeyDown, so both
			// ways out look the same.
			finish();
			transition.transitionPullInLeftPushOutRight(WithdrawListActivity.this);
			break;
		case R.id.imgBtn_header_action:
			navigator.startActivity(WithdrawActivity.class);
			transition.transitionPullInRightPushOutLeft(WithdrawListActivity.this);
			break;
		default:
			break;
		}
	}

	// 监听手机返回键，并触发finish()方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back is handled here. Every other key goes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			transition
					.transitionPullInLeftPushOutRight(WithdrawListActivity.this);
			// Returning true consumes the key, so the framework does not also run its own back
			// handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 在activity对象被销毁时调用,释放对被unBinder对象的引用。调用ButterKnife.unbind()方法。
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinding clears the view fields. The null check skips removal in case initViews never
		// assigned activityRegistry.
		ButterKnife.unbind(this);
		if (activityRegistry != null) {
			activityRegistry.removeActivity(this);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each onResume report is matched by the onPause report below, keeping the analytics calls
		// paired.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
