/*
 * Wraps a list of shared posts that outside code can read but not replace.
 */
package com.sw.chargingbox.core.share.bean

class ShareListBean {
    var list: List<ShareBean>? = null
        private set
}
