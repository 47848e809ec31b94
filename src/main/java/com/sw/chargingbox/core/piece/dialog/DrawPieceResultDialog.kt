/*
 * Lists the pieces of one draw result, folding repeated pieces into a single row with a count. It
 * closes through its confirm button, because cancelling and outside taps are turned off.
 */
package com.sw.chargingbox.core.piece.dialog

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sw.chargingbox.R
import com.sw.chargingbox.base.BaseDialogFragment
import com.sw.chargingbox.core.piece.adapter.DrawPieceResultAdapter
import com.sw.chargingbox.core.piece.bean.DrawResultBean
import com.sw.chargingbox.core.piece.bean.RewardItemBean
import com.sw.chargingbox.listener.OnFastClickListener

/** The pieces just drawn, one row per piece number with how many of it. */
class DrawPieceResultDialog(private val bean: DrawResultBean = DrawResultBean()) : BaseDialogFragment() {
    override fun getLayout() = R.layout.dialog_draw_piece_result

    override fun initView() {
        val adapter = DrawPieceResultAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_result).let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        // Counts repeats in first-seen order, so [3,3,5] gives {3=2, 5=1} and two rows: piece 3 ×2
        // and piece 5 ×1. Null fragments give an empty list and no rows.
        val pieces = bean.fragments?.toList().orEmpty().groupingBy { it }.eachCount()
        adapter.setNewInstance(pieces.map { (piece, count) ->
            RewardItemBean("", R.mipmap.ic_draw_prize_can_get, "拼图碎片$piece", count)
        }.toMutableList())
    }

    override fun initListener() {
        requireView().findViewById<View>(R.id.tv_confirm).setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
            }
        })
    }

    override fun initResponseListener() {}

    override fun getCanBack() = true

    override fun setCanceledOnTouchOutside() = false

    override fun setCancelable() = false
}
