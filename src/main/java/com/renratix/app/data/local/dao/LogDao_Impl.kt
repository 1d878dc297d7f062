/*
 * Reads and writes LogEntry rows in the log_entries table. Inserts and deletes each run in their
 * own write transaction. One-shot reads run read-only and outside a transaction. The observe
 * methods return Flows that run their query again whenever log_entries changes. Every query that
 * returns rows selects all columns and hands its statement to __readLogEntries, which turns each
 * row into a LogEntry in the order the SQL sorts them. Each call prepares its own statement and
 * closes it in a finally block, so no statement is shared between calls.
 */
package com.renratix.app.`data`.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.renratix.app.`data`.local.entity.LogEntry
import kotlin.Float
import kotlin.Int
import kotlin.Long
import kotlin.String
import kotlin.Suppress
import kotlin.Unit
import kotlin.collections.List
import kotlin.collections.MutableList
import kotlin.collections.mutableListOf
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class LogDao_Impl(
  __db: RoomDatabase,
) : LogDao {
  /**
   * The database handed to every performSuspending and createFlow call below.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insert call.
   */
  private val __insertAdapterOfLogEntry: EntityInsertAdapter<LogEntry>

  private val __deleteAdapterOfLogEntry: EntityDeleteOrUpdateAdapter<LogEntry>
  init {
    this.__db = __db
    this.__insertAdapterOfLogEntry = object : EntityInsertAdapter<LogEntry>() {
      // nullif turns an id of 0 into NULL, so a new entry with id 0 leaves the choice of key to
      // the table, and a nonzero id is written as given. INSERT OR REPLACE means a clash with an
      // existing row replaces that row instead of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `log_entries` (`id`,`activityId`,`timestampMs`,`value`,`note`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: LogEntry) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.activityId)
        statement.bindLong(3, entity.timestampMs)
        // The Float is widened to a double for storage. __readLogEntries and observeSum narrow it
        // back with toFloat, so a stored 2.5 reads back as 2.5.
        statement.bindDouble(4, entity.value.toDouble())
        val _tmpNote: String? = entity.note
        // A null note is bound as SQL NULL, and __readLogEntries maps that back to null.
        if (_tmpNote == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpNote)
        }
      }
    }
    this.__deleteAdapterOfLogEntry = object : EntityDeleteOrUpdateAdapter<LogEntry>() {
      // Rows match on id alone, so no other field of the passed entry has to agree with the stored
      // row.
      protected override fun createQuery(): String = "DELETE FROM `log_entries` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: LogEntry) {
        statement.bindLong(1, entity.id)
      }
    }
  }

  /**
   * The two flags mean not read-only and inside a transaction. The result is the row id that
   * insertAndReturnId reports for the written row.
   */
  public override suspend fun insert(entry: LogEntry): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfLogEntry.insertAndReturnId(_connection, entry)
    _result
  }

  /**
   * An entry whose id matches no row deletes nothing and raises no error.
   */
  public override suspend fun delete(entry: LogEntry): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfLogEntry.handle(_connection, entry)
  }

  public override fun observeForActivity(activityId: String, fromMs: Long): Flow<List<LogEntry>> {
    // fromMs is an inclusive lower bound with no upper bound, so entries logged later keep
    // appearing in the list.
    val _sql: String = "SELECT * FROM log_entries WHERE activityId = ? AND timestampMs >= ? ORDER BY timestampMs ASC"
    // createFlow watches the named table. It emits the query result and emits again after each
    // change to log_entries, such as an insert or delete made through this DAO.
    return createFlow(__db, false, arrayOf("log_entries")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement even when binding or reading throws.
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, activityId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, fromMs)
        __readLogEntries(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeAll(fromMs: Long): Flow<List<LogEntry>> {
    // Same as observeForActivity but across every activity.
    val _sql: String = "SELECT * FROM log_entries WHERE timestampMs >= ? ORDER BY timestampMs ASC"
    return createFlow(__db, false, arrayOf("log_entries")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fromMs)
        __readLogEntries(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeSum(
    activityId: String,
    fromMs: Long,
    toMs: Long,
  ): Flow<Float?> {
    // BETWEEN includes both ends. When no row matches, SUM gives NULL, and that NULL reaches the
    // flow as null rather than 0.
    val _sql: String = "SELECT SUM(value) FROM log_entries WHERE activityId = ? AND timestampMs BETWEEN ? AND ?"
    return createFlow(__db, false, arrayOf("log_entries")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, activityId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, fromMs)
        _argIndex = 3
        _stmt.bindLong(_argIndex, toMs)
        val _result: Float?
        if (_stmt.step()) {
          val _tmp: Float?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            // The summed double is narrowed to Float. For example, entries of 2.5 and 250 yield
            // 252.5.
            _tmp = _stmt.getDouble(0).toFloat()
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getRange(fromMs: Long, toMs: Long): List<LogEntry> {
    // Both bounds are inclusive: with fromMs 1000 and toMs 2000, rows at exactly 1000 and 2000 are
    // both returned.
    val _sql: String = "SELECT * FROM log_entries WHERE timestampMs BETWEEN ? AND ? ORDER BY timestampMs ASC"
    // The flags mean read-only and no transaction, which are enough for a single SELECT.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fromMs)
        _argIndex = 2
        _stmt.bindLong(_argIndex, toMs)
        __readLogEntries(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllLogs(): List<LogEntry> {
    // Returns every stored entry, oldest first.
    val _sql: String = "SELECT * FROM log_entries ORDER BY timestampMs ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        __readLogEntries(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteById(id: Long) {
    val _sql: String = "DELETE FROM log_entries WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // A single step runs the DELETE. No count of removed rows comes back, so an unknown id
        // passes silently.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Steps through every row of a SELECT * statement on log_entries.
   */
  private fun __readLogEntries(statement: SQLiteStatement): List<LogEntry> {
    // Column positions are looked up by name once, before the loop, so the column order of SELECT
    // * does not matter. A missing column throws before any row is read.
    val _columnIndexOfId: Int = getColumnIndexOrThrow(statement, "id")
    val _columnIndexOfActivityId: Int = getColumnIndexOrThrow(statement, "activityId")
    val _columnIndexOfTimestampMs: Int = getColumnIndexOrThrow(statement, "timestampMs")
    val _columnIndexOfValue: Int = getColumnIndexOrThrow(statement, "value")
    val _columnIndexOfNote: Int = getColumnIndexOrThrow(statement, "note")
    val _result: MutableList<LogEntry> = mutableListOf()
    // Each step moves to the next row. The loop ends when no row is left, so an empty result gives
    // an empty list.
    while (statement.step()) {
      val _tmpNote: String?
      if (statement.isNull(_columnIndexOfNote)) {
        _tmpNote = null
      } else {
        _tmpNote = statement.getText(_columnIndexOfNote)
      }
      _result.add(
        LogEntry(
          statement.getLong(_columnIndexOfId),
          statement.getText(_columnIndexOfActivityId),
          statement.getLong(_columnIndexOfTimestampMs),
          statement.getDouble(_columnIndexOfValue).toFloat(),
          _tmpNote,
        ),
      )
    }
    return _result
  }

  public companion object {
    /**
     * An empty list: the columns bind directly, and no type converters are involved.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
