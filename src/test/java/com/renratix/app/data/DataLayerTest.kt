/*
 * Tests the Room layer under Robolectric against a real database built by DatabaseModule: seeding,
 * undo, deactivation, cascading deletes and the migration of a version-1 file. The DAO and
 * repository getters are rebuilt from db on every access, so a test has to open the database
 * before it touches them. @After closes whatever database the test opened. Tests that need the
 * seed rows poll for them first.
 */
package com.renratix.app.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.renratix.app.data.local.AppDatabase
import com.renratix.app.data.local.entity.LogEntry
import com.renratix.app.data.repository.TrackingRepository
import com.renratix.app.di.DatabaseModule
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Nullable so that close() has nothing to do when a test never opened a database.
     */
    private var db: AppDatabase? = null
    /**
     * Read again on each access; the !! throws if this is used before db is assigned.
     */
    private val acts get() = DatabaseModule.provideActivityDao(db!!)
    private val logs get() = DatabaseModule.provideLogDao(db!!)
    private val repo get() = TrackingRepository(acts, logs)

    @After fun close() { db?.close() }

    // The seed rows arrive asynchronously from onCreate on Dispatchers.IO.
    private fun openSeeded() {
        db = DatabaseModule.provideDatabase(context)
        // Polls every 20 ms until at least five activities exist, and check throws
        // IllegalStateException once ten seconds have passed.
        val deadline = System.currentTimeMillis() + 10_000
        while (runBlocking { acts.observeAll().first() }.size < 5) {
            check(System.currentTimeMillis() < deadline) { "seed rows did not arrive" }
            Thread.sleep(20)
        }
    }

    @Test fun newDatabaseListsFiveSeedsInSortOrder() = runBlocking {
        // The expected list is in the seeds' sort order, not alphabetical order.
        openSeeded()
        assertEquals(listOf("Wasser", "Sport", "Meditation", "Schlaf getrackt", "Lesen"),
            acts.observeActive().first().map { it.name })
    }

    @Test fun undoRemovesOnlyTodaysLastLog() = runBlocking {
        openSeeded()
        // One hour before local midnight, i.e. 23:00 yesterday, so this row must never count as
        // today.
        val yesterday = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 3_600_000
        // insert returns the new row id, which is compared with the surviving ids at the end.
        val old = logs.insert(LogEntry(activityId = "water", timestampMs = yesterday, value = 100f))
        // Reads today's progress again on each call; single fails unless exactly one row is for
        // water.
        suspend fun water() = repo.observeTodayProgress().first().single { it.activity.id == "water" }
        // Apart in time, as undo takes the latest timestamp.
        repeat(2) { repo.logActivity("water", 250f); Thread.sleep(5) }
        val logged = water()
        // Two logs of 250 give 500 and two entries for today.
        assertEquals(500f to 2, logged.currentValue to logged.todayLogs.size)

        repo.undoLastLog("water")
        // One undo leaves 250, and the surviving entry is the first one from the earlier list.
        assertEquals(250f to listOf(logged.todayLogs[0]), water().let { it.currentValue to it.todayLogs })
        // The first of these removes the last entry from today; the second finds nothing from
        // today and must leave yesterday's row alone.
        repeat(2) { repo.undoLastLog("water") }
        assertEquals(listOf(old), logs.getAllLogs().map { it.id })
    }

    @Test fun deactivatedActivityIsHiddenButStillListed() = runBlocking {
        openSeeded()
        acts.setActive("sleep", false)
        // Deactivating sleep drops the active list from five to four, while observeAll still
        // returns the row.
        assertEquals(4, acts.observeActive().first().size)
        assertEquals(false, acts.observeAll().first().single { it.id == "sleep" }.isActive)
    }

    @Test fun deletingActivityCascadesToItsLogs() = runBlocking {
        openSeeded()
        repo.logActivity("reading", 1f)
        repo.logActivity("water", 250f)
        // Only the reading log goes with the activity; the water log is kept.
        acts.deleteById("reading")
        assertEquals(listOf("water"), logs.getAllLogs().map { it.activityId })
    }

    @Test fun version1FileMigratesCoreToSportWithoutSeeding() = runBlocking {
        // Builds a version-1 file by hand, with raw SQLite, under the name that provideDatabase
        // then opens.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("renratix.db"), null).apply {
            execSQL("CREATE TABLE IF NOT EXISTS `activities` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `colorHex` TEXT NOT NULL, `type` TEXT NOT NULL, `unit` TEXT, `dailyGoal` REAL, `stepSize` REAL, `sortOrder` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            execSQL("CREATE TABLE IF NOT EXISTS `log_entries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `activityId` TEXT NOT NULL, `timestampMs` INTEGER NOT NULL, `value` REAL NOT NULL, `note` TEXT, FOREIGN KEY(`activityId`) REFERENCES `activities`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            execSQL("CREATE INDEX IF NOT EXISTS `index_log_entries_activityId` ON `log_entries` (`activityId`)")
            execSQL("CREATE INDEX IF NOT EXISTS `index_log_entries_timestampMs` ON `log_entries` (`timestampMs`)")
            // Room's own bookkeeping table and identity hash, so that Room treats the file as its
            // version 1 and migrates it instead of rejecting it.
            execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            execSQL("INSERT INTO room_master_table (id,identity_hash) VALUES(?, ?)", arrayOf(42, "ff3a72cae57764265a4665d8f1aeae50"))
            execSQL("INSERT INTO activities VALUES(?,?,?,?,?,?,?,?,?,?)", arrayOf("core", "Core", "fitness_center", "#4CAF50", "SPORT", null, 1, 1, 1, 1))
            // Sets the SQLite user_version, which makes Room run its migration to version 2 on
            // open.
            version = 1
            close()
        }
        db = DatabaseModule.provideDatabase(context)
        // The migration renames the core activity to "Sport".
        assertEquals("Sport", acts.getById("core")?.name)
        Thread.sleep(500) // a wrongly launched seed would land within this window
        // Only core is present, because the migrated file never goes through onCreate, which is
        // where seeding starts.
        assertEquals(listOf("core"), acts.observeAll().first().map { it.id })
        assertEquals(2, db!!.openHelper.readableDatabase.version)
    }
}
