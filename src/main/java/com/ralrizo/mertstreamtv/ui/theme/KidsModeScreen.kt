/*
 * Wraps six composable bodies in ComposableLambda holders that are built once, when the file's
 * top-level values are first initialized. Each holder pairs a fixed integer key for the Compose
 * runtime with a body, and passes false as the tracked flag.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances used by the kids mode screen.
internal val kidsModeLambda1: ComposableLambda = composableLambdaInstance(1909851150, false, KidsModeLambda1)
internal val kidsModeLambda2: ComposableLambda = composableLambdaInstance(-576842387, false, KidsModeLambda2)
internal val kidsModeLambda3: ComposableLambda = composableLambdaInstance(-2110349951, false, KidsModeLambda3)
internal val kidsModeLambda4: ComposableLambda = composableLambdaInstance(1644187839, false, KidsModeLambda4)
internal val kidsModeLambda5: ComposableLambda = composableLambdaInstance(2008904794, false, KidsModeLambda5)
/**
 * As top-level vals, these holders are shared by every caller rather than rebuilt on each access.
 */
internal val kidsModeLambda6: ComposableLambda = composableLambdaInstance(931631465, false, KidsModeLambda6)
