/*
 * Hilt module in the singleton component that builds one Room database file, adds the 1-to-2
 * migration and provides its two DAOs. When the database file is first created, a callback seeds
 * five default activities on an IO coroutine. The callback object exists before the database does,
 * so it reaches the database through a local variable assigned after build().
 */
package com.renratix.app.di

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.renratix.app.data.local.AppDatabase
import com.renratix.app.data.local.dao.ActivityDao
import com.renratix.app.data.local.dao.LogDao
import com.renratix.app.data.local.entity.ActivityEntity
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): AppDatabase {
        // Assigned only after build() returns; onCreate runs when the database is first opened,
        // and the null-safe calls skip seeding if this is still null.
        var db: AppDatabase? = null
        val database = Room.databaseBuilder(context, AppDatabase::class.java, "renratix.db")
            .addMigrations(AppDatabase.MIGRATION_1_2)
            .addCallback(object : RoomDatabase.Callback() {
                override fun onCreate(sqLiteDb: SupportSQLiteDatabase) {
                    super.onCreate(sqLiteDb)
                    // Seed the default activities once the database file has been created
                    CoroutineScope(Dispatchers.IO).launch {
                        db?.activityDao()?.insertAllIgnore(defaultActivities())
                    }
                }
            })
            .build()
        db = database
        return database
    }

    @Provides
    fun provideActivityDao(db: AppDatabase): ActivityDao = db.activityDao()

    @Provides
    fun provideLogDao(db: AppDatabase): LogDao = db.logDao()

    /**
     * Arguments follow ActivityEntity's field order, with sortOrder 0 to 4; water's goal of 2000
     * with step 250 takes eight steps to reach.
     */
    private fun defaultActivities() = listOf(
        ActivityEntity("water",      "Wasser",          "water_drop",      "#2196F3", "WATER",    "ml", 2000f, 250f, 0),
        ActivityEntity("core",       "Sport",           "fitness_center",  "#4CAF50", "SPORT",    null, 1f,   1f,    1),
        ActivityEntity("meditation", "Meditation",      "self_improvement","#9C27B0", "CHECKBOX", null, 1f,   1f,    2),
        ActivityEntity("sleep",      "Schlaf getrackt", "bedtime",         "#3F51B5", "CHECKBOX", null, 1f,   1f,    3),
        ActivityEntity("reading",    "Lesen",           "menu_book",       "#FF9800", "CHECKBOX", null, 1f,   1f,    4),
    )
}
