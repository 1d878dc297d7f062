/*
 * Room row for log_entries; activityId must match an activities id, deleting that activity
 * cascades to its entries, and id 0 lets Room generate the key.
 */
package com.renratix.app.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "log_entries",
    foreignKeys = [ForeignKey(ActivityEntity::class, ["id"], ["activityId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("activityId"), Index("timestampMs")]
)
data class LogEntry(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val activityId: String,
    val timestampMs: Long,
    val value: Float,
    val note: String? = null
)
