/*
 * Turns stored activities and their timestamped log entries into daily progress and per-day
 * totals, with day boundaries set by the device's default time zone. Live progress starts from a
 * day window that ticks over at each local midnight. That window is switched into a combined watch
 * of the active activities and the logs since that day's start, so totals start afresh when the
 * date changes. Writes either add a log stamped with the current time or remove one activity's
 * newest log from today.
 */
package com.renratix.app.data.repository

import com.renratix.app.data.local.dao.ActivityDao
import com.renratix.app.data.local.dao.LogDao
import com.renratix.app.data.local.entity.ActivityEntity
import com.renratix.app.data.local.entity.LogEntry
import com.renratix.app.domain.model.Activity
import com.renratix.app.domain.model.ActivityType
import com.renratix.app.domain.model.DailyProgress
import com.renratix.app.domain.model.LogSnapshot
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

@Singleton
class TrackingRepository @Inject constructor(
    private val activityDao: ActivityDao,
    private val logDao: LogDao
) {
    /**
     * flatMapLatest cancels the previous day's combine when the window re-emits, so only the new
     * day's query keeps feeding progress.
     */
    fun observeTodayProgress(): Flow<List<DailyProgress>> = observeCurrentDayWindow().flatMapLatest { (startOfDay, endOfDay) ->
        combine(
            activityDao.observeActive(),
            logDao.observeAll(startOfDay)
        ) { activities, logs ->
            activities.map { entity ->
                val activity = entity.toDomain()
                // The upper bound drops entries stamped at or after the next local midnight; an
                // activity with no matching logs gets currentValue 0.
                val activityLogs = logs.filter { it.activityId == entity.id && it.timestampMs < endOfDay }
                DailyProgress(
                    activity = activity,
                    currentValue = activityLogs.sumOf { it.value.toDouble() }.toFloat(),
                    todayLogs = activityLogs.map { LogSnapshot(it.id, it.timestampMs, it.value, it.note) }
                )
            }
        }
    }

    suspend fun logActivity(activityId: String, value: Float, note: String? = null) {
        logDao.insert(
            LogEntry(
                activityId = activityId,
                timestampMs = System.currentTimeMillis(),
                value = value,
                note = note
            )
        )
    }

    suspend fun undoLastLog(activityId: String) {
        val (start, end) = todayRange()
        val logs = logDao.getRange(start, end).filter { it.activityId == activityId }
        // With no logs today, nothing is deleted; if two logs share the newest timestamp,
        // maxByOrNull keeps the first it meets.
        logs.maxByOrNull { it.timestampMs }?.let { logDao.deleteById(it.id) }
    }

    fun observeActivities(): Flow<List<ActivityEntity>> = activityDao.observeAll()

    fun observeWeeklyData(activityId: String, days: Int = 7): Flow<List<Pair<LocalDate, Float>>> {
        // For days = 7 this is local midnight six days before today, so today and the six days
        // before it are covered.
        val start = LocalDate.now().minusDays(days - 1L).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        return logDao.observeAll(start).map {
            // Each emission triggers a fresh per-day query rather than reading the emitted list.
            getWeeklyData(activityId, days)
        }
    }

    suspend fun getAllLogs() = logDao.getAllLogs()

    suspend fun getWeeklyData(activityId: String, days: Int = 7): List<Pair<LocalDate, Float>> {
        val today = LocalDate.now()
        val result = mutableListOf<Pair<LocalDate, Float>>()
        // Offsets count down so results run oldest to newest: days = 7 yields seven pairs from
        // today minus 6 to today, while days = 0 yields an empty list.
        for (offset in days - 1 downTo 0) {
            val day = today.minusDays(offset.toLong())
            val start = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
            // A day runs to the next local midnight, so it has 23 or 25 hours when the clocks
            // change.
            val end = day.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
            val total = logDao.getRange(start, end).filter { it.activityId == activityId }.sumOf { it.value.toDouble() }.toFloat()
            result.add(day to total)
        }
        return result
    }

    private fun todayRange(): Pair<Long, Long> {
        val today = LocalDate.now()
        val start = today.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        return start to today.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
    }

    // Emits today's range, then re-emits it at every local midnight.
    private fun observeCurrentDayWindow(): Flow<Pair<Long, Long>> = flow {
        while (true) {
            emit(todayRange())

            val now = ZonedDateTime.now()
            val nextMidnight = now.toLocalDate().plusDays(1).atStartOfDay(now.zone)
            // The minimum of 1 ms keeps the loop from re-emitting with no pause when the duration
            // comes out as zero or negative.
            val delayMs = Duration.between(now, nextMidnight).toMillis().coerceAtLeast(1L)
            delay(delayMs)
        }
    }
}

/**
 * The stored type value is turned into an ActivityType through ActivityType.from, and every other
 * field is copied across by name.
 */
internal fun ActivityEntity.toDomain() = Activity(
    id = id, name = name, icon = icon, colorHex = colorHex,
    type = ActivityType.from(type), unit = unit,
    dailyGoal = dailyGoal, stepSize = stepSize,
    sortOrder = sortOrder, isActive = isActive
)
