package com.renratix.app.domain.model

/** A named sport/activity type with an associated emoji for quick logging. */
data class SportType(
    val emoji: String,
    val label: String,
) {
    /** Emoji and label separated by a space, e.g. "🏃 Laufen" */
    val key: String get() = "$emoji $label"
}

/**
 * Each key is emoji, a space, then label, so editing either text changes that entry's key.
 */
val ALL_SPORT_TYPES = listOf(
    SportType("🏃", "Laufen"),
    SportType("🏊", "Schwimmen"),
    SportType("🚴", "Radfahren"),
    SportType("🏋️", "Krafttraining"),
    SportType("🧘", "Yoga"),
    SportType("🚶", "Spazieren"),
    SportType("🔥", "HIIT"),
    SportType("💪", "Core"),
    SportType("⚽", "Fußball"),
    SportType("🎾", "Tennis"),
    SportType("🏀", "Basketball"),
    SportType("🧗", "Klettern"),
    SportType("🤸", "Turnen"),
    SportType("🥊", "Boxen"),
    SportType("🏂", "Ski / Snow"),
    SportType("🤽", "Wasserball"),
)
