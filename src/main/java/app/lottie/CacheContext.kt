package app.lottie

import android.content.Context

/** The context whose cache directory holds animations fetched over the network. */
class CacheContext(val context: Context)
