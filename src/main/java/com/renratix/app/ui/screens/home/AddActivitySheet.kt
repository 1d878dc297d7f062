/*
 * Shows a modal bottom sheet form that creates an activity, or edits one when an id is given.
 * Name, icon, color, type, unit, goal and step are held as local Compose state. When an id is
 * present they are first filled from the view model. The chosen color hex sets one accent color,
 * which tints the preview, fields, chips and button. Picking a type chip overwrites the unit, goal
 * and step with presets. Saving maps the emoji to an icon key, hands every value plus the id to
 * addActivity, and then calls onDismiss.
 */
package com.renratix.app.ui.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Hex strings shown as swatches, in list order. The first entry matches the default selectedColor.
 * A string that parseColor rejects would show as a gray swatch.
 */
private val PRESET_COLORS = listOf(
    "#2196F3", "#4CAF50", "#F44336", "#FF9800", "#9C27B0", "#00BCD4",
    "#3F51B5", "#E91E63", "#009688", "#FF5722", "#795548", "#607D8B",
)

/**
 * There are 24 emoji, which fill exactly three rows of the 8-column grid below. Only a few of them
 * have a key in emojiToIconKey; the rest are saved as the emoji itself.
 */
private val PRESET_ICONS = listOf(
    "💧", "🏃", "🧘", "😴", "📖", "🏋️", "🚴", "🏊",
    "🔥", "⚡", "🥗", "💊", "🧠", "❤️", "🎯", "🌿",
    "☕", "🍎", "🤸", "🧗", "🎾", "⚽", "🥊", "🏂",
)

/**
 * Each pair is the stored type key and its chip label. The key is what gets saved, and the chip
 * presets and extra fields match on it.
 */
private val TYPE_OPTIONS = listOf(
    "CHECKBOX" to "Ja/Nein",
    "WATER" to "Menge (ml)",
    "TIMER" to "Zeit (min)",
    "SPORT" to "Einheiten",
    "KM" to "Entf. (km)",
)

