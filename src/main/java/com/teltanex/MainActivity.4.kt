package com.teltanex

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

@Composable
fun HomeRoute(
    controller: NavHostController,
    model: NewsViewModel,
    context: Context,
    languageState: MutableState<Language>
) {
    // The callback is remembered and rebuilt only when context or model changes, so recompositions
    // hand HomeScreen the same instance.
    val onLanguageChange: (Language) -> Unit = remember(context, model) {
        { newLang ->
            saveLanguage(context, newLang)
            // The choice is saved first, then the shown language and the fetched news both switch
            // to it.
            languageState.value = newLang
            model.fetch(newLang)
        }
    }

    HomeScreen(controller, model, onLanguageChange)
}

@Composable
fun ArticleRoute(
    currentLanguage: Language,
    controller: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    // A missing slug is passed on as an empty string rather than skipping the screen.
    val slug = backStackEntry.arguments?.getString("slug") ?: ""
    ArticleScreen(slug, currentLanguage, controller)
}

@Composable
fun CategoryRoute(controller: NavHostController, backStackEntry: NavBackStackEntry) {
    // Nothing is shown when the id argument is missing or not a number
    val id = backStackEntry.arguments?.getString("id")?.toIntOrNull() ?: return
    // Unlike id, a missing name does not stop rendering; it becomes an empty string.
    val name = backStackEntry.arguments?.getString("name") ?: ""
    CategoryScreen(id, name, controller)
}

@Composable
fun AboutRoute(controller: NavHostController) {
    AboutScreen(controller)
}

@Composable
fun ContactRoute(controller: NavHostController) {
    ContactScreen(controller)
}

@Composable
fun PrivacyRoute(controller: NavHostController) {
    PrivacyScreen(controller)
}

@Composable
fun TermsRoute(controller: NavHostController) {
    TermsScreen(controller)
}

@Composable
fun DisclaimerRoute(controller: NavHostController) {
    DisclaimerScreen(controller)
}

@Composable
fun CodeOfEthicsRoute(controller: NavHostController) {
    CodeOfEthicsScreen(controller)
}
