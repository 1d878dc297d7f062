/*
 * Renders one activity's daily progress as a Compose card with a tinted, clickable header, the two
 * newest log entries and a row of quick-log buttons picked by activity type. LogCard reads
 * DailyProgress and hands each part to a private sub-component. Every change leaves the card
 * through the onQuickLog and onUndo callbacks. The values passed depend on the type: millilitres
 * for water, minutes for timers, multiples of the step for km, and 1 for sport and checkbox. The
 * only local state is TapButton's short press animation, and the icon-to-emoji mapping is also
 * exposed to other screens.
 */
package com.renratix.app.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Undo
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.renratix.app.domain.model.Activity
import com.renratix.app.domain.model.ActivityType
import com.renratix.app.domain.model.DailyProgress
import com.renratix.app.domain.model.LogSnapshot

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.delay

/**
 * Widget-style Log card for one activity.
 * Header with accent color + activity emoji + name.
 * Body: last entries compressed (time + value), quick-log buttons, undo.
 */
@Composable
fun LogCard(
    progress: DailyProgress,
    accentColor: Color,
    onQuickLog: (value: Float) -> Unit,
    onUndo: () -> Unit,
    onHeaderClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    val activity = progress.activity

    Card(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {

            // ── Header ──────────────────────────────────────────────────────
            LogCardHeader(
                title = iconToEmoji(activity.icon) + " " + activity.name + "-Log",
                color = accentColor,
                onClick = onHeaderClick
            )

            // ── Body ────────────────────────────────────────────────────────
            Column(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Last entries (max 2) — compressed
                val recentLogs = progress.todayLogs.takeLast(2)
                // With no logs today, a muted placeholder line is shown in place of entries, so
                // the body keeps some height above the buttons.
                if (recentLogs.isEmpty()) {
                    Text(
                        text = "Noch nichts geloggt",
                        modifier = Modifier.padding(vertical = 4.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall
                    )
                } else {
                    // The list is reversed so the last element of todayLogs is drawn on top. For
                    // example, logs [a, b, c] become [b, c] after takeLast and then show as c
                    // above b.
                    recentLogs.reversed().forEach { log ->
                        LogEntryRow(log, activity.unit, accentColor)
                    }
                }

                Spacer(modifier = Modifier.height(4.dp))

                // Quick log buttons — only one row
                when (activity.type) {
                    // Water buttons report millilitres, which LogEntryRow later turns back into
                    // litres because the unit is "ml".
                    ActivityType.WATER -> WaterButtons(accentColor, onQuickLog, onUndo)
                    // SPORT and CHECKBOX share the same single done/undo control, and isCompleted
                    // decides which of its two states appears.
                    ActivityType.SPORT -> SportButton(progress.isCompleted, accentColor, onQuickLog, onUndo)
                    ActivityType.CHECKBOX -> SportButton(progress.isCompleted, accentColor, onQuickLog, onUndo)
                    ActivityType.TIMER -> TimerButtons(accentColor, onQuickLog, onUndo)
                    // A null stepSize falls back to 1, which gives buttons labelled +1km and +2km.
                    ActivityType.KM -> KmButtons(accentColor, activity.stepSize ?: 1f, onQuickLog, onUndo)
                }
            }
        }
    }
}

// ── Sub-components ─────────────────────────────────────────────────────────────

@Composable
private fun LogCardHeader(
    title: String,
    color: Color,
    onClick: () -> Unit
) {
    // Only the top corners are rounded, to match the card's 16dp shape. Clip and background come
    // before clickable so the ripple stays inside the colored band. Padding comes last so the
    // whole band, padding included, reacts to taps.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(color)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title is limited to one ellipsized line so a long activity name cannot push the
            // chevron off the row.
            Text(
                text = title,
                color = Color.White,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelLarge,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Text(
                text = "›",
                color = Color.White,
                fontSize = 18.sp
            )
        }
    }
}

/**
 * Formats one log as "time · value". The time is shown as 24-hour HH:mm in the device's default
 * time zone and locale.
 */
@Composable
private fun LogEntryRow(log: LogSnapshot, unit: String?, color: Color) {
    val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(log.timestampMs))
    // The unit decides the format. "ml" is shown in litres with one decimal, so 500 becomes "0.5
    // L", though the separator follows the default locale. A null unit shows ✓ for values of at
    // least 1 and – otherwise. Any other unit truncates the value, so 2.7 km shows as "2 km".
    val valueStr = when (unit) {
        "ml" -> "${String.format("%.1f", log.value / 1000f)} L"
        null -> if (log.value >= 1f) "✓" else "–"
        else -> "${log.value.toInt()} $unit"
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = "$time · $valueStr",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

@Composable
private fun WaterButtons(color: Color, onLog: (Float) -> Unit, onUndo: () -> Unit) {
    // Labels come from ml / 1000, so 200 gives "+0.2L" and 500 gives "+0.5L". The replace would
    // drop a trailing ".0", turning 1000 into "+1L". Modifier.weight comes from this Row's scope,
    // which gives both tap buttons equal widths.
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Two equal-width buttons (200 ml, 500 ml, labelled in litres), then the undo button
        listOf(200f, 500f).forEach { ml ->
            TapButton(
                label = "+${ml / 1000f}L".replace(".0L", "L"),
                color = color,
                onClick = { onLog(ml) },
                modifier = Modifier.weight(1f)
            )
        }
        // The undo button has no weight, so it keeps its fixed 36dp size at the row's end.
        UndoIconButton(onUndo, color)
    }
}

