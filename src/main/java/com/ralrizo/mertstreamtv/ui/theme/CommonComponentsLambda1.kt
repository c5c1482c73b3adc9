/*
 * An empty composable that emits no UI, so it fills a slot with nothing.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable

internal val CommonComponentsLambda1: @Composable () -> Unit = {}
