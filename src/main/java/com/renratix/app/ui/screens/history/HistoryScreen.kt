/*
 * Shows one bar card per activity for the last seven days, then a trend card for each series. Both
 * lists come from StateFlows on the Hilt view model. A tap on a bar or near a trend point stores a
 * selection in per-card remembered state, and the card then shows that day's formatted value
 * underneath. Both card types scale their drawing to the largest value, with a floor of 1, and
 * share the HistoryCard frame. A selection keeps the date and value it held when tapped, even if
 * the data changes later.
 */
package com.renratix.app.ui.screens.history

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.renratix.app.ui.components.BackScreen
import com.renratix.app.ui.components.accentColor
import com.renratix.app.ui.components.formatAmount
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Visible only in this file; holds one bar's date and value.
 */
private data class BarSelection(
    val date: LocalDate,
    val value: Float
)

/**
 * Visible only in this file; holds a label, value and colour.
 */
private data class TrendSelection(
    val label: String,
    val value: Float,
    val color: Color
)

/**
 * Prints day and month as two digits each, each followed by a dot, with no year.
 */
private val DAY_FORMAT = DateTimeFormatter.ofPattern("dd.MM.", Locale.GERMAN)

/**
 * Seven-day bars per active activity, then one trend line per activity over every logged day.
 * The figures are those loaded when the screen's ViewModel was created.
 */
@Composable
fun HistoryScreen(
    onBack: () -> Unit,
    viewModel: HistoryViewModel = hiltViewModel(),
) {
    /**
     * Every activity in this list gets its own WeekCard, in list order.
     */
    val weekData by viewModel.weekData.collectAsStateWithLifecycle()
    val trendData by viewModel.trendData.collectAsStateWithLifecycle()

    BackScreen(title = "Verlauf", onBack = onBack) {
        weekData.forEach { WeekCard(it) }
        // The trend heading appears only when at least one series exists.
        if (trendData.isNotEmpty()) {
            Text("Trend", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            trendData.forEach { TrendCard(it) }
        }
    }
}

@Composable
private fun WeekCard(data: ActivityWeekData) {
    val color = accentColor(data.activity.colorHex)
    // maxOfOrNull lets an empty day list fall back to 1 instead of throwing. Any max below 1 is
    // raised to 1.
    val max = data.days.maxOfOrNull { it.second }?.coerceAtLeast(1f) ?: 1f
    // Each card keeps its own selection. It starts as null, so no value line shows until a bar is
    // tapped.
    var selection by remember { mutableStateOf<BarSelection?>(null) }
    HistoryCard(data.activity.name) {
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Bottom) {
            // The full 80dp column is the tap target, not only the coloured bar, so a day with
            // value 0 can still be selected. The semantics label names the activity and date for
            // screen readers.
            data.days.forEach { (date, value) ->
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(80.dp)
                        .semantics { contentDescription = "${data.activity.name} ${date.format(DAY_FORMAT)}" }
                        .clickable { selection = BarSelection(date, value) },
                    contentAlignment = Alignment.BottomCenter
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(value / max)
                            .clip(RoundedCornerShape(4.dp))
                            .background(color)
                    )
                }
            }
        }
        // Shows the tapped day in the card's accent colour.
        selection?.let {
            Text("${it.date.format(DAY_FORMAT)}: ${formatAmount(it.value)}", color = color, fontWeight = FontWeight.SemiBold)
        }
    }
}

@Composable
private fun TrendCard(series: TrendSeries) {
    val color = accentColor(series.colorHex)
    // Points are scaled to the series maximum, floored at 1. The highest point touches the top
    // edge, and a value of 0 sits on the bottom edge.
    val max = series.points.maxOf { it.second }.coerceAtLeast(1f)
    var selection by remember { mutableStateOf<TrendSelection?>(null) }
    HistoryCard(series.name) {
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp)
                .semantics { contentDescription = "Trend ${series.name}" }
                .pointerInput(series) {
                    // A tap selects the point whose x is nearest to it.
                    detectTapGestures { tap ->
                        val step = if (series.points.size > 1) size.width / (series.points.size - 1f) else 0f
                        // Dividing by the point spacing and rounding picks the nearest point. For
                        // example, width 300px with 5 points gives step 75: a tap at x 100 gives
                        // 1.33, so point 1, and a tap at x 120 gives 1.6, so point 2. Clamping
                        // covers taps past either end, and a single point always gives index 0.
                        val index = if (step == 0f) 0 else Math.round(tap.x / step).coerceIn(0, series.points.lastIndex)
                        val (date, value) = series.points[index]
                        selection = TrendSelection("${series.name} ${date.format(DAY_FORMAT)}", value, color)
                    }
                }
        ) {
            // This uses the same spacing as the tap handler, so the drawn points and the tap
            // targets line up. A single point is drawn at mid-width.
            val step = if (series.points.size > 1) size.width / (series.points.size - 1) else 0f
            val offsets = series.points.mapIndexed { i, (_, value) ->
                Offset(if (series.points.size > 1) i * step else size.width / 2, size.height * (1f - value / max))
            }
            // Lines join each pair of neighbouring points. The dots are drawn afterwards, so they
            // sit on top of the lines.
            offsets.zipWithNext { a, b -> drawLine(color, a, b, strokeWidth = 3.dp.toPx()) }
            offsets.forEach { drawCircle(color, radius = 4.dp.toPx(), center = it) }
        }
        // The label stored at tap time already holds the series name and date.
        selection?.let {
            Text("${it.label}: ${formatAmount(it.value)}", color = it.color, fontWeight = FontWeight.SemiBold)
        }
    }
}

/**
 * The shared frame for both card types: a rounded surface card with a title above the content.
 */
@Composable
private fun HistoryCard(title: String, content: @Composable () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
            content()
        }
    }
}
