/*
 * Holds one activity with its per-day date and value pairs.
 */
package com.renratix.app.ui.screens.history

import com.renratix.app.data.local.entity.ActivityEntity
import java.time.LocalDate

data class ActivityWeekData(
    val activity: ActivityEntity,
    val days: List<Pair<LocalDate, Float>>
)
