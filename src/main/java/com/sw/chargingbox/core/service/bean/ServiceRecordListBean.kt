/*
 * Holds the service records; list stays null until set, createDate empty.
 */
package com.sw.chargingbox.core.service.bean

class ServiceRecordListBean {
    var list: List<ServiceItem>? = null

    class ServiceItem {
        var id = 0
        var type = 0
        var status = 0
        var content: String? = null
        var createDate = ""
    }
}
