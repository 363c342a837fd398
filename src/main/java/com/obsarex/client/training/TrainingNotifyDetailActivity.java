/*
 * Displays the class notice detail layout and nothing more: unlike the training log screen, it
 * binds no views, handles no clicks and does not register with ActivityCollector.
 */
package com.obsarex.client.training;

import android.os.Bundle;

import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;

/**
 * 班级通知详情界面
 */
public class TrainingNotifyDetailActivity extends BaseActivity {
    private static final String logTag = TrainingNotifyDetailActivity.class.getSimpleName();
    private ActivityCollector activityRegistry;
    private ActivityNavigator navigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_notify_detail);
    }
}
