/*
 * Renders a dialog's primary button with an uppercased app string as its label. Clicking it runs
 * SettingsBackupAction with the caller's scope, context, activity, folder id, launcher and ten
 * state holders, passing 0 as the last argument.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.app.Activity
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import kotlinx.coroutines.CoroutineScope
import unnamed.SettingsBackupAction

@Composable
fun SettingsScreenLambda54(
    scope: CoroutineScope,
    context: Context,
    activity: Activity,
    folderId: String,
    launcher: ManagedActivityResultLauncher<*, *>,
    signInState: MutableState<*>,
    accountState: MutableState<*>,
    progressState: MutableIntState,
    statusState: MutableState<*>,
    messageState: MutableState<*>,
    busyState: MutableState<*>,
    dialogState: MutableState<*>,
    errorState: MutableState<*>,
    countState: MutableIntState,
    entriesState: MutableState<*>
) {
    // The callback is rebuilt only when scope, context, activity, folderId or launcher changes.
    // The state holders are not keys, so it keeps the ones captured at first composition until one
    // of those keys changes.
    DialogPrimaryButton(text = AppStrings.composeString(R.string.backup_sign_in_google).uppercase(), onClick = remember(scope, context, activity, folderId, launcher) { SettingsBackupAction(signInState, accountState, progressState, statusState, scope, messageState, context, activity, busyState, dialogState, errorState, countState, folderId, entriesState, launcher, 0) })
}
