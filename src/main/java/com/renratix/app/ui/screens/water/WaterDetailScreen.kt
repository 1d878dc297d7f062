/*
 * Builds the water-tracking screen: a progress gauge, quick-log buttons, a free liter input,
 * today's entries and a card that opens a goal-calculation sheet. The screen collects three flows
 * from WaterDetailViewModel and passes plain values and callbacks down to private section
 * composables, so only the top-level function talks to the view model. Every logged amount reaches
 * viewModel.logWater in milliliters, and undo goes to viewModel.undoLast. The bottom sheet keeps
 * its own editable text state, which is seeded from the stored profile. It previews the goal
 * through UserPreferencesRepository.calculateWaterGoal and hands a finished UserProfile back
 * through onSave.
 */
package com.renratix.app.ui.screens.water

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.renratix.app.data.local.UserPreferencesRepository
import com.renratix.app.data.local.UserProfile
import com.renratix.app.domain.model.LogSnapshot
import com.renratix.app.ui.components.CircularGauge
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Accent color shared by the gauge, buttons, chips, text-field borders and highlight backgrounds
 * of this screen.
 */
private val WaterBlue = Color(0xFF2196F3)

// ── Hauptscreen ───────────────────────────────────────────────────────────────

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WaterDetailScreen(
    onBack: () -> Unit,
    viewModel: WaterDetailViewModel = hiltViewModel()
) {
    // Flows are collected with lifecycle awareness, so they pause while the screen is stopped.
    // todayProgress can be null, which is why its uses below fall back to 0; profile and
    // calculatedGoal are used directly.
    val profile          by viewModel.profile.collectAsStateWithLifecycle()
    val todayProgress    by viewModel.todayProgress.collectAsStateWithLifecycle()
    val calculatedGoal   by viewModel.calculatedGoal.collectAsStateWithLifecycle()

    // Sheet visibility and the free-input text live only in this composition, not in the view
    // model. Plain remember does not survive activity recreation, so both reset, for example on
    // rotation.
    var showProfileSheet  by remember { mutableStateOf(false) }
    var customAmountText  by remember { mutableStateOf("") }

    Scaffold(
        containerColor = MaterialTheme.colorScheme.background,
        topBar = {
            TopAppBar(
                title = { Text("💧 Wasser") },
                navigationIcon = {
                    IconButton(onClick = onBack) { Text("←", fontSize = 20.sp) }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.background
                )
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState()),
            verticalArrangement   = Arrangement.spacedBy(20.dp),
            horizontalAlignment   = Alignment.Start
        ) {

            // ── Gauge + aktuelle Menge ────────────────────────────────────────
            GaugeSection(
                progress        = todayProgress?.progress ?: 0f,
                currentMl       = todayProgress?.currentValue ?: 0f,
                goalMl          = calculatedGoal
            )

            // ── Schnellauswahl ────────────────────────────────────────────────
            QuickLogSection(
                units   = profile.waterUnits,
                onLog   = { ml -> viewModel.logWater(ml) },
                onUndo  = { viewModel.undoLast() }
            )

            // ── Freie Eingabe ─────────────────────────────────────────────────
            CustomAmountSection(
                text         = customAmountText,
                onTextChange = { customAmountText = it },
                onLog        = {
                    val liters = customAmountText.replace(",", ".").toFloatOrNull()
                    if (liters != null && liters > 0f) {
                        // The field takes liters but logWater expects milliliters: "0,5" becomes
                        // "0.5", then 0.5f, then 500 ml. The text is cleared only after a
                        // successful log. Unparsable, zero or negative input logs nothing and
                        // leaves the text as typed.
                        viewModel.logWater(liters * 1000f)
                        customAmountText = ""
                    }
                }
            )

            // ── Heutiger Verlauf ──────────────────────────────────────────────
            if (todayProgress?.todayLogs?.isNotEmpty() == true) {
                // The non-null assertion relies on the condition just above. The list is passed
                // reversed, and TodayHistorySection shows only the first ten it receives, so the
                // last ten entries of todayLogs appear, last one first.
                TodayHistorySection(todayProgress!!.todayLogs.reversed())
            }

            // ── Profil / Zielberechnung ───────────────────────────────────────
            ProfileSection(
                calculatedGoal = calculatedGoal,
                onClick        = { showProfileSheet = true }
            )

            // Trailing space so the final card does not sit flush against the bottom edge of the
            // scroll area.
            Spacer(Modifier.height(16.dp))
        }
    }

    // ── BottomSheet Profil ────────────────────────────────────────────────────
    if (showProfileSheet) {
        // The sheet is composed outside the Scaffold and only while showProfileSheet is true.
        // Saving forwards the updated profile to the view model and closes the sheet; dismissing
        // closes it without saving anything.
        ProfileBottomSheet(
            profile     = profile,
            calculatedGoal = calculatedGoal,
            onSave      = { updated ->
                viewModel.saveProfile(updated)
                showProfileSheet = false
            },
            onDismiss   = { showProfileSheet = false }
        )
    }
}

