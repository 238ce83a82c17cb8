package com.teltanex

import android.net.Uri
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

private val BrandMain  = Color(0xFF052962)
private val White      = Color(0xFFFFFFFF)

// CompositionLocal — allows any composable in the tree to read the current browsing language
val LocalLang = staticCompositionLocalOf { Language.KN }

@Composable
fun GangolliApp(deepLinkUri: Uri? = null) {
    val navController = rememberNavController()
    val context  = LocalContext.current

    // Saved language preference, or null if the user hasn't chosen one yet.
    var savedLang by remember { mutableStateOf(getSavedLanguage(context)) }

    // The same instance serves both the picker's fetch and HomeScreen.
    val vm: NewsViewModel = viewModel()

    // Deep link: /post/{slug}
    val deepLinkSlug = remember(deepLinkUri) {
        val path = deepLinkUri?.pathSegments
        if (path != null) {
            // Takes the segment after the first "post". For example, ["en","post","my-slug"] gives
            // "my-slug", and a trailing "post" gives null.
            val idx = path.indexOf("post")
            if (idx >= 0 && idx + 1 < path.size) path[idx + 1] else null
        } else null
    }

    // Deep link language: EN when the path contains an "en" segment
    val deepLinkLang = remember(deepLinkUri) {
        when {
            // Any segment equal to "en" counts, wherever it sits. Otherwise the result is null
            // rather than KN, so no language is forced.
            deepLinkUri?.pathSegments?.contains("en") == true -> Language.EN
            else -> null
        }
    }

    // Load content for the deep-link language, or else the saved one, if any.
    LaunchedEffect(Unit) {
        // Deep-link language wins over the saved one for this first fetch. The Unit key runs it
        // once per composition, so later savedLang changes don't refetch here. Adopting the
        // deep-link language sets state only and is not saved, so the picker can return on the
        // next launch.
        val lang = deepLinkLang ?: savedLang
        if (lang != null) vm.fetch(lang)
        // Remember deep-linked language if no prior preference saved.
        if (deepLinkLang != null && savedLang == null) savedLang = deepLinkLang
    }

    // Language picker shown only while no language is saved and no post is deep-linked
    if (savedLang == null && deepLinkSlug == null) {
        LanguageSelectScreen { chosen ->
            saveLanguage(context, chosen)   // ← persists the choice
            savedLang = chosen
            vm.fetch(chosen)                // ← loads only the chosen content language
        }
        // Returning here keeps NavHost out of composition until a language is chosen. Setting
        // savedLang recomposes into the themed graph.
        return
    }

    // Saved language comes first, then deep-link language. KN is reached only when a post is
    // deep-linked without an "en" segment and nothing is saved.
    val lang = savedLang ?: deepLinkLang ?: Language.KN

    MaterialTheme(
        colorScheme = lightColorScheme(
            primary    = BrandMain,
            background = White,
            surface    = White
        )
    ) {
        // CompositionLocal — every composable in GangolliApp can read the current
        // LocalLang.current without prop-drilling the value.
        CompositionLocalProvider(LocalLang provides lang) {
            NavHost(navController = navController, startDestination = "home") {
                composable("home") {
                    // Home screen.
                    HomeScreen(
                        vm = vm,
                        currentLang = savedLang,
                        onPostClick = { slug ->
                            // Navigate to the full article page for a specific slug.
                            navController.navigate("article/$slug")
                        },
                        onStaticPage = { page ->
                            // Route to one of the 6 static pages by its route name.
                            navController.navigate(page)
                        }
                    )
                }
                composable("article/{slug}") { back ->
                    // Slug is pulled from the navigation back-stack entry's args.
                    val slug = back.arguments?.getString("slug") ?: ""
                    // Article view page in the current language.
                    ArticleScreen(slug = slug, lang = lang, onBack = { navController.popBackStack() })
                }
                composable("category/{id}/{name}") { back ->
                    // Both id + name are read from the args.
                    val catId   = back.arguments?.getString("id") ?: "0"
                    val catName = back.arguments?.getString("name") ?: ""
                    // Category view page.
                    CategoryScreen(
                        catId      = catId,
                        catName    = catName,
                        onPostClick = { slug -> navController.navigate("article/$slug") },
                        onBack      = { navController.popBackStack() }
                    )
                }
                // Static informational / legal page.
                composable("about") {
                    // Read inside the provider, so the title follows the resolved language.
                    AboutScreen(pageTitle = AppStrings.get("page_about", LocalLang.current)) { navController.popBackStack() }
                }
                // Contact page composable.
                composable("contact") {
                    ContactScreen(pageTitle = AppStrings.get("page_contact", LocalLang.current)) { navController.popBackStack() }
                }
                // Privacy policy composable.
                composable("privacy") {
                    PrivacyScreen(pageTitle = AppStrings.get("page_privacy", LocalLang.current)) { navController.popBackStack() }
                }
                // Terms of service page composable.
                composable("terms") {
                    TermsScreen(pageTitle = AppStrings.get("page_terms", LocalLang.current)) { navController.popBackStack() }
                }
                // Disclaimer page composable.
                composable("disclaimer") {
                    DisclaimerScreen(pageTitle = AppStrings.get("page_disclaimer", LocalLang.current)) { navController.popBackStack() }
                }
                // Ethics page composable.
                composable("ethics") {
                    EthicsScreen(pageTitle = AppStrings.get("page_ethics", LocalLang.current)) { navController.popBackStack() }
                }
            }

            // Handle deep link post navigation once nav is ready.
            // Runs only when deepLinkSlug changes — navigates to the article page.
            LaunchedEffect(deepLinkSlug) {
                // Sits after NavHost so the graph is set before navigating. The article is pushed
                // above "home", so back returns home. It reruns only if the slug changes.
                if (deepLinkSlug != null) navController.navigate("article/$deepLinkSlug")
            }
        }
    }
}
