/*
 * Lists the positions passed in the intent as a parcelable list and opens a detail screen for the
 * one tapped. onCreate binds the views. initViews then registers the activity with the collector
 * and sets up the header. initRecyclerView hands the list to CompanyPositionAdapter with this
 * activity as its click listener. A tap reads the entity from the tapped view's tag and starts
 * CollectionPositionInfoActivity with its id, and both Back and the header button finish with the
 * exit transition.
 */
package com.obsarex.client.position;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.obsarex.adapter.CompanyPositionAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.entity.CompanyItemDataEntity;
import com.obsarex.listener.OnPositionClickListener;
import com.obsarex.manager.CustomLinearLayoutManager;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.List;

public class CompanyPositionActivity extends BaseActivity implements OnPositionClickListener {
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTV;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.rlv_company_position_list)
    RecyclerView companyPositionRLV;

    /**
     * Registered in initViews and removed in onDestroy, so the shared collector holds this
     * activity only while it exists.
     */
    private ActivityCollector lifecycleManager;
    private ActivityNavigator navigator;
    private ActivityTransitions transitionHelper;

    private static final String TAG = "CompanyPositionActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_company_position);
        ButterKnife.bind(this);
        initViews();
        initRecyclerView();
    }

    private void initViews() {
        lifecycleManager = ActivityCollector.getInstance();
        lifecycleManager.addActivity(this);

        navigator = new ActivityNavigator(this);
        transitionHelper = new ActivityTransitions();

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_companyInfo_maybe_position);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);
    }

    private void initRecyclerView() {
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(
                this, CustomLinearLayoutManager.VERTICAL, false);
        companyPositionRLV.setLayoutManager(layoutManager);
        Intent intent = getIntent();
        // When the extra is absent, getParcelableArrayListExtra returns null, and that null is
        // what the adapter receives.
        List<CompanyItemDataEntity.PositionsListEntity> data = intent.getParcelableArrayListExtra("interviewdPosition");
        CompanyPositionAdapter adapter = new CompanyPositionAdapter(data);
        // The adapter reports item taps back to onPositionClick.
        adapter.setOnItemClickListener(this);
        companyPositionRLV.setAdapter(adapter);
    }

    @OnClick(R.id.imgBtn_header_reorder)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.imgBtn_header_reorder:
                finish();
                transitionHelper.transitionPullInLeftPushOutRight(this);
        }
    }

    @Override
    public void onPositionClick(View view, int position) {
        // The entity comes from the view's tag, not from position, so the adapter must tag each
        // item view with its PositionsListEntity. Any other tag type throws ClassCastException
        // here.
        CompanyItemDataEntity.PositionsListEntity entity = (CompanyItemDataEntity.PositionsListEntity) view.getTag();
        Bundle bundle = new Bundle();
        // The detail screen receives only the id, under collectionId, not the whole entity.
        bundle.putInt("collectionId", entity.getId());
        navigator.startActivity(CollectionPositionInfoActivity.class, bundle);
        // The enter transition runs right after the start, mirroring the exit transition used when
        // this screen closes.
        transitionHelper.transitionPullInRightPushOutLeft(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes only Back, which finishes the screen with the exit animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            transitionHelper.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //--------------友盟统计调用相关-------------------//
    @Override
    protected void onResume() {
        super.onResume();
        //统计分析
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //统计分析
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
        if (lifecycleManager != null) {
            lifecycleManager.removeActivity(this);
        }
    }
}
