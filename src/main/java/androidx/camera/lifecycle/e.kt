/*
 * Chooses one of two one-argument conversions by tag. Tag 0 writes a CameraRuntime and the
 * application context into fields e and f of the single g_2.h instance and returns that instance.
 * Any other tag casts the argument to Context and returns a wrapper around MeasurementManager for
 * the stored context.
 */
package androidx.camera.lifecycle

import android.adservices.measurement.MeasurementManager
import android.content.Context
import cameracore.CameraRuntime
import helpers.ArrayUtils
import kotlin.jvm.internal.Lambda
import measurement.MeasurementManagerWrapper

class e(
    val context: Context,
    val tag: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        when (tag) {
            0 -> {
                val runtime: CameraRuntime = obj as CameraRuntime
                val provider: g_2 = g_2.h
                provider.e = runtime
                val appContext: Context = ArrayUtils.getApplicationContext(this.context)
                provider.f = appContext
                return provider
            }
            else -> {
                obj as Context
                val manager: MeasurementManager = MeasurementManager.get(this.context)
                return MeasurementManagerWrapper(manager)
            }
        }
    }
}
