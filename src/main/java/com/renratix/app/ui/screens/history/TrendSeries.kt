/*
 * Groups one activity's id, name, color hex and dated float values.
 */
package com.renratix.app.ui.screens.history

import java.time.LocalDate

data class TrendSeries(
    val activityId: String,
    val name: String,
    val colorHex: String,
    val points: List<Pair<LocalDate, Float>>
)