/**
 * A null editActivityId means create mode; a non-null one switches both texts and is passed
 * through to addActivity.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun AddActivitySheet(
    editActivityId: String? = null,
    onDismiss: () -> Unit,
    viewModel: AddActivityViewModel = hiltViewModel(),
) {
    // Numeric inputs are kept as raw strings and parsed only on save, so partial input such as
    // "2." can sit in a field. Plain remember keeps these values only while the sheet stays in
    // composition.
    var name         by remember { mutableStateOf("") }
    var selectedIcon by remember { mutableStateOf("⚡") }
    var selectedColor by remember { mutableStateOf("#2196F3") }
    var selectedType by remember { mutableStateOf("CHECKBOX") }
    var unit         by remember { mutableStateOf("") }
    var dailyGoal    by remember { mutableStateOf("") }
    var stepSize     by remember { mutableStateOf("") }

    // Keyed on the id, so it runs again if the id changes. When it completes it overwrites
    // anything already typed. If getActivity gives null, the defaults stay.
    LaunchedEffect(editActivityId) {
        editActivityId?.let { id ->
            viewModel.getActivity(id)?.let { a ->
                name = a.name; selectedIcon = a.icon; selectedColor = a.colorHex
                // A null unit becomes "". Save turns "" back into null through ifBlank.
                selectedType = a.type; unit = a.unit ?: ""
                // A missing goal or step becomes "". Save turns "" back into null through
                // toFloatOrNull.
                dailyGoal = a.dailyGoal?.toString() ?: ""
                stepSize = a.stepSize?.toString() ?: ""
            }
        }
    }

    // Parsed again only when the hex changes. An unparsable value falls back to gray instead of
    // throwing from parseColor.
    val accentColor = remember(selectedColor) {
        runCatching { Color(android.graphics.Color.parseColor(selectedColor)) }.getOrDefault(Color.Gray)
    }
    // The name is the only gate. "   " disables saving, and the numeric fields are never checked.
    val canSave = name.isNotBlank()
    // The sheet opens straight to full height, with no half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The column scrolls because the form can be taller than the sheet.
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp).padding(bottom = 20.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(
                text = if (editActivityId == null) "Neue Aktivität" else "Aktivität bearbeiten",
                style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold,
            )

            // Live-Vorschau
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // The preview tile uses the accent at 15% alpha as fill and at full strength as
                // border, the same tint as the selected grid cell.
                Box(
                    modifier = Modifier.size(48.dp).clip(RoundedCornerShape(12.dp))
                        .background(accentColor.copy(alpha = 0.15f))
                        .border(2.dp, accentColor, RoundedCornerShape(12.dp)),
                    contentAlignment = Alignment.Center,
                ) { Text(selectedIcon, fontSize = 22.sp) }
                // Shows a dimmed placeholder until the name has non-blank text.
                Text(
                    text = name.ifBlank { "Aktivitätsname" },
                    fontWeight = FontWeight.SemiBold,
                    color = if (name.isBlank()) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium,
                )
            }

            OutlinedTextField(
                value = name, onValueChange = { name = it },
                modifier = Modifier.fillMaxWidth(), singleLine = true, label = { },
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words),
                colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = accentColor),
            )

            // Emoji-Grid
            SectionLabel("Icon wählen")
            // A lazy grid nested in a vertically scrolling column must get a bounded height. The
            // 96dp here fits the three rows of icons.
            LazyVerticalGrid(
                columns = GridCells.Fixed(8),
                modifier = Modifier.height(96.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // Cells are highlighted by exact string match. A loaded icon that is not in the
                // list leaves every cell unhighlighted.
                items(PRESET_ICONS) { icon ->
                    Text(
                        text = icon, fontSize = 22.sp,
                        modifier = Modifier
                            .background(if (icon == selectedIcon) accentColor.copy(alpha = 0.15f) else Color.Transparent)
                            .clickable { selectedIcon = icon },
                    )
                }
            }

            // Farbauswahl
            SectionLabel("Farbe")
            // The 12 swatches of 26dp plus 11 gaps of 6dp need 378dp of width, so the row wraps on
            // a narrower sheet.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // Calling remember inside forEach is stable here because the list is fixed, so
                // call order never changes.
                PRESET_COLORS.forEach { hex ->
                    val color = remember(hex) {
                        runCatching { Color(android.graphics.Color.parseColor(hex)) }.getOrDefault(Color.Gray)
                    }
                    // Only the selected swatch gets the 3dp ring, drawn in onBackground so it
                    // shows on any swatch color.
                    Box(
                        modifier = Modifier.size(26.dp).clip(CircleShape).background(color)
                            .then(if (hex == selectedColor) Modifier.border(3.dp, MaterialTheme.colorScheme.onBackground, CircleShape) else Modifier)
                            .clickable { selectedColor = hex },
                    )
                }
            }

            // Typ-Auswahl
            SectionLabel("Typ")
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // A click replaces unit, goal and step with presets and discards edits. TIMER sets
                // no stepSize, so switching from WATER to TIMER keeps "250", and that value is
                // still saved even though no step field is shown.
                TYPE_OPTIONS.forEach { (type, label) ->
                    FilterChip(
                        selected = selectedType == type,
                        onClick = {
                            selectedType = type
                            when (type) {
                                "WATER"    -> { unit = "ml"; dailyGoal = "2000"; stepSize = "250" }
                                "KM"       -> { unit = "km"; dailyGoal = "5"; stepSize = "1" }
                                "TIMER"    -> { unit = "min"; dailyGoal = "30" }
                                "SPORT"    -> { dailyGoal = "1"; stepSize = "1"; unit = "" }
                                "CHECKBOX" -> { unit = ""; dailyGoal = "1"; stepSize = "" }
                            }
                        },
                        label = { Text(label, style = MaterialTheme.typography.labelSmall) },
                        colors = FilterChipDefaults.filterChipColors(selectedContainerColor = accentColor, selectedLabelColor = Color.White),
                    )
                }
            }

            // Zusatzfelder je Typ
            when (selectedType) {
                "WATER", "KM" -> Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                    // Goal and step share the row equally, with weight 1 each. CHECKBOX shows no
                    // extra field, yet its preset goal "1" is still sent on save.
                    OutlinedTextField(value = dailyGoal, onValueChange = { dailyGoal = it }, label = { },
                        modifier = Modifier.weight(1f), singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = accentColor))
                    OutlinedTextField(value = stepSize, onValueChange = { stepSize = it }, label = { },
                        modifier = Modifier.weight(1f), singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = accentColor))
                }
                "SPORT", "TIMER" -> OutlinedTextField(value = dailyGoal, onValueChange = { dailyGoal = it }, label = { },
                    modifier = Modifier.fillMaxWidth(), singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = accentColor))
            }

            // The unit goes through ifBlank to null. Goal and step go through toFloatOrNull, so
            // "2000" becomes 2000.0 while "2,5" or "" become null. onDismiss runs as soon as
            // addActivity returns.
            Button(
                onClick = {
                    viewModel.addActivity(name, emojiToIconKey(selectedIcon), selectedColor, selectedType, unit.ifBlank { null }, dailyGoal.toFloatOrNull(), stepSize.toFloatOrNull(), editActivityId)
                    onDismiss()
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = canSave,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = accentColor),
                contentPadding = PaddingValues(vertical = 14.dp),
            ) {
                // The button text follows the same null-id test as the title.
                Text(
                    text = if (editActivityId == null) "Aktivität anlegen" else "Änderungen speichern",
                    color = Color.White, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall,
                )
            }
        }
    }
}

/**
 * Gives every section heading the same weight and style.
 */
@Composable
private fun SectionLabel(text: String) {
    Text(text = text, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.labelLarge)
}

/**
 * Maps by exact string equality. Both 🏃 and 🏋️ map to "fitness_center". Any other emoji, such as
 * the default "⚡", is returned unchanged and stored as the key.
 */
private fun emojiToIconKey(emoji: String): String = when (emoji) {
    "💧"          -> "water_drop"
    "🏃"          -> "fitness_center"
    "🧘"          -> "self_improvement"
    "😴"          -> "bedtime"
    "📖"          -> "menu_book"
    "🏋️"         -> "fitness_center"
    else          -> emoji  // Eigene Emojis direkt als Icon-Key verwenden
}
