/*
 * Sends one feedback request and reports the outcome through feedbackResult. The parameters
 * combine the stored user's wxId, the contact text sent under the key qq, the feedback text,
 * ConfigManager's AD_ID and the app's version name.
 */
package com.sw.chargingbox.core.feedback

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.sw.chargingbox.base.mvvm.BaseViewModel
import com.sw.chargingbox.config.ConfigManager
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.http.RetrofitUtils
import com.sw.chargingbox.util.AppInfoUtils
import java.util.HashMap

/**
 * 意见反馈
 */
class FeedBackViewModel : BaseViewModel() {
    val feedbackResult = MutableLiveData<Boolean>()

    fun feedback(context: Context, phone: String, content: String) {
        // The first block builds the parameters and calls the service. The next two set
        // feedbackResult to true or false, and the fourth does nothing.
        launchNoResultBody({
            val params = HashMap<String, Any>()
            params["uid"] = SpUser.getUserInfo().wxId
            params["qq"] = phone
            params["advise"] = content
            params["appId"] = ConfigManager.getInstance().AD_ID
            params["versionName"] = AppInfoUtils.getVersionName(context)
            RetrofitUtils.getService(FeedBackService::class.java).feedBack(params)
        }, {
            feedbackResult.value = true
        }, {
            feedbackResult.value = false
        }, {

        }, false)
    }
}
