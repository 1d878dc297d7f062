/*
 * Plain JVM unit tests, with no Android host, for how DailyProgress works out progress and
 * completion, and for calculateWaterGoal in UserPreferencesRepository. The progress helper builds
 * a single activity in which only the type, goal and logged value change.
 */
package com.renratix.app.domain

import com.renratix.app.data.local.UserPreferencesRepository.Companion.calculateWaterGoal
import com.renratix.app.data.local.UserProfile
import com.renratix.app.domain.model.Activity
import com.renratix.app.domain.model.ActivityType
import com.renratix.app.domain.model.DailyProgress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RulesTest {
    /**
     * Fixed fields: no unit, step size 1, sort order 0, active.
     */
    private fun progress(type: ActivityType, goal: Float?, value: Float) = DailyProgress(
        Activity("a", "A", "i", "#000000", type, null, goal, 1f, 0, true), value, emptyList())

    @Test fun checkboxIsDoneFromOne() {
        // With a goal of 1, a checkbox reads 0 and open at value 0, and 1 and done at value 1.
        assertEquals(0f, progress(ActivityType.CHECKBOX, 1f, 0f).progress)
        assertFalse(progress(ActivityType.CHECKBOX, 1f, 0f).isCompleted)
        assertEquals(1f, progress(ActivityType.CHECKBOX, 1f, 1f).progress)
        assertTrue(progress(ActivityType.CHECKBOX, 1f, 1f).isCompleted)
    }

    @Test fun goalBasedProgressIsRatioAndNotCapped() {
        // 1000 of 2000 gives 0.5, and 3000 of 2000 gives 1.5, not a value clamped to 1.
        assertEquals(0.5f, progress(ActivityType.WATER, 2000f, 1000f).progress)
        assertFalse(progress(ActivityType.WATER, 2000f, 1000f).isCompleted)
        assertEquals(1.5f, progress(ActivityType.WATER, 2000f, 3000f).progress)
        assertTrue(progress(ActivityType.WATER, 2000f, 3000f).isCompleted)
    }

    @Test fun missingGoalGivesZeroAndNotCompleted() {
        // With no goal, even a value of 5 gives progress 0 and is never completed.
        assertEquals(0f, progress(ActivityType.KM, null, 5f).progress)
        assertFalse(progress(ActivityType.KM, null, 5f).isCompleted)
        // A goal of zero is met by any value, but still draws no progress.
        assertEquals(0f, progress(ActivityType.KM, 0f, 5f).progress)
    }

    @Test fun waterGoalRateAgeCorrectionAndBounds() {
        // 70 kg × 35 ml = 2450 for male and 70 × 31 = 2170 for female; at 64 nothing changes, but
        // at 65 150 is taken off (2300). 20 kg female would be 620, which is raised to the floor
        // of 1000; 200 kg male would be 7000, which is cut to the cap of 6000.
        assertEquals(2450f, calculateWaterGoal(UserProfile("male", 70f, 30)))
        assertEquals(2170f, calculateWaterGoal(UserProfile("female", 70f, 30)))
        assertEquals(2450f, calculateWaterGoal(UserProfile("male", 70f, 64)))
        assertEquals(2300f, calculateWaterGoal(UserProfile("male", 70f, 65)))
        assertEquals(1000f, calculateWaterGoal(UserProfile("female", 20f, 30)))
        assertEquals(6000f, calculateWaterGoal(UserProfile("male", 200f, 30)))
    }
}
