package com.sw.chargingbox.core.main

import com.sw.basiclib.cache.active.SpActive
import com.sw.basiclib.cache.score.SpScore
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.testing.ServerTest
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScoreAndActiveTest : ServerTest() {
    private val account by lazy { server.state.create("device-1", 3, "用户1", "") }

    @Before
    fun logIn() {
        account.integral = 1000
        account.activity = 3
        SpUser.setToken(account.token)
    }

    @Test
    fun takingCoinsAddsThemOnTheServerAndLocally() {
        val vm = ScoreViewModel()
        vm.addScore(288, vm.ID_ADD_SCORE_4, vm.TYPE_SCORE_1, "")
        idleUntil { vm.scoreBeanResult.value != null }

        assertEquals(288, vm.scoreBeanResult.value!!.getIntegral)
        assertEquals(1288, account.integral)
        assertEquals(1288, SpScore.score)
    }

    @Test
    fun takingEnergyAddsItOnTheServerAndLocally() {
        val vm = ActiveViewModel()
        vm.addActive(5, vm.TYPE_ACTIVE_FREE, true)
        idleUntil { vm.activeBeanResult.value != null }

        assertEquals(5, vm.activeBeanResult.value!!.getActive)
        assertEquals(8, account.activity)
        assertEquals(8, SpActive.active)
    }

    @Test
    fun aRefusedDeductionShowsTheServersMessage() {
        SpActive.saveActive(3)
        val vm = ActiveViewModel()
        vm.addActive(5, vm.TYPE_ACTIVE_FREE, false)
        idleUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("电能不足", ShadowToast.getTextOfLatestToast())
        assertEquals(3, account.activity)
        assertEquals(3, SpActive.active)
    }
}
