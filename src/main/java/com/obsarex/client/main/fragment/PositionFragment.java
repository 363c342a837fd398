/*
 * Shows the position screen: a header with a menu button and a title, two text tabs, and a content
 * frame that holds one of two child list fragments at a time. onCreateView inflates the layout,
 * binds the views through ButterKnife and calls init. init picks up any child fragments the child
 * fragment manager already holds under their class-name tags, then opens the first tab. Each tab
 * click runs switchTab, which builds a single transaction that hides both lists, adds or shows the
 * chosen one, and recolours the tab labels. The menu button asks the hosting MainActivity to open
 * its drawer.
 */
package com.obsarex.client.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsarex.client.R;
import com.obsarex.client.main.MainActivity;
import com.obsarex.client.position.fragment.FullTimeFragment;
import com.obsarex.client.position.fragment.PartTimeFragment;
import com.obsarex.util.ActivityNavigator;

import org.greenrobot.eventbus.EventBus;

public class PositionFragment extends Fragment {
    private final static String TAG = "PositionFragment";

    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton leftMenuImgBtn;
    @Bind(R.id.tv_right_button_title)
    TextView titleTv;
    @Bind(R.id.btn_right_button_action)
    Button locationBtn;

    @Bind(R.id.tv_position_fullTime)
    TextView fullTimeTv;
    @Bind(R.id.tv_position_partTime)
    TextView partTimeTv;

    private View rootView;
    private ActivityNavigator launcher;

    /**
     * Each list is created only when its tab is first selected and is then kept. Later tab
     * switches hide and show the existing instances instead of recreating them.
     */
    private FullTimeFragment fullTimeFragment;//全职
    private PartTimeFragment partTimeFragment;//兼职

    private FragmentManager fragmentManager;
    /**
     * Holds the transaction being built by the current switchTab call. hideFragments writes into
     * it, so the transaction must be begun before hideFragments runs.
     */
    private FragmentTransaction transaction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_position, container, false);
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    private void init() {
        launcher = new ActivityNavigator(getActivity());
        titleTv.setText(R.string.text_position_title);
        // Passing null clears the label, so the right-hand action button shows no text on this
        // screen.
        locationBtn.setText(null);

        // Lists restored by the child manager are reused instead of being added again.
        fullTimeFragment = (FullTimeFragment) getChildFragmentManager().findFragmentByTag(FullTimeFragment.class.getName());
        partTimeFragment = (PartTimeFragment) getChildFragmentManager().findFragmentByTag(PartTimeFragment.class.getName());

        // 默认显示全职列表
        switchTab(1);
    }

    /**
     * Clicks from all three bound views land here. An id not matched by the switch does nothing.
     */
    @OnClick({R.id.imgBtn_right_button_reorder, R.id.tv_position_fullTime, R.id.tv_position_partTime})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_right_button_reorder:
                ((MainActivity) getActivity()).openDrawer();
                break;
            case R.id.tv_position_fullTime:
                switchTab(1);
                break;
            case R.id.tv_position_partTime:
                switchTab(2);
                break;
        }
    }

    // 切换选项卡：1 全职，2 兼职
    private void switchTab(int index) {
        fragmentManager = getChildFragmentManager();
        transaction = fragmentManager.beginTransaction();

        // 先隐藏
        hideFragments();

        // Example: full-time is showing and part-time was never opened. switchTab(2) hides
        // fullTimeFragment, adds a new PartTimeFragment under its class-name tag, and moves the
        // orange colour to partTimeTv. A later switchTab(1) hides both lists and shows the
        // existing fullTimeFragment. An index other than 1 or 2 commits a transaction that only
        // hides the lists.
        switch (index) {
            case 1:
                if (fullTimeFragment == null) {
                    // 如果为空则add
                    fullTimeFragment = new FullTimeFragment();
                    // The class name is used as the tag so that init can find this instance again
                    // with findFragmentByTag after the child manager restores it.
                    transaction.add(R.id.fl_position_content, fullTimeFragment, FullTimeFragment.class.getName());
                } else {
                    // 显示
                    transaction.show(fullTimeFragment);
                }

                fullTimeTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.bg_position_textView_orange_color));
                partTimeTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_position_color));

                break;

            case 2:
                if (partTimeFragment == null) {
                    // 如果为空则add
                    partTimeFragment = new PartTimeFragment();
                    transaction.add(R.id.fl_position_content, partTimeFragment, PartTimeFragment.class.getName());
                } else {
                    // 显示
                    transaction.show(partTimeFragment);
                }

                fullTimeTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_position_color));
                partTimeTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.bg_position_textView_orange_color));
                break;
        }

        // 提交事务
        transaction.commitAllowingStateLoss();
    }

    // 隐藏全部的fragment
    private void hideFragments() {
        // The null checks skip any list that has not been created yet.
        if (fullTimeFragment != null) {
            transaction.hide(fullTimeFragment);
        }
        if (partTimeFragment != null) {
            transaction.hide(partTimeFragment);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null. They stay unusable until onCreateView binds
        // them again.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
