/*
 * Home screen states: loading, a list of daily progress, or an error message.
 */
package com.renratix.app.ui.screens.home

import com.renratix.app.domain.model.DailyProgress

sealed interface HomeUiState {
    data object Loading : HomeUiState
    data class Success(val progressList: List<DailyProgress>) : HomeUiState
    data class Error(val message: String) : HomeUiState
}
