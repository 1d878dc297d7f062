/*
 * Pairs one calendar date with a float value for a bar.
 */
package com.renratix.app.ui.screens.detail

import java.time.LocalDate

data class WeekBar(
    val date: LocalDate,
    val value: Float
)
