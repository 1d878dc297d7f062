/*
 * Compose UI tests under Robolectric that launch MainActivity, open one home card's detail screen
 * and work its controls, checking the texts shown and, for goals, the row saved in the database.
 * Before each test the DataStore preferences are cleared and the test waits until the Lesen card
 * appears. open() taps a card and waits for a text that proves the detail screen is showing.
 * storedGoal() opens a second database handle to read one saved goal.
 */
package com.renratix.app.ui

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.AnnotatedString
import androidx.datastore.preferences.core.edit
import com.renratix.app.MainActivity
import com.renratix.app.data.local.dataStore
import com.renratix.app.di.DatabaseModule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class DetailScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Scrolls before clicking because the card may be below the visible area, then waits for a
     * text that only the detail screen shows.
     */
    private fun open(name: String, shows: String) {
        rule.waitFor(card(name))
        rule.onNode(card(name)).performScrollTo().performClick()
        rule.waitFor(hasText(shows))
    }

    /**
     * Scrolls first because detail screens can be taller than the 914dp test window.
     */
    private fun tap(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    /**
     * Uses a separate handle that is closed straight after the read; returns null if the activity
     * row is missing.
     */
    private fun storedGoal(id: String): Float? {
        val db = DatabaseModule.provideDatabase(rule.activity.applicationContext)
        return runBlocking { db.activityDao().getById(id)?.dailyGoal }.also { db.close() }
    }

    @Before
    fun seededWithDefaultPreferences() {
        // Clears every stored preference so that each test starts from the defaults.
        runBlocking { rule.activity.dataStore.edit { it.clear() } }
        rule.waitFor(card("Lesen"))
    }

    @Test
    fun waterQuickUnitAndFreeLitresAddUpAndInvalidAmountsKeepTheButtonOff() {
        open("Wasser", "Freie Menge eingeben")
        tap("250 ml")
        val field = rule.onNode(hasSetTextAction())
        // Empty, non-numeric, zero and negative inputs (the last with a decimal comma) must all
        // leave the log button disabled.
        listOf("", "abc", "0", "-0,5").forEach {
            field.performTextReplacement(it)
            rule.onNodeWithText("+ Eintragen").assertIsNotEnabled()
        }
        // The comma is read as a decimal point: 0.33 L is 330 ml, and with the 250 ml logged
        // before that makes 580 ml.
        field.performTextReplacement("0,33")
        rule.onNodeWithText("+ Eintragen").assertIsEnabled().performClick()
        rule.waitFor(hasText("580 ml"))
        // After a successful log the input field is emptied.
        field.assert(SemanticsMatcher.expectValue(SemanticsProperties.EditableText, AnnotatedString("")))
        // "Heute" lists the newest entry first.
        val top = { text: String -> rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top }
        // A smaller top bound means higher up on the screen.
        assertTrue(top("0.33 L") < top("0.25 L"))
    }

    @Test
    fun savedProfileSetsGoalAndQuickUnits() {
        open("Wasser", "Ziel berechnen")
        tap("Ziel berechnen")
        rule.waitFor(hasText("Tagesziel berechnen"))
        rule.onNodeWithText("Weiblich").performClick()
        rule.onNode(hasText("Gewicht (kg)") and hasSetTextAction()).performTextReplacement("80,5")
        // "abc" is dropped, so only 300 and 600 become quick buttons.
        rule.onNode(hasText("200, 250, 330, 500") and hasSetTextAction()).performTextReplacement("300, abc, 600")
        // A decimal comma, as a German keyboard types it: 80.5 kg × 31 ml.
        rule.waitFor(hasText("2495 ml"))
        tap("Übernehmen")
        // 2495.5 is shown as 2495 ml, while the stored goal at the end keeps 2495.5.
        rule.waitFor(hasText("Aktuelles Ziel: 2495 ml"))
        rule.onNodeWithText("von 2495 ml").assertExists()
        listOf("300 ml", "600 ml").forEach { rule.onNodeWithText(it).assertExists() }
        assertEquals(2495.5f, storedGoal("water"))
    }

    @Test
    fun sportLogIsNotedWithItsTypeAndUndoRemovesIt() {
        open("Sport", "Sportart wählen")
        // The sport type is chosen first; the log button then carries its emoji.
        tap("Schwimmen")
        tap("🏊 Einheit loggen")
        rule.waitFor(hasText("🏊 Schwimmen"))
        // One unit against the default goal of 1.
        rule.onNodeWithText("1/1").assertExists()
        rule.onNodeWithContentDescription("Letzte Einheit rückgängig").performClick()
        // Undoing the only unit removes the whole "Heutige Einheiten" section, and the count goes
        // back to 0/1.
        rule.waitFor(hasText("Heutige Einheiten"), present = false)
        rule.onNodeWithText("0/1").assertExists()
    }

    @Test
    fun sportTargetStaysWithinOneToTenAndIsSaved() {
        open("Sport", "Einheiten konfigurieren")
        tap("Einheiten konfigurieren")
        rule.waitFor(hasText("Sport konfigurieren"))
        val less = rule.onNodeWithContentDescription("Einheiten verringern")
        val more = rule.onNodeWithContentDescription("Einheiten erhöhen")
        // Lowering from 1 stays at 1, which is the lower bound.
        less.performClick()
        rule.onNodeWithText("1").assertExists()
        // Eleven raises still stop at 10, and seven lowerings from 10 then leave 3.
        repeat(11) { more.performClick() }
        rule.onNodeWithText("10").assertExists()
        repeat(7) { less.performClick() }
        rule.onNodeWithText("Speichern").performClick()
        rule.waitFor(hasText("0/3"))
        rule.onNodeWithText("Tagesziel: 3 Einheit(en)").assertExists()
        // The sport goal is saved under the id "core".
        assertEquals(3f, storedGoal("core"))
    }

    @Test
    fun checkboxDetailMarksTodayDoneInTheBarsAndUndoTakesItBack() {
        open("Meditation", "Geschafft!")
        tap("Geschafft!")
        rule.waitFor(hasText("Erledigt ✓"))
        // Today's bar now shows the value 1; undo makes it disappear again.
        rule.waitFor(hasText("1"))
        rule.onAllNodes(hasContentDescription("Rückgängig")).onFirst().performClick()
        rule.waitFor(hasText("Geschafft!"))
        rule.waitFor(hasText("1"), present = false)
    }

    @Test
    fun kmActivityLogsItsStepAmounts() {
        // Creates a new km activity named Laufen through the add sheet, then logs it with its step
        // buttons.
        rule.onNodeWithContentDescription("Aktivität hinzufügen").performClick()
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Laufen")
        tap("Entf. (km)")
        tap("Aktivität anlegen")
        open("Laufen", "Letzte 7 Tage")
        tap("+2")
        // Uses the default locale to match the app's one-decimal display of 2, whichever separator
        // that locale uses.
        rule.waitFor(hasText(String.format("%.1f", 2f)))
        tap("+5")
        rule.waitFor(hasText("✓ Done"))
        // After +2 and +5 the total is 7, and the card shows the done mark.
        rule.waitFor(hasText("7"))
    }
}
