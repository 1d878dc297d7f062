/*
 * Derives one activity's daily progress fraction and done flag from its current value; checkboxes
 * finish at one, others at their goal.
 */
package com.renratix.app.domain.model

/**
 * Aggregated state for one activity on a given day.
 */
data class DailyProgress(
    val activity: Activity,
    val currentValue: Float,
    val todayLogs: List<LogSnapshot>,
) {
    /**
     * Not capped above one: value 3 against goal 2 gives 1.5.
     */
    val progress: Float get() = when {
        activity.type == ActivityType.CHECKBOX -> if (isCompleted) 1f else 0f
        activity.dailyGoal == null || activity.dailyGoal <= 0f -> 0f
        else -> (currentValue / activity.dailyGoal).coerceAtLeast(0f)
    }

    val isCompleted: Boolean get() = when (activity.type) {
        ActivityType.CHECKBOX -> currentValue >= 1f
        else -> activity.dailyGoal != null && currentValue >= activity.dailyGoal
    }
}
