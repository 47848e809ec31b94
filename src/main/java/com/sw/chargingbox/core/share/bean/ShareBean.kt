/*
 * One share entry: author head and name, text, day, and its pictures, readable only through the
 * getter.
 */
package com.sw.chargingbox.core.share.bean

class ShareBean {
    var headUrl: String? = null
    var name: String? = null
    var content: String? = null
    var day: String? = null
    /** Picture URLs, comma separated. */
    private var imgList: String? = null

    fun getImgList(): String? = imgList
}
