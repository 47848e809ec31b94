/*
 * A template for the app's activities: the base class makes the lifecycle calls and subclasses
 * only fill in the hooks, so every screen is set up in the same order.
 */
package com.sw.chargingbox.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sw.chargingbox.event.EventBusHelper;

/**
 * Shows getLayout(), then runs initIntentData, initView, initListener, initResponseListener and initData once,
 * and initResume on every resume. Subscribes to EventBus only when useEventBus() says so.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This can be overridden, as BaseMvvmActivity does for data binding. Whatever it sets up
        // exists before initView runs.
        initContentView();
        initIntentData();
        initView();
        initListener();
        initResponseListener();
        initData();
        // Registration comes after all setup hooks, so this activity does not receive events
        // posted while initData runs.
        if (useEventBus()) EventBusHelper.INSTANCE.register(this);
    }

    protected void initContentView() {
        setContentView(getLayout());
    }

    @Override
    protected void onResume() {
        super.onResume();
        initResume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters under the same check used in onCreate. useEventBus must give the same answer
        // both times, or registration and unregistration get out of step.
        if (useEventBus()) EventBusHelper.INSTANCE.unregister(this);
        super.onDestroy();
    }

    public abstract int getLayout();

    public abstract void initIntentData();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initResponseListener();

    public abstract void initData();

    public abstract void initResume();

    public boolean useEventBus() {
        return false;
    }

    /**
     * Starts an activity of this app by its class, with an intent that carries no extras.
     */
    public void startActivity(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }
}
