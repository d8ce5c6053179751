package lottie

import com.airbnb.lottie.LottieComposition

/** A parsed animation, or the exception that parsing threw. */
typealias LottieResult = com.airbnb.lottie.LottieResult<LottieComposition>
