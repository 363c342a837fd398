/*
 * Shows the talk detail screen; onCreate only inflates its layout, so no tracker registration,
 * view binding or navigation happens in this activity.
 */
package com.obsarex.client.talk;

import android.os.Bundle;

import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;

public class TalkDetailActivity extends BaseActivity {
    //日志的输出标记
    private static final String TAG = "TalkDetailActivity";

    private ActivityNavigator navigator;
    //Activity跟踪器
    private ActivityCollector activityTracker;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_detail);
    }
}
