/*
 * The device-code sign-in to Google Drive that the settings fall back on when Google sign-in gives
 * no account (a TV without it): DeviceFlowSignIn holds the states that DeviceFlowStarter and
 * startDeviceFlowFallback write, and DeviceFlowDialog shows the code to enter on another device (with
 * its address and QR code), then the cloud operation's progress and result.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.sync.GoogleDeviceFlowHelper
import kotlinx.coroutines.CoroutineScope

internal class DeviceFlowSignIn(scope: CoroutineScope, context: Context, activity: Activity?) {
    val dialogOpen = mutableStateOf(false)
    val syncInfoOpen = mutableStateOf(false)
    val loading = mutableStateOf(false)
    val generation = mutableIntStateOf(0)
    val error = mutableStateOf<String?>(null)
    val userCode = mutableStateOf<String?>(null)
    val verificationUrl = mutableStateOf<String?>(null)
    val qrBitmap = mutableStateOf<Bitmap?>(null)
    val accessToken = mutableStateOf<String?>(null)
    val syncInProgress = mutableStateOf(false)
    private var operation = ""
    private val starter = DeviceFlowStarter(
        scope, dialogOpen, generation, userCode, verificationUrl, qrBitmap, loading, context, error,
        accessToken, syncInProgress, activity, dialogOpen, syncInfoOpen
    )

    /** Signs in with a device code for the cloud operation ("upload" or "restore"), left pending, then runs it. */
    fun start(operation: String) {
        this.operation = operation
        CloudSyncApiClient.pendingOperation = operation
        error.value = null
        starter(GoogleDeviceFlowHelper.clientId)
    }

    fun retry() = start(operation)

    /** Closes the dialogs; a new generation stops the polling of the run that was showing. */
    fun close() {
        generation.intValue++
        dialogOpen.value = false
        syncInfoOpen.value = false
    }
}

@Composable
internal fun DeviceFlowDialog(signIn: DeviceFlowSignIn) {
    if (!signIn.dialogOpen.value && !signIn.syncInfoOpen.value) return
    val error = signIn.error.value
    val code = signIn.userCode.value
    AlertDialog(
        onDismissRequest = { signIn.close() },
        containerColor = deepGrayColor,
        shape = RoundedCornerShape(14.dp),
        title = { Text("Google Drive", color = Color.White) },
        text = {
            Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                when {
                    // the sync dialog: progress, then the result text that runCloudSync publishes
                    signIn.syncInfoOpen.value -> Text(
                        if (signIn.syncInProgress.value) AppStrings.composeString(R.string.common_loading) else error ?: "",
                        color = Color.White, fontSize = 14.sp
                    )
                    error != null -> {
                        Text(error, color = Color(0xFFFF6B6B), fontSize = 13.sp)
                        Spacer(Modifier.height(10.dp))
                        LoginButton(AppStrings.composeString(R.string.action_retry)) { signIn.retry() }
                    }
                    code != null -> {
                        signIn.qrBitmap.value?.let {
                            Image(it.asImageBitmap(), null, modifier = Modifier.size(170.dp).clip(RoundedCornerShape(8.dp)))
                            Spacer(Modifier.height(10.dp))
                        }
                        Text(
                            AppStrings.composeStringWithArgs(R.string.drive_device_code_hint, arrayOf(signIn.verificationUrl.value.orEmpty())),
                            color = Color.White.copy(alpha = 0.7f), fontSize = 12.sp
                        )
                        Text(code, color = getThemeColor(), fontSize = 26.sp, fontWeight = FontWeight.Bold, letterSpacing = 4.sp)
                        Text(AppStrings.composeString(R.string.tv_device_code_active), color = Color.White.copy(alpha = 0.5f), fontSize = 11.sp)
                    }
                    else -> Text(AppStrings.composeString(R.string.common_loading), color = Color.White.copy(alpha = 0.7f), fontSize = 13.sp)
                }
            }
        },
        confirmButton = { LoginButton(AppStrings.composeString(R.string.close)) { signIn.close() } }
    )
}
