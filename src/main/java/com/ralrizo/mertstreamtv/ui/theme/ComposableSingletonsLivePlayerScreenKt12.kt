/*
 * An empty composable lambda: invoking it emits no UI at all.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable

internal val ComposableSingletonsLivePlayerScreenKt12: @Composable () -> Unit = {
}
