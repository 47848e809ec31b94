package com.sw.chargingbox.base.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.silas.toast.ToastUtil
import com.sw.basiclib.http.Result
import com.sw.basiclib.http.Result1
import com.sw.basiclib.http.Result2
import com.sw.chargingbox.http.ResponseThrowable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs a request off the main thread; back on it, a reply with resultCode 1 hands its payload to
 * success, anything else (or no reply) reaches error, and loading runs after either. The callbacks
 * always run in a later turn of the main looper than the call, as with a reply over the network,
 * also when the request has already finished by the time the call would wait for it.
 */
open class BaseViewModel : ViewModel() {

    fun <T> launchOnlyResultBody(
        block: suspend CoroutineScope.() -> Result1<T>,
        success: (T) -> Unit,
        error: (ResponseThrowable) -> Unit,
        loading: () -> Unit = {},
        isShowToast: Boolean = false
    ) = request(block, { it.resultBody }, success, error, loading, isShowToast)

    fun launchNoResultBody(
        block: suspend CoroutineScope.() -> Result,
        success: () -> Unit,
        error: (ResponseThrowable) -> Unit,
        loading: () -> Unit = {},
        isShowToast: Boolean = false
    ) = request(block, { Unit }, { success() }, error, loading, isShowToast)

    fun <T> launchOnlyData(
        block: suspend CoroutineScope.() -> Result2<T>,
        success: (T) -> Unit,
        error: (ResponseThrowable) -> Unit,
        loading: () -> Unit = {},
        isShowToast: Boolean = false
    ) = request(block, { it.data }, success, error, loading, isShowToast)

    private fun <R : Result, T> request(
        block: suspend CoroutineScope.() -> R,
        payload: (R) -> T?,
        success: (T) -> Unit,
        error: (ResponseThrowable) -> Unit,
        loading: () -> Unit,
        isShowToast: Boolean
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            var body: T? = null
            val failure = try {
                val result = withContext(Dispatchers.IO, block)
                body = payload(result)
                if (result.resultCode == 1 && body != null) null else ResponseThrowable(result.resultCode, result.errMsg)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ResponseThrowable(ResponseThrowable.NETWORK_ERROR, "网络异常，请稍后再试")
            }
            if (failure == null) {
                success(body!!)
            } else {
                if (isShowToast) ToastUtil.show(failure.errMsg)
                error(failure)
            }
            loading()
        }
    }
}
