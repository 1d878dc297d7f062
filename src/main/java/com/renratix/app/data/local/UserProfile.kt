/*
 * Holds gender, weight, age and water settings, each with a default.
 */
package com.renratix.app.data.local

data class UserProfile(
    val gender: String = "male",
    val weightKg: Float = 75f,
    val ageYears: Int = 30,
    val waterSurchargeMl: Int = 0,
    val waterUnits: List<Int> = listOf(200, 250, 330, 500)
)
