package com.teltanex

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Shared composable lambdas used by the static pages screens.
object `ComposableSingletons$StaticPagesScreenKt` {

    /**
     * White bold 22 sp arrow with no background of its own, so it relies on the caller's container
     * for contrast.
     */
    internal val `lambda$1866062133`: (Composer, Int) -> Unit =
        composableLambdaInstance(
            1866062133,
            false
        ) @Composable {
            Text(
                "←",
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            )
        } as (Composer, Int) -> Unit

    /**
     * Its height comes only from the navigation bar inset, so it is zero where no such bar exists.
     */
    internal val `lambda$_1094361567`: (LazyItemScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            -1094361567,
            false
        ) @Composable { _: LazyItemScope ->
            Spacer(Modifier.navigationBarsPadding())
        } as (LazyItemScope, Composer, Int) -> Unit

    /**
     * Identical to the other back-arrow label above; edit both together to keep the screens alike.
     */
    internal val `lambda$_1221441270`: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -1221441270,
            false
        ) @Composable {
            Text(
                "←",
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            )
        } as (Composer, Int) -> Unit

    /**
     * brandMain colour sets this apart from the bold Send message label. Both texts are English
     * only and use enSans.
     */
    internal val `lambda$1944320757`: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            1944320757,
            false
        ) @Composable { _: RowScope ->
            Text("Send another message", color = brandMain, fontFamily = enSans)
        } as (RowScope, Composer, Int) -> Unit

    internal val `lambda$_2099568197`: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            -2099568197,
            false
        ) @Composable { _: RowScope ->
            Text("Send message", fontWeight = FontWeight.Bold, fontFamily = enSans)
        } as (RowScope, Composer, Int) -> Unit
}
