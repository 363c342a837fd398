/*
 * Base for the app's activities: each creation of a subclass reports an app start to the push
 * layer through initSdk, provided the subclass calls super.onCreate.
 */
package com.obsarex.client;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.obsarex.push.PushUtils;

public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = BaseActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSdk();
    }

    /**
     * Public and non-final, so a subclass can override it; an override that skips super drops the
     * push start notice.
     */
    public void initSdk() {
        PushUtils.notifyAppStart();
    }

}