/**
 * Shows a two-state control. It logs 1 while not done, then shows a static done label with undo
 * once progress reports completion.
 */
@Composable
private fun SportButton(done: Boolean, color: Color, onLog: (Float) -> Unit, onUndo: () -> Unit) {
    // In the not-done state there is no undo button, so only the full-width button is offered.
    if (!done) {
        Button(
            onClick = { onLog(1f) },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(containerColor = color),
            contentPadding = PaddingValues(vertical = 10.dp)
        ) {
            Text("✓ Erledigt", color = Color.White, fontWeight = FontWeight.SemiBold)
        }
    } else {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "✓ Erledigt",
                color = color,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelLarge
            )
            // Undo is the only way back from the done state, and it relies on the caller
            // recomputing isCompleted.
            UndoIconButton(onUndo, color)
        }
    }
}

/**
 * Each button reports minutes. The labels truncate to whole numbers, which is exact for 15 and 30.
 */
@Composable
private fun TimerButtons(color: Color, onLog: (Float) -> Unit, onUndo: () -> Unit) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Two equal-width buttons (+15min, +30min), then the undo button
        listOf(15f, 30f).forEach { min ->
            TapButton(
                label = "+${min.toInt()}min",
                color = color,
                onClick = { onLog(min) },
                modifier = Modifier.weight(1f)
            )
        }
        UndoIconButton(onUndo, color)
    }
}

/**
 * Whole kilometre values are labelled as integers and fractional ones with one decimal in the
 * default locale. For example, step 0.5 gives "+0.5km" and "+1km", while step 2.5 gives "+2.5km"
 * and "+5km".
 */
@Composable
private fun KmButtons(color: Color, step: Float, onLog: (Float) -> Unit, onUndo: () -> Unit) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Two equal-width buttons (+step, +2*step)
        listOf(step, step * 2).forEach { km ->
            val label = if (km % 1f == 0f) "+${km.toInt()}km" else "+${"%.1f".format(km)}km"
            TapButton(
                label = label,
                color = color,
                onClick = { onLog(km) },
                modifier = Modifier.weight(1f)
            )
        }
        // Undo button
        UndoIconButton(onUndo, color)
    }
}

@Composable
private fun TapButton(
    label: String,
    color: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Setting pressed shrinks the button to 92% with an underdamped spring, which gives a bounce.
    // The click callback still runs at once, without waiting for the animation.
    var pressed by remember { mutableStateOf(false) }
    val scale by animateFloatAsState(
        targetValue = if (pressed) 0.92f else 1f,
        animationSpec = spring(dampingRatio = 0.5f),
        label = "tap"
    )

    Button(
        onClick = {
            pressed = true
            onClick()
        },
        modifier = modifier.scale(scale),
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(containerColor = color),
        contentPadding = PaddingValues(horizontal = 6.dp, vertical = 8.dp)
    ) {
        Text(label, color = Color.White, style = MaterialTheme.typography.labelMedium)
    }

    // The effect is keyed on pressed and resets it after 120ms. A second tap within that window
    // sets pressed to true again, which leaves the key unchanged, so the running effect is not
    // restarted and the shrink is not extended.
    LaunchedEffect(pressed) {
        if (pressed) {
            delay(120)
            pressed = false
        }
    }
}

/**
 * Draws a compact undo button tinted with the accent color. The container uses the same color at
 * 15% alpha so the icon stays readable.
 */
@Composable
private fun UndoIconButton(onUndo: () -> Unit, color: Color) {
    FilledTonalIconButton(
        onClick = onUndo,
        modifier = Modifier.size(36.dp),
        colors = IconButtonDefaults.filledTonalIconButtonColors(
            containerColor = color.copy(alpha = 0.15f),
            contentColor = color
        )
    ) {
        // The German content description is what screen readers announce, since the icon has no
        // visible text.
        Icon(
            Icons.Default.Undo,
            contentDescription = "Rückgängig",
            modifier = Modifier.size(16.dp)
        )
    }
}

// ── Helpers ───────────────────────────────────────────────────────────────────

private fun iconToEmoji(icon: String): String = when (icon) {
    "water_drop"       -> "💧"
    "fitness_center"   -> "🏃"
    "self_improvement" -> "🧘"
    "bedtime"          -> "😴"
    "menu_book"        -> "📖"
    else               -> if (icon.length <= 4) icon else "⚡"
}

/** The emoji a log card shows for an icon key, for screens that list activities. */
internal fun activityEmoji(icon: String): String = iconToEmoji(icon)
