/*
 * Sends the piece requests for one product id and publishes each answer into its own LiveData.
 * Every request carries the stored user token as a header and a body holding only pid. The answer
 * arrives later through the matching LiveData, so the screen observes that rather than the
 * method's return value.
 */
package com.sw.chargingbox.core.piece.activity

import androidx.lifecycle.MutableLiveData
import com.sw.chargingbox.base.mvvm.BaseViewModel
import com.sw.chargingbox.core.piece.bean.DrawCountBean
import com.sw.chargingbox.core.piece.bean.DrawResultBean
import com.sw.chargingbox.core.piece.bean.FragmentBean
import com.sw.chargingbox.core.piece.bean.FragmentRecordBean
import com.sw.chargingbox.core.piece.bean.QueueInfoBean
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.http.RetrofitUtils

/** Draws and pieces of product pid; a failed request posts null. */
class DrawPieceViewModel : BaseViewModel() {
    val drawCountResult = MutableLiveData<DrawCountBean?>()
    /** null: no race of the product is running. */
    val lastQueueInfoResult = MutableLiveData<QueueInfoBean?>()
    val drawPieceResult = MutableLiveData<DrawResultBean?>()
    val nowPieceResult = MutableLiveData<FragmentBean?>()
    val getDrawRecordResult = MutableLiveData<FragmentRecordBean?>()

    /**
     * This is a getter, so the service is taken from RetrofitUtils on each request rather than
     * held.
     */
    private val service get() = RetrofitUtils.getService(DrawPieceService::class.java)

    /**
     * A new map is built for every request, so no two calls share a body.
     */
    private fun body(pid: Int) = hashMapOf<String, Any>("pid" to pid)

    fun getDrawCount(pid: Int) = launchOnlyResultBody({ service.getDrawCount(SpUser.getToken(), body(pid)) },
        { drawCountResult.value = it }, { drawCountResult.value = null })

    fun getExchangeFragment(pid: Int) = launchOnlyResultBody({ service.getExchangeFragment(SpUser.getToken(), body(pid)) },
        { nowPieceResult.value = it }, { nowPieceResult.value = null })

    /**
     * This is the only request here that passes isShowToast = true.
     */
    fun drawPiece(pid: Int) = launchOnlyResultBody({ service.drawPiece(SpUser.getToken(), body(pid)) },
        { drawPieceResult.value = it }, { drawPieceResult.value = null }, isShowToast = true)

    fun getLastQueueInfo(pid: Int) = launchOnlyResultBody({ service.getLastQueueInfo(SpUser.getToken(), body(pid)) },
        { lastQueueInfoResult.value = it }, { lastQueueInfoResult.value = null })

    fun getDrawRecord(pid: Int) = launchOnlyResultBody({ service.getDrawRecord(SpUser.getToken(), body(pid)) },
        { getDrawRecordResult.value = it }, { getDrawRecordResult.value = null })
}
