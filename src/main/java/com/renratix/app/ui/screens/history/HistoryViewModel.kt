/*
 * Exposes two read-only flows for the history screen: weekly data per active activity and daily
 * trend series per active activity. Both flows start empty. Init starts both loaders in separate
 * coroutines, so either list may fill first.
 */
package com.renratix.app.ui.screens.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renratix.app.data.local.dao.ActivityDao
import com.renratix.app.data.repository.TrackingRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.time.ZoneId
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class HistoryViewModel @Inject constructor(
    private val repository: TrackingRepository,
    private val activityDao: ActivityDao
) : ViewModel() {

    private val _weekData = MutableStateFlow<List<ActivityWeekData>>(emptyList())
    val weekData: StateFlow<List<ActivityWeekData>> = _weekData.asStateFlow()

    private val _trendData = MutableStateFlow<List<TrendSeries>>(emptyList())
    val trendData: StateFlow<List<TrendSeries>> = _trendData.asStateFlow()

    init {
        loadWeekData()
        loadTrendData()
    }

    fun loadWeekData() {
        viewModelScope.launch {
            // first() reads the active activities only once, so later changes appear only after
            // loadWeekData runs again.
            val activities = activityDao.observeActive().first()
            // The list is replaced in one assignment after every activity's seven-day data has
            // been fetched in turn.
            _weekData.value = activities.map { activity ->
                val data = repository.getWeeklyData(
                    activity.id,
                    7
                )
                ActivityWeekData(activity, data)
            }
        }
    }

    private fun loadTrendData() {
        viewModelScope.launch {
            val logs = repository.getAllLogs()
            val activities = activityDao.observeActive().first()
            // mapNotNull drops activities with no logs, so this list can be shorter than the
            // active list.
            _trendData.value = activities.mapNotNull { activity ->
                val entries = logs.filter { it.activityId == activity.id }
                // Logs are bucketed by local day in the device's time zone and summed as Double.
                // For example, logs of 2.5 and 1.5 on one day give a single 4.0 entry, sorted
                // oldest day first.
                val daily = entries.groupBy { log ->
                    Instant.ofEpochMilli(log.timestampMs)
                        .atZone(ZoneId.systemDefault())
                        .toLocalDate()
                }.mapValues { (_, ls) -> ls.sumOf { it.value.toDouble() }.toFloat() }
                 .toList()
                 .sortedBy { it.first }
                if (daily.isEmpty()) null
                else TrendSeries(activity.id, activity.name, activity.colorHex, daily)
            }
        }
    }
}
