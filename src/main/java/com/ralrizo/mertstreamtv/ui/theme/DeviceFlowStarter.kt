/*
 * Callback that starts a device-authorization flow for a client id. It marks loading, bumps the
 * attempt counter, clears the previous device code, verification URI and user code, and sets
 * loading on the dialog. It then launches startDeviceFlowFallback in the given scope, passing this
 * attempt's number and all the shared state holders.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DeviceFlowStarter(
    private val scope: CoroutineScope,
    private val loadingState: MutableState<Boolean>,
    private val attemptState: MutableIntState,
    private val deviceCodeState: MutableState<String?>,
    private val verificationUriState: MutableState<String?>,
    private val userCodeState: MutableState<android.graphics.Bitmap?>,
    private val dialogState: MutableState<Boolean>,
    private val context: Context,
    private val tokenState: MutableState<String?>,
    private val pollingState: MutableState<String?>,
    private val errorState: MutableState<Boolean>,
    private val activity: android.app.Activity,
    private val expiryState: MutableState<Boolean>,
    private val retryState: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(clientId: String) {
        loadingState.value = true
        // The incremented value is captured before the launch, so each coroutine keeps its own
        // number; for example, a counter at 2 becomes 3, and 3 is passed even if a later call
        // bumps it to 4.
        attemptState.intValue++
        val attempt = attemptState.intValue
        // These are cleared before the launch, so codes from an earlier attempt do not stay in
        // state while the new one runs.
        deviceCodeState.value = null
        verificationUriState.value = null
        userCodeState.value = null
        setLoadingState(dialogState, true)
        scope.launch { startDeviceFlowFallback(attempt, context, clientId, attemptState, dialogState, tokenState, deviceCodeState, verificationUriState, userCodeState, pollingState, scope, errorState, activity, expiryState, retryState) }
    }
}

/** Sets a loading flag of the device-code dialog. */
internal fun setLoadingState(state: MutableState<Boolean>, loading: Boolean) {
    state.value = loading
}
