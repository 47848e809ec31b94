/*
 * Shows a consent dialog whose message holds two tappable titles, each opening an H5Activity page:
 * the first a fixed agreement page, the second the privacy policy URL from ConfigManager. Back,
 * outside touch and cancel are all turned off, so the dialog ends only through its two buttons.
 * Disagree just closes it; agree stores the flag that MyApplication.initSDK checks, notifies the
 * optional LoginOnAgreeListener and closes.
 */
package com.sw.chargingbox.core.login.dialog;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sw.chargingbox.R;
import com.sw.chargingbox.base.BaseDialogFragment;
import com.sw.chargingbox.chache.SpFirst;
import com.sw.chargingbox.config.ConfigManager;
import com.sw.chargingbox.core.h5.H5Activity;
import com.sw.chargingbox.listener.OnFastClickListener;

public class LoginDisclaimerDialog extends BaseDialogFragment {

    private TextView tvContent, tvDisagree, tvAgree;
    private LoginOnAgreeListener mOnAgreeListener;

    @Override
    public void initView() {
        tvContent = getView().findViewById(R.id.tv_content);
        tvDisagree = getView().findViewById(R.id.tv_disagree);
        tvAgree = getView().findViewById(R.id.tv_agree);

        String content = "登录前请您先认真阅读并同意《用户协议》、《隐私政策》";
        SpannableString spanText = new SpannableString(content);
        // Covers characters 13 to 18 (the end index 19 is exclusive), the first title with its 《》
        // marks; the second span covers 20 to 25, skipping the 、 at index 19.
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                H5Activity.start(getContext(), "http://www.agreement-host.example/static/html/mzsm.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overriding without calling super drops the default underline and link colour,
                // leaving the colour to the ForegroundColorSpans set below.
                ds.setUnderlineText(false);
            }
        }, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                H5Activity.start(getContext(), ConfigManager.getInstance().getPRIVACY_POLICY_URL());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 20, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Added after the black span over the whole text, so on these two ranges the blue is
        // applied last and is the colour shown.
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#1E80F1")), 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#1E80F1")), 20, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spanText);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initListener() {
        tvDisagree.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        tvAgree.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Saved before the listener runs, so a listener that calls MyApplication.initSDK
                // finds the flag already set.
                SpFirst.saveIKnow(true);
                if (mOnAgreeListener != null) {
                    mOnAgreeListener.agree();
                }
                // A failure while dismissing is printed and ignored; the saved flag and the
                // listener call have already taken effect.
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    @Override
    public void initResponseListener() {

    }

    @Override
    public boolean getCanBack() {
        return false;
    }

    @Override
    public boolean setCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public boolean setCancelable() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_logion_disclaimer;
    }

    @Override
    protected float setWidth() {
        return 0.8f;
    }

    /**
     * Returns this for chaining; with no listener set, agreeing only saves the flag and closes.
     */
    public LoginDisclaimerDialog setLoginOnAgreeListener(LoginOnAgreeListener onAgreeListener) {
        mOnAgreeListener = onAgreeListener;
        return this;
    }

    public interface LoginOnAgreeListener {
        void agree();
    }
}
