/*
 * Defines the text labels the static pages draw and wraps them in lambdas built once, when the
 * object is first used, and then shared by every composition. contactBackIcon and legalFooter only
 * delegate to backButtonIcon and AppFooter, so editing those changes every screen that uses them.
 */
package com.teltanex

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun backButtonIcon() {
    // The arrow is a text glyph, not a vector icon, so its size follows the 22 sp fontSize and
    // scales with the user's font scale.
    Text(
        "←",
        color = Color.White,
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * The contact page's back arrow: the same label as the other pages', so the screens stay alike.
 */
@Composable
fun contactBackIcon() = backButtonIcon()

/**
 * The legal pages' list end: the same inset spacer as the category list's.
 */
@Composable
fun legalFooter() = AppFooter()

@Composable
fun doneButtonLabel() {
    // The explicit brandMain colour overrides the button's content colour, while sendButtonLabel
    // sets no colour and so takes the button's own.
    Text("Send another message", color = brandMain, fontFamily = enSans)
}

@Composable
fun sendButtonLabel() {
    Text("Send message", fontWeight = FontWeight.Bold, fontFamily = enSans)
}

// Shared composable lambdas used by the static pages screens.
object ComposableSingletonsStaticPagesScreenKt {

    internal val backArrow: (Composer, Int) -> Unit =
        composableLambdaInstance(
            1866062133,
            false
        ) @Composable {
            backButtonIcon()
        } as (Composer, Int) -> Unit

    internal val footerItem: (LazyItemScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            -1094361567,
            false
        ) @Composable { _: LazyItemScope ->
            legalFooter()
        } as (LazyItemScope, Composer, Int) -> Unit

    internal val contactBackArrow: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -1221441270,
            false
        ) @Composable {
            contactBackIcon()
        } as (Composer, Int) -> Unit

    internal val doneLabel: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            1944320757,
            false
        ) @Composable { _: RowScope ->
            doneButtonLabel()
        } as (RowScope, Composer, Int) -> Unit

    /**
     * The RowScope parameter is ignored; it is there only so this lambda fits a Button content
     * slot directly.
     */
    internal val sendLabel: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            -2099568197,
            false
        ) @Composable { _: RowScope ->
            sendButtonLabel()
        } as (RowScope, Composer, Int) -> Unit
}
