/*
 * Renders one activity's daily card: a header with icon, name and an optional completed badge,
 * then an action area picked by the activity type. Each type-specific body shows a progress bar,
 * the current value against the goal, and quick buttons that call onLog with a fixed or step-based
 * amount, plus an undo button that calls onUndo. The card keeps no progress state of its own, so
 * every shown value comes from the DailyProgress passed in, and it changes only when the caller
 * recomposes with new progress. Sport and checkbox activities share one body, and small helpers at
 * the end map icon names to emoji and format minute counts.
 */
package com.renratix.app.ui.components

import androidx.compose.animation.core.EaseOutCubic
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.IconButton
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renratix.app.domain.model.ActivityType
import com.renratix.app.domain.model.DailyProgress
import com.renratix.app.ui.theme.successGreen
import kotlinx.coroutines.delay

/**
 * onLog receives the amount of the pressed button (1 for sport and checkbox), and onUndo takes no
 * argument; how either changes the stored progress is left entirely to the caller.
 */
@Composable
fun ActionCard(
    progress: DailyProgress,
    onLog: (Float) -> Unit,
    onUndo: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val activity = progress.activity
    // Keyed on colorHex, so the string is parsed only when it changes. parseColor throws on a
    // string it cannot read, and runCatching turns that into Gray instead of crashing the
    // composition.
    val accentColor = remember(activity.colorHex) {
        runCatching { Color(android.graphics.Color.parseColor(activity.colorHex)) }
            .getOrDefault(Color.Gray)
    }

    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        // The type-specific bodies emit their bar and rows straight into this Column, so the 14dp
        // spacing also separates the progress bar, the value row and the button row.
        Column(modifier = Modifier.fillMaxWidth().padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // Header row
            CardHeader(
                name = activity.name,
                icon = activity.icon,
                accentColor = accentColor,
                completed = progress.isCompleted,
            )

            // Type-specific action area
            when (activity.type) {
                // The when covers every ActivityType, so a new enum value needs its own branch
                // here.
                ActivityType.WATER -> WaterContent(progress, accentColor, onLog, onUndo)
                ActivityType.SPORT -> SportContent(progress, accentColor, onLog, onUndo)
                ActivityType.CHECKBOX -> CheckboxContent(progress, accentColor, onLog, onUndo)
                ActivityType.TIMER -> TimerContent(progress, accentColor, onLog, onUndo)
                ActivityType.KM -> KmContent(progress, accentColor, onLog, onUndo)
            }
        }
    }
}

@Composable
private fun CardHeader(name: String, icon: String, accentColor: Color, completed: Boolean) {
    Row(verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Box(
            modifier = Modifier
                .size(42.dp)
                .clip(CircleShape)
                .background(accentColor.copy(alpha = 0.15f)),
            contentAlignment = Alignment.Center
        ) {
            Text(iconToEmoji(icon), fontSize = 20.sp)
        }
        Text(
            text = name,
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurface
        )
        // The weighted Spacer takes all the leftover width, which pushes the badge to the right
        // edge while the icon and name stay on the left.
        Spacer(Modifier.weight(1f))
        if (completed) CompletedBadge()
    }
}

@Composable
private fun WaterContent(progress: DailyProgress, accentColor: Color, onLog: (Float) -> Unit, onUndo: () -> Unit) {
    // The 2000 fallback only affects the goal label. The bar fill comes from progress.progress, so
    // a null goal does not change how full the bar looks.
    val goal = progress.activity.dailyGoal ?: 2000f
    val current = progress.currentValue

    ProgressBar(progress.progress, accentColor)

    Row(verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.Start) {
        // toInt truncates, so a logged total of 249.9 shows as 249.
        Text(
            text = "${current.toInt()}",
            color = accentColor, fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineMedium
        )
        Text(" / ${goal.toInt()} ml",
            modifier = Modifier.padding(bottom = 2.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
    }

    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
        // Each of the three buttons has weight 1f, so they split the width evenly once the fixed
        // 40dp undo button has its space.
        listOf(150f, 250f, 500f).forEach { amount ->
            QuickLogButton(label = "+${amount.toInt()}", color = accentColor, onClick = { onLog(amount) },
                modifier = Modifier.weight(1f)
            )
        }
        UndoButton(onUndo)
    }
}

@Composable
private fun SportContent(progress: DailyProgress, accentColor: Color, onLog: (Float) -> Unit, onUndo: () -> Unit) {
    // The log button exists only while the activity is not completed. After one tap, once the
    // caller reports completion, only undo is offered, so this card cannot log 1 a second time.
    val done = progress.isCompleted
    Row(modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = if (done) "Erledigt ✓" else "Noch ausstehend",
            style = MaterialTheme.typography.bodyLarge,
            color = if (done) successGreen else MaterialTheme.colorScheme.onSurfaceVariant
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            if (!done) {
                BigActionButton("Geschafft!", accentColor) { onLog(1f) }
            } else {
                UndoButton(onUndo)
            }
        }
    }
}

@Composable
private fun CheckboxContent(progress: DailyProgress, accentColor: Color, onLog: (Float) -> Unit, onUndo: () -> Unit) {
    // Checkbox activities reuse the sport body unchanged: one tap logs 1, and undo appears once
    // the activity is completed.
    SportContent(progress, accentColor, onLog, onUndo)
}

