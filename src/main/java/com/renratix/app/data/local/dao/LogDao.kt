/*
 * Room DAO over log_entries: two Flow queries stream entries from a start time onward, one streams
 * a summed value over a closed time range, and suspend calls read ranges or all rows, insert, and
 * delete. Every read orders rows by timestampMs ascending.
 */
package com.renratix.app.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.renratix.app.data.local.entity.LogEntry
import kotlinx.coroutines.flow.Flow

@Dao
interface LogDao {

    /**
     * fromMs is an inclusive lower bound with no upper one; the Flow emits again whenever the
     * log_entries table changes.
     */
    @Query("""
        SELECT * FROM log_entries
        WHERE activityId = :activityId AND timestampMs >= :fromMs
        ORDER BY timestampMs ASC
    """)
    fun observeForActivity(activityId: String, fromMs: Long): Flow<List<LogEntry>>

    @Query("""
        SELECT * FROM log_entries
        WHERE timestampMs >= :fromMs
        ORDER BY timestampMs ASC
    """)
    fun observeAll(fromMs: Long): Flow<List<LogEntry>>

    /**
     * BETWEEN includes both fromMs and toMs, and SUM gives null when no row matches, which is why
     * the Flow carries Float?.
     */
    @Query("SELECT SUM(value) FROM log_entries WHERE activityId = :activityId AND timestampMs BETWEEN :fromMs AND :toMs")
    fun observeSum(activityId: String, fromMs: Long, toMs: Long): Flow<Float?>

    @Query("SELECT * FROM log_entries WHERE timestampMs BETWEEN :fromMs AND :toMs ORDER BY timestampMs ASC")
    suspend fun getRange(fromMs: Long, toMs: Long): List<LogEntry>

    @Query("SELECT * FROM log_entries ORDER BY timestampMs ASC")
    suspend fun getAllLogs(): List<LogEntry>

    /**
     * With REPLACE, an entry whose id already exists overwrites that row; the returned Long is the
     * row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entry: LogEntry): Long

    @Delete
    suspend fun delete(entry: LogEntry)

    @Query("DELETE FROM log_entries WHERE id = :id")
    suspend fun deleteById(id: Long)
}
