package com.teltanex

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The category list's loading item: a 28 dp spinner.
 * It is centred in a full-width box with 16 dp padding.
 */
@Composable
fun LoadingMoreFooter() {
    Box(
        Modifier
            .fillMaxWidth()
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            Modifier.size(28.dp),
            color = brandMain
        )
    }
}

/**
 * Its height comes only from the navigation bar inset, so it is zero where no such bar exists.
 */
@Composable
fun AppFooter() {
    Spacer(Modifier.navigationBarsPadding())
}

// Shared composable lambdas used by the category screen.
object ComposableSingletonsCategoryScreenKt {

    /**
     * Captures no state, so one instance held in this object serves every composition; false
     * leaves the lambda untracked.
     */
    internal val backArrow: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -817727780,
            false
        ) @Composable {
            backButtonIcon()
        } as (Composer, Int) -> Unit

    /**
     * The unused LazyItemScope parameter lets this spinner be passed directly as a lazy list item.
     */
    internal val loadingMoreItem: (LazyItemScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            -1442968317,
            false
        ) @Composable { _: LazyItemScope ->
            LoadingMoreFooter()
        } as (LazyItemScope, Composer, Int) -> Unit

    internal val footerItem: (LazyItemScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            1794986878,
            false
        ) @Composable { _: LazyItemScope ->
            AppFooter()
        } as (LazyItemScope, Composer, Int) -> Unit
}
