/*
 * Wraps a ModuleLifecycleCallback so that it stops forwarding once its lifecycle is destroyed. The
 * wrapper registers itself as an observer when it is built. Every callback checks the disposed
 * flag before delegating, and onDestroy sets the flag, unregisters and drops the delegate.
 */
package com.torlano.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/** Holder of the lifecycle-bound wrapper of a screen's ModuleLifecycleCallback. */
object ModuleHandler {
    class LifecycleAwareCallback(
        private var delegate: ModuleLifecycleCallback?,
        private val lifecycle: Lifecycle,
    ) : ModuleLifecycleCallback,
        DefaultLifecycleObserver {
        /**
         * Volatile makes the flag set during teardown visible to callbacks arriving on other
         * threads.
         */
        @Volatile
        private var disposed = false

        init {
            lifecycle.addObserver(this)
        }

        override fun onLoading() {
            if (!disposed) delegate?.onLoading()
        }

        override fun onMessage(token: String) {
            if (!disposed) delegate?.onMessage(token)
        }

        /** A retry asks for the state again with the token: onMessage. */
        fun onRetry(token: String?) {
            if (!disposed) delegate?.onMessage(token)
        }

        override fun onResult(data: String?) {
            if (!disposed) delegate?.onResult(data)
        }

        override fun onComplete() {
            if (!disposed) delegate?.onComplete()
        }

        override fun onCancel() {
            if (!disposed) delegate?.onCancel()
        }

        override fun onDismiss() {
            if (!disposed) delegate?.onDismiss()
        }

        override fun reportError(
            message: String?,
            stepName: String,
        ) {
            if (!disposed) delegate?.reportError(message, stepName)
        }

        /**
         * This is false after disposal, and also when the delegate is gone or itself reports
         * invalid.
         */
        override fun isValid(): Boolean = !disposed && delegate?.isValid() == true

        override fun onDestroy(owner: LifecycleOwner) {
            // The flag is set before the delegate is cleared, so later calls return without
            // forwarding.
            disposed = true
            lifecycle.removeObserver(this)
            delegate = null // Release the delegate
            super.onDestroy(owner)
        }
    }
}
