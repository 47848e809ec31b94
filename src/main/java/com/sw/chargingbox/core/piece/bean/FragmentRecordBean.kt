/*
 * List of fragment records for display. Its list is publicly settable, while each RecordInfo's
 * fields are read-only.
 */
package com.sw.chargingbox.core.piece.bean

import java.util.ArrayList

class FragmentRecordBean {

    /**
     * Null until set. DrawRecordDialog hands it straight to its adapter.
     */
    var list: ArrayList<RecordInfo>? = null

    class RecordInfo {

        var createDate: String? = null
            private set

        //碎片类型
        var fragmentType = 0
            private set

        var id = 0
            private set

        // 碎片所属组
        var pid = 0
            private set

        var status = 0
            private set

        var userId = 0
            private set

    }

}
