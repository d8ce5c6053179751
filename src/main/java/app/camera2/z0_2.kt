package app.camera2

import com.google.common.util.concurrent.ListenableFuture
import androidx.camera.core.impl.utils.futures.Futures

/**
 * Exposure-compensation control of a camera: [i] sets the index that the next capture requests
 * carry; its future holds the index once set.
 */
class z0_2 {
    @Volatile
    var exposureIndex: Int = 0

    fun i(index: Int): ListenableFuture<Int> {
        exposureIndex = index
        return Futures.immediateFuture(index)
    }
}
