package util

import androidx.lifecycle.MutableLiveData
import app.network.ApiResult
import com.torlano.utils.SingleUseValue

/** How the view models hand repository results to their screens. */
object BundleUtils {
    /** Hands a repository result to the screen once: posts it wrapped in a SingleUseValue. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun postResult(result: ApiResult<*>, bundle: MutableLiveData<*>) {
        (bundle as MutableLiveData<Any?>).value = SingleUseValue(result)
    }

    @JvmStatic
    fun handleResult(result: ApiResult<*>, bundle: MutableLiveData<*>) = postResult(result, bundle)

    @JvmStatic
    fun handleApiResultWithError(result: ApiResult<*>, bundle: MutableLiveData<*>) = postResult(result, bundle)

    @JvmStatic
    fun concat(first: String, second: String): String = first + second
}
