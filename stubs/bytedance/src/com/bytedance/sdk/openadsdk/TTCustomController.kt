// Stand-in for the Pangle (bytedance) ad SDK (not served here): the privacy controller an app hands to
// the SDK; by default the SDK may read every identifier itself and is given none.
package com.bytedance.sdk.openadsdk

abstract class TTCustomController {
    open fun isCanUseLocation(): Boolean = true
    open fun isCanUsePhoneState(): Boolean = true
    open fun isCanUseWifiState(): Boolean = true
    open fun isCanUseAndroidId(): Boolean = true
    open fun getMacAddress(): String? = null
    open fun getDevOaid(): String? = null
    open fun getAndroidId(): String? = null
    open fun getDevImei(): String? = null
}
