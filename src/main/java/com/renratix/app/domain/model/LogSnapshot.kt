/*
 * One logged entry: id, millisecond timestamp, value and optional note.
 */
package com.renratix.app.domain.model

data class LogSnapshot(val id: Long, val timestampMs: Long, val value: Float, val note: String? = null)
