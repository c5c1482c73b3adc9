/*
 * Draws at most one action for the program detail dialog, chosen by priority: watch now when the
 * program is playable, otherwise replay, otherwise a reminder toggle. The first two use the shared
 * primary button helper, which takes the focus requester. The reminder case builds its click
 * action once for each set of inputs and redraws its icon and label from reminderState.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.NotificationAdd
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.epg.EpgProgram
import unnamed.EpgReminderOrSearchAction

@Composable
internal fun ProgramDetailActions(
    isPlayable: Boolean,
    focusRequester: FocusRequester,
    onPlay: () -> Unit,
    isReplayable: Boolean,
    onReplay: () -> Unit,
    isReminderAvailable: Boolean,
    canScheduleReminder: Boolean,
    reminderState: MutableState<Boolean>,
    onToggleReminder: () -> Unit,
    context: Context,
    program: EpgProgram,
    channelName: String,
) {
    // The branches are tested in order, so a program that is both playable and replayable shows
    // only the watch button. When all three flags are false, nothing is drawn.
    when {
        isPlayable -> {
            EpgDialogPrimaryButton(
                title = AppStrings.composeString(R.string.program_detail_watch_now),
                icon = Icons.Filled.PlayArrow,
                focusRequester = focusRequester,
                onClick = onPlay
            )
        }

        isReplayable -> {
            EpgDialogPrimaryButton(
                title = AppStrings.composeString(R.string.program_detail_replay),
                icon = Icons.Filled.History,
                focusRequester = focusRequester,
                onClick = onReplay
            )
        }

        isReminderAvailable -> {
            // The action is remembered on every input it captures. A change to any of them,
            // including a new reminderState instance, rebuilds the action instead of keeping stale
            // values.
            val onReminderSearch =
                remember(canScheduleReminder, onToggleReminder, reminderState, context, program, channelName) {
                    EpgReminderOrSearchAction(
                        canScheduleReminder,
                        onToggleReminder,
                        context,
                        program,
                        channelName,
                        reminderState
                    )
                }

            TextButton(
                onClick = onReminderSearch
            ) {
                // Reading reminderState.value here subscribes this content to the state. Toggling
                // it swaps NotificationAdd for NotificationsActive, and changes the label below,
                // on the next recomposition.
                Icon(
                    imageVector = if (reminderState.value) Icons.Filled.NotificationsActive else Icons.Filled.NotificationAdd,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = getThemeColor()
                )
                // Fixed 6.dp gap between the 18.dp icon and its label.
                Spacer(Modifier.width(6.dp))
                Text(
                    if (reminderState.value) {
                        stringResource(R.string.program_detail_reminder_added)
                    } else {
                        stringResource(R.string.program_detail_add_reminder)
                    },
                    color = getThemeColor()
                )
            }
        }
    }
}
