/*
 * Backs the ranking screen with RankingService calls and two piece calls from DrawPieceService,
 * each answer posted to its own LiveData. Queue calls go out with an id body and product calls
 * with a pid body, so callers must pass the matching number to each. Calls whose answers carry no
 * payload either chain into getRankingList or set a boolean. A single rankingInfoResult observer
 * therefore sees their effect.
 */
package com.sw.chargingbox.core.ranking.activity

import androidx.lifecycle.MutableLiveData
import com.silas.toast.ToastUtil
import com.sw.chargingbox.base.mvvm.BaseViewModel
import com.sw.chargingbox.core.piece.activity.DrawPieceService
import com.sw.chargingbox.core.piece.bean.DrawCountBean
import com.sw.chargingbox.core.piece.bean.FragmentBean
import com.sw.chargingbox.core.ranking.bean.AddRankingSucceedBean
import com.sw.chargingbox.core.ranking.bean.FigureBean
import com.sw.chargingbox.core.ranking.bean.OperateRankingSucceedBean
import com.sw.chargingbox.core.ranking.bean.RankingBean
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.http.RetrofitUtils

/**
 * The race of queue `id` and the draws and pieces of its product `pid`; a failed request posts null. Building a
 * floor or using a rush card reloads the race, whose new list the screen animates.
 */
class RankingViewModel : BaseViewModel() {
    val rankingInfoResult = MutableLiveData<RankingBean?>()
    val addRankingTimeResult = MutableLiveData<AddRankingSucceedBean?>()
    val getRushCardResult = MutableLiveData<FigureBean?>()
    /**
     * Unlike the other LiveData here, it holds a non-null Boolean, and it has no value until
     * canPopTower first answers.
     */
    val can20PrizeResult = MutableLiveData<Boolean>()
    val rankingReceiveResult = MutableLiveData<OperateRankingSucceedBean?>()
    val drawCountResult = MutableLiveData<DrawCountBean?>()
    val nowPieceResult = MutableLiveData<FragmentBean?>()

    /**
     * Both services are getters, so they are fetched from RetrofitUtils at each use.
     */
    private val service get() = RetrofitUtils.getService(RankingService::class.java)
    private val pieceService get() = RetrofitUtils.getService(DrawPieceService::class.java)

    /**
     * Each call gets a new map: byId for queue calls, byPid for product calls.
     */
    private fun byId(id: Int) = hashMapOf<String, Any>("id" to id)
    private fun byPid(pid: Int) = hashMapOf<String, Any>("pid" to pid)

    fun getRankingList(id: Int) = launchOnlyResultBody({ service.getRankingList(SpUser.getToken(), byId(id)) },
        { rankingInfoResult.value = it }, { rankingInfoResult.value = null })

    /**
     * Makes the same request as DrawPieceViewModel.getExchangeFragment, but posts into this
     * model's nowPieceResult.
     */
    fun getExchangeFragment(pid: Int) = launchOnlyResultBody({ pieceService.getExchangeFragment(SpUser.getToken(), byPid(pid)) },
        { nowPieceResult.value = it }, { nowPieceResult.value = null })

    fun getDrawCount(pid: Int) = launchOnlyResultBody({ pieceService.getDrawCount(SpUser.getToken(), byPid(pid)) },
        { drawCountResult.value = it }, { drawCountResult.value = null })

    /**
     * On failure the error's errMsg is shown as a toast and rankingInfoResult is left alone, so
     * the screen keeps its old list.
     */
    fun addRanking(id: Int) = launchNoResultBody({ service.addRanking(SpUser.getToken(), byId(id)) },
        { getRankingList(id) }, { ToastUtil.show(it.errMsg) })

    /**
     * Unlike addRanking, this posts its own answer instead of reloading the race.
     */
    fun addRankingFreeTime(id: Int) = launchOnlyResultBody({ service.addRankingFreeTime(SpUser.getToken(), byId(id)) },
        { addRankingTimeResult.value = it }, { addRankingTimeResult.value = null })

    /**
     * id picks the queue and cardId the card; success reloads that same queue's race.
     */
    fun useRushCard(id: Int, cardId: Int) = launchNoResultBody({
        service.useRushCard(SpUser.getToken(), hashMapOf<String, Any>("id" to id, "cardId" to cardId))
    }, { getRankingList(id) }, { ToastUtil.show(it.errMsg) })

    fun getRushCard(id: Int) = launchOnlyResultBody({ service.getRushCard(SpUser.getToken(), byId(id)) },
        { getRushCardResult.value = it }, { getRushCardResult.value = null })

    /**
     * Success posts true and any failure posts false, so false covers both a refusal and a failed
     * request.
     */
    fun canPopTower() = launchNoResultBody({ service.canPopTower(SpUser.getToken(), hashMapOf()) },
        { can20PrizeResult.value = true }, { can20PrizeResult.value = false })

    /**
     * A failed claim posts null to rankingReceiveResult.
     */
    fun receiveReward(id: Int) = launchOnlyResultBody({ service.receiveReward(SpUser.getToken(), byId(id)) },
        { rankingReceiveResult.value = it }, { rankingReceiveResult.value = null })
}
