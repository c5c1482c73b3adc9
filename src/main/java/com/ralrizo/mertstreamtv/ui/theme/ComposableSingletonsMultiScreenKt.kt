/*
 * Holds six shared composable lambdas, each wrapping the plain block from its matching holder
 * object in a ComposableLambda. Each is built once, when this object first loads. Callers read the
 * @JvmField fields directly, so every composition reuses the same instance instead of allocating a
 * new lambda.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsMultiScreenKt {

    /**
     * The integer is a fixed key that gives this lambda its own group identity. False marks it as
     * untracked, since the wrapped block captures no outside values.
     */
    @JvmField
    val `lambda-1`: ComposableLambda =
        composableLambdaInstance(-1396099054, false, ComposableSingletonsMultiScreenKt1.instance)

    @JvmField
    val `lambda-2`: ComposableLambda =
        composableLambdaInstance(912427891, false, ComposableSingletonsMultiScreenKt2.instance)

    @JvmField
    val `lambda-3`: ComposableLambda =
        composableLambdaInstance(1154047118, false, ComposableSingletonsMultiScreenKt3.instance)

    @JvmField
    val `lambda-4`: ComposableLambda =
        composableLambdaInstance(1994535498, false, ComposableSingletonsMultiScreenKt4.instance)

    @JvmField
    val `lambda-5`: ComposableLambda =
        composableLambdaInstance(1746567304, false, ComposableSingletonsMultiScreenKt5.instance)

    @JvmField
    val `lambda-6`: ComposableLambda =
        composableLambdaInstance(172702943, false, ComposableSingletonsMultiScreenKt6.instance)
}
