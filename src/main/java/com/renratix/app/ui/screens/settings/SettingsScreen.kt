/*
 * Shows every activity from the view model as a card with its emoji, name, an on/off switch and a
 * delete button, followed by one card that leads to the legal page. A tap elsewhere on an activity
 * card stores that activity's id in local state, and while the id is set AddActivitySheet is
 * composed over the screen to edit it. Dismissing the sheet clears the id. All cards share
 * SettingsCard, a full-width surface card whose whole row is the click target.
 */
package com.renratix.app.ui.screens.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.renratix.app.ui.components.BackScreen
import com.renratix.app.ui.components.activityEmoji
import com.renratix.app.ui.screens.home.AddActivitySheet

/**
 * Every activity, active ones first: a switch turns it on or off for home, the bin deletes it with
 * its logs, and a tap on the row edits it in AddActivitySheet.
 */
@Composable
fun SettingsScreen(
    onBack: () -> Unit,
    onOpenLegal: () -> Unit,
    viewModel: SettingsViewModel = hiltViewModel(),
) {
    // Starts as an empty list until the flow first emits, so the screen draws at once with only
    // the header and the legal card.
    val activities by viewModel.activities.collectAsStateWithLifecycle(initialValue = emptyList())
    // Null means no sheet is open. It is kept with remember only, so it is not restored after the
    // activity is recreated.
    var editActivityId by remember { mutableStateOf<String?>(null) }

    BackScreen(title = "Einstellungen", onBack = onBack) {
        Text("Aktivitäten", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        // Cards follow the order in which the flow emits the activities; nothing is sorted here.
        activities.forEach { activity ->
            SettingsCard(onClick = { editActivityId = activity.id }) {
                // The stored icon key is turned into an emoji by activityEmoji.
                Text(activityEmoji(activity.icon), style = MaterialTheme.typography.titleMedium)
                // weight(1f) gives the name all the free width, which pushes the switch and the
                // bin to the end of the row.
                Text(activity.name, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
                // The checked state is read from the collected list, so the switch only moves once
                // the change comes back through the flow.
                Switch(
                    checked = activity.isActive,
                    onCheckedChange = { viewModel.toggleActivity(activity.id, it) },
                )
                // Deletes at once, with no confirmation; the card disappears when the flow emits
                // the shorter list.
                IconButton(onClick = { viewModel.deleteActivity(activity.id) }) {
                    // The description includes the activity name, so each bin can be told apart by
                    // screen readers and UI tests.
                    Icon(Icons.Default.Delete, contentDescription = "${activity.name} löschen")
                }
            }
        }
        SettingsCard(onClick = onOpenLegal) {
            Text("⚖️ Rechtliches", modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
            Text("›", style = MaterialTheme.typography.titleMedium)
        }
    }

    // This sits outside BackScreen, so the sheet is drawn on top of the list rather than inside
    // it.
    editActivityId?.let { id ->
        AddActivitySheet(editActivityId = id, onDismiss = { editActivityId = null })
    }
}

/**
 * The Switch and IconButton in an activity row handle their own taps, so only taps elsewhere on
 * the row reach onClick.
 */
@Composable
private fun SettingsCard(onClick: () -> Unit, content: @Composable RowScope.() -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        // clickable comes before padding, so the padded edge of the row also counts as part of the
        // click target.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            content = content,
        )
    }
}
