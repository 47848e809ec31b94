/*
 * Screen where the user fills in delivery details to exchange one product, which arrives through
 * intent extras along with an exchange type and a session number. For types other than
 * INTEGRAL_WALL it loads the product's sizes and adds one radio button per size to flButton, and
 * choosing one writes that size back into the shared product object. The default address is
 * requested on every resume, and a ChangeAddressEvent can replace it; the confirm button's look is
 * recomputed whenever the address or the agreement box changes. When the exchange result arrives,
 * it updates type-specific caches, reports events, posts ExchangeEvent, opens RankingActivity and
 * finishes.
 */
package com.sw.chargingbox.core.info.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import androidx.core.view.get
import androidx.lifecycle.ViewModelProvider
import com.silas.toast.ToastUtil
import com.silas.umeng.statistics.StatisticsHelper
import com.sw.basiclib.analysis.tt_event.TtEventEnum
import com.sw.basiclib.analysis.tt_event.TtEventReportHelper
import com.sw.chargingbox.R
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.core.address.activity.AddressViewModel
import com.sw.chargingbox.core.mine.sign.SpSignIn
import com.sw.chargingbox.core.product.ProductViewModel
import com.sw.chargingbox.core.product.bean.ProductBean
import com.sw.chargingbox.core.product.bean.ProductSizeBean
import com.sw.chargingbox.core.product.bean.ProductSizeListBean
import com.sw.chargingbox.core.product.cache.SpProduct
import com.sw.chargingbox.core.ranking.activity.RankingActivity
import com.sw.chargingbox.core.ranking.cache.SpRanking
import com.sw.chargingbox.core.user.cache.UserInfo
import com.sw.chargingbox.databinding.ActivityEditExchangeInfoBinding
import com.sw.chargingbox.event.ChangeAddressEvent
import com.sw.chargingbox.event.EventBusHelper
import com.sw.chargingbox.event.ExchangeEvent
import com.sw.chargingbox.util.ImageUtils
import com.sw.chargingbox.util.OrderUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EditExchangeInfoActivity : BaseMvvmActivity<ActivityEditExchangeInfoBinding, ExchangeViewModel>() {

    companion object {
        private const val PRODUCT_INFO = "PRODUCT_INFO"
        private const val KEY_TYPE = "KEY_TYPE"
        private const val KEY_SESSION = "KEY_SESSION"

        @JvmStatic
        fun start(context: Context, type: Int, product: ProductBean, sessionNum: String) {
            val starter = Intent(context, EditExchangeInfoActivity::class.java)
                .putExtra(PRODUCT_INFO, product)
                .putExtra(KEY_TYPE, type)
                .putExtra(KEY_SESSION, sessionNum)
            context.startActivity(starter)
        }
    }

    var product: ProductBean? = null

    private val addressViewModel: AddressViewModel by lazy {
        ViewModelProvider(this)[AddressViewModel::class.java]
    }
    private val productViewModel: ProductViewModel by lazy {
        ViewModelProvider(this)[ProductViewModel::class.java]
    }

    /**
     * Zero means no address is chosen yet: checkDetail rejects it, initConfirm greys the button,
     * and the default-address observer only fills it while it is still zero.
     */
    var addressId = 0 //地址ID
    private var productSizeListBean: ProductSizeListBean? = null

    /**
     * Replaced in initIntentData by the intent's KEY_TYPE extra, or 0 when that extra is absent.
     */
    var exchangeType = ExchangeStatus.INTEGRAL_WALL //兑换类型
    private var sessionNum = ""
    var order = ""

    /**
     * Runs on every resume, but the observer below ignores the result once an address is set, so
     * an address picked through ChangeAddressEvent is not overwritten.
     */
    override fun initResume() {
        addressViewModel.getDefaultAddress()
    }

    override fun useEventBus() = true

    override fun getLayout() = R.layout.activity_edit_exchange_info

    override fun initIntentData() {
        product = intent.getSerializableExtra(PRODUCT_INFO) as ProductBean?
        exchangeType = intent.getIntExtra(KEY_TYPE, 0)
        // Throws if the extra is missing; start always supplies it.
        sessionNum = intent.getStringExtra(KEY_SESSION)!!
    }

    override fun initData() {
        if (exchangeType != ExchangeStatus.INTEGRAL_WALL) {
            // Sizes are fetched only for types where the user must pick one; throws if the product
            // extra was missing.
            productViewModel.getProductSize(product?.pid!!)
        }
    }

    override fun initView() {
        binding.toolbar.toolbarTitle.text = "信息填写"
        ImageUtils.loadCornersImage(binding.ivGood, product?.img,8)
        binding.tvInfoGoodsNum.text = product?.amount.toString() + ""
        binding.tvInfoGoodsName.text = product?.name
        // Kept in order so the number shown and the field stay the same value.
        order = OrderUtils.getCode(10)
        binding.tvInfoOrderNum.text = order

        if (exchangeType == ExchangeStatus.INTEGRAL_WALL) {
            binding.tvInfoGoodsSize.text = product?.sizeName
            binding.tvInfoGoodsSize.visibility = View.VISIBLE
            binding.tvExchangeInfoUserSizeTitle.visibility = View.GONE
            binding.flButton.visibility = View.GONE
            binding.tvInfoGoodsNum.text = product?.amount.toString() + ""
        } else {
            binding.tvInfoGoodsSize.visibility = View.GONE
            binding.tvExchangeInfoUserSizeTitle.visibility = View.VISIBLE
            binding.flButton.visibility = View.VISIBLE
            // Shows 0 until a size is checked, because amount is then copied from the chosen size.
            binding.tvInfoGoodsNum.text = "0"
        }
        initConfirm()
    }

    override fun initListener() {
        binding.toolbar.toolbar.setNavigationOnClickListener { finish() }
        EditExchangeInfoClickListenerHelp(this, binding)
        binding.cbInfoAgree.setOnCheckedChangeListener { _, _ ->
            initConfirm()
        }
    }

    /**
     * Checks run in order (address, then size only for non-INTEGRAL_WALL types with sizeId 0
     * meaning none picked, then the agreement) and the first failure shows its toast and returns
     * false.
     */
    fun checkDetail(): Boolean {
        if (addressId == 0) {
            ToastUtil.show("请选择收货地址")
            return false
        }

        if ((exchangeType != ExchangeStatus.INTEGRAL_WALL) && product?.sizeId == 0) {
            ToastUtil.show("请选择商品尺寸")
            return false
        }

        if (!binding.cbInfoAgree.isChecked) {
            ToastUtil.show("请先阅读《兑换规则》")
            return false
        }

        return true
    }

    override fun initResponseListener() {
        super.initResponseListener()
        addressViewModel.defaultAddressResult.observe(this) {
            if (it != null) {
                if (addressId == 0) {
                    binding.tvInfoLocationTel.text = it.name + "  " + it.telephone
                    binding.tvInfoLocationStr.text = it.address + "  " + it.addressDetail
                    binding.tvInfoLocationNoData.visibility = View.GONE
                    addressId = it.id!!
                    initConfirm()
                }
            } else {
                // A null result only shows the no-data hint; an addressId already set is kept.
                binding.tvInfoLocationNoData.visibility = View.VISIBLE
            }
        }
        viewModel.exchangeResult.observe(this) {
            if (it != null) {

                // Types not listed here change no cache.
                when (exchangeType) {
                    ExchangeStatus.SEVEN_DAY_SIGN_IN -> SpSignIn.setStatusReceive7Days(2)
                    ExchangeStatus.RANKING_20_PRIZE -> SpRanking.setPrize(sessionNum)
                    ExchangeStatus.RANKING_ONE_LINE_PRIZE -> UserInfo.clearOneLone()
                }
                product?.let {
                    if (!TextUtils.isEmpty(it.name)){
                        StatisticsHelper.onEvent(this,"exchange_goods", it.name!!)
                    }
                }
                TtEventReportHelper.apiReport(this, TtEventEnum.ExchangeProduct)

                TtEventReportHelper.apiReport(this, TtEventEnum.ExchangeProduct2)

                TtEventReportHelper.apiReport(this, TtEventEnum.ExchangeProduct3)

                ToastUtil.show("兑换成功")
                EventBusHelper.post(ExchangeEvent())
                // Passes the id from the exchange result together with the product's pid; throws
                // if product is null.
                RankingActivity.start(this,it.id,product?.pid!!)
                finish()
            }
        }

        productViewModel.getProductSizeResult.observe(this) {
            if (it != null) {
                val list = it.list
                // productSizeListBean is only stored when the list is non-empty, and buttons are
                // added in list order, so child index i in flButton matches list index i, which
                // reSetOtherRB relies on.
                if (!list.isNullOrEmpty()) {
                    productSizeListBean = it
                    for (productSizeBean in list) {
                        binding.flButton.addView(getFlowItem(productSizeBean))
                    }
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeAddressEvent(event: ChangeAddressEvent?) {
        val addressBean = event?.addressBean
        // Throws if the event or its address is null; otherwise this address replaces any default
        // one.
        addressId = addressBean?.id!!
        binding.tvInfoLocationTel.text = addressBean.name + "  " + addressBean.telephone
        binding.tvInfoLocationStr.text = addressBean.address + "  " + addressBean.addressDetail
        binding.tvInfoLocationNoData.visibility = View.GONE
        initConfirm()
    }

    /**
     * Only changes the button's colours; the real gate is checkDetail, and the size choice is not
     * considered here.
     */
    private fun initConfirm() {
        if (addressId > 0 && binding.cbInfoAgree.isChecked) {
            binding.tvExchangeInfoConfirm.setBackgroundResource(R.drawable.shape_common_blue_btn)
            binding.tvExchangeInfoConfirm.setTextColor(resources.getColor(R.color.white))
        } else {
            binding.tvExchangeInfoConfirm.setBackgroundResource(R.drawable.shape_common_gray_btn)
            binding.tvExchangeInfoConfirm.setTextColor(resources.getColor(R.color.black))
        }
    }

    private fun getFlowItem(productSizeBean: ProductSizeBean): View {
        // Each button sits in its own inflated layout rather than a shared RadioGroup, so
        // exclusive selection has to be done by reSetOtherRB.
        val itemView = layoutInflater.inflate(R.layout.item_select_size, null, false)
        val rbSize = itemView.findViewById<RadioButton>(R.id.rb_check)
        // A size whose name is "price" gets a fixed label instead of its own name.
        if (productSizeBean.name == "price") {
            rbSize.text = "图片同款"
        } else {
            rbSize.text = productSizeBean.name
        }

        // On check, copies the size's name, id, amount and price into the shared product,
        // refreshes the shown amount, saves the product through SpProduct, then unchecks the other
        // buttons.
        rbSize.setOnCheckedChangeListener { _, isCheck ->
            if (isCheck) {
                product?.sizeName = productSizeBean.name!!
                product?.sizeId = productSizeBean.id
                product?.amount = productSizeBean.amount
                product?.price = productSizeBean.price
                binding.tvInfoGoodsNum.text = product?.amount.toString() + ""
                SpProduct.saveSizeProduct(product!!)
                reSetOtherRB(productSizeBean.id)
            }
        }
        return itemView
    }

    private fun reSetOtherRB(id: Int) {
        // Walks the stored list by index and reads the button at the same index in flButton;
        // unchecking fires the other buttons' listeners with isCheck false, which does nothing.
        for (i in 0 until productSizeListBean?.list?.size!!) {
            val rbSize =
                binding.flButton[i].findViewById<View>(R.id.rb_check) as RadioButton
            val productSizeBean = productSizeListBean?.list?.get(i)
            // Only the button whose size id equals the chosen id stays checked; for example
            // choosing id 3 from ids 1, 3, 5 leaves index 1 checked and indexes 0 and 2 cleared.
            rbSize.isChecked = productSizeBean != null && id == productSizeBean.id
        }
    }
}
