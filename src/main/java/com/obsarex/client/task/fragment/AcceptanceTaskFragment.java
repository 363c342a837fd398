/*
 * Shows one of three child task lists (waiting, not passed, passed) under radio-button tabs,
 * inside a container in its own layout. onCreateView first recovers any children already held by
 * the child fragment manager through their class-name tags, then binds the buttons and selects the
 * first tab. showTab hides every existing child and then either adds the chosen one, on its first
 * selection, or shows it again, all in one transaction. The three child fields are the state that
 * onCreateView, showTab and hideAllFragments share.
 */
package com.obsarex.client.task.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsarex.client.R;

/**
 * 类说明：验收
 */

public class AcceptanceTaskFragment extends Fragment{
	private static final String TAG = AcceptanceTaskFragment.class.getSimpleName();
	/**
	 * Only these values are handled by showTab's switch; they just need to be distinct.
	 */
	private static final int TAB_ONE = 1;
	private static final int TAB_TWO = 2;
	private static final int TAB_THREE = 3;

	/**
	 * Null until the tab is first shown, or set in onCreateView when a child with the same tag
	 * already exists.
	 */
	private WaitForAcceptanceTaskFragment waitForAcceptanceFragment;
	private NoPassAcceptanceTaskFragment noPassAcceptanceFragment;
	private PassAcceptanceTaskFragment passAcceptanceFragment;

	@Bind(R.id.rbtn_three_tag_one)
	RadioButton chooseOneRbtn;
	@Bind(R.id.rbtn_three_tag_two)
	RadioButton chooseTwoRbtn;
	@Bind(R.id.rbtn_three_tag_three)
	RadioButton chooseThreeRbtn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_acceptance_task, container, false);
		// The tag is the same simple class name that showTab uses when adding, so a recreated view
		// reuses the existing children instead of adding duplicates into the container.
		waitForAcceptanceFragment = (WaitForAcceptanceTaskFragment) getChildFragmentManager().findFragmentByTag(WaitForAcceptanceTaskFragment.class.getSimpleName());
		noPassAcceptanceFragment = (NoPassAcceptanceTaskFragment) getChildFragmentManager().findFragmentByTag(NoPassAcceptanceTaskFragment.class.getSimpleName());
		passAcceptanceFragment = (PassAcceptanceTaskFragment) getChildFragmentManager().findFragmentByTag(PassAcceptanceTaskFragment.class.getSimpleName());
		// Binding must come before initTabs, which uses all three buttons.
		ButterKnife.bind(this, view);
		// 设置选项卡切换
		initTabs();
		return view;
	}

	private void initTabs() {
		chooseOneRbtn.setText(R.string.text_tasks_wait_for_acceptance);
		chooseTwoRbtn.setText(R.string.text_tasks_acceptance_no_pass);
		chooseThreeRbtn.setText(R.string.text_tasks_acceptance_pass);
		// 选择第一个选项卡
		selectFirstTab();
	}

	/**
	 * 选择第一个选项卡
	 */
	private void selectFirstTab() {
		// Checking the button in code does not fire its click listener, so the tab is shown
		// explicitly.
		chooseOneRbtn.setChecked(true);
		showTab(TAB_ONE);
	}

	/**
	 * 展示tabIndex位置的选项卡
	 * @param tabIndex
	 */
	private void showTab(int tabIndex) {
		// Children go through the child manager, as their container lives inside this fragment's
		// layout.
		FragmentManager fmManager = getChildFragmentManager();
		FragmentTransaction fragmentTransaction = fmManager.beginTransaction();
		// Hiding first leaves only the selected child visible; without it the previous child would
		// stay on screen over the new one.
		hideAllFragments(fragmentTransaction);
		// A tabIndex outside the three cases hides every child and still commits.
		switch (tabIndex) {
			case TAB_ONE:
				// First selection creates the child and adds it with its tag; later selections
				// only show it, so its state survives switching, e.g. tab two tapped twice adds
				// once and then shows once.
				if (waitForAcceptanceFragment == null) {
					waitForAcceptanceFragment = new WaitForAcceptanceTaskFragment();
					fragmentTransaction.add(R.id.fl_acceptance_task_container, waitForAcceptanceFragment,
							WaitForAcceptanceTaskFragment.class.getSimpleName());
				} else{
					fragmentTransaction.show(waitForAcceptanceFragment);
				}
				break;

			case TAB_TWO:
				if (noPassAcceptanceFragment == null) {
					noPassAcceptanceFragment = new NoPassAcceptanceTaskFragment();
					fragmentTransaction.add(R.id.fl_acceptance_task_container, noPassAcceptanceFragment,
							NoPassAcceptanceTaskFragment.class.getSimpleName());
				} else{
					fragmentTransaction.show(noPassAcceptanceFragment);
				}
				break;

			case TAB_THREE:
				if (passAcceptanceFragment == null) {
					passAcceptanceFragment = new PassAcceptanceTaskFragment();
					fragmentTransaction.add(R.id.fl_acceptance_task_container, passAcceptanceFragment,
							PassAcceptanceTaskFragment.class.getSimpleName());
				} else{
					fragmentTransaction.show(passAcceptanceFragment);
				}
				break;
		}
		// The transaction runs asynchronously on the main thread after commit returns.
		fragmentTransaction.commit();
	}

	/**
	 * Null checks skip children whose tab has not been shown yet.
	 */
	private void hideAllFragments(FragmentTransaction fragmentTransaction) {
		if (waitForAcceptanceFragment != null) {
			fragmentTransaction.hide(waitForAcceptanceFragment);
		}
		if (noPassAcceptanceFragment != null) {
			fragmentTransaction.hide(noPassAcceptanceFragment);
		}
		if (passAcceptanceFragment != null) {
			fragmentTransaction.hide(passAcceptanceFragment);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the button fields; the child fragments stay registered with the child manager.
		ButterKnife.unbind(this);
	}

	/**
	 * The binder forwards clicks from all three buttons here.
	 */
	@OnClick({R.id.rbtn_three_tag_one, R.id.rbtn_three_tag_two, R.id.rbtn_three_tag_three})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rbtn_three_tag_one:
				chooseOneRbtn.setChecked(true);
				showTab(TAB_ONE);
				break;
			case R.id.rbtn_three_tag_two:
				chooseTwoRbtn.setChecked(true);
				showTab(TAB_TWO);
				break;
			case R.id.rbtn_three_tag_three:
				showTab(TAB_THREE);
				break;
		}
	}
}
