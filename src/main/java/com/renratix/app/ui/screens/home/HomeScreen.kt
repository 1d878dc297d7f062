/*
 * Shows the start screen: a top bar with theme, history and settings buttons, the list of today's
 * activities, and a button that opens the add sheet. One uiState flow from the Hilt view model
 * selects a spinner, an error text or the card list. Logging and undo go to the view model by
 * activity id. A header tap goes back out through onOpenActivity, so this screen never builds
 * routes itself. The add sheet's visibility is a local flag that the button sets and the sheet's
 * dismissal clears.
 */
package com.renratix.app.ui.screens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.renratix.app.ui.components.LogCard
import com.renratix.app.ui.components.accentColor
import com.renratix.app.ui.theme.LocalIsDarkMode
import com.renratix.app.ui.theme.LocalToggleDarkMode

/**
 * Today's active activities as log cards. A tap on a card's header opens its detail screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    onOpenActivity: (String) -> Unit,
    onOpenHistory: () -> Unit,
    onOpenSettings: () -> Unit,
    viewModel: HomeViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // This flag is remembered only in composition. It is set by the add button and cleared by the
    // sheet's onDismiss.
    var showAddSheet by remember { mutableStateOf(false) }
    // The theme state and its toggle come from composition locals provided above this screen.
    val isDark = LocalIsDarkMode.current
    val toggleDarkMode = LocalToggleDarkMode.current

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("RenraTix", fontWeight = FontWeight.Bold) },
                actions = {
                    IconButton(onClick = toggleDarkMode) {
                        // The icon shows the mode a tap switches to: the light icon in dark mode,
                        // the dark icon otherwise.
                        Icon(
                            if (isDark) Icons.Default.LightMode else Icons.Default.DarkMode,
                            contentDescription = if (isDark) "Heller Modus" else "Dunkler Modus",
                        )
                    }
                    IconButton(onClick = onOpenHistory) {
                        Icon(Icons.Default.BarChart, contentDescription = "Verlauf")
                    }
                    IconButton(onClick = onOpenSettings) {
                        Icon(Icons.Default.Settings, contentDescription = "Einstellungen")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.background
                ),
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = { showAddSheet = true }) {
                Icon(Icons.Default.Add, contentDescription = "Aktivität hinzufügen")
            }
        },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            // Binding the state to a val lets the Error and Success branches read their fields
            // through smart casts.
            when (val state = uiState) {
                HomeUiState.Loading -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                is HomeUiState.Error -> Text(
                    text = state.message,
                    modifier = Modifier.align(Alignment.Center),
                    color = MaterialTheme.colorScheme.error,
                )
                is HomeUiState.Success -> Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    state.progressList.forEach { progress ->
                        val activity = progress.activity
                        // Keyed on colorHex, so the colour string is parsed again only when it
                        // changes, not on every recomposition.
                        val accent = remember(activity.colorHex) { accentColor(activity.colorHex) }
                        // Each callback captures its activity's id. A quick log passes the chosen
                        // value, undo needs only the id, and a header tap hands the id to the
                        // navigation callback.
                        LogCard(
                            progress = progress,
                            accentColor = accent,
                            onQuickLog = { value -> viewModel.log(activity.id, value) },
                            onUndo = { viewModel.undo(activity.id) },
                            onHeaderClick = { onOpenActivity(activity.id) },
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                    // Leaves room so the add button does not cover the last card.
                    Spacer(Modifier.height(64.dp))
                }
            }
        }
    }

    // The sheet sits outside the Scaffold and is drawn over the whole screen while the flag is
    // true.
    if (showAddSheet) {
        AddActivitySheet(onDismiss = { showAddSheet = false })
    }
}
