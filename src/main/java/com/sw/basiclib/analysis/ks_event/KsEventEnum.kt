/*
 * Events for KsEventReportHelper.apiReport, which logs each one by its enum name.
 */
package com.sw.basiclib.analysis.ks_event

enum class KsEventEnum {
    RetainedNextDay, Retained2Day, Retained3Day, Retained4Day, Retained5Day, Retained6Day, Retained7Day,
    Retained14Day, Retained30Day, Retained24H, OPEN_APP, ACTIVE
}
