/*
 * Opens the controls through showControls only when the three helpers report the overlay and side
 * panel off and the channel panel on. In every other case the call does nothing.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

private fun controlsVisibilityCheck(showOverlay: MutableState<Boolean>, showSidePanel: MutableState<Boolean>, hasChannelPanel: MutableState<Boolean>, scope: CoroutineScope, autoHideJob: MutableState<Job?>, autoHideDeadline: MutableState<Long>, playPauseFocus: MutableState<Boolean>) {
    if (!getBooleanStateValue(showOverlay) && !getEnabledFlag(showSidePanel) && getVisibleFlag(hasChannelPanel)) {
        showControls(scope, autoHideJob, hasChannelPanel, autoHideDeadline, showSidePanel, showOverlay, playPauseFocus)
    }
}
