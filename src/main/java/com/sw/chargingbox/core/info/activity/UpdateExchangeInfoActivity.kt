/*
 * Loads a goods order by the queue id from the intent and shows its picture, name, size, number,
 * note and delivery address. Tapping the address opens SelectAddressActivity, and the chosen
 * address comes back as a ChangeAddressEvent on the main thread. The note is entered through
 * ExchangeInfoTipDialog rather than typed into the field. Confirm sends the id, the note and the
 * addressId currently shown. A failed load shows a toast and closes the screen.
 */
package com.sw.chargingbox.core.info.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.silas.toast.ToastUtil
import com.sw.chargingbox.R
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.core.address.bean.AddressListBean
import com.sw.chargingbox.core.info.dialog.ExchangeInfoTipDialog
import com.sw.chargingbox.databinding.ActivityUpdateExchangeInfoBinding
import com.sw.chargingbox.event.ChangeAddressEvent
import com.sw.chargingbox.interface_.SingleParameterListener
import com.sw.chargingbox.listener.OnFastClickListener
import com.sw.chargingbox.util.DialogHelper
import com.sw.chargingbox.util.ImageUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Changes the delivery address and the note of a goods order, found by its queue id. */
class UpdateExchangeInfoActivity : BaseMvvmActivity<ActivityUpdateExchangeInfoBinding, ExchangeViewModel>() {
    companion object {
        private const val KEY_ID = "KEY_ID"

        @JvmStatic
        fun start(context: Context, id: Int) {
            context.startActivity(Intent(context, UpdateExchangeInfoActivity::class.java).putExtra(KEY_ID, id))
        }
    }

    private var id = 0
    /**
     * This tracks the address on screen and is 0 when none is shown; confirm sends whatever it
     * holds.
     */
    private var addressId = 0

    override fun useEventBus() = true

    override fun getLayout() = R.layout.activity_update_exchange_info

    override fun initIntentData() {
        id = intent.getIntExtra(KEY_ID, 0)
    }

    override fun initView() {
        binding.toolbar.toolbarTitle.text = "信息修改"
    }

    override fun initListener() {
        binding.toolbar.toolbar.setNavigationOnClickListener { finish() }
        val click = object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                when (view.id) {
                    R.id.cl_address -> startActivity(SelectAddressActivity::class.java)
                    // The dialog's confirmed text replaces the note field.
                    R.id.et_user_tip -> DialogHelper.show(this@UpdateExchangeInfoActivity, ExchangeInfoTipDialog()
                        .setListener(object : SingleParameterListener<String> {
                            override fun onConfirm(t: String) {
                                binding.etUserTip.text = t
                            }
                        }))
                    // The id is sent as text, and the note is whatever the field shows, which may
                    // still be the order's own remarks.
                    R.id.tv_confirm_update ->
                        viewModel.updateExchangeEntity(id.toString(), binding.etUserTip.text.toString(), addressId)
                }
            }
        }
        binding.clAddress.setOnClickListener(click)
        binding.etUserTip.setOnClickListener(click)
        binding.tvConfirmUpdate.setOnClickListener(click)
    }

    override fun initResponseListener() {
        viewModel.getEntityOrderDataResult.observe(this) {
            // Null means the order couldn't be loaded, so there is nothing to edit and the screen
            // closes.
            if (it == null) {
                ToastUtil.show("订单信息获取失败，请稍后重试")
                finish()
                return@observe
            }
            ImageUtils.loadCornersImage(binding.ivGood, it.img, 8)
            binding.tvInfoGoodsName.text = it.name
            // A sizeName of "price" shows as 图片同款; any other size is shown as it is.
            binding.tvInfoGoodsSize.text = if (it.sizeName == "price") "图片同款" else it.sizeName
            binding.tvInfoOrderNum.text = it.num
            binding.etUserTip.text = it.remarks
            // This also sets addressId, so confirming without picking a new address keeps the
            // order's address.
            showAddress(it.address)
        }
        viewModel.updateExchangeResult.observe(this) {
            // A false result shows nothing here.
            if (it) ToastUtil.show("修改成功")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeAddressEvent(event: ChangeAddressEvent) {
        // The picked address replaces both the shown address and addressId.
        showAddress(event.addressBean)
    }

    private fun showAddress(address: AddressListBean.AddressBean?) {
        // The id sent on confirm is always the one displayed, or 0 if no address is displayed.
        addressId = address?.id ?: 0
        // A null address clears both lines and shows the no-data hint instead.
        binding.tvInfoLocationTel.text = address?.let { it.name + "  " + it.telephone }
        binding.tvInfoLocationStr.text = address?.let { it.address + "  " + it.addressDetail }
        binding.tvInfoLocationNoData.visibility = if (address == null) View.VISIBLE else View.GONE
    }

    override fun initData() {
        viewModel.getEntityOrderData(id.toString())
    }

    override fun initResume() {}
}
