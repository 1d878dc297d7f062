package com.renratix.app.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Undo
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/** The undo arrow that ActionCard's undo button shows. */
@Composable
fun UndoIcon() {
    Icon(Icons.Default.Undo, contentDescription = "Rückgängig")
}
