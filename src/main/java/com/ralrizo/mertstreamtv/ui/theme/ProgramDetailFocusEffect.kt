/*
 * Requests focus when auto-focus is asked for or when a reminder action is available.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester

internal suspend fun ProgramDetailFocusEffect(
    autoFocus: Boolean,
    isReminderAvailable: Boolean,
    focusRequester: FocusRequester,
) {
    if (autoFocus || isReminderAvailable) {
        // Any failure thrown by requestFocus is swallowed.
        runCatching { focusRequester.requestFocus() }
    }
}
