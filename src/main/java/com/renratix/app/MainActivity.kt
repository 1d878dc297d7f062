/*
 * Hosts the Compose UI: it shows the splash screen, draws edge to edge and renders the navigation
 * graph inside the app theme. The stored dark-mode preference picks the theme, with the system
 * setting as fallback, and the effective flag plus a toggle that saves its inverse reach the
 * screens through composition locals.
 */
package com.renratix.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.renratix.app.data.local.UserPreferencesRepository
import com.renratix.app.ui.navigation.RenraTixNavGraph
import com.renratix.app.ui.theme.RenraTixTheme
import com.renratix.app.ui.theme.LocalIsDarkMode
import com.renratix.app.ui.theme.LocalToggleDarkMode
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    @Inject lateinit var prefsRepo: UserPreferencesRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen is installed before super.onCreate, as the splash screen library
        // requires.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            // Starting at null means the first frames follow the system theme until the stored
            // preference has been read.
            val isDarkPref by prefsRepo.isDarkMode.collectAsStateWithLifecycle(initialValue = null)
            val systemDark = isSystemInDarkTheme()
            val isDark = isDarkPref ?: systemDark   // follow system until user overrides
            val scope = rememberCoroutineScope()

            // The toggle saves the inverse of the effective value, so with no saved preference and
            // a dark system it stores false and keeps light mode from then on.
            RenraTixTheme(darkTheme = isDark) {
                // Emit both values as non-nullable so no CompositionLocal is null.
                // isDark is already the effective value (either user override or system).
                CompositionLocalProvider(
                    LocalIsDarkMode     provides isDark,
                    LocalToggleDarkMode provides { scope.launch { prefsRepo.setDarkMode(!isDark) } },
                ) {
                    RenraTixNavGraph()
                }
            }
        }
    }
}
