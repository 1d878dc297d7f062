/*
 * Renders the sport detail screen: a gauge for today's progress, a grid for picking a sport type,
 * log and undo buttons, today's logged entries and a card that opens a bottom sheet for editing
 * the daily target. The screen reads two lifecycle-aware flows from SportDetailViewModel, the
 * stored SportConfig and today's DailyProgress, and passes plain values down to private stateless
 * composables. User actions travel back up as callbacks that call logSport, undoLast or saveConfig
 * on the view model, so the shown data changes only when those flows emit again. The chosen sport
 * type and whether the sheet is open are held as local state in the screen.
 */
package com.renratix.app.ui.screens.sport

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material.icons.filled.Undo
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.renratix.app.data.local.SportConfig
import com.renratix.app.domain.model.DailyProgress
import com.renratix.app.domain.model.LogSnapshot
import com.renratix.app.domain.model.SportType
import com.renratix.app.domain.model.ALL_SPORT_TYPES
import com.renratix.app.ui.components.CircularGauge
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Accent colour shared by the gauge, the selected grid cell, the buttons, the session labels, the
 * config card and the sheet, so changing it restyles the whole screen.
 */
private val SportGreen = Color(0xFF4CAF50)

// ── Main Screen ────────────────────────────────────────────────────────────

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SportDetailScreen(
    onBack: () -> Unit,
    viewModel: SportDetailViewModel = hiltViewModel()
) {
    // Both values come from view model flows collected only while the lifecycle is at least
    // started; progress may be null, which the gauge treats as zero done and the sessions list
    // skips entirely.
    val config by viewModel.sportConfig.collectAsStateWithLifecycle()
    val progress by viewModel.todayProgress.collectAsStateWithLifecycle()
    // The selection is keyed on the stored config's type: it starts from config.selectedSportType
    // and is reset to it whenever that stored value changes. Tapping a cell only changes this
    // local value; it is handed to logSport but is not written back to the config here.
    var selectedSportType by remember(config.selectedSportType) { mutableStateOf(config.selectedSportType) }
    // Controls whether SportConfigSheet is in composition; it is cleared both on save and on
    // dismiss.
    var showConfigSheet by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("🏃", fontSize = 24.sp) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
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
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            SportGaugeSection(progress = progress, config = config)
            SportTypeGrid(
                selectedKey = selectedSportType,
                onSelect = { selectedSportType = it }
            )
            // The log callback passes the currently selected key to logSport, while undoLast is
            // passed as a method reference and takes no argument from the screen.
            LogButton(
                selectedType = selectedSportType,
                onLog = { viewModel.logSport(selectedSportType) },
                onUndo = viewModel::undoLast
            )
            // The sessions card appears only once progress is loaded and has at least one entry;
            // the list is reversed, so the last element of todayLogs is drawn at the top.
            progress?.todayLogs?.let { logs ->
                if (logs.isNotEmpty()) {
                    TodaySessionsSection(logs = logs.reversed())
                }
            }
            ConfigCard(config = config, onClick = { showConfigSheet = true })
            // Adds room below the config card at the end of the scroll, on top of the 20.dp
            // spacing between items.
            Spacer(Modifier.height(16.dp))
        }
    }

    // The sheet is composed outside the Scaffold content as an overlay; removing it from
    // composition on close also discards its unsaved target, so each opening starts again from the
    // current config.
    if (showConfigSheet) {
        SportConfigSheet(
            config = config,
            onSave = { newConfig ->
                viewModel.saveConfig(newConfig)
                showConfigSheet = false
            },
            onDismiss = { showConfigSheet = false }
        )
    }
}

// ── Gauge ──────────────────────────────────────────────────────────────────

@Composable
private fun SportGaugeSection(progress: DailyProgress?, config: SportConfig) {
    // currentValue is truncated toward zero by toInt, so a value of 2.7 shows as 2; a null
    // progress counts as 0.
    val done = progress?.currentValue?.toInt() ?: 0
    val target = config.dailyTarget
    // Fraction of the target reached, clamped for the gauge: done 2 of target 3 gives about 0.67,
    // while done 4 of target 3 gives 1.33 and is clamped to 1. The text inside the gauge still
    // shows the unclamped 4/3.
    val pct = (done.toFloat() / target).coerceIn(0f, 1f)

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        CircularGauge(
            progress = pct,
            label = "von $target Einheiten",
            valueText = "$done/$target",
            color = SportGreen,
            iconText = "🏃",
            size = 160.dp,
            strokeWidth = 14.dp
        )
        // Because pct is clamped to at most 1, this branch runs exactly when done is at or above
        // the target.
        if (pct >= 1f) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = "🎉 Tagesziel erreicht!",
                color = SportGreen,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

// ── Sport Type Grid ────────────────────────────────────────────────────────

@Composable
private fun SportTypeGrid(selectedKey: String, onSelect: (String) -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = "Sportart wählen",
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(Modifier.height(12.dp))
            // The lazy grid sits inside a vertically scrolling Column, which gives it unbounded
            // height; the fixed 220.dp height bounds it, because Compose does not allow a lazy
            // vertical layout to be measured with infinite height in its scroll direction. Rows
            // past that height scroll inside the grid.
            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                modifier = Modifier.height(220.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Every type in ALL_SPORT_TYPES gets one cell, matched to the selection by key; if
                // no key equals selectedKey, no cell is highlighted.
                items(ALL_SPORT_TYPES) { sport ->
                    SportTypeCell(
                        sport = sport,
                        selected = sport.key == selectedKey,
                        onSelect = { onSelect(sport.key) }
                    )
                }
            }
        }
    }
}

