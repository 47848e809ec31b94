/*
 * Events for TtEventReportHelper.apiReport, logged by their enum name.
 */
package com.sw.basiclib.analysis.tt_event

enum class TtEventEnum {
    RetainedNextDay, OpenApp, REGISTER, ThreePlatformAuthLogin, ExchangeProduct, ExchangeProduct2, ExchangeProduct3,
    ReceiveRankingFragment
}
