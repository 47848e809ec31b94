package com.sw.chargingbox.core.service.bean

class ServiceRecordListBean {
    var list: List<ServiceItem>? = null

    class ServiceItem {
        var type: Int = 0
        var status: Int = 0
        var createDate: String = ""
    }
}
