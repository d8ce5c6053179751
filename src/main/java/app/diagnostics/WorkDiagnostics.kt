/*
 * Builds a tab-separated text table of work specs, with a header row and then one line per spec.
 * For each spec it looks up the system id info by generational id and runs two queries through
 * performBlocking, keyed by spec id. Each query's result list is joined with commas.
 */
package app.diagnostics

import androidx.room.util.performBlocking
import common.Logger2
import workmodel.DaoQuery
import app.work.db.ProgressDao
import workmodel.SystemIdInfoDao
import app.work.db.WorkSpec
import app.work.db.WorkSpecDao
import workutil.ArrayUtilsKt

internal val tag = Logger2.tagWithPrefix("DiagnosticsWrkr")

@Suppress("CognitiveComplexMethod", "LongMethod")
internal fun buildDiagnosticsReport(
    workSpecDao: WorkSpecDao,
    progressDao: ProgressDao,
    systemIdInfoDao: SystemIdInfoDao,
    workSpecs: List<WorkSpec>
): String = StringBuilder(
    "\n Id \t Class Name\t Job Id\t State\t Unique Name\t Tags\t",
).apply {
    for (r in workSpecs) {
        val generationalId = ArrayUtilsKt.generationalId(r)
        val workSpecId = r.id
        val systemIdInfo = systemIdInfoDao.getSystemIdInfo(generationalId)
        // If no system id info is found, the Job Id column shows "null".
        val systemId = systemIdInfo?.systemId
        val names = (performBlocking(workSpecDao.db, true, false, DaoQuery(workSpecId, 4)) as List<*>)
            .joinToString(",")
        val tags = (performBlocking(progressDao.db, true, false, DaoQuery(workSpecId, 13)) as List<*>)
            .joinToString(",")
        append("\n$workSpecId\t ${r.workerClassName}\t $systemId\t ${r.state.name}\t $names\t $tags\t")
    }
}.toString()
