/*
 * Another empty composable: invoking it draws nothing and leaves the slot blank.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable

internal val CommonComponentsLambda14: @Composable () -> Unit = {}
