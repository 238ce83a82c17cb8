package com.teltanex

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.navigation.NavController

// Small helper functions for the footer, header, home screen and language state.

private fun isLoading(state: State<Boolean>): Boolean = state.value

private fun footerNoOp() {}

private fun toggleFooterSection(
    expandedSections: SnapshotStateMap<String, Boolean>,
    section: String,
    currentlyExpanded: Boolean
) {
    // Writes the inverse of the caller's flag, not of the map entry, so a stale currentlyExpanded
    // sets the section instead of toggling it.
    expandedSections[section] = !currentlyExpanded
}

private fun navigateTo(navController: NavController, route: String) {
    navController.navigate(route)
}

private fun navigateIfNotEmpty(route: String, navController: NavController) {
    // An empty route is ignored and no navigation happens.
    if (route.isNotEmpty()) navigateTo(navController, route)
}

private fun setLanguage(state: MutableState<Language>, language: Language) {
    state.value = language
}

private fun setCategories(state: MutableState<List<WpCategory>>, categories: List<WpCategory>) {
    state.value = categories
}

private fun setHeaderTitle(state: MutableState<String>, title: String) {
    state.value = title
}
