/*
 * Composable login button that shows the uppercased localized login label. Its click runs a
 * LoginAction built from the constructor's context, state holders, activity and coroutine scope.
 * The same MutableState instances are passed on, not copies.
 */
package com.ralrizo.mertstreamtv

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.ralrizo.mertstreamtv.ui.theme.PlayerTextButton

import kotlinx.coroutines.CoroutineScope

class LoginButton(
    private val context: Context,
    private val enabledState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>,
    private val activity: MainActivity,
    private val scope: CoroutineScope
) {
    @Composable
    operator fun invoke() {
        val actionLabel = AppStrings.composeString(R.string.login).uppercase()
        // Only activity, scope and context are keys. A LoginButton recreated with new state
        // objects but the same three keys keeps the old LoginAction and its old states.
        val action = remember(activity, scope, context) {
            LoginAction(
                context = context,
                enabledState = enabledState,
                errorState = errorState,
                loadingState = loadingState,
                activity = activity,
                scope = scope
            )
        }
        PlayerTextButton(
            text = actionLabel,
            onClick = action
        )
    }
}
