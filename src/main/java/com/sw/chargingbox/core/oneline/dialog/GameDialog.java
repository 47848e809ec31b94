/*
 * Builds a centered popup whose picture, texts and visible buttons are chosen in onCreateView from
 * type. Callers construct it with a type and an optional Listener. setCoin and setActive must run
 * before the view is created for their values to appear. The first button closes it and calls
 * onConfirm; the second button and the close image close it and call onCancel. Each time the view
 * is built, an info-flow ad is loaded into express_container. onStart then sizes the window to 85%
 * of the screen width.
 */
package com.sw.chargingbox.core.oneline.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sw.chargingbox.R;
import com.sw.chargingbox.advertisement.InfoFlowAdHelper;
import com.sw.chargingbox.util.FastClickUtil;

/**
 * One dialog for several game outcomes, chosen by the TYPE_ constants. type, coin, active and
 * listener live only in fields, which a restore (rotation, a process brought back) cannot bring
 * back: a restored one closes. The no-arg constructor leaves type 0, which matches no branch, so
 * the layout's defaults show.
 */
public class GameDialog extends DialogFragment implements View.OnClickListener {
    public static final int TYPE_TIMEOUT = 1;
    public static final int TYPE_SUCCESS = 2;
    public static final int TYPE_GET_ENERGY = 3;
    public static final int TYPE_NO_ENERGY = 4;
    public static final int TYPE_TIP = 5;
    public static final int TYPE_LEVEL_NOT_ENOUGH = 6;
    private Listener listener;
    private int type;
    /**
     * coin is read only for TYPE_SUCCESS and is printed as a double, so a coin value of 5 shows as
     * "金币5.0".
     */
    private double coin;
    /**
     * active is shown only for TYPE_SUCCESS and only when it is above zero.
     */
    private int active;
    private FrameLayout mFlAd;

    public GameDialog() {
    }

    public GameDialog(int type, Listener listener) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        // A restored instance has lost its type and listener, so it closes right away instead of
        // showing an empty popup.
        if (savedInstanceState != null) dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window background is cleared so only the layout's own picture shows; onStart does
        // this again next to the sizing.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_game, container, false);
        ImageView img_bg = view.findViewById(R.id.img_bg);
        LinearLayout ll_num = view.findViewById(R.id.ll_num);
        TextView tv_gold = view.findViewById(R.id.tv_gold);
        TextView tv_active = view.findViewById(R.id.tv_active);
        TextView tv_text = view.findViewById(R.id.tv_text);
        TextView tv_btn1 = view.findViewById(R.id.tv_btn1);
        TextView tv_btn2 = view.findViewById(R.id.tv_btn2);
        ImageView img_jinbi = view.findViewById(R.id.img_jinbi);
        mFlAd = view.findViewById(R.id.express_container);
        // Each branch changes only the views it names. Every other view keeps the visibility and
        // text set in dialog_game.
        if (type == TYPE_TIMEOUT) {
            tv_gold.setVisibility(View.INVISIBLE);
            img_jinbi.setVisibility(View.INVISIBLE);
            img_bg.setImageResource(R.mipmap.game_dialog1);
        } else if (type == TYPE_SUCCESS) {
            img_bg.setImageResource(R.mipmap.game_dialog3);
            tv_text.setVisibility(View.VISIBLE);
            // The first button is relabelled for a win, and its onConfirm is what the caller uses
            // to move on.
            tv_btn1.setText("下一关");
            tv_gold.setText("金币" + coin);
            if (active > 0) {
                tv_active.setVisibility(View.VISIBLE);
                tv_active.setText(String.format("电能 +%d", active));
            }
        } else if (type == TYPE_GET_ENERGY) {
            tv_gold.setVisibility(View.INVISIBLE);
            img_jinbi.setVisibility(View.INVISIBLE);
            img_bg.setImageResource(R.mipmap.game_dialog4);
        } else if (type == TYPE_NO_ENERGY) {
            tv_gold.setVisibility(View.INVISIBLE);
            img_jinbi.setVisibility(View.INVISIBLE);
            img_bg.setImageResource(R.mipmap.game_dialog2);
        } else if (type == TYPE_TIP) {
            tv_gold.setVisibility(View.INVISIBLE);
            img_jinbi.setVisibility(View.INVISIBLE);
            img_bg.setImageResource(R.mipmap.game_dialog5);
            tv_btn2.setVisibility(View.VISIBLE);
        } else if (type == TYPE_LEVEL_NOT_ENOUGH) {
            img_bg.setImageResource(R.mipmap.game_dialog3);
            tv_text.setVisibility(View.INVISIBLE);
            img_jinbi.setVisibility(View.INVISIBLE);
            tv_btn1.setText("知道了");
            tv_gold.setText("您还未解锁该关卡哦");
        }
        view.findViewById(R.id.img_down).setOnClickListener(this);
        tv_btn1.setOnClickListener(this);
        tv_btn2.setOnClickListener(this);

        // The ad goes into the container after the type-specific setup, and runs the same way for
        // every type.
        InfoFlowAdHelper.initAd(getActivity(), mFlAd);
        return view;
    }

    @Override
    public void onClick(View v) {
        // A repeat tap on the same view id that FastClickUtil flags is dropped, so a double tap
        // cannot fire the listener twice.
        if(FastClickUtil.isFastClick(v.getId())){
            return;
        }
        switch (v.getId()) {
            case R.id.tv_btn1:
                // The dialog closes before the listener runs. With a null listener, the tap only
                // closes it.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.tv_btn2:
            // The second button and the close image share the cancel path.
            case R.id.img_down:
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // window背景透明
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Example: on a 1080-pixel-wide screen the popup is 918 pixels wide, and its height
        // follows the content.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) (0.85 * dm.widthPixels);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * These setters only store values. coin and active are read in onCreateView, so changing them
     * after the view exists has no visible effect.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public void setActive(int active) {
        this.active = active;
    }

    /**
     * Only one of the two methods runs per closing tap, and it runs after the dismiss call.
     */
    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
