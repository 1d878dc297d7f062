/*
 * Implements the database class by building an open delegate that creates, drops and checks the
 * two tables, an invalidation tracker over them, and lazily built DAOs. When Room opens the file,
 * the delegate's hooks run on the connection. onOpen turns on foreign keys, which the cascade
 * delete on log_entries depends on. onValidateSchema compares the live tables with the expected
 * column, key and index layout and fails the open with a message naming the mismatched table. Both
 * DAOs are bound to this instance and created at most once each.
 */
package com.renratix.app.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.renratix.app.data.local.dao.ActivityDao
import com.renratix.app.data.local.dao.ActivityDao_Impl
import com.renratix.app.data.local.dao.LogDao
import com.renratix.app.data.local.dao.LogDao_Impl
import kotlin.reflect.KClass

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:property-naming")
internal class AppDatabase_Impl : AppDatabase() {
    /**
     * Built on the first call to activityDao(). Kotlin's default lazy mode is synchronized, so
     * concurrent callers get the same DAO.
     */
    private val _activityDao = lazy {
        ActivityDao_Impl(this)
    }

    private val _logDao = lazy {
        LogDao_Impl(this)
    }

    override fun createOpenDelegate(): RoomOpenDelegate {
        // The first hash is the value createAllTables writes into room_master_table. Room compares
        // the stored hash on open to detect a file whose schema differs from this one.
        val _openDelegate = object : RoomOpenDelegate(2, "ff3a72cae57764265a4665d8f1aeae50", "535cff398f52c4f4d755899529a61a68") {
            override fun createAllTables(connection: SQLiteConnection) {
                connection.execSQL("CREATE TABLE IF NOT EXISTS `activities` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `colorHex` TEXT NOT NULL, `type` TEXT NOT NULL, `unit` TEXT, `dailyGoal` REAL, `stepSize` REAL, `sortOrder` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // With foreign keys on, deleting an activity also deletes its log entries through
                // ON DELETE CASCADE. A change to a referenced activity id is not propagated (NO
                // ACTION).
                connection.execSQL("CREATE TABLE IF NOT EXISTS `log_entries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `activityId` TEXT NOT NULL, `timestampMs` INTEGER NOT NULL, `value` REAL NOT NULL, `note` TEXT, FOREIGN KEY(`activityId`) REFERENCES `activities`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // These two indices must also be listed in onValidateSchema, or validation fails
                // on the next open.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_log_entries_activityId` ON `log_entries` (`activityId`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_log_entries_timestampMs` ON `log_entries` (`timestampMs`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // The fixed id 42 keeps a single identity row, and INSERT OR REPLACE overwrites it
                // on repeat runs.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ff3a72cae57764265a4665d8f1aeae50')")
            }

            // Drops only the two entity tables; room_master_table is left in place.
            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `activities`")
                connection.execSQL("DROP TABLE IF EXISTS `log_entries`")
            }

            override fun onCreate(connection: SQLiteConnection) {
            }

            override fun onOpen(connection: SQLiteConnection) {
                connection.execSQL("PRAGMA foreign_keys = ON")
                internalInitInvalidationTracker(connection)
            }

            // Runs before any migration and removes full-text-search sync triggers so they cannot
            // interfere with migrated tables.
            override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // Each table's expected TableInfo is built and compared with what read() finds in the
            // live file. A difference in any column type, nullability, primary key position,
            // foreign key or index returns false with both layouts in the message. The first
            // mismatching table ends the check.
            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsActivities = mutableMapOf<String, TableInfo.Column>()
                // The arguments are name, SQL type, not-null flag, and position within the primary
                // key, which is 1 here and 0 for columns outside the key. No default value is
                // given.
                _columnsActivities.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsActivities.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsActivities.put("icon", TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsActivities.put("colorHex", TableInfo.Column("colorHex", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsActivities.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsActivities.put("unit", TableInfo.Column("unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsActivities.put("dailyGoal", TableInfo.Column("dailyGoal", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsActivities.put("stepSize", TableInfo.Column("stepSize", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsActivities.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsActivities.put("isActive", TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysActivities = mutableSetOf<TableInfo.ForeignKey>()
                // activities declares no foreign keys or indices, so both sets stay empty.
                val _indicesActivities = mutableSetOf<TableInfo.Index>()
                val _infoActivities = TableInfo("activities", _columnsActivities, _foreignKeysActivities, _indicesActivities)
                val _existingActivities = read(connection, "activities")
                if (!_infoActivities.equals(_existingActivities)) {
                    return RoomOpenDelegate.ValidationResult(false, "activities(com.renratix.app.data.local.entity.ActivityEntity).\n" +
                            " Expected:\n" + _infoActivities + "\n" +
                            " Found:\n" + _existingActivities)
                }
                val _columnsLogEntries = mutableMapOf<String, TableInfo.Column>()
                _columnsLogEntries.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLogEntries.put("activityId", TableInfo.Column("activityId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLogEntries.put("timestampMs", TableInfo.Column("timestampMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLogEntries.put("value", TableInfo.Column("value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLogEntries.put("note", TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysLogEntries = mutableSetOf<TableInfo.ForeignKey>()
                // The argument order is the referenced table, the ON DELETE action, the ON UPDATE
                // action, then the child and parent columns. This mirrors the CASCADE and NO
                // ACTION clauses in createAllTables.
                _foreignKeysLogEntries.add(TableInfo.ForeignKey("activities", "CASCADE", "NO ACTION", listOf("activityId"), listOf("id")))
                val _indicesLogEntries = mutableSetOf<TableInfo.Index>()
                // false marks the index as non-unique, and ASC matches the default order of the
                // CREATE INDEX statements.
                _indicesLogEntries.add(TableInfo.Index("index_log_entries_activityId", false, listOf("activityId"), listOf("ASC")))
                _indicesLogEntries.add(TableInfo.Index("index_log_entries_timestampMs", false, listOf("timestampMs"), listOf("ASC")))
                val _infoLogEntries = TableInfo("log_entries", _columnsLogEntries, _foreignKeysLogEntries, _indicesLogEntries)
                val _existingLogEntries = read(connection, "log_entries")
                if (!_infoLogEntries.equals(_existingLogEntries)) {
                    return RoomOpenDelegate.ValidationResult(false, "log_entries(com.renratix.app.data.local.entity.LogEntry).\n" +
                            " Expected:\n" + _infoLogEntries + "\n" +
                            " Found:\n" + _existingLogEntries)
                }
                // Reached only when both tables match their expected layout.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    /**
     * The shadow table and view maps are empty, so the tracker watches just the two entity tables
     * named here.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap = mutableMapOf<String, String>()
        val _viewTables = mutableMapOf<String, MutableSet<String>>()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "activities", "log_entries")
    }

    public override fun clearAllTables() {
        // Deletes all rows of both tables. true tells performClear that foreign keys exist among
        // them, which matches log_entries referencing activities.
        super.performClear(true, "activities", "log_entries")
    }

    /**
     * Maps each DAO to the type converter classes it requires, so Room can check when the database
     * is built that they were supplied.
     */
    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap = mutableMapOf<KClass<*>, List<KClass<*>>>()
        _typeConvertersMap.put(ActivityDao::class, ActivityDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(LogDao::class, LogDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * No auto migrations are declared, so this set and the list below stay empty. Schema changes
     * must come from hand-written Migration objects.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet = mutableSetOf<KClass<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations = mutableListOf<Migration>()
        return _autoMigrations
    }

    /**
     * Both accessors return the single lazily built instance held by this database.
     */
    public override fun activityDao(): ActivityDao = _activityDao.value

    public override fun logDao(): LogDao = _logDao.value
}
