/*
 * Shows a prize product and how many of each of its pieces the user holds, and composes those
 * pieces into an order. Two view models use the same pid. PuzzleViewModel loads the product and
 * composes; DrawPieceViewModel, created lazily through the same ViewModelProvider, loads the held
 * pieces. Both loads start together in initData. A successful compose shows a toast, opens the new
 * order, posts an ExchangeEvent and closes this screen.
 */
package com.sw.chargingbox.core.puzzle

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.silas.toast.ToastUtil
import com.sw.chargingbox.R
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.core.order.OrderActivity
import com.sw.chargingbox.core.piece.activity.DrawPieceViewModel
import com.sw.chargingbox.databinding.ActivityPuzzleComposeBinding
import com.sw.chargingbox.event.EventBusHelper
import com.sw.chargingbox.event.ExchangeEvent
import com.sw.chargingbox.listener.OnFastClickListener
import com.sw.chargingbox.util.ImageUtils

/**
 * The pieces held of product pid; with a full set, composing it wins the product, whose order then opens.
 */
class PuzzleComposeActivity : BaseMvvmActivity<ActivityPuzzleComposeBinding, PuzzleViewModel>() {

    companion object {
        private const val KEY_PID = "KEY_PID"

        /** The second argument (-1 or 0 from the callers) picks nothing: the pieces are the product's. */
        @JvmStatic
        fun start(context: Context, @Suppress("UNUSED_PARAMETER") id: Int, pid: Int) {
            // Only pid is put into the intent.
            context.startActivity(Intent(context, PuzzleComposeActivity::class.java).putExtra(KEY_PID, pid))
        }
    }

    /**
     * Stays at -1 when the extra is missing, and is then sent as the pid.
     */
    private var pid = -1

    /**
     * Lazy, so it is created on first use, once the activity can supply a ViewModelProvider.
     */
    private val pieceViewModel by lazy { ViewModelProvider(this).get(DrawPieceViewModel::class.java) }

    private val pieceAdapter = object : BaseQuickAdapter<Pair<String, Int>, BaseViewHolder>(R.layout.item_puzzle_piece) {
        override fun convert(holder: BaseViewHolder, item: Pair<String, Int>) {
            holder.setText(R.id.tv_piece, "拼图碎片${item.first}\n×${item.second}")
            // A piece held zero times is drawn grey; any positive count is drawn blue.
            holder.setBackgroundResource(R.id.tv_piece, if (item.second > 0) R.color.blue_1E80F1 else R.color.gray_aaaaaa)
        }
    }

    override fun getLayout() = R.layout.activity_puzzle_compose

    override fun initIntentData() {
        pid = intent.getIntExtra(KEY_PID, -1)
    }

    override fun initView() {
        binding.toolbar.toolbarTitle.text = "拼图合成"
        binding.rvPiece.layoutManager = GridLayoutManager(this, 2)
        binding.rvPiece.adapter = pieceAdapter
    }

    override fun initListener() {
        binding.toolbar.toolbar.setNavigationOnClickListener { finish() }
        binding.tvCompose.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // No local check of the held pieces is made before the compose request is sent.
                viewModel.compose(pid)
            }
        })
    }

    override fun initResponseListener() {
        viewModel.productResult.observe(this) {
            // A failed product request posts null, which leaves the name and image as they were.
            it ?: return@observe
            binding.tvName.text = it.name
            ImageUtils.loadImg(binding.ivProduct, it.img)
        }
        pieceViewModel.nowPieceResult.observe(this) {
            // A null answer or a null map keeps the previous list.
            val pieces = it?.fragments ?: return@observe
            // Lists keys "1" to "n", where n is the map's size, and counts a missing key as 0. For
            // example, {"1"=2, "2"=0, "3"=1} gives three rows and the tip "2/3" collected.
            val list = (1..pieces.size).map { n -> n.toString() to (pieces[n.toString()] ?: 0) }
            pieceAdapter.setNewInstance(list.toMutableList())
            binding.tvTip.text = "已集齐${list.count { p -> p.second > 0 }}/${list.size}块，集齐全部碎片即可合成"
        }
        viewModel.composeResult.observe(this) {
            // A failed compose posts null, which is ignored, so the user stays on this screen.
            it ?: return@observe
            ToastUtil.show("合成成功")
            // The answer's id is the order that OrderActivity opens.
            OrderActivity.start(this, it.id)
            EventBusHelper.post(ExchangeEvent())
            finish()
        }
    }

    override fun initData() {
        viewModel.getProduct(pid)
        pieceViewModel.getExchangeFragment(pid)
    }

    override fun initResume() {}
}
