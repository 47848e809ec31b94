/*
 * Shows the draw records of one day. On view setup and on every resume it requests records for a
 * date derived from the page position, then rebuilds one inflated section per session. Each
 * section splits the session's items into plain records and won products. A confirm button asks
 * the view model whether the chosen prize can still be exchanged, and the answer opens the
 * exchange form or shows a toast. The chosen prize is kept in proItem between the click and that
 * answer.
 */
package com.sw.chargingbox.core.seckill.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.silas.toast.ToastUtil
import com.sw.chargingbox.R
import com.sw.chargingbox.base.mvvm.BaseMvvmFragment
import com.sw.chargingbox.core.info.activity.EditExchangeInfoActivity
import com.sw.chargingbox.core.info.activity.ExchangeStatus
import com.sw.chargingbox.core.product.bean.ProductBean
import com.sw.chargingbox.core.seckill.activity.SeckillViewModel
import com.sw.chargingbox.core.seckill.adapter.PrizeAdapter
import com.sw.chargingbox.core.seckill.adapter.SeckillRecordItemAdapter
import com.sw.chargingbox.core.seckill.bean.SeckillRecordBean
import com.sw.chargingbox.databinding.FragmentSeckillRecordBinding
import com.sw.chargingbox.util.DateUtil
import java.util.Date

class SeckillRecordFragment : BaseMvvmFragment<FragmentSeckillRecordBinding, SeckillViewModel>() {
    /**
     * Set by a confirm click and read when canTowerByPidResult answers; a click in another section
     * replaces it.
     */
    private var proItem: SeckillRecordBean.Item? = null
    private var position: Int = 0

    override fun getLayout(): Int = R.layout.fragment_seckill_record

    override fun initIntentData() {
        // Defaults to 0 when the argument is absent.
        position = requireArguments().getInt(KEY_POSITION, 0)
    }

    override fun initView() {

    }

    override fun initListener() {

    }

    override fun initData() {
        // The offset passed is 6 - position, so position 6 passes 0 and position 0 passes 6.
        val day: String? = DateUtil.before(
            "yyyy-MM-dd",
            Date(System.currentTimeMillis()),
            6 - position
        )
        viewModel.getDrawRecord(day!!)
    }

    override fun initResponseListener() {
        super.initResponseListener()
        //中奖记录返回
        viewModel.getDrawRecordResult.observe(this@SeckillRecordFragment, Observer { bean ->
            val recordsBySession = bean?.list
            // initData runs on view creation and on every onResume: each answer replaces the sections.
            binding.llMain.removeAllViews()
            // A null list shows the empty placeholder. A non-null empty list shows the scroll area
            // with no sections, since the old ones were already removed.
            if (recordsBySession != null) {
                //view
                binding.rlEmptyRecord.visibility = View.GONE
                binding.nsMain.visibility = View.VISIBLE

                // Each entry pairs a session key, turned into a session number for the title, with
                // that session's items.
                for ((time, value) in recordsBySession) {
                    // Items with productId 0 are plain records and positive ids are prizes, so an
                    // item with a negative id lands in neither list.
                    val records: MutableList<SeckillRecordBean.Item> = value.filterTo(ArrayList()) { it.productId == 0 }
                    val view =
                        LayoutInflater.from(getContext()).inflate(R.layout.item_miaosha_record_layout, null)
                    val tvSession: TextView = view.findViewById(R.id.tv_session)
                    val rvMiaoshaRecord: RecyclerView = view.findViewById(R.id.rv_miaosha_record)
                    val ivStatus: ImageView = view.findViewById(R.id.iv_status)
                    val rvPrize: RecyclerView = view.findViewById(R.id.rv_prize)
                    val tvConfirm: TextView = view.findViewById(R.id.tv_confirm)

                    tvSession.text = "${DateUtil.setSessionNum(time)}场次"
                    //record
                    val mAdapter =
                        SeckillRecordItemAdapter()
                    // Records sit six per row, and prizes four per row below.
                    rvMiaoshaRecord.layoutManager =
                        GridLayoutManager(getContext(), 6)
                    rvMiaoshaRecord.adapter = mAdapter
                    mAdapter.setNewData(records)
                    //won products
                    val prizes = value.filter { it.productId > 0 }
                    val prizeAdapter = PrizeAdapter(getContext(), prizes)
                    rvPrize.layoutManager = GridLayoutManager(getContext(), 4)
                    rvPrize.adapter = prizeAdapter
                    // The confirm button appears only when the session has at least one prize.
                    tvConfirm.visibility = if (prizes.isEmpty()) View.GONE else View.VISIBLE
                    tvConfirm.setOnClickListener {
                        // Whatever prizeAdapter.prod holds decides the product checked; if it is
                        // null, no request is sent and proItem becomes null.
                        proItem = prizeAdapter.prod
                        proItem?.let { viewModel.canTowerByPid(it.productId) }
                    }
                    binding.llMain.addView(view)
                }
            } else {
                //view
                binding.nsMain.visibility = View.GONE
                binding.rlEmptyRecord.visibility = View.VISIBLE
            }
        })
        //兑换校验返回
        viewModel.canTowerByPidResult.observe(this@SeckillRecordFragment, Observer { canTower ->
            if (canTower) {
                // The product is filled from proItem as it stands when the answer arrives, and the
                // two non-null asserted fields need a prize to have been chosen.
                val product = ProductBean()
                product.name = proItem?.productName
                product.pid = proItem?.productId!!
                product.img = proItem?.productImg
                product.typeId = proItem?.typeId!!
                EditExchangeInfoActivity.start(
                    requireActivity(),
                    ExchangeStatus.DRAW_PRIZE,
                    product,
                    ""
                )
            } else {
                ToastUtil.show("已存在兑换记录")
            }
        })
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    override fun initResume() {

    }

    companion object {

        private const val KEY_POSITION = "KEY_POSITION"//下标

        /**
         * @param position 下标
         */
        fun newInstance(
            position: Int
        ): SeckillRecordFragment {
            val seckillFragment = SeckillRecordFragment()
            val bundle = Bundle()
            // Only the day position is stored; the records are fetched later in initData.
            bundle.putInt(KEY_POSITION, position)
            seckillFragment.arguments = bundle
            return seckillFragment
        }
    }
}
