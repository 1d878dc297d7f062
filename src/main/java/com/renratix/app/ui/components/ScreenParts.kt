/*
 * Holds small pieces shared by several screens: a screen frame, a colour parser and a number
 * formatter. BackScreen wraps its content in a Scaffold whose top bar calls onBack. accentColor
 * wraps the platform parser in runCatching, so a bad colour string yields Color.Gray instead of an
 * exception. formatAmount tests value % 1f: 250f has no remainder and prints as "250", while 2.5f
 * prints with the German decimal comma as "2,5". A value like 2.04f is rounded to one decimal,
 * "2,0".
 */
package com.renratix.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import java.util.Locale

/**
 * The frame of the generic detail, history and settings screens: a top bar with the title and a
 * back arrow, and the content in a scrolling column.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BackScreen(title: String, onBack: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    // The Scaffold's padding is applied before verticalScroll, so content never slides under the
    // top bar. The 16dp padding comes after verticalScroll, so it scrolls along with the content.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // The back arrow's description is the German word for back, in line with
                        // the app's other German labels.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Zurück")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.background
                )
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = content
        )
    }
}

/** An activity's colorHex as a colour; one that does not parse shows gray. */
fun accentColor(hex: String?): Color =
    runCatching { Color(android.graphics.Color.parseColor(hex)) }.getOrDefault(Color.Gray)

/** Whole amounts without decimals (250), others with one (2,5). */
fun formatAmount(value: Float): String =
    if (value % 1f == 0f) value.toInt().toString() else String.format(Locale.GERMAN, "%.1f", value)
