/*
 * Exposes the water tracker's profile, today's progress and goal as StateFlows, and forwards
 * logging, undo and profile saves to the repositories. Each flow stays shared for five seconds
 * after its last collector leaves, and starts from a default value. The goal is derived from the
 * profile flow, so profile edits update it.
 */
package com.renratix.app.ui.screens.water

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renratix.app.data.local.UserPreferencesRepository
import com.renratix.app.data.local.UserProfile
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

/**
 * View-model for the water detail screen.
 */
@HiltViewModel
class WaterDetailViewModel @Inject constructor(
    private val trackingRepo: TrackingRepository,
    private val prefsRepo: UserPreferencesRepository,
    private val activityDao: ActivityDao,
) : ViewModel() {

    /**
     * Holds a default UserProfile until the preferences flow emits.
     */
    val profile: StateFlow<UserProfile> = prefsRepo.userProfile
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), UserProfile())

    /**
     * Picks the entry whose activity id is "water". It stays null before the first emission or
     * when today's list has no such entry.
     */
    val todayProgress: StateFlow<DailyProgress?> = trackingRepo.observeTodayProgress()
        .map { list -> list.firstOrNull { it.activity.id == "water" } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /** Calculated goal that updates whenever profile changes. */
    val calculatedGoal: StateFlow<Float> = profile
        .map { UserPreferencesRepository.calculateWaterGoal(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 2000f)

    fun logWater(ml: Float) {
        viewModelScope.launch { trackingRepo.logActivity("water", ml) }
    }

    fun undoLast() {
        viewModelScope.launch { trackingRepo.undoLastLog("water") }
    }

    /**
     * Saves the profile, then stores the goal computed from that same profile on the water
     * activity, so the stored goal matches what calculatedGoal will emit.
     */
    fun saveProfile(profile: UserProfile) {
        viewModelScope.launch {
            prefsRepo.updateProfile(profile)
            activityDao.updateDailyGoal(
                "water",
                UserPreferencesRepository.calculateWaterGoal(profile)
            )
        }
    }
}
