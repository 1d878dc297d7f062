package com.renratix.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.renratix.app.data.local.entity.ActivityEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ActivityDao {

    /**
     * Room re-emits the whole list whenever the activities table changes; rows with equal
     * sortOrder are ordered by id, descending.
     */
    @Query("""
        SELECT * FROM activities WHERE isActive = 1
        ORDER BY sortOrder ASC, id DESC
    """)
    fun observeActive(): Flow<List<ActivityEntity>>

    /**
     * isActive DESC lists active rows before inactive ones; within each group, rows fall back to
     * the same sortOrder then id order as observeActive.
     */
    @Query("""
        SELECT * FROM activities
        ORDER BY isActive DESC, sortOrder ASC, id DESC
    """)
    fun observeAll(): Flow<List<ActivityEntity>>

    @Query("SELECT * FROM activities WHERE id = :id")
    suspend fun getById(id: String): ActivityEntity?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(activity: ActivityEntity)

    /** Nunca sobrescreve atividades existentes. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAllIgnore(activities: List<ActivityEntity>)

    @Update
    suspend fun update(activity: ActivityEntity)

    @Query("UPDATE activities SET isActive = :active WHERE id = :id")
    suspend fun setActive(id: String, active: Boolean)

    @Query("UPDATE activities SET dailyGoal = :goal WHERE id = :id")
    suspend fun updateDailyGoal(id: String, goal: Float)

    @Query("DELETE FROM activities WHERE id = :id")
    suspend fun deleteById(id: String)
}
