package com.renratix.app.domain.model

/**
 * Lookup matches enum names exactly, so renaming an entry sends stored old names to CHECKBOX.
 */
enum class ActivityType {
    WATER,
    SPORT,
    KM,
    CHECKBOX,
    TIMER
    ;

    companion object {
        /** Unknown names fall back to CHECKBOX. */
        fun from(value: String) = entries.find { it.name == value } ?: CHECKBOX
    }
}
