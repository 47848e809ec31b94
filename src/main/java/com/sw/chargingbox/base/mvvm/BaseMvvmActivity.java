package com.sw.chargingbox.base.mvvm;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.sw.chargingbox.base.BaseActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A BaseActivity whose layout is shown through its data binding, with the view model of the second type
 * argument from this activity's ViewModelProvider; both exist before initIntentData.
 */
public abstract class BaseMvvmActivity<VB extends ViewDataBinding, VM extends ViewModel> extends BaseActivity {
    public VB binding;
    public VM viewModel;

    @Override
    protected void initContentView() {
        binding = DataBindingUtil.setContentView(this, getLayout());
        binding.setLifecycleOwner(this);
        viewModel = new ViewModelProvider(this).get(viewModelClass(getClass(), BaseMvvmActivity.class));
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

    /** The second type argument that a subclass of type hands to base. */
    @SuppressWarnings("unchecked")
    static <VM extends ViewModel> Class<VM> viewModelClass(Class<?> type, Class<?> base) {
        while (true) {
            Type parent = type.getGenericSuperclass();
            if (parent instanceof ParameterizedType && ((ParameterizedType) parent).getRawType() == base) {
                return (Class<VM>) ((ParameterizedType) parent).getActualTypeArguments()[1];
            }
            type = type.getSuperclass();
        }
    }
}
