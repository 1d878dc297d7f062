/*
 * Lists stored activities and switches or deletes single ones by id through the DAO, with each
 * write launched in the ViewModel's scope.
 */
package com.renratix.app.ui.screens.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renratix.app.data.local.dao.ActivityDao
import com.renratix.app.data.local.entity.ActivityEntity
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val activityDao: ActivityDao,
) : ViewModel() {

    /**
     * This is a plain Flow with no initial value, so collectors must supply their own starting
     * list.
     */
    val activities: Flow<List<ActivityEntity>> = activityDao.observeAll()

    fun toggleActivity(id: String, active: Boolean) {
        viewModelScope.launch { activityDao.setActive(id, active) }
    }

    fun deleteActivity(id: String) {
        viewModelScope.launch { activityDao.deleteById(id) }
    }
}
