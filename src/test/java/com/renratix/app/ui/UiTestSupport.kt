package com.renratix.app.ui

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule

/** How many nodes match now, in every window (a sheet has its own). */
internal fun ComposeTestRule.count(matcher: SemanticsMatcher) = onAllNodes(matcher).fetchSemanticsNodes().size

/** Room and DataStore answer on their own threads, so the screen is waited for, not idled. */
internal fun ComposeTestRule.waitFor(matcher: SemanticsMatcher, present: Boolean = true) =
    waitUntil(10_000) { (count(matcher) > 0) == present }

/** An activity's card on home, titled "<emoji> <name>-Log". */
internal fun card(name: String) = hasText("$name-Log", substring = true)
