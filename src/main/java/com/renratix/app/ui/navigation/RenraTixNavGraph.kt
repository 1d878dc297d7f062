/*
 * Builds a single NavHost that starts at Home and maps every Screen route to its composable. All
 * child screens share one back callback. Home decides the target route from the tapped activity's
 * id, and Settings is the only screen that opens Legal. Detail screens get their data through
 * their own view models, so only routes and callbacks are passed here.
 */
package com.renratix.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.renratix.app.ui.screens.detail.GenericDetailScreen
import com.renratix.app.ui.screens.history.HistoryScreen
import com.renratix.app.ui.screens.home.HomeScreen
import com.renratix.app.ui.screens.legal.LegalScreen
import com.renratix.app.ui.screens.settings.SettingsScreen
import com.renratix.app.ui.screens.sport.SportDetailScreen
import com.renratix.app.ui.screens.water.WaterDetailScreen

/**
 * Every route of Screen. Water and Sport have screens of their own; every other activity opens
 * the generic detail, whose activityId argument reaches GenericDetailViewModel's SavedStateHandle.
 */
@Composable
fun RenraTixNavGraph(navController: NavHostController = rememberNavController()) {
    // Every child screen's back button pops to the previous entry on the stack instead of
    // navigating to a fixed route.
    val onBack: () -> Unit = { navController.popBackStack() }
    NavHost(navController = navController, startDestination = Screen.Home.route) {
        // The ids "water" and "core" get dedicated detail screens. Any other id is built into a
        // GenericDetail route by createRoute.
        composable(Screen.Home.route) {
            HomeScreen(
                onOpenActivity = { id ->
                    navController.navigate(
                        when (id) {
                            "water" -> Screen.WaterDetail.route
                            "core" -> Screen.SportDetail.route
                            else -> Screen.GenericDetail.createRoute(id)
                        }
                    )
                },
                onOpenHistory = { navController.navigate(Screen.History.route) },
                onOpenSettings = { navController.navigate(Screen.Settings.route) },
            )
        }
        composable(Screen.WaterDetail.route) { WaterDetailScreen(onBack = onBack) }
        composable(Screen.SportDetail.route) { SportDetailScreen(onBack = onBack) }
        // Declares activityId as a string argument of the GenericDetail route. The screen itself
        // is called only with onBack.
        composable(
            Screen.GenericDetail.route,
            arguments = listOf(navArgument("activityId") { type = NavType.StringType }),
        ) { GenericDetailScreen(onBack = onBack) }
        composable(Screen.History.route) { HistoryScreen(onBack = onBack) }
        composable(Screen.Settings.route) {
            // Legal is reached only from here, and its back button returns to Settings.
            SettingsScreen(onBack = onBack, onOpenLegal = { navController.navigate(Screen.Legal.route) })
        }
        composable(Screen.Legal.route) { LegalScreen(onBack = onBack) }
    }
}
