/*
 * Wraps the single block from its holder object in one ComposableLambda, created at load time and
 * shared by every caller.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsPlexLinkDialogKt {

    @JvmField
    val `lambda-1`: ComposableLambda =
        composableLambdaInstance(-1971231508, false, ComposableSingletonsPlexLinkDialogKt1.instance)
}
