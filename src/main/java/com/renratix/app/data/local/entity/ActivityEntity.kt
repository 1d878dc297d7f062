/*
 * Room row for the activities table, keyed by a caller-chosen string id; isActive defaults to
 * true.
 */
package com.renratix.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "activities")
data class ActivityEntity(
    @PrimaryKey val id: String,
    val name: String,
    val icon: String,
    val colorHex: String,
    val type: String,
    val unit: String?,
    val dailyGoal: Float?,
    val stepSize: Float?,
    val sortOrder: Int,
    val isActive: Boolean = true
)
