/*
 * Shows one activity's detail screen. It collects two StateFlows from the Hilt view model: today's
 * progress and a list of day bars. Progress drives the title, the accent colour and the
 * ActionCard. The bars feed WeekChart, which scales each bar against the week's largest value.
 * Until progress arrives, the screen has an empty title and no card.
 */
package com.renratix.app.ui.screens.detail

import androidx.compose.foundation.background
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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.renratix.app.ui.components.ActionCard
import com.renratix.app.ui.components.BackScreen
import com.renratix.app.ui.components.accentColor
import com.renratix.app.ui.components.formatAmount
import java.time.format.TextStyle
import java.util.Locale

/**
 * Detail of any activity other than water and sport: today's card and the last seven days.
 */
@Composable
fun GenericDetailScreen(
    onBack: () -> Unit,
    viewModel: GenericDetailViewModel = hiltViewModel(),
) {
    // This value is null until the view model has today's progress. While it is null, the title is
    // empty and no ActionCard is drawn.
    val progress by viewModel.todayProgress.collectAsStateWithLifecycle()
    val weekData by viewModel.weekData.collectAsStateWithLifecycle()
    // The accent comes from the activity's colour string and colours the chart bars.
    val accent = accentColor(progress?.activity?.colorHex)

    BackScreen(title = progress?.activity?.name ?: "", onBack = onBack) {
        progress?.let {
            // The log and undo callbacks are built from the view model by genericDetailLogRef and
            // genericDetailUndoRef and passed straight to the card.
            ActionCard(
                progress = it,
                onLog = genericDetailLogRef(viewModel),
                onUndo = genericDetailUndoRef(viewModel),
            )
        }
        // The guard matters because WeekChart calls maxOf, which throws on an empty list.
        if (weekData.isNotEmpty()) WeekChart(weekData, accent)
    }
}

/**
 * The floor of 1 keeps small values from filling the bar. For example, a week of [0, 0.5] gives
 * max 1, so the 0.5 bar fills half the height. A week of [250, 500] gives max 500, so the 250 bar
 * also fills half.
 */
@Composable
private fun WeekChart(bars: List<WeekBar>, color: Color) {
    // Bars are scaled to the week's highest value; an empty week draws no bar above the baseline.
    val max = bars.maxOf { it.value }.coerceAtLeast(1f)
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Letzte 7 Tage", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
            // The bars are bottom-aligned, so the day labels line up along one baseline.
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Bottom) {
                // Each day gets weight 1f, so all bars share the width equally whatever the number
                // of days.
                bars.forEach { bar ->
                    Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(formatAmount(bar.value), style = MaterialTheme.typography.labelSmall)
                        // A fixed 100dp box with bottom-centre alignment makes each bar grow
                        // upward from the same floor.
                        Box(modifier = Modifier.height(100.dp).fillMaxWidth(), contentAlignment = Alignment.BottomCenter) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .fillMaxHeight(bar.value / max)
                                    .clip(RoundedCornerShape(4.dp))
                                    .background(color)
                            )
                        }
                        // Shows the weekday as a short German name taken from the bar's date.
                        Text(
                            bar.date.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.GERMAN),
                            style = MaterialTheme.typography.labelSmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }
            }
        }
    }
}
