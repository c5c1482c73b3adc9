/*
 * Registers two shared composable lambdas under fixed keys, each wrapping its numbered holder's
 * block once so that the profile content reuses them on every composition.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsProfileScreensKt {

    @JvmField
    val `lambda-1`: ComposableLambda =
        composableLambdaInstance(-449807729, false, ComposableSingletonsProfileScreensKt1.instance)

    @JvmField
    val `lambda-2`: ComposableLambda =
        composableLambdaInstance(-420273833, false, ComposableSingletonsProfileScreensKt2.instance)
}
