/*
 * Exposes the "core" activity's sport settings and today's progress as state flows and passes user
 * actions on to the repositories. Saving settings writes preferences first, then copies the daily
 * target into the activity's stored goal.
 */
package com.renratix.app.ui.screens.sport

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renratix.app.data.local.SportConfig
import com.renratix.app.data.local.UserPreferencesRepository
import com.renratix.app.data.local.dao.ActivityDao
import com.renratix.app.data.repository.TrackingRepository
import com.renratix.app.domain.model.DailyProgress
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class SportDetailViewModel @Inject constructor(
    private val trackingRepo: TrackingRepository,
    private val prefsRepo: UserPreferencesRepository,
    private val activityDao: ActivityDao
) : ViewModel() {

    /**
     * Holds a default SportConfig until preferences emit, and stops collecting 5 seconds after the
     * last subscriber leaves.
     */
    val sportConfig: StateFlow<SportConfig> = prefsRepo.sportConfig.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000), SportConfig()
    )

    /**
     * Keeps the first entry whose activity id is "core", or null if there is none or nothing has
     * been emitted yet.
     */
    val todayProgress: StateFlow<DailyProgress?> = trackingRepo.observeTodayProgress()
        .map { items -> items.firstOrNull { it.activity.id == "core" } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    fun logSport(sportTypeKey: String) {
        viewModelScope.launch {
            // Each call logs an amount of 1, tagged with the sport type key.
            trackingRepo.logActivity(
                "core",
                1f,
                sportTypeKey
            )
        }
    }

    fun undoLast() {
        viewModelScope.launch { trackingRepo.undoLastLog("core") }
    }

    fun saveConfig(config: SportConfig) {
        viewModelScope.launch {
            prefsRepo.updateSportConfig(config)
            // Runs only after the preferences update returns, and stores the target as a float, so
            // 3 becomes 3.0.
            activityDao.updateDailyGoal("core", config.dailyTarget.toFloat())
        }
    }
}
