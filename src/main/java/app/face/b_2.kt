package app.face

import com.google.common.util.concurrent.ListenableFuture

/** The future of the shared camera provider that a CameraX preview waits for. */
class b_2(private val provider: ListenableFuture<*>) : ListenableFuture<Any?> by (provider as ListenableFuture<Any?>)
