package app.remote

import app.client.BinderHolder

/** A client of the measurement service, through which remote calls are made. */
interface RemoteService : BinderHolder