@Composable
private fun SportTypeCell(sport: SportType, selected: Boolean, onSelect: () -> Unit) {
    // Selected cells get a translucent green fill and a 2.dp green border; unselected cells keep a
    // 0.dp transparent border, so both states use the same modifier chain.
    val bg = if (selected) SportGreen.copy(alpha = 0.15f)
             else MaterialTheme.colorScheme.surfaceVariant
    // Modifier order matters here: clip comes first so the background and the click ripple follow
    // the rounded corners, and padding comes after clickable so the padded area is still tappable.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(bg)
            .border(
                if (selected) 2.dp else 0.dp,
                if (selected) SportGreen else Color.Transparent,
                RoundedCornerShape(12.dp)
            )
            .clickable { onSelect() }
            .padding(horizontal = 4.dp, vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(text = sport.emoji, fontSize = 24.sp)
        // maxLines 1 keeps every cell the same height in the four-column grid; long labels are cut
        // rather than wrapped.
        Text(
            text = sport.label,
            style = MaterialTheme.typography.labelSmall,
            color = if (selected) SportGreen else MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}

// ── Log Button ─────────────────────────────────────────────────────────────

@Composable
private fun LogButton(
    selectedType: String,
    onLog: () -> Unit,
    onUndo: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Takes the remaining row width through weight, leaving the undo button at its natural
        // size.
        Button(
            onClick = onLog,
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = SportGreen),
            contentPadding = PaddingValues(vertical = 14.dp)
        ) {
            // Looks up the emoji for the selected key and falls back to the runner emoji when the
            // key is not in ALL_SPORT_TYPES.
            val emoji = ALL_SPORT_TYPES.find { it.key == selectedType }?.emoji ?: "🏃"
            Text(
                text = "$emoji Einheit loggen",
                style = MaterialTheme.typography.titleSmall,
                color = Color.White
            )
        }
        OutlinedButton(
            onClick = onUndo,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = SportGreen),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 14.dp)
        ) {
            Icon(
                imageVector = Icons.Default.Undo,
                contentDescription = "Letzte Einheit rückgängig",
                modifier = Modifier.size(20.dp)
            )
        }
    }
}

// ── Today's Sessions ───────────────────────────────────────────────────────

@Composable
private fun TodaySessionsSection(logs: List<LogSnapshot>) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = "Heutige Einheiten",
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.SemiBold
            )
            // Each row formats its timestamp as 24-hour HH:mm in the device's default time zone,
            // using a new SimpleDateFormat per row, and shows the fallback label when the entry
            // has no note. A divider goes between neighbours but not after the last, checked by
            // index < logs.size - 1; for three logs, dividers follow indexes 0 and 1.
            logs.forEachIndexed { index, log ->
                val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(log.timestampMs))
                val label = log.note ?: "Sport"
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = time,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                    Text(
                        text = label,
                        color = SportGreen,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                if (index < logs.size - 1) {
                    HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.2f))
                }
            }
        }
    }
}

// ── Config Card ────────────────────────────────────────────────────────────

@Composable
private fun ConfigCard(config: SportConfig, onClick: () -> Unit) {
    // The Card overload with onClick makes the whole card one click target that opens the config
    // sheet.
    Card(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = SportGreen.copy(alpha = 0.1f))
    ) {
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(
                    text = "Einheiten konfigurieren",
                    color = SportGreen,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleSmall
                )
                // Shows the stored target, not the value being edited in the sheet, which only
                // changes here after a save reaches the config flow.
                Text(
                    text = "Tagesziel: ${config.dailyTarget} Einheit(en)",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Text(
                text = "›",
                color = SportGreen,
                fontSize = 22.sp
            )
        }
    }
}

// ── Config Sheet ───────────────────────────────────────────────────────────

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SportConfigSheet(
    config: SportConfig,
    onSave: (SportConfig) -> Unit,
    onDismiss: () -> Unit
) {
    // Editing copy of the daily target, seeded from config when the sheet enters composition;
    // remember has no key, so a config update while the sheet is open does not reset it.
    var target by remember { mutableIntStateOf(config.dailyTarget) }

    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            Text(
                text = "Sport konfigurieren",
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold
            )
            Text("Einheiten pro Tag", style = MaterialTheme.typography.labelLarge)
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Decrement stops at 1 and increment at 10. The bounds are checked only on click,
                // so a stored target outside 1..10 is shown as it is; for example, 12 can go down
                // to 11 but cannot go up.
                FilledTonalIconButton(
                    onClick = { if (target > 1) target-- },
                    colors = IconButtonDefaults.filledTonalIconButtonColors(
                        containerColor = SportGreen.copy(alpha = 0.15f),
                        contentColor = SportGreen
                    )
                ) {
                    Icon(
                        Icons.Default.Remove,
                        contentDescription = "Einheiten verringern"
                    )
                }
                Text(
                    text = "$target",
                    style = MaterialTheme.typography.headlineMedium,
                    fontWeight = FontWeight.Bold,
                    color = SportGreen
                )
                FilledTonalIconButton(
                    onClick = { if (target < 10) target++ },
                    colors = IconButtonDefaults.filledTonalIconButtonColors(
                        containerColor = SportGreen.copy(alpha = 0.15f),
                        contentColor = SportGreen
                    )
                ) {
                    Icon(
                        Icons.Default.Add,
                        contentDescription = "Einheiten erhöhen"
                    )
                }
            }
            // Saving copies the incoming config with only dailyTarget replaced, so the selected
            // sport type and any other fields pass through unchanged; dismissing the sheet drops
            // the edited value.
            Button(
                onClick = { onSave(config.copy(dailyTarget = target)) },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = SportGreen)
            ) {
                Text("Speichern")
            }
        }
    }
}