@Composable
private fun KmContent(progress: DailyProgress, accentColor: Color, onLog: (Float) -> Unit, onUndo: () -> Unit) {
    // The fallbacks are 5 km for the goal and 1 for the step size when the activity leaves them
    // null.
    val goal = progress.activity.dailyGoal ?: 5f
    val current = progress.currentValue
    val stepSize = progress.activity.stepSize ?: 1f

    ProgressBar(progress.progress, accentColor)

    Row(verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.Start) {
        // The value is rounded to one decimal. String.format uses the default locale, so the
        // decimal separator can be a comma.
        Text(
            text = String.format("%.1f", current),
            color = accentColor, fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineMedium
        )
        Text(" / ${String.format("%.1f", goal)} km",
            modifier = Modifier.padding(bottom = 2.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
    }

    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
        // The buttons add one, two and five steps. With stepSize 0.5 the amounts are 0.5, 1 and
        // 2.5. Whole amounts get an integer label, so this gives "+0.5", "+1" and "+2.5".
        listOf(stepSize, stepSize * 2, stepSize * 5).forEach { amount ->
            val label = if (amount % 1f == 0f) "+${amount.toInt()}" else "+${String.format("%.1f", amount)}"
            QuickLogButton(label = label, color = accentColor, onClick = { onLog(amount) },
                modifier = Modifier.weight(1f)
            )
        }
        UndoButton(onUndo)
    }
}

@Composable
private fun TimerContent(progress: DailyProgress, accentColor: Color, onLog: (Float) -> Unit, onUndo: () -> Unit) {
    // The goal and the quick amounts are in minutes. The 60-minute fallback shows as "1h 0min".
    val goal = progress.activity.dailyGoal ?: 60f
    val current = progress.currentValue

    ProgressBar(progress.progress, accentColor)

    Row(verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.Start) {
        Text(
            text = formatMinutes(current),
            color = accentColor, fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineMedium
        )
        Text(" / ${formatMinutes(goal)}",
            modifier = Modifier.padding(bottom = 2.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
    }

    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
        listOf(15f, 30f, 60f).forEach { amount ->
            QuickLogButton(label = "+${amount.toInt()}min", color = accentColor, onClick = { onLog(amount) },
                modifier = Modifier.weight(1f)
            )
        }
        UndoButton(onUndo)
    }
}

@Composable
private fun ProgressBar(progress: Float, color: Color) {
    // Each new progress value animates over 600ms from the currently shown width instead of
    // jumping.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(600, easing = EaseOutCubic),
        label = "progress"
    )
    // The outer box is the faint track, drawn at 15% alpha, and the inner box is the solid fill.
    // TopStart alignment makes the fill grow from the left edge.
    Box(
        modifier = Modifier.fillMaxWidth().height(6.dp)
            .clip(RoundedCornerShape(3.dp))
            .background(color.copy(alpha = 0.15f)),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(animatedProgress).height(6.dp)
                .clip(RoundedCornerShape(3.dp))
                .background(color)
        )
    }
}

@Composable
private fun QuickLogButton(label: String, color: Color, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // pressed drives a short shrink-and-bounce. A click sets it to true, the spring animates the
    // scale toward 0.93, and the effect below resets it, which lets the spring bounce back to 1.
    var pressed by remember { mutableStateOf(false) }
    val scale by animateFloatAsState(
        targetValue = if (pressed) 0.93f else 1f,
        animationSpec = spring(dampingRatio = Spring.DampingRatioMediumBouncy),
        label = "scale"
    )
    FilledTonalButton(
        onClick = { pressed = true; onClick() },
        modifier = modifier.scale(scale),
        colors = ButtonDefaults.filledTonalButtonColors(
            containerColor = color.copy(alpha = 0.15f),
            contentColor = color
        ),
        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 10.dp)
    ) {
        Text(label, style = MaterialTheme.typography.labelLarge)
    }
    // The effect restarts whenever pressed changes. When pressed becomes false it does nothing, so
    // the reset cannot loop.
    LaunchedEffect(pressed) { if (pressed) { delay(120); pressed = false } }
}

@Composable
private fun BigActionButton(label: String, color: Color, onClick: () -> Unit) {
    // The label is always white on the accent color, whatever the theme.
    Button(onClick = onClick, shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = color)
    ) {
        Text(label, color = Color.White, style = MaterialTheme.typography.labelLarge)
    }
}

@Composable
private fun UndoButton(onUndo: () -> Unit) {
    // The clip comes before the background so the surfaceVariant fill is drawn as a circle.
    IconButton(
        onClick = onUndo,
        modifier = Modifier.size(40.dp).clip(CircleShape)
            .background(MaterialTheme.colorScheme.surfaceVariant)
    ) {
        UndoIcon()
    }
}

@Composable
private fun CompletedBadge() {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(successGreen.copy(alpha = 0.15f))
            .padding(horizontal = 8.dp, vertical = 4.dp)
    ) {
        Text("✓ Done", color = successGreen, style = MaterialTheme.typography.labelMedium)
    }
}

/**
 * Any icon name not listed here, including an empty one, falls back to the last emoji.
 */
private fun iconToEmoji(icon: String): String = when (icon) {
    "menu_book" -> "📖"
    "self_improvement" -> "🧘"
    "bedtime" -> "😴"
    "fitness_center" -> "🏋️"
    "water_drop" -> "💧"
    else -> "⚡"
}

/**
 * Both parts are truncated, not rounded. For example, 95.5 gives h = 1 and m = 35, so "1h 35min",
 * while 45 gives h = 0 and just "45min", because the hour part is left out when it is zero.
 */
private fun formatMinutes(minutes: Float): String {
    val h = (minutes / 60).toInt()
    val m = (minutes % 60).toInt()
    return (if (h > 0) "${h}h " else "") + "${m}min"
}
