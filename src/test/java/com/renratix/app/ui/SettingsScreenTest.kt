/*
 * Robolectric UI tests drive MainActivity through the settings screen and check that home reflects
 * each change: hiding and restoring a card, deleting an added activity, renaming one in place, and
 * expanding the legal sections. Each test starts only after the seeded "Lesen" card is shown.
 * Screens are opened by tapping content descriptions, and results are awaited with waitFor because
 * data arrives on background threads.
 */
package com.renratix.app.ui

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.renratix.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class SettingsScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    // A settings row: its name plus its switch.
    private fun row(name: String) = hasText(name) and hasAnyDescendant(isToggleable())

    private fun tap(description: String) = rule.onNodeWithContentDescription(description).performClick()

    /**
     * Takes the first editable node, so the name field must come before any other text field in
     * the editor.
     */
    private fun nameField() = rule.onAllNodes(hasSetTextAction())[0]

    @Before
    fun seeded() = rule.waitFor(card("Lesen"))

    @Test
    fun switchingLesenOffAndOnHidesAndRestoresItsCard() {
        // The order matters: the first pass turns the switch off and expects the card gone, and
        // the second turns it back on and expects the card again.
        listOf(false, true).forEach { on ->
            tap("Einstellungen")
            rule.onNode(isToggleable() and hasAnyAncestor(hasText("Lesen"))).performScrollTo().performClick()
            rule.waitFor(row("Lesen") and hasAnyDescendant(if (on) isOn() else isOff()))
            tap("Zurück")
            rule.waitFor(card("Lesen"), present = on)
        }
    }

    @Test
    fun deletingAnAddedActivityRemovesItFromSettingsAndHome() {
        tap("Aktivität hinzufügen")
        nameField().performTextInput("Yoga")
        rule.onNodeWithText("Aktivität anlegen").performScrollTo().performClick()
        rule.waitFor(card("Yoga"))
        tap("Einstellungen")
        tap("Yoga löschen")
        rule.waitFor(row("Yoga"), present = false)
        tap("Zurück")
        rule.waitFor(card("Yoga"), present = false)
    }

    @Test
    fun editingANameShowsItOnHomeInTheSamePlace() {
        tap("Einstellungen")
        rule.onNodeWithText("Meditation").performClick()
        // Waits until the editor field holds the old name, so the replacement acts on the loaded
        // value.
        rule.waitFor(hasSetTextAction() and hasText("Meditation"))
        nameField().performTextReplacement("Achtsamkeit")
        rule.onNodeWithText("Änderungen speichern").performScrollTo().performClick()
        rule.waitFor(row("Achtsamkeit"))
        tap("Zurück")
        rule.waitFor(card("Achtsamkeit"))
        // card("") matches every node whose text contains "-Log", so this collects all home card
        // titles in screen order.
        val titles = rule.onAllNodes(card("")).fetchSemanticsNodes().map { it.config[SemanticsProperties.Text].first().text }
        // "Achtsamkeit" must take Meditation's third slot while the other four titles stay
        // unchanged.
        assertEquals(listOf("💧 Wasser-Log", "🏃 Sport-Log", "🧘 Achtsamkeit-Log", "😴 Schlaf getrackt-Log", "📖 Lesen-Log"), titles)
    }

    @Test
    fun legalSectionsExpandOnATapAndCollapseOnTheNext() {
        tap("Einstellungen")
        rule.onNodeWithText("Rechtliches", substring = true).performScrollTo().performClick()
        mapOf("Impressum" to "Angaben gemäß § 5 TMG", "Datenschutzerklärung" to "1. Verantwortlicher",
            "Nutzungsbedingungen" to "1. Geltungsbereich").forEach { (title, body) ->
            val text = rule.onNodeWithText(body, substring = true)
            // Each section starts collapsed, the first tap opens it and the second tap closes it
            // again.
            text.assertDoesNotExist()
            rule.onNodeWithText(title).performScrollTo().performClick()
            text.assertExists()
            rule.onNodeWithText(title).performScrollTo().performClick()
            text.assertDoesNotExist()
        }
    }
}
