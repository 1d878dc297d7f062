package com.renratix.app.domain.model

/** Domain model – zero Android dependencies. */
data class Activity(
    val id: String,
    val name: String,
    val icon: String,
    val colorHex: String,
    val type: ActivityType,
    val unit: String?,
    val dailyGoal: Float?,
    val stepSize: Float?,
    val sortOrder: Int,
    val isActive: Boolean,
)
