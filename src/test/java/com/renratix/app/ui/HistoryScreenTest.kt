/*
 * UI tests of the history screen: an entry is logged on home, or written straight into the
 * database, the screen is opened with the "Verlauf" button, and the per-day bars and trend charts
 * are found by content descriptions that carry the activity name and a dd.MM. date. Tapping a bar
 * or a point shows a label with its value. logOnHome waits until exactly one of the five seeded
 * cards has an entry for today.
 */
package com.renratix.app.ui

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import com.renratix.app.MainActivity
import com.renratix.app.data.local.entity.LogEntry
import com.renratix.app.di.DatabaseModule
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class HistoryScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val today = LocalDate.now()
    private val yesterday = today.minusDays(1)
    /**
     * Day and month with two digits each, followed by dots, the same form the chart labels use.
     */
    private fun LocalDate.label() = format(DateTimeFormatter.ofPattern("dd.MM."))

    /** Taps a quick-log button and waits until its card no longer says "Noch nichts geloggt". */
    private fun logOnHome(button: () -> Unit) {
        button()
        // Five seeded cards minus the one just logged leaves four; it gives up after ten seconds.
        rule.waitUntil(10_000) { rule.count(hasText("Noch nichts geloggt")) == 4 }
    }

    private fun openHistory() = rule.onNodeWithContentDescription("Verlauf").performClick()

    @Before
    fun seeded() = rule.waitFor(card("Lesen"))

    @Test
    fun waterLoggedOnHomeShowsInTodaysBar() {
        // +0.2L logs 200, which is the value the bar's label shows.
        logOnHome { rule.onNodeWithText("+0.2L").performClick() }
        openHistory()
        rule.waitFor(hasContentDescription("Wasser ${today.label()}"))
        rule.onNodeWithContentDescription("Wasser ${today.label()}").performScrollTo().performClick()
        rule.onNodeWithText("${today.label()}: 200").assertExists()
    }

    @Test
    fun trendSumsEachDayAndSkipsActivitiesWithoutLogs() {
        // Noon yesterday in local time; the two rows a minute apart should add up to 2 in one day.
        val noon = yesterday.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val db = DatabaseModule.provideDatabase(rule.activity.applicationContext)
        runBlocking {
            listOf(noon, noon + 60_000).forEach { db.logDao().insert(LogEntry(activityId = "reading", timestampMs = it, value = 1f)) }
        }
        // Closed before any UI step, so only the app's own database instance remains open.
        db.close()
        // Yesterday's rows do not clear the card's empty text, so the count drops to four only
        // after this tap for today.
        logOnHome { rule.onAllNodesWithText("✓ Erledigt").onLast().performScrollTo().performClick() }
        openHistory()
        rule.waitFor(hasContentDescription("Trend Lesen"))
        val trend = rule.onNodeWithContentDescription("Trend Lesen").performScrollTo()
        // The left edge hits yesterday's point, which sums 1 + 1 = 2; the right edge hits today's
        // single entry.
        trend.performTouchInput { click(centerLeft) }
        rule.onNodeWithText("Lesen ${yesterday.label()}: 2").assertExists()
        trend.performTouchInput { click(centerRight) }
        rule.onNodeWithText("Lesen ${today.label()}: 1").assertExists()
        // Meditation has no logs, so no trend chart is drawn for it.
        rule.onNodeWithContentDescription("Trend Meditation").assertDoesNotExist()
    }
}
