/*
 * Dialog that lists the fragment records from the FragmentRecordBean it is given and shows an
 * info-flow ad beneath them. initView finds the views, binds the list to the adapter once and
 * loads the ad. initListener wires the confirm button, which is the only way this dialog is
 * closed.
 */
package com.sw.chargingbox.core.piece.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sw.chargingbox.R
import com.sw.chargingbox.advertisement.InfoFlowAdHelper
import com.sw.chargingbox.base.BaseDialogFragment
import com.sw.chargingbox.core.piece.adapter.DrawRecordAdapter
import com.sw.chargingbox.core.piece.bean.FragmentRecordBean
import com.sw.chargingbox.listener.OnFastClickListener

/**
 * The default bean has a null list, so the adapter receives null unless a filled bean is passed
 * in.
 */
class DrawRecordDialog(private val bean: FragmentRecordBean = FragmentRecordBean()) : BaseDialogFragment() {

    private val drawRecordAdapter by lazy { DrawRecordAdapter() }

    private var tvConfirm: TextView? = null
    private var rvRecord: RecyclerView? = null
    private var viewAd:FrameLayout? = null

    /**
     * Together with the outside-touch and back overrides returning false, this blocks every
     * implicit dismissal. Only the confirm button closes the dialog.
     */
    override fun setCancelable(): Boolean {
       return false
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun getLayout(): Int {
        return R.layout.dialog_draw_record
    }

    override fun setWidth(): Float {
        return 0.88F
    }

    override fun getCanBack(): Boolean {
        return false
    }

    override fun initView() {
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        rvRecord = view?.findViewById(R.id.rv_record)
        viewAd = view?.findViewById(R.id.view_ad)

        // A span count of 1 lays the records out in a single column.
        rvRecord?.layoutManager = GridLayoutManager(requireActivity(), 1)
        rvRecord?.adapter = drawRecordAdapter
        // Records are bound once, here. The list shown is whatever bean.list held when the view
        // was created.
        drawRecordAdapter.setNewInstance(bean.list)

        // The ad goes into the view_ad container after the list is set up.
        InfoFlowAdHelper.initAd(requireActivity(), viewAd)
    }

    override fun initResponseListener() {

    }

    override fun initListener() {
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Allowing state loss lets the dialog close even if the host's state is already
                // saved, instead of throwing IllegalStateException.
                dismissAllowingStateLoss()
            }
        })
    }


}
