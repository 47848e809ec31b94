package com.sw.chargingbox.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.sw.chargingbox.R;

/**
 * A dialog of getLayout() on a transparent window, setWidth() of the screen wide, placed by setGravity().
 * Back closes it only when getCanBack() is true, whatever setCancelable() says.
 * Subclasses keep a no-argument constructor (defaults for their arguments) so that the system can
 * rebuild one on a restore, which then closes at once.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
        // What a dialog shows and its listener come from its caller at show time, in fields that a
        // restore (rotation, a process brought back) cannot bring back: a restored one closes.
        if (savedInstanceState != null) dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) return;
        Dialog dialog = requireDialog();
        setCancelable(setCancelable());
        dialog.setCanceledOnTouchOutside(setCanceledOnTouchOutside());
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (getCanBack() && event.getAction() == KeyEvent.ACTION_UP) dismissAllowingStateLoss();
            return true;
        });
        initView();
        initListener();
        initResponseListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = requireDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * setWidth());
        params.gravity = setGravity();
        window.setAttributes(params);
        if (setWindowAnimations() != 0) window.setWindowAnimations(setWindowAnimations());
    }

    public abstract int getLayout();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initResponseListener();

    public abstract boolean getCanBack();

    public abstract boolean setCanceledOnTouchOutside();

    public abstract boolean setCancelable();

    protected float setWidth() {
        return 0.8f;
    }

    public int setGravity() {
        return Gravity.CENTER;
    }

    public int setWindowAnimations() {
        return 0;
    }
}
