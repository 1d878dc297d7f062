/*
 * Implements ActivityDao over Room for the activities table. Writes go through three adapters that
 * share one binding routine: a single insert that aborts on conflict, a bulk insert that skips
 * rows hitting a constraint conflict, and an update keyed by id. Reads either run once in a
 * suspending call or return Flows that re-query whenever the activities table changes, and all of
 * them turn rows into ActivityEntity through one converter. Each prepared statement is closed in a
 * finally block, whether the query succeeds or throws.
 */
package com.renratix.app.`data`.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.renratix.app.`data`.local.entity.ActivityEntity
import kotlin.Boolean
import kotlin.Float
import kotlin.Int
import kotlin.String
import kotlin.Suppress
import kotlin.Unit
import kotlin.collections.List
import kotlin.collections.MutableList
import kotlin.collections.mutableListOf
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ActivityDao_Impl(
  __db: RoomDatabase,
) : ActivityDao {
  private val __db: RoomDatabase

  /**
   * OR ABORT makes an insert with an id that already exists fail with an error instead of
   * replacing the row.
   */
  private val __insertAdapterOfActivityEntity: EntityInsertAdapter<ActivityEntity>

  /**
   * The OR IGNORE variant: a row that conflicts is dropped silently, and the rest of the batch
   * continues.
   */
  private val __insertAdapterOfActivityEntity_1: EntityInsertAdapter<ActivityEntity>

  private val __updateAdapterOfActivityEntity: EntityDeleteOrUpdateAdapter<ActivityEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfActivityEntity = object : EntityInsertAdapter<ActivityEntity>() {
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `activities` (`id`,`name`,`icon`,`colorHex`,`type`,`unit`,`dailyGoal`,`stepSize`,`sortOrder`,`isActive`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ActivityEntity) {
        __bindActivityEntity(statement, entity)
      }
    }
    this.__insertAdapterOfActivityEntity_1 = object : EntityInsertAdapter<ActivityEntity>() {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `activities` (`id`,`name`,`icon`,`colorHex`,`type`,`unit`,`dailyGoal`,`stepSize`,`sortOrder`,`isActive`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ActivityEntity) {
        __bindActivityEntity(statement, entity)
      }
    }
    this.__updateAdapterOfActivityEntity = object : EntityDeleteOrUpdateAdapter<ActivityEntity>() {
      // Eleven placeholders: ten SET values, then the id in the WHERE clause.
      protected override fun createQuery(): String = "UPDATE OR ABORT `activities` SET `id` = ?,`name` = ?,`icon` = ?,`colorHex` = ?,`type` = ?,`unit` = ?,`dailyGoal` = ?,`stepSize` = ?,`sortOrder` = ?,`isActive` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ActivityEntity) {
        __bindActivityEntity(statement, entity)
        // Parameter 11 is the WHERE id. Because the same id is also bound to SET id, the key
        // itself stays unchanged.
        statement.bindText(11, entity.id)
      }
    }
  }

  /**
   * performSuspending with read-only false and in-transaction true runs this as a write inside a
   * transaction; a duplicate id makes the whole call throw.
   */
  public override suspend fun insert(activity: ActivityEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfActivityEntity.insert(_connection, activity)
  }

  /**
   * The whole list goes in one transaction. Conflicting rows are skipped rather than failing, so a
   * list of rows that all exist already changes nothing.
   */
  public override suspend fun insertAllIgnore(activities: List<ActivityEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfActivityEntity_1.insert(_connection, activities)
  }

  /**
   * Updates by primary key; an entity whose id is not in the table matches no row, and nothing
   * changes.
   */
  public override suspend fun update(activity: ActivityEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfActivityEntity.handle(_connection, activity)
  }

  public override fun observeActive(): Flow<List<ActivityEntity>> {
    // Returns active rows only, lowest sortOrder first, with ties broken by id descending; for
    // example, sortOrder 0 with ids "a" and "b" yields "b" then "a".
    val _sql: String = "SELECT * FROM activities WHERE isActive = 1 ORDER BY sortOrder ASC, id DESC"
    // The table list tells Room which table's changes re-run this query, and each emission is a
    // freshly built list.
    return createFlow(__db, false, arrayOf("activities")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<ActivityEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__entityStatementConverter_comRenratixAppDataLocalEntityActivityEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeAll(): Flow<List<ActivityEntity>> {
    // Active rows come before inactive ones, because isActive is stored as 1 or 0 and sorted
    // descending.
    val _sql: String = "SELECT * FROM activities ORDER BY isActive DESC, sortOrder ASC, id DESC"
    return createFlow(__db, false, arrayOf("activities")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<ActivityEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__entityStatementConverter_comRenratixAppDataLocalEntityActivityEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getById(id: String): ActivityEntity? {
    val _sql: String = "SELECT * FROM activities WHERE id = ?"
    // Read-only and outside a transaction; an unknown id yields null rather than throwing.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _result: ActivityEntity?
        if (_stmt.step()) {
          _result = __entityStatementConverter_comRenratixAppDataLocalEntityActivityEntity(_stmt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun setActive(id: String, active: Boolean) {
    val _sql: String = "UPDATE activities SET isActive = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // SQLite has no boolean column type, so the flag is written as 1 or 0, the same form the
        // converter reads back.
        val _tmp: Int = if (active) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, id)
        // step runs the update; an unknown id changes no row and raises nothing.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateDailyGoal(id: String, goal: Float) {
    val _sql: String = "UPDATE activities SET dailyGoal = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The Float goal is widened to Double for binding and narrowed again when read, so a value
        // such as 2.5 comes back as 2.5.
        _stmt.bindDouble(_argIndex, goal.toDouble())
        _argIndex = 2
        _stmt.bindText(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteById(id: String) {
    val _sql: String = "DELETE FROM activities WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // An id that is not present deletes nothing and raises nothing.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Binds the ten columns in table order, as every insert and update adapter above writes them.
   */
  private fun __bindActivityEntity(statement: SQLiteStatement, entity: ActivityEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.name)
    statement.bindText(3, entity.icon)
    statement.bindText(4, entity.colorHex)
    statement.bindText(5, entity.type)
    // unit, dailyGoal and stepSize are nullable, and a null value is written as SQL NULL.
    val _tmpUnit: String? = entity.unit
    if (_tmpUnit == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, _tmpUnit)
    }
    val _tmpDailyGoal: Float? = entity.dailyGoal
    if (_tmpDailyGoal == null) {
      statement.bindNull(7)
    } else {
      statement.bindDouble(7, _tmpDailyGoal.toDouble())
    }
    val _tmpStepSize: Float? = entity.stepSize
    if (_tmpStepSize == null) {
      statement.bindNull(8)
    } else {
      statement.bindDouble(8, _tmpStepSize.toDouble())
    }
    statement.bindLong(9, entity.sortOrder.toLong())
    // Stored as 1 or 0, the form that observeActive's WHERE isActive = 1 compares against.
    val _tmp: Int = if (entity.isActive) 1 else 0
    statement.bindLong(10, _tmp.toLong())
  }

  /**
   * Looks up every column index by name for each row, so it works with SELECT * whatever the
   * column order; a missing column throws.
   */
  private fun __entityStatementConverter_comRenratixAppDataLocalEntityActivityEntity(statement: SQLiteStatement): ActivityEntity {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(statement, "id")
    val _columnIndexOfName: Int = getColumnIndexOrThrow(statement, "name")
    val _columnIndexOfIcon: Int = getColumnIndexOrThrow(statement, "icon")
    val _columnIndexOfColorHex: Int = getColumnIndexOrThrow(statement, "colorHex")
    val _columnIndexOfType: Int = getColumnIndexOrThrow(statement, "type")
    val _columnIndexOfUnit: Int = getColumnIndexOrThrow(statement, "unit")
    val _columnIndexOfDailyGoal: Int = getColumnIndexOrThrow(statement, "dailyGoal")
    val _columnIndexOfStepSize: Int = getColumnIndexOrThrow(statement, "stepSize")
    val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(statement, "sortOrder")
    val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(statement, "isActive")
    val _tmpUnit: String?
    if (statement.isNull(_columnIndexOfUnit)) {
      _tmpUnit = null
    } else {
      _tmpUnit = statement.getText(_columnIndexOfUnit)
    }
    val _tmpDailyGoal: Float?
    if (statement.isNull(_columnIndexOfDailyGoal)) {
      _tmpDailyGoal = null
    } else {
      // The column is read as Double and narrowed to Float, mirroring the widening done when
      // binding.
      _tmpDailyGoal = statement.getDouble(_columnIndexOfDailyGoal).toFloat()
    }
    val _tmpStepSize: Float?
    if (statement.isNull(_columnIndexOfStepSize)) {
      _tmpStepSize = null
    } else {
      _tmpStepSize = statement.getDouble(_columnIndexOfStepSize).toFloat()
    }
    // Any nonzero value becomes true when the entity is built.
    val _tmp: Int = statement.getLong(_columnIndexOfIsActive).toInt()
    return ActivityEntity(
      statement.getText(_columnIndexOfId),
      statement.getText(_columnIndexOfName),
      statement.getText(_columnIndexOfIcon),
      statement.getText(_columnIndexOfColorHex),
      statement.getText(_columnIndexOfType),
      _tmpUnit,
      _tmpDailyGoal,
      _tmpStepSize,
      statement.getLong(_columnIndexOfSortOrder).toInt(),
      _tmp != 0,
    )
  }

  public companion object {
    /**
     * Empty, because every column maps directly to text, an integer or a nullable real.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
