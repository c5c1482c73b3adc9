/*
 * Registers three shared composable lambdas, each wrapping the block from the matching numbered
 * holder object. Each is created once when this object loads, so repeated compositions reuse the
 * same instances.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsOpenSubtitlesDialogKt {

    /**
     * Each field uses a distinct key, so the three lambdas never share a group identity.
     */
    @JvmField
    val `lambda-1`: ComposableLambda =
        composableLambdaInstance(1315950566, false, ComposableSingletonsOpenSubtitlesDialogKt1.instance)

    @JvmField
    val `lambda-2`: ComposableLambda =
        composableLambdaInstance(-1404606022, false, ComposableSingletonsOpenSubtitlesDialogKt2.instance)

    @JvmField
    val `lambda-3`: ComposableLambda =
        composableLambdaInstance(603634979, false, ComposableSingletonsOpenSubtitlesDialogKt3.instance)
}
