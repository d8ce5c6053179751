package extensions

import androidx.lifecycle.MutableLiveData
import app.network.ApiResult
import util.BundleUtils

/** Hands this repository result to the screen once (BundleUtils.postResult). */
fun ApiResult<*>.postApiResult(liveData: MutableLiveData<*>) = BundleUtils.postResult(this, liveData)
