package app.flow

import androidx.room.AmbiguousColumnResolver
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.sqlite.SqlConnection
import app.sqlite.SqlStatement
import kotlin.jvm.internal.Ref

/*
 * The bodies of library lambdas that OtpRetryAction calls by name on the library classes. The
 * served versions keep these bodies private, so they are reached here as extensions.
 */

/**
 * One step of the search for the best column mapping: [candidate] (the matches of one mapping
 * each) replaces the best solution in [best] when it is better. Room's own step does the work, so
 * the ranking is Room's.
 */
fun AmbiguousColumnResolver.c(best: Ref.ObjectRef<List<String>>, candidate: List<String>): Unit {
    val step = Class.forName("androidx.room.AmbiguousColumnResolver\$resolve\$4")
        .getDeclaredConstructor(Ref.ObjectRef::class.java)
    step.isAccessible = true
    @Suppress("UNCHECKED_CAST")
    (step.newInstance(best) as (Any?) -> Unit).invoke(candidate)
}

/** The block run on a connection for a suspending Room call: it gives what [callable] gives. */
fun CoroutinesRoom.Companion.a(callable: java.util.concurrent.Callable<Any?>, connection: SqlConnection): Any? =
    callable.call()

/** Binds [query]'s arguments to [statement]. */
fun RoomSQLiteQuery.Companion.g(query: RoomSQLiteQuery, statement: SqlStatement) {
    query.bindTo(statement)
}
