/*
 * Emits no UI at all, filling a required composable slot with nothing.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.Composable

internal val emptyContentLambda: @Composable (() -> Unit) = {}
