/*
 * Both lambdas are non-null but emit no UI, so they act as empty composable slots.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable

val selectionContent1: @Composable (() -> Unit)? =
    { }

val selectionContent10: @Composable (() -> Unit)? =
    { }
