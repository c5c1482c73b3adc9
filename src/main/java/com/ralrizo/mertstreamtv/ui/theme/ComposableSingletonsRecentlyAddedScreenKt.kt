/*
 * Wraps its holder's single block in one ComposableLambda under a fixed key, created once and
 * shared across compositions.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsRecentlyAddedScreenKt {

    @JvmField
    val `lambda-1`: ComposableLambda =
        composableLambdaInstance(874393624, false, ComposableSingletonsRecentlyAddedScreenKt1.instance)
}
