/*
 * UI tests of the home screen under Robolectric: the seeded cards, quick logging with undo, adding
 * an activity through the add sheet, the dark-mode toggle and its persistence, and the header taps
 * that open detail screens. Each test starts by waiting until the Lesen card appears. Saved rows
 * are read back through a separate database handle, and the theme is read from the activity's
 * preferences repository.
 */
package com.renratix.app.ui

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.renratix.app.MainActivity
import com.renratix.app.di.DatabaseModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class HomeScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Colour swatches carry no label, so clickable nodes without text or a description are taken
     * to be swatches.
     */
    private val swatch = SemanticsMatcher("has neither text nor description") {
        SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config
    }

    @Before
    fun seeded() = rule.waitFor(card("Lesen"))

    @Test
    fun startsOnTheFiveSeededCards() {
        listOf("💧 Wasser", "🏃 Sport", "🧘 Meditation", "😴 Schlaf getrackt", "📖 Lesen").forEach {
            // Each seeded card's "emoji name-Log" header appears exactly once.
            assertEquals(1, rule.count(hasText("$it-Log")))
        }
    }

    @Test
    fun quickLogShowsTheEntryAndUndoRemovesIt() {
        rule.onNodeWithText("+0.5L").performClick()
        rule.waitFor(hasText("0.5 L", substring = true))
        // The first undo button belongs to the water entry, the only one logged.
        rule.onAllNodes(hasContentDescription("Rückgängig")).onFirst().performClick()
        rule.waitFor(hasText("0.5 L", substring = true), present = false)
        // After the undo, all five cards show the empty text again.
        assertEquals(5, rule.count(hasText("Noch nichts geloggt")))
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun addedActivityGetsACardAndABlankNameKeepsSaveOff() {
        rule.onNodeWithContentDescription("Aktivität hinzufügen").performClick()
        val save = rule.onNodeWithText("Aktivität anlegen").performScrollTo()
        save.assertIsNotEnabled()
        // A name made only of blanks still keeps saving off.
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("   ")
        save.assertIsNotEnabled()
        // performTextInput appends, so the field holds "   Gitarre"; the stored name being exactly
        // "Gitarre" shows that the blanks are dropped when saving.
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Gitarre")
        // On a 360dp phone every colour swatch, the last one too, can still be picked.
        rule.onAllNodes(hasClickAction() and swatch).onLast().performScrollTo().performClick()
        save.assertIsEnabled().performClick()
        rule.waitFor(card("Gitarre"))
        val db = DatabaseModule.provideDatabase(rule.activity.applicationContext)
        val added = runBlocking { db.activityDao().observeAll().first() }.single { it.name == "Gitarre" }
        db.close()
        // The hex value that the last swatch stores.
        assertEquals("#607D8B", added.colorHex)
    }

    @Test
    fun darkModeToggleFlipsTheThemeAndIsRemembered() {
        // The current theme is read from the toggle's label: "Heller Modus" is shown while dark
        // mode is on. This lets the test work from either starting state.
        val wasDark = rule.count(hasContentDescription("Heller Modus")) > 0
        rule.onNodeWithContentDescription(if (wasDark) "Heller Modus" else "Dunkler Modus").performClick()
        rule.waitFor(hasContentDescription(if (wasDark) "Dunkler Modus" else "Heller Modus"))
        // The flip must already be stored, not only drawn.
        assertEquals(!wasDark, runBlocking { rule.activity.prefsRepo.isDarkMode.first() })
        // After recreation the label only stays flipped if the theme is read back from storage.
        rule.activityRule.scenario.recreate()
        rule.waitFor(hasContentDescription(if (wasDark) "Dunkler Modus" else "Heller Modus"))
    }

    @Test
    fun waterAndSportHeadersOpenTheirDetailScreens() {
        rule.onNode(card("Wasser")).performClick()
        rule.waitFor(hasText("Schnell einloggen"))
        // The "←" text is the back control of the detail screen.
        rule.onNodeWithText("←").performClick()
        rule.waitFor(card("Sport"))
        rule.onNode(card("Sport")).performClick()
        rule.waitFor(hasText("Sportart wählen"))
    }
}
