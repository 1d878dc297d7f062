/*
 * Defines each navigation destination as a sealed subtype carrying its route string.
 */
package com.renratix.app.ui.navigation

sealed class Screen(val route: String) {
    data object Home : Screen("home")
    data object History : Screen("history")
    data object Settings : Screen("settings")
    data object Legal : Screen("legal")
    data object WaterDetail : Screen("water_detail")
    data object SportDetail : Screen("sport_detail")
    /**
     * The route keeps an activityId placeholder, and createRoute fills it, so "run" gives
     * "generic_detail/run".
     */
    data object GenericDetail : Screen("generic_detail/{activityId}") {
        fun createRoute(activityId: String) = "generic_detail/$activityId"
    }
}
