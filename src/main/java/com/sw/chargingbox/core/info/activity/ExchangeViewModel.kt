/*
 * Sends the token-authenticated exchange and order requests for this screen and publishes each
 * outcome through a LiveData field. Every method builds a HashMap of request fields and calls an
 * ExchangeService or ProductService endpoint through RetrofitUtils with SpUser.getToken(). It
 * passes the call to launchOnlyResultBody or launchNoResultBody together with success and failure
 * lambdas, and each of these writes to its own LiveData. On failure, nullable results are set to
 * null and the update flags to false, so observers always get an outcome.
 */
package com.sw.chargingbox.core.info.activity

import androidx.lifecycle.MutableLiveData
import com.silas.toast.ToastUtil
import com.sw.basiclib.cache.score.SpScore
import com.sw.chargingbox.base.mvvm.BaseViewModel
import com.sw.chargingbox.core.info.bean.EntityOrderBean
import com.sw.chargingbox.core.info.bean.ExchangeBean
import com.sw.chargingbox.core.info.bean.MoneyOrderBean
import com.sw.chargingbox.core.mine.sign.SpSignIn
import com.sw.chargingbox.core.product.ProductService
import com.sw.chargingbox.core.product.bean.ProductSizeListBean
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.event.EventBusHelper
import com.sw.chargingbox.event.ScoreEvent
import com.sw.chargingbox.http.RetrofitUtils

class ExchangeViewModel : BaseViewModel() {
    /**
     * Holds the ExchangeBean from exchangeEntity, or null when the request failed.
     */
    val exchangeResult = MutableLiveData<ExchangeBean?>()
    //实物订单数据
    val getEntityOrderDataResult = MutableLiveData<EntityOrderBean?>()
    /**
     * Set to true or false by updateExchangeEntity, and only by that method.
     */
    val updateExchangeResult = MutableLiveData<Boolean>()
    /**
     * Holds the ExchangeBean from sixtyRanking, or null on failure.
     */
    val sixtyRankingResult = MutableLiveData<ExchangeBean?>()

    val getMoneyOrderDataResult = MutableLiveData<MoneyOrderBean?>()
    val updateMoneyExchangeResult = MutableLiveData<Boolean>()
    //根据商品id获取规格列表
    val getProductSizeResult = MutableLiveData<ProductSizeListBean?>()
    /**
     * pid and type are sent as strings, but doTask, addressId and productSizeId are sent as Int
     * values, and the order argument goes under the key "num".
     */
    fun exchangeEntity(pid:Int,order: String, type: Int, remarks:String,doTask:Int,addressId:Int,productSizeId:Int) {
        launchOnlyResultBody({
            val map = hashMapOf<String, Any>()
            map.put("pid", pid.toString())
            map.put("type", type.toString())
            map.put("num", order)
            map.put("remarks", remarks) // 留言
            map.put("doTask", doTask)
            map["addressId"]=addressId
            map["productSizeId"]=productSizeId
            RetrofitUtils.getService(ExchangeService::class.java).exchangeEntity(SpUser.getToken(), map)
        }, { exchangeBean ->
            SpScore.saveScore(exchangeBean.integral)
            EventBusHelper.post(ScoreEvent())
            exchangeResult.value = exchangeBean
        }, {
            // Failure shows the server errMsg and then posts null.
            ToastUtil.show(it.errMsg)
            exchangeResult.value = null
        }, { },true)
    }


    fun getEntityOrderData(id: String){
        launchOnlyResultBody({
            val map = hashMapOf<String, Any>()
            map["id"]=id
            RetrofitUtils.getService(ExchangeService::class.java).getEntityOrderData(SpUser.getToken(), map)
        },{
            getEntityOrderDataResult.value=it
        },{
            // Failure posts null with no toast, unlike exchangeEntity.
            getEntityOrderDataResult.value=null
        },{},true)
    }
    fun updateExchangeEntity(id: String, remarks:String, addressId:Int){
        // launchNoResultBody gives no body to the success lambda, so only a true or false outcome
        // is published.
        launchNoResultBody({
            val map = hashMapOf<String, Any>()
            map["id"]=id
            map["remarks"]=remarks
            map["addressId"]=addressId
            RetrofitUtils.getService(ExchangeService::class.java).updateGoodsOrder(SpUser.getToken(), map)
        },{
            updateExchangeResult.value=true
        },{
            updateExchangeResult.value=false
        },{},true)
    }
    fun sixtyRanking(type:Int,account:String,num:String){
        launchOnlyResultBody({
            val map = hashMapOf<String, Any>()
            map["type"]=type
            map["account"]=account
            map["num"]=num
            RetrofitUtils.getService(ExchangeService::class.java).sixtyToRanking(SpUser.getToken(), map)
        },{
            // The sign-in status is stored before the toast and the LiveData update, and this
            // happens only on success.
            SpSignIn.setStatusReceive6Days(2)
            ToastUtil.show("领取成功")
            sixtyRankingResult.value=it
        },{
            sixtyRankingResult.value=null
        },{},true)

    }
    fun getMoneyOrderData(id: String){
        launchOnlyResultBody({
            val map = hashMapOf<String, Any>()
            map["id"]=id
            RetrofitUtils.getService(ExchangeService::class.java).getFragmentOrder(SpUser.getToken(), map)
        },{
            getMoneyOrderDataResult.value=it
        },{
            getMoneyOrderDataResult.value=null
        },{},true)

    }

    fun updateMoneyExchange(id: String, type: Int, account: String){
        launchNoResultBody({
            val map = hashMapOf<String, Any>()
            map["id"]=id
            map["type"]=type
            map["account"]=account
            // platform is always sent as the fixed string "1".
            map["platform"]="1"
            RetrofitUtils.getService(ExchangeService::class.java).updateFragmentOrder(SpUser.getToken(), map)
        },{
            updateMoneyExchangeResult.value=true
        },{
            ToastUtil.show(it.errMsg)
            updateMoneyExchangeResult.value=false
        },{},true)

    }

    fun getProductSize(pid:Int){
        launchOnlyResultBody({
            val map = hashMapOf<String, Any>()
            map["pid"] = pid
            // Unlike the other calls, this one uses ProductService and passes false as the last
            // launch argument.
            RetrofitUtils.getService(ProductService::class.java).getProductSize(SpUser.getToken(), map)
        },{
            getProductSizeResult.value=it
        },{
            getProductSizeResult.value=null
        },{},false)
    }
}
