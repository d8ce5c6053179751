/*
 * Reads and writes work specs by string id through performBlocking, passing each method's query
 * object. Reads run read-only outside a transaction, and writes run inside one. Methods returning
 * Int convert the query's numeric result.
 */
package app.work.db

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import common.ProcessingAction

class WorkSpecDao(db : RoomDatabase) {
    val db : RoomDatabase
    val insertAdapter : DaoInsertAdapter

    init {
        this.db = db
        this.insertAdapter = DaoInsertAdapter(5)
        WorkSpecUpdateAdapter()
    }

    /**
     * A null result passes through the nullable cast, so an unknown id yields null.
     */
    fun getState(id: String): ProcessingAction? {
        val query =  IdQuery(id, 7)
        var result = performBlocking(db, isReadOnly = true, inTransaction = false, query) as ProcessingAction?
        return result
    }

    fun getWorkSpec(id: String): WorkSpec?{
        val query = IdQuery(id, 6)
        val result: WorkSpec? = performBlocking(db, isReadOnly = true, inTransaction = false, query) as WorkSpec?
        return result
    }
    /**
     * This method uses the same query class as setNextScheduleTime with a different selector, but
     * it returns the result instead of discarding it.
     */
    fun updateNextScheduleTime(id: String, value: Long): Int {
        val query = IdLongQuery(0, id, value)
        val result = performBlocking(db, isReadOnly = false, inTransaction = true, query) as Number
        return result.toInt()
    }

    fun setGeneration(generation: Int, id: String) {
        val query = IdIntQuery(id,generation,1)
        performBlocking(db, isReadOnly = false, inTransaction = true, query)
    }


    fun setNextScheduleTime(id: String, time: Long) {
        val query = IdLongQuery(1,id,time)
        performBlocking(db, isReadOnly = false, inTransaction = true, query)
    }
    fun updateState(state : ProcessingAction, id : String) : Int{
        val query =  TwoArgQuery(3,state,id)
        val  result = performBlocking(db, isReadOnly = false, true, query) as Number
        return result.toInt()
    }
    fun setStopReason(reason:Int, id:String){
        val query =  IdIntQuery(reason,id)
        performBlocking(db, isReadOnly = false, inTransaction = true, query)

    }


}
