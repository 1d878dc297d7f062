package com.renratix.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnTheFiveSeededCards() {
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Lesen-Log", substring = true).fetchSemanticsNodes().isNotEmpty() }
        listOf("Wasser", "Sport", "Meditation", "Schlaf getrackt", "Lesen").forEach {
            rule.onAllNodesWithText("$it-Log", substring = true).fetchSemanticsNodes().single()
        }
    }
}
