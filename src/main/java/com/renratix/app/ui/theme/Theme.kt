/*
 * Defines a light and a dark Material 3 colour scheme, both using successGreen as secondary, and
 * RenraTixTheme picks one of them from the flag it is given. The two CompositionLocals default to
 * light mode and to a toggle that does nothing, so any composable with no provider above it sees
 * those defaults.
 */
package com.renratix.app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The effective theme (stored override or system), provided by MainActivity. */
val LocalIsDarkMode = staticCompositionLocalOf { false }

/** Flips and stores the theme override, provided by MainActivity. */
val LocalToggleDarkMode = staticCompositionLocalOf<() -> Unit> { {} }

/**
 * Roles that are not set here keep the lightColorScheme defaults.
 */
private val LightColors = lightColorScheme(
    primary = Color(0xFF2196F3),
    secondary = successGreen,
    background = Color(0xFFF4F6F8),
    surface = Color.White,
)

private val DarkColors = darkColorScheme(
    primary = Color(0xFF64B5F6),
    secondary = successGreen,
    background = Color(0xFF121417),
    surface = Color(0xFF1E2126),
)

/**
 * The dark flag is passed in rather than read from LocalIsDarkMode, so the caller decides which
 * scheme is used.
 */
@Composable
fun RenraTixTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColors else LightColors,
        content = content,
    )
}
