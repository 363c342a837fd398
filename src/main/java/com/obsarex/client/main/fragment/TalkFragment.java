/*
 * Shows the talk screen: a header with menu, title and post buttons, a rotating ad banner with
 * indicator dots, three tabs, and a pull-to-refresh list. onCreateView inflates the layout, binds
 * the views with ButterKnife and calls init, which sets the title and builds the banner pages.
 * Clicks from the header and the tabs reach onClick. Depending on the view, it opens the drawer on
 * MainActivity, starts the publish screen through ActivityNavigator, or checks one tab after
 * clearing all three.
 */
package com.obsarex.client.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.client.main.MainActivity;
import com.obsarex.client.talk.PublishTalkActivity;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.widget.AdSwitch;

import java.util.ArrayList;
import java.util.List;

public class TalkFragment extends Fragment {

    private final static String TAG = "TalkFragment";

    @Bind(R.id.imgBtn_header_reorder)
    ImageButton leftMenuImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;

    @Bind(R.id.adS_talk_ad)
    AdSwitch adADS;
    @Bind(R.id.ll_talk_dot)
    LinearLayout dotLl;

    @Bind(R.id.rbtn_tag_switch_one)
    RadioButton attentionRBtn;
    @Bind(R.id.rbtn_tag_switch_two)
    RadioButton featuredRBtn;
    @Bind(R.id.rbtn_tag_switch_latest)
    RadioButton latestRBtn;

    @Bind(R.id.ptrl_talk_list)
    PullToRefreshListView talkListPtrl;

    /**
     * Created in init from the host activity and used to start the publish screen. It is therefore
     * set only once onCreateView has run.
     */
    private ActivityNavigator launcher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_talk, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    // 初始化
    private void init() {

        launcher = new ActivityNavigator(getActivity());
        titleTv.setText(R.string.text_talk_title);
        initAds();
    }

    // 初始化广告栏
    private void initAds() {
        // The banner gets one ImageView page per drawable, in array order, so it has two pages
        // here. Adding an id adds a page.
        int[] images = {R.drawable.ic_talk_ad, R.drawable.ic_ad_default};
        List<View> views = new ArrayList<>();
        for (int image : images) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide is given the application context, so the load is tied to the application's
            // lifecycle rather than this fragment's. dontAnimate shows the image without a fade.
            Glide.with(YFHRApplication.getAppContext())
                    .load(image)
                    .dontAnimate()
                    .into(imageView);
            views.add(imageView);
        }
        // 每 4000 毫秒切换一次
        adADS.start(getActivity(), views, 4000, dotLl, R.layout.item_ad_bottom, R.id.ad_item_v, R.drawable.bg_dot_focused, R.drawable.bg_dot_normal);
    }

    // 单击事件
    @OnClick(value = {R.id.imgBtn_header_reorder, R.id.imgBtn_header_action, R.id.rbtn_tag_switch_one, R.id.rbtn_tag_switch_two, R.id.rbtn_tag_switch_latest})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder: // 菜单
                ((MainActivity) getActivity()).openDrawer();
                break;
            case R.id.imgBtn_header_action: // 发帖
                launcher.startActivity(PublishTalkActivity.class);
                break;
            case R.id.rbtn_tag_switch_one:

                // Clearing all three tabs before checking one leaves exactly one of them checked
                // after any tab click.
                clearTabChecks();
                attentionRBtn.setChecked(true);

                break;

            case R.id.rbtn_tag_switch_two:

                clearTabChecks();
                featuredRBtn.setChecked(true);

                break;

            case R.id.rbtn_tag_switch_latest:

                clearTabChecks();
                latestRBtn.setChecked(true);

                break;
        }
    }

    // 重置
    private void clearTabChecks() {
        attentionRBtn.setChecked(false);
        featuredRBtn.setChecked(false);
        latestRBtn.setChecked(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound view fields. onClick and clearTabChecks use those fields, so they
        // work only between onCreateView and this point.
        ButterKnife.unbind(this);
    }
}
