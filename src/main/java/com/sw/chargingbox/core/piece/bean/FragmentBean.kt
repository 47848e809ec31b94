package com.sw.chargingbox.core.piece.bean

class FragmentBean {
    /** Pieces held per piece number "1".."n". */
    var fragments: HashMap<String, Int>? = null
    /** Milliseconds until the held pieces expire. */
    var countDown: Long = 0
}
