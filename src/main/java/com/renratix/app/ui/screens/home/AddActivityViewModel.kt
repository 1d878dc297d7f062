/*
 * Creates or edits an activity row through the DAO inside the view model's scope. addActivity
 * launches and returns at once, so the write finishes later. It reads any existing row, derives
 * the sort order and cleaned fields, then updates or inserts. getActivity forwards a single
 * lookup.
 */
package com.renratix.app.ui.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renratix.app.data.local.dao.ActivityDao
import com.renratix.app.data.local.entity.ActivityEntity
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class AddActivityViewModel @Inject constructor(
    private val activityDao: ActivityDao
) : ViewModel() {

    fun addActivity(
        name: String,
        icon: String,
        colorHex: String,
        type: String,
        unit: String?,
        dailyGoal: Float?,
        stepSize: Float?,
        id: String? = null
    ) {
        viewModelScope.launch {
            // A null id skips the lookup, so the call always creates a new activity.
            val existing = id?.let { activityDao.getById(it) }
            // Existing activities keep their position; new ones go after the current last one
            val order = if (existing != null) {
                existing.sortOrder
            } else {
                (activityDao.observeAll().first().maxOfOrNull { it.sortOrder } ?: 0) + 1
            }
            // An id with no stored row is inserted under that id. With no rows, max is null, so
            // the order is 0 + 1 = 1; with orders 2 and 5 it is 6. Blank units become null.
            val entity = ActivityEntity(
                id = existing?.id ?: id ?: UUID.randomUUID().toString(),
                name = name.trim(),
                icon = icon,
                colorHex = colorHex,
                type = type,
                unit = unit?.takeIf { it.isNotBlank() },
                dailyGoal = dailyGoal,
                stepSize = stepSize,
                sortOrder = order,
                isActive = existing?.isActive ?: true
            )
            if (existing != null) activityDao.update(entity) else activityDao.insert(entity)
        }
    }

    suspend fun getActivity(id: String): ActivityEntity? = activityDao.getById(id)
}
