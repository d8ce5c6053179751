package workmodel

/** WorkManager's table of the system job ids given to each work spec generation. */
typealias SystemIdInfoDao = androidx.work.impl.model.SystemIdInfoDao
