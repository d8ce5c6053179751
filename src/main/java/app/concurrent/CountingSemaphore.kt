package app.concurrent

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Passes the outcome of an enqueued call on to the callback it wraps. */
class CountingSemaphore<T>(val callback: Callback<T>) : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        callback.onResponse(call, response)
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        callback.onFailure(call, t)
    }
}
