package app.camera2.compat

import android.hardware.camera2.CameraCharacteristics

/** A camera's characteristics; [compat] gives the platform object itself. */
class CameraCharacteristicsWrapper(characteristics: CameraCharacteristics) {

    class Compat(@JvmField val characteristics: CameraCharacteristics)

    @JvmField
    val compat = Compat(characteristics)

    operator fun <T> get(key: CameraCharacteristics.Key<T>): T? = compat.characteristics.get(key)
}
