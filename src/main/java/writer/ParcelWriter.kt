package writer

/** The parcel field writer, kept in app.remote with the service's parcel writing. */
typealias ParcelWriter = app.remote.ParcelWriter
