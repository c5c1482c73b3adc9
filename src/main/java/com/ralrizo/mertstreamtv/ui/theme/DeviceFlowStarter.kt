/*
 * Callback that starts a device-authorization flow for a client id.
 * It opens the dialog, bumps the attempt counter, clears the previous user code, verification URL
 * and QR code, and sets loading. It then launches startDeviceFlowFallback in the given scope,
 * passing this attempt's number and all the shared state holders.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DeviceFlowStarter(
    private val scope: CoroutineScope,
    private val dialogOpenState: MutableState<Boolean>,
    private val attemptState: MutableIntState,
    private val deviceCodeState: MutableState<String?>,
    private val verificationUriState: MutableState<String?>,
    private val qrBitmapState: MutableState<Bitmap?>,
    private val loadingState: MutableState<Boolean>,
    private val context: Context,
    private val errorState: MutableState<String?>,
    private val accessTokenState: MutableState<String?>,
    private val syncInProgressState: MutableState<Boolean>,
    private val activity: android.app.Activity?,
    private val deviceAuthDialogState: MutableState<Boolean>,
    private val syncInfoDialogState: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(clientId: String) {
        dialogOpenState.value = true
        // The incremented value is captured before the launch, so each coroutine keeps its own
        // number; for example, a counter at 2 becomes 3, and 3 is passed even if a later call
        // bumps it to 4.
        attemptState.intValue++
        val attempt = attemptState.intValue
        // These are cleared before the launch, so codes from an earlier attempt do not stay in
        // state while the new one runs.
        deviceCodeState.value = null
        verificationUriState.value = null
        qrBitmapState.value = null
        setLoadingState(loadingState, true)
        scope.launch { startDeviceFlowFallback(attempt, context, clientId, attemptState, loadingState, errorState, deviceCodeState, verificationUriState, qrBitmapState, accessTokenState, scope, syncInProgressState, activity, deviceAuthDialogState, syncInfoDialogState) }
    }
}
