@file:JvmName("TrackingRepositoryKt")

package com.renratix.app.data.repository

import com.renratix.app.data.local.entity.ActivityEntity
import com.renratix.app.domain.model.Activity
import com.renratix.app.domain.model.ActivityType

/**
 * The type text is mapped through ActivityType.from, and all other fields copy across unchanged.
 */
internal fun ActivityEntity.toDomain() = Activity(
    id = id, name = name, icon = icon, colorHex = colorHex,
    type = ActivityType.from(type), unit = unit,
    dailyGoal = dailyGoal, stepSize = stepSize,
    sortOrder = sortOrder, isActive = isActive
)
