/*
 * Holds a daily target count and the chosen sport label, both defaulted.
 */
package com.renratix.app.data.local

data class SportConfig(
    val dailyTarget: Int = 1,
    val selectedSportType: String = "🏃 Laufen"
)
