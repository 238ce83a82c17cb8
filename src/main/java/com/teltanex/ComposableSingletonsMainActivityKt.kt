/*
 * Holds the main screen's reusable composable lambdas, each built once when the object is first
 * used and then shared by every composition that reads it.
 */
package com.teltanex

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas used by the main screen.
object ComposableSingletonsMainActivityKt {

    /**
     * The RowScope parameter is unused; it only gives the label the shape of a Button's content
     * slot.
     */
    internal val retryLabel: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            -1471815575,
            false
        ) @Composable { _: RowScope ->
            Text("Retry")
        } as (RowScope, Composer, Int) -> Unit

    /**
     * isKn() is read inside the body, so the Kannada or English text is picked each time the item
     * composes, not fixed when the object loads.
     */
    internal val moreStoriesLabel: (LazyItemScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            1418031543,
            false
        ) @Composable { _: LazyItemScope ->
            SectionLabel(
                if (isKn()) "ಇನ್ನಷ್ಟು ಸುದ್ದಿಗಳು" else "More Stories"
            )
        } as (LazyItemScope, Composer, Int) -> Unit

    internal val headlinesLabel: (LazyItemScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            -780585476,
            false
        ) @Composable { _: LazyItemScope ->
            SectionLabel(
                if (isKn()) "ಮುಖ್ಯಾಂಶಗಳು" else "Headlines"
            )
        } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * The category screen's loading item: a 28 dp brandMain spinner centred in a full-width box.
     */
    internal val loadingMoreItem: (LazyItemScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            1621151653,
            false
        ) @Composable { _: LazyItemScope ->
            LoadingMoreFooter()
        } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * AppFooter's spacer takes its height from navigationBarsPadding, so as the last item it keeps
     * the list end clear of the system navigation bar.
     */
    internal val footerItem: (LazyItemScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            161329499,
            false
        ) @Composable { _: LazyItemScope ->
            AppFooter()
        } as (LazyItemScope, Composer, Int) -> Unit
}
