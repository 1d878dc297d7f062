package com.renratix.app.domain.model

/** A named sport/activity type with an associated emoji for quick logging. */
data class SportType(
    val emoji: String,
    val label: String,
) {
    /** Emoji and label separated by a space, e.g. "🏃 Laufen" */
    val key: String get() = "$emoji $label"
}
