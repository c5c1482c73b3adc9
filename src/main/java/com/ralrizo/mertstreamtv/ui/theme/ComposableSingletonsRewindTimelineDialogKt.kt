/*
 * Wraps its holder's single block in one ComposableLambda under a fixed key, created once and
 * shared across compositions.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsRewindTimelineDialogKt {

    @JvmField
    val `lambda-1`: ComposableLambda =
        composableLambdaInstance(1113223708, false, ComposableSingletonsRewindTimelineDialogKt1.instance)
}
