package com.sw.chargingbox.base.mvvm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.sw.chargingbox.base.BaseFragment;

/**
 * A BaseFragment whose layout is inflated through its data binding, with the view model of the second type
 * argument from this fragment's ViewModelProvider; both exist before initIntentData.
 */
public abstract class BaseMvvmFragment<VB extends ViewDataBinding, VM extends ViewModel> extends BaseFragment {
    public VB binding;
    public VM viewModel;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, getLayout(), container, false);
        binding.setLifecycleOwner(this);
        viewModel = new ViewModelProvider(this).get(BaseMvvmActivity.viewModelClass(getClass(), BaseMvvmFragment.class));
        return binding.getRoot();
    }

    public VB getBinding() {
        return binding;
    }

    public VM getViewModel() {
        return viewModel;
    }

    @Override
    public void initResponseListener() {
    }
}
