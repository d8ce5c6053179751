package app.adapter

/** The kinds of file kept in the animation network cache: Lottie's own JSON, ZIP and GZIP types. */
typealias CacheFileType = com.airbnb.lottie.network.FileExtension
