/*
 * The fragment counterpart of BaseActivity, but its setup hooks run once per view rather than once
 * per fragment. When a fragment comes back from the back stack, its view is rebuilt and
 * initIntentData through initData run again. Subscribers therefore must not assume that this setup
 * runs only once.
 */
package com.sw.chargingbox.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.sw.chargingbox.event.EventBusHelper;

/**
 * Inflates getLayout(); once its view exists runs initIntentData, initView, initListener, initResponseListener
 * and initData, and initResume on every resume. Subscribes to EventBus only when useEventBus() says so, while
 * the view exists.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    /**
     * Subclasses can replace how the view is built; by default it inflates getLayout() without
     * attaching it to the container.
     */
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initIntentData();
        initView();
        initListener();
        initResponseListener();
        initData();
        // Registers after the setup hooks, so events posted during initData are not received here.
        if (useEventBus()) EventBusHelper.INSTANCE.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        initResume();
    }

    @Override
    public void onDestroyView() {
        // Unregistering with the view, matching the registration in onViewCreated, means a
        // fragment on the back stack without a view gets no events. It also keeps a return to the
        // fragment from registering it twice.
        if (useEventBus()) EventBusHelper.INSTANCE.unregister(this);
        super.onDestroyView();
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

    public void startActivity(Class<?> activity) {
        // requireContext throws when the fragment is not attached, so this works only while the
        // fragment is attached.
        startActivity(new Intent(requireContext(), activity));
    }
}
