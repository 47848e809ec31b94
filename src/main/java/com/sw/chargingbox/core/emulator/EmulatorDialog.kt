/*
 * A centred, non-cancelable dialog with one shaking confirm button that dismisses the dialog and
 * then calls an optional Listener. onCreate sets the style, onCreateView inflates the layout and
 * wires the button, and onStart sizes and dims the window. Callers chain setListener before
 * showing it.
 */
package com.sw.chargingbox.core.emulator

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.sw.chargingbox.R
import com.sw.chargingbox.listener.OnFastClickListener
import com.sw.chargingbox.util.AnimationUtil

class EmulatorDialog : DialogFragment() {
    /**
     * Held only in this field; if it is null, a tap just dismisses the dialog.
     */
    private var mListener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view: View = inflater.inflate(R.layout.dialog_emulator, container, false)
        initView(view)
        return view
    }

    private fun initView(view: View) {
        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
        tvConfirm.animation = AnimationUtil.shakeAnimation()
        tvConfirm.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Dismisses before the callback, so the dialog is gone even if the listener
                // finishes the host activity.
                dismissAllowingStateLoss()
                mListener?.onConfirm()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dm = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(dm)
        val params = window.attributes
        params.gravity = Gravity.CENTER
        params.dimAmount = 0.8f
        // The width is 88% of the screen, e.g. 1080 px wide gives 950 px.
        params.width = (dm.widthPixels * 0.88).toInt()
        window.attributes = params
        // The back key and outside taps cannot close it, so the confirm button is the only way
        // out.
        dialog?.setCancelable(false)
    }

    fun setListener(listener: Listener): EmulatorDialog {
        mListener = listener
        return this
    }

    interface Listener {
        fun onConfirm()
    }
}
