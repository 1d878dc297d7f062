package com.renratix.app.ui.screens.history

import androidx.compose.ui.graphics.Color

/**
 * Visible only in this file; holds a label, value and colour.
 */
private data class TrendSelection(
    val label: String,
    val value: Float,
    val color: Color
)
