/*
 * Stores the user profile, sport settings and dark-mode choice in one Preferences DataStore and
 * exposes each as a Flow mapped from the same data stream. Any write through the suspend update
 * methods therefore re-emits all three flows. Missing keys fall back to fixed defaults on read,
 * and the list of water units is stored as a comma-joined string. The companion computes a daily
 * water goal from a profile without touching storage.
 */
package com.renratix.app.data.local

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The delegate gives one DataStore for the "settings" file, which every read and write in this
 * class shares.
 */
val Context.dataStore by preferencesDataStore(name = "settings")

@Singleton
class UserPreferencesRepository @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private object Keys {
        val GENDER = stringPreferencesKey("gender")
        val WEIGHT = floatPreferencesKey("weight_kg")
        val AGE = intPreferencesKey("age_years")
        val WATER_SURCHARGE = intPreferencesKey("water_surcharge_ml")
        val WATER_UNITS = stringPreferencesKey("water_units")
        val SPORT_TARGET = intPreferencesKey("sport_daily_target")
        val SPORT_TYPE = stringPreferencesKey("sport_type")
        val DARK_MODE = booleanPreferencesKey("dark_mode")
    }

    // Each default applies per key, and entries that are not numbers are dropped by mapNotNull, so
    // a stored "200,x,500" reads back as [200, 500].
    val userProfile: Flow<UserProfile> = context.dataStore.data
        .map { prefs ->
            UserProfile(
                gender = prefs[Keys.GENDER] ?: "male",
                weightKg = prefs[Keys.WEIGHT] ?: 75f,
                ageYears = prefs[Keys.AGE] ?: 30,
                waterSurchargeMl = prefs[Keys.WATER_SURCHARGE] ?: 0,
                waterUnits = prefs[Keys.WATER_UNITS]?.split(",")?.mapNotNull { it.toIntOrNull() }
                    ?: listOf(200, 250, 330, 500)
            )
        }

    val sportConfig: Flow<SportConfig> = context.dataStore.data
        .map { prefs ->
            SportConfig(
                dailyTarget = prefs[Keys.SPORT_TARGET] ?: 1,
                selectedSportType = prefs[Keys.SPORT_TYPE] ?: "🏃 Laufen"
            )
        }

    // null while no choice has been stored
    val isDarkMode: Flow<Boolean?> = context.dataStore.data
        .map { prefs -> prefs[Keys.DARK_MODE] }

    // All five keys are written in one edit. An empty unit list is saved as an empty string and
    // reads back as an empty list, not the defaults.
    suspend fun updateProfile(profile: UserProfile) {
        context.dataStore.edit { prefs ->
            prefs[Keys.GENDER] = profile.gender
            prefs[Keys.WEIGHT] = profile.weightKg
            prefs[Keys.AGE] = profile.ageYears
            prefs[Keys.WATER_SURCHARGE] = profile.waterSurchargeMl
            prefs[Keys.WATER_UNITS] = profile.waterUnits.joinToString(",")
        }
    }

    suspend fun updateSportConfig(config: SportConfig) {
        context.dataStore.edit { prefs ->
            prefs[Keys.SPORT_TARGET] = config.dailyTarget
            prefs[Keys.SPORT_TYPE] = config.selectedSportType
        }
    }

    // After the first call, isDarkMode emits this value instead of null.
    suspend fun setDarkMode(dark: Boolean) {
        context.dataStore.edit { prefs -> prefs[Keys.DARK_MODE] = dark }
    }

    companion object {
        /**
         * Any gender other than "female" uses 35 ml/kg. Example: female, 60 kg, age 70, surcharge
         * 200 gives 1860 - 150 + 200 = 1910. A 20 kg male gives 700, which is raised to 1000.
         */
        fun calculateWaterGoal(profile: UserProfile): Float {
            // Basis: 31ml/kg (Frauen), 35ml/kg (Männer)
            val baseMl = when (profile.gender) {
                "female" -> profile.weightKg * 31f
                else -> profile.weightKg * 35f
            }
            // Alter-Korrektur: ab 65 Jahren etwas weniger
            val ageCorrection = if (profile.ageYears >= 65) -150f else 0f
            // Zuschlag aus dem Profil, Ergebnis auf 1000-6000ml begrenzt
            return (baseMl + ageCorrection + profile.waterSurchargeMl).coerceIn(1000f, 6000f)
        }
    }
}
