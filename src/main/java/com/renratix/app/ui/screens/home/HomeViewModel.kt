/*
 * Exposes today's progress from the repository as a Loading, Success or Error screen state, and
 * passes log and undo requests to the repository in background coroutines.
 */
package com.renratix.app.ui.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renratix.app.data.repository.TrackingRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val repository: TrackingRepository,
) : ViewModel() {

    /**
     * Once catch emits Error, the upstream has ended, so no further Success follows.
     * WhileSubscribed(5_000) keeps collection alive for five seconds after the last subscriber
     * leaves.
     */
    val uiState: StateFlow<HomeUiState> = repository.observeTodayProgress()
        .map { HomeUiState.Success(it) as HomeUiState }
        .catch { emit(HomeUiState.Error(it.message ?: "Fehler")) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = HomeUiState.Loading,
        )

    /**
     * The call returns at once, and nothing here reports whether the write succeeded.
     */
    fun log(activityId: String, value: Float) {
        viewModelScope.launch { repository.logActivity(activityId, value) }
    }

    fun undo(activityId: String) {
        viewModelScope.launch { repository.undoLastLog(activityId) }
    }
}
