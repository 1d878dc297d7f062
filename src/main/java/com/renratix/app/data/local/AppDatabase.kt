/*
 * Declares the Room database at schema version 2 over the activity and log entry tables. It
 * exposes one DAO per table and a hand-written migration from version 1 that changes only data.
 */
package com.renratix.app.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.renratix.app.data.local.dao.ActivityDao
import com.renratix.app.data.local.dao.LogDao
import com.renratix.app.data.local.entity.ActivityEntity
import com.renratix.app.data.local.entity.LogEntry

@Database(
    entities = [ActivityEntity::class, LogEntry::class],
    version = 2,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun activityDao(): ActivityDao
    abstract fun logDao(): LogDao

    companion object {
        /**
         * Changes no table structure. It sets the name of the activity row whose id is 'core' to
         * 'Sport', and the UPDATE does nothing if that row is absent.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("UPDATE activities SET name = 'Sport' WHERE id = 'core'")
            }
        }
    }
}
