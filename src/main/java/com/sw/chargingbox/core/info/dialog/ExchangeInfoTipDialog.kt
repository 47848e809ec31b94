/*
 * A full-width, bottom-anchored dialog with a text box: its live length is shown as "n/100", and
 * its text goes to a listener on confirm. The caller sets the listener through the chainable
 * setListener before showing it. initView looks up the views, and it must run before initListener
 * because the listeners attach to those fields.
 */
package com.sw.chargingbox.core.info.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.sw.chargingbox.R
import com.sw.chargingbox.base.BaseDialogFragment
import com.sw.chargingbox.interface_.SingleParameterListener
import com.sw.chargingbox.listener.OnFastClickListener

class ExchangeInfoTipDialog : BaseDialogFragment() {
    /**
     * Optional; without it, confirm still hides the keyboard and dismisses.
     */
    private var listener: SingleParameterListener<String>? = null
    private var tvConfirm: TextView? = null
    private var etTipContent: EditText? = null
    private var tvCount: TextView? = null
    override fun setWidth(): Float = 1.0f

    override fun setGravity(): Int = Gravity.BOTTOM

    override fun setCancelable(): Boolean = true

    override fun setCanceledOnTouchOutside(): Boolean = true

    override fun initView() {
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        etTipContent = view?.findViewById(R.id.et_tip_content)
        tvCount = view?.findViewById(R.id.tv_count)
    }

    override fun initListener() {
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                // The text is handed over before the keyboard is hidden and the dialog dismissed.
                listener?.onConfirm(etTipContent?.text.toString())
                val imm: InputMethodManager =requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Uses the confirm button's window token, which is the dialog's window, to close
                // the soft keyboard.
                imm.hideSoftInputFromWindow(v.windowToken, 0)
                // Dismisses without throwing if the host state has already been saved.
                dismissAllowingStateLoss()
            }
        })
        etTipContent?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the length after each change; for example, seven characters show "7/100".
                // The 100 appears only in this text.
                tvCount?.text = "${s?.length}/100"
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    fun setListener(listener: SingleParameterListener<String>): ExchangeInfoTipDialog {
        this.listener = listener
        return this
    }

    override fun getLayout(): Int = R.layout.dialog_exchange_info_tip

    override fun initResponseListener() {}
    override fun getCanBack(): Boolean = true
}
