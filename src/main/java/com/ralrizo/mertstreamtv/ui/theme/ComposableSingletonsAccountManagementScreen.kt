/*
 * Builds one ComposableLambda for each account management screen body when the file loads, pairing
 * a fixed integer key with that body's INSTANCE object. Callers then reuse these shared objects
 * instead of getting new lambdas on each recomposition.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Keyed wrappers around the account management screen's composable lambda bodies.
val accountManagementLambda1: ComposableLambda =
    composableLambdaInstance(-887316510, false, `ComposableSingletons$AccountManagementScreenKt$1`.INSTANCE)
val accountManagementLambda4: ComposableLambda =
    composableLambdaInstance(1507710897, false, `ComposableSingletons$AccountManagementScreenKt$4`.INSTANCE)
/**
 * The false second argument to composableLambdaInstance builds each wrapper as untracked, which
 * fits a body that is a shared singleton INSTANCE.
 */
val accountManagementLambda5: ComposableLambda =
    composableLambdaInstance(1899380470, false, `ComposableSingletons$AccountManagementScreenKt$5`.INSTANCE)
val accountManagementLambda6: ComposableLambda =
    composableLambdaInstance(-1388664137, false, `ComposableSingletons$AccountManagementScreenKt$6`.INSTANCE)
val accountManagementLambda7: ComposableLambda =
    composableLambdaInstance(-1753847959, false, `ComposableSingletons$AccountManagementScreenKt$7`.INSTANCE)
val accountManagementLambda8: ComposableLambda =
    composableLambdaInstance(-308767382, false, `ComposableSingletons$AccountManagementScreenKt$8`.INSTANCE)
val accountManagementLambda9: ComposableLambda =
    composableLambdaInstance(-708273812, false, `ComposableSingletons$AccountManagementScreenKt$9`.INSTANCE)
val accountManagementLambda10: ComposableLambda =
    composableLambdaInstance(-1569648655, false, `ComposableSingletons$AccountManagementScreenKt$10`.INSTANCE)
val accountManagementLambda11: ComposableLambda =
    composableLambdaInstance(-1750502749, false, `ComposableSingletons$AccountManagementScreenKt$11`.INSTANCE)
/**
 * Top-level properties initialize in declaration order, so accountManagementLambda2 and
 * accountManagementLambda3 are built after accountManagementLambda11, even though their numbers
 * are lower.
 */
val accountManagementLambda2: ComposableLambda =
    composableLambdaInstance(595259810, false, `ComposableSingletons$AccountManagementScreenKt$2`.INSTANCE)
val accountManagementLambda3: ComposableLambda =
    composableLambdaInstance(-1060846425, false, `ComposableSingletons$AccountManagementScreenKt$3`.INSTANCE)