// ── Gauge-Sektion ─────────────────────────────────────────────────────────────

@Composable
private fun GaugeSection(progress: Float, currentMl: Float, goalMl: Float) {
    // progress is the fraction drawn by the gauge. Both amounts are truncated with toInt for
    // display, so a goal of 2450.7 ml reads "von 2450 ml".
    Column(
        modifier            = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularGauge(
            progress       = progress,
            label          = "von ${goalMl.toInt()} ml",
            valueText      = "${currentMl.toInt()} ml",
            color          = WaterBlue,
            iconText       = "💧",
            size           = 160.dp,
            strokeWidth    = 14.dp
        )
        // The comparison is >= 1, so the banner also stays visible once intake goes past the goal.
        if (progress >= 1f) {
            Spacer(Modifier.height(8.dp))
            Text("🎉 Tagesziel erreicht!", color = WaterBlue, fontWeight = FontWeight.Bold)
        }
    }
}

// ── Schnellauswahl-Buttons ────────────────────────────────────────────────────

@Composable
private fun QuickLogSection(units: List<Int>, onLog: (Float) -> Unit, onUndo: () -> Unit) {
    // Units are laid out four per row. Five units give one row of four and one row of one, and
    // because every button has weight 1f, a lone button stretches across the whole row.
    SectionCard("Schnell einloggen") {
        // 4er-Reihen
        units.chunked(4).forEach { rowUnits ->
            Row(
                modifier              = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment     = Alignment.Top
            ) {
                // Amounts of 1000 ml or more are shown in liters with one decimal: 1500 becomes
                // "1.5 L", or "1,5 L" under a comma-decimal default locale. Smaller amounts show
                // as "750 ml". A tap logs the raw milliliter value as a Float.
                rowUnits.forEach { ml ->
                    val label = if (ml >= 1000) "${"%.1f".format(ml / 1000f)} L" else "$ml ml"
                    UnitButton(
                        label    = label,
                        color    = WaterBlue,
                        onClick  = { onLog(ml.toFloat()) },
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
        Spacer(Modifier.height(4.dp))
        // Undo is always enabled; what happens when there is nothing to undo is decided by the
        // view model.
        OutlinedButton(
            onClick  = onUndo,
            modifier = Modifier.fillMaxWidth(),
            colors   = ButtonDefaults.outlinedButtonColors(contentColor = WaterBlue),
            border   = ButtonDefaults.outlinedButtonBorder
        ) { Text("Rückgängig") }
    }
}

// ── Freie Eingabe ─────────────────────────────────────────────────────────────

@Composable
private fun CustomAmountSection(text: String, onTextChange: (String) -> Unit, onLog: () -> Unit) {
    // The parent owns the text, so this section only displays it and reports edits and presses
    // back to the parent.
    SectionCard("Freie Menge eingeben") {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment     = Alignment.CenterVertically
        ) {
            OutlinedTextField(
                value              = text,
                onValueChange      = onTextChange,
                modifier           = Modifier.weight(1f),
                label              = { Text("Liter") },
                keyboardOptions    = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                singleLine         = true,
                colors             = OutlinedTextFieldDefaults.colors(focusedBorderColor = WaterBlue)
            )
            // This mirrors the parsing in the parent's onLog, so the button is enabled exactly
            // when a press would log something. "abc" gives null and disables it; "1,000" becomes
            // 1.0 liters. Changing one parse without the other would let enabled and actual
            // logging disagree.
            val liters = text.replace(",", ".").toFloatOrNull()
            Button(
                onClick  = onLog,
                enabled  = liters != null && liters > 0f,
                shape    = RoundedCornerShape(12.dp),
                colors   = ButtonDefaults.buttonColors(containerColor = WaterBlue),
                content  = { Text("+ Eintragen") }
            )
        }
    }
}

// ── Heutiger Verlauf ──────────────────────────────────────────────────────────

@Composable
private fun TodayHistorySection(logs: List<LogSnapshot>) {
    SectionCard("Heute") {
        // Only the first ten entries of the given list are rendered, each with its time and
        // amount.
        logs.take(10).forEach { log ->
            val time = SimpleDateFormat("HH:mm", Locale.getDefault())
                .format(Date(log.timestampMs))
            // Stored values are milliliters. 330 ml gives 0.33 and displays as "0.33 L", with the
            // decimal separator taken from the default locale.
            val liters = log.value / 1000f
            Row(
                modifier              = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment     = Alignment.Top
            ) {
                Text(time, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                Text(
                    "${"%.2f".format(liters)} L",
                    color      = WaterBlue,
                    fontWeight = FontWeight.Medium,
                    style      = MaterialTheme.typography.bodySmall
                )
            }
            // Draws a divider after each row except the one that compares equal to the last
            // displayed entry, so no line closes the list.
            if (log != logs.take(10).last()) {
                HorizontalDivider(
                    modifier  = Modifier.padding(vertical = 4.dp),
                    color     = MaterialTheme.colorScheme.outline.copy(alpha = 0.2f)
                )
            }
        }
    }
}

// ── Profil-Sektion ────────────────────────────────────────────────────────────

@Composable
private fun ProfileSection(calculatedGoal: Float, onClick: () -> Unit) {
    // The whole card is clickable and only reports the click; the parent decides to open the
    // sheet. The goal is truncated the same way as in the gauge.
    Card(
        onClick  = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape    = RoundedCornerShape(16.dp),
        colors   = CardDefaults.cardColors(containerColor = WaterBlue.copy(alpha = 0.1f))
    ) {
        Row(
            modifier            = Modifier.padding(16.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment   = Alignment.CenterVertically
        ) {
            Column {
                Text("Ziel berechnen", color = WaterBlue, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
                Text(
                    "Aktuelles Ziel: ${calculatedGoal.toInt()} ml",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Text("›", color = WaterBlue, fontSize = 22.sp)
        }
    }
}

// ── BottomSheet: Profil ───────────────────────────────────────────────────────

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ProfileBottomSheet(
    profile: UserProfile,
    calculatedGoal: Float,
    onSave: (UserProfile) -> Unit,
    onDismiss: () -> Unit
) {
    // Fields are held as strings so partial input such as "7" or "72," can be typed. remember has
    // no keys, so the fields are seeded once when the sheet appears and are not reset by profile
    // updates while it stays open.
    var gender    by remember { mutableStateOf(profile.gender) }
    var weight    by remember { mutableStateOf(profile.weightKg.toString()) }
    var age       by remember { mutableStateOf(profile.ageYears.toString()) }
    var surcharge by remember { mutableStateOf(profile.waterSurchargeMl.toString()) }
    var units     by remember { mutableStateOf(profile.waterUnits.joinToString(", ")) }

    // Rebuilt only when gender, weight, age or surcharge changes. The units text is not a key
    // because it is parsed only on save. Any field that fails to parse falls back to the stored
    // value: weight "abc" keeps profile.weightKg, and an empty age keeps profile.ageYears.
    val currentProfile = remember(gender, weight, age, surcharge) {
        UserProfile(
            gender            = gender,
            weightKg          = weight.replace(",", ".").toFloatOrNull() ?: profile.weightKg,
            ageYears          = age.toIntOrNull() ?: profile.ageYears,
            waterSurchargeMl  = surcharge.toIntOrNull() ?: profile.waterSurchargeMl,
            waterUnits        = profile.waterUnits
        )
    }
    // Recomputed on every recomposition from the draft profile, so the preview follows each
    // keystroke before anything is saved.
    val preview = UserPreferencesRepository.calculateWaterGoal(currentProfile)

    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(
            modifier            = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(bottom = 32.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text("Tagesziel berechnen", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)

            // Geschlecht
            Text("Geschlecht", style = MaterialTheme.typography.labelLarge)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                // Stored gender values are the keys "male", "female" and "other", and the labels
                // are display text only. A stored value outside these three leaves no chip
                // selected until one is tapped.
                listOf("male" to "Männlich", "female" to "Weiblich", "other" to "Divers").forEach { (key, label) ->
                    FilterChip(
                        selected = gender == key,
                        onClick  = { gender = key },
                        label    = { Text(label) },
                        colors   = FilterChipDefaults.filterChipColors(selectedContainerColor = WaterBlue, selectedLabelColor = Color.White)
                    )
                }
            }

            // Each field writes raw text back to its state variable; all parsing and fallbacks
            // happen in currentProfile.
            ProfileField(label = "Gewicht (kg)", value = weight, keyboard = KeyboardType.Decimal) { weight = it }
            ProfileField(label = "Alter (Jahre)", value = age, keyboard = KeyboardType.Number) { age = it }
            ProfileField(label = "Individueller Zuschlag (ml)", value = surcharge, keyboard = KeyboardType.Number, placeholder = "z. B. 500 bei viel Sport") { surcharge = it }

            Text("Schnell-Einheiten (ml, kommagetrennt)", style = MaterialTheme.typography.labelLarge)
            // Free text of comma-separated milliliter values, parsed only when the Übernehmen
            // button is pressed.
            OutlinedTextField(
                value          = units,
                onValueChange  = { units = it },
                modifier       = Modifier.fillMaxWidth(),
                placeholder    = { Text("250, 500, 750, 1000, 1500") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                singleLine     = true
            )

            // Vorschau
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape    = RoundedCornerShape(12.dp),
                color    = WaterBlue.copy(alpha = 0.1f)
            ) {
                Row(
                    modifier            = Modifier.padding(16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment   = Alignment.CenterVertically
                ) {
                    Text("Berechnetes Tagesziel", style = MaterialTheme.typography.bodyMedium)
                    Text(
                        "${preview.toInt()} ml",
                        color      = WaterBlue,
                        fontWeight = FontWeight.Bold,
                        style      = MaterialTheme.typography.titleMedium
                    )
                }
            }

            // Entries are split on commas, trimmed and kept only if they parse as Int: "250, abc,
            // 500" gives [250, 500], and "250.5" is dropped. If nothing valid remains, the old
            // units are kept. Numeric fields come from currentProfile, so invalid entries are
            // saved as their previous values.
            Button(
                onClick  = {
                    val parsedUnits = units.split(",")
                        .mapNotNull { it.trim().toIntOrNull() }
                    onSave(currentProfile.copy(waterUnits = if (parsedUnits.isEmpty()) profile.waterUnits else parsedUnits))
                },
                modifier = Modifier.fillMaxWidth(),
                shape    = RoundedCornerShape(12.dp),
                colors   = ButtonDefaults.buttonColors(containerColor = WaterBlue),
                content  = { Text("Übernehmen") }
            )
        }
    }
}

// ── Hilfskomponenten ──────────────────────────────────────────────────────────

@Composable
private fun ProfileField(
    label: String, value: String, keyboard: KeyboardType,
    placeholder: String = "", onValueChange: (String) -> Unit
) {
    // onValueChange is the last parameter so callers can pass it as a trailing lambda. The
    // placeholder slot renders nothing when the string is empty, which is the default.
    OutlinedTextField(
        value          = value,
        onValueChange  = onValueChange,
        modifier       = Modifier.fillMaxWidth(),
        label          = { Text(label) },
        placeholder    = { if (placeholder.isNotEmpty()) Text(placeholder) },
        keyboardOptions = KeyboardOptions(keyboardType = keyboard),
        singleLine     = true,
        colors         = OutlinedTextFieldDefaults.colors(focusedBorderColor = WaterBlue)
    )
}

@Composable
private fun UnitButton(label: String, color: Color, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Small horizontal content padding lets four weighted buttons share a row without crowding
    // their labels.
    Button(
        onClick  = onClick,
        modifier = modifier,
        shape    = RoundedCornerShape(10.dp),
        colors   = ButtonDefaults.buttonColors(containerColor = color),
        contentPadding = PaddingValues(horizontal = 4.dp, vertical = 10.dp)
    ) {
        Text(label, color = Color.White, style = MaterialTheme.typography.labelMedium)
    }
}

@Composable
private fun SectionCard(title: String, content: @Composable ColumnScope.() -> Unit) {
    // Common card wrapper for the sections: a padded, elevated surface-colored card whose column
    // stacks the title and then the caller's content, 10 dp apart. Because content is a
    // ColumnScope extension, callers place their children directly into that column.
    Card(
        modifier  = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        shape     = RoundedCornerShape(16.dp),
        colors    = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(
            modifier            = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
            content()
        }
    }
}
