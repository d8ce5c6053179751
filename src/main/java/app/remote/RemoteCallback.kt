package app.remote

import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import app.tasks.ResponseSink

/**
 * The binder that the remote service calls back with its answer (kind 0). The answer is a bundle,
 * written as a presence flag and its fields, and it completes the sink's task.
 */
class RemoteCallback(val kind: Int, val sink: ResponseSink) : Binder() {

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags)
        }
        val result = if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data) else null
        sink.trySetResult(result)
        return true
    }
}
