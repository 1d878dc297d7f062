/*
 * Reads the activity id from saved navigation state and turns repository flows into screen state
 * for that one activity. log and undo write through the repository in coroutines on the view model
 * scope.
 */
package com.renratix.app.ui.screens.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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
class GenericDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repo: TrackingRepository
) : ViewModel() {

    /**
     * Throws at construction if the navigation argument is missing.
     */
    val activityId: String = checkNotNull(savedStateHandle.get<String>("activityId"))

    /**
     * Null until the first emission, or whenever today's list has no entry for this id; upstream
     * collection stops five seconds after the last subscriber leaves.
     */
    val todayProgress: StateFlow<DailyProgress?> = repo.observeTodayProgress()
        .map { list -> list.find { it.activity.id == activityId } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /**
     * Asks for seven days of data and wraps each date and sum pair as a WeekBar.
     */
    val weekData: StateFlow<List<WeekBar>> = repo.observeWeeklyData(activityId, 7)
        .map { pairs -> pairs.map { (date, sum) -> WeekBar(date, sum) } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    fun log(value: Float) {
        viewModelScope.launch { repo.logActivity(activityId, value) }
    }

    fun undo() {
        viewModelScope.launch { repo.undoLastLog(activityId) }
    }
}
