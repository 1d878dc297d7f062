package com.renratix.app.ui.screens.history

import java.time.LocalDate

/**
 * Visible only in this file; holds one bar's date and value.
 */
private data class BarSelection(
    val date: LocalDate,
    val value: Float
)
