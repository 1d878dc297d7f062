package com.renratix.app.ui.theme

import androidx.compose.ui.graphics.Color

/** Marks a completed goal; the same green as the Sport accent. */
val successGreen = Color(0xFF4CAF50)
