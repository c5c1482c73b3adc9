/*
 * Runs the device-code sign-in flow. It fetches a user code, shows it with a URL and a QR bitmap,
 * polls until sign-in finishes, and then starts a cloud sync with the token it received. The
 * generation number is the cancellation guard: the caller changes deviceFlowGeneration to abandon
 * a run. Each step after a suspending call checks that the value still equals generation, so a
 * stale run never overwrites state owned by a newer one.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.sync.GoogleDeviceFlowHelper
import kotlinx.coroutines.CoroutineScope

internal suspend fun startDeviceFlowFallback(
    generation: Int,
    context: Context,
    clientId: String,
    deviceFlowGeneration: MutableIntState,
    deviceFlowLoading: MutableState<Boolean>,
    deviceFlowError: MutableState<String?>,
    deviceCode: MutableState<String?>,
    verificationUrl: MutableState<String?>,
    deviceFlowQrBitmap: MutableState<Bitmap?>,
    accessToken: MutableState<String?>,
    coroutineScope: CoroutineScope,
    syncInProgress: MutableState<Boolean>,
    activity: Activity?,
    deviceAuthDialogOpen: MutableState<Boolean>,
    showSyncInfoDialog: MutableState<Boolean>
) {
    val codeResult = GoogleDeviceFlowHelper.requestDeviceCode()
    // If a newer run took over while the code was being fetched, this one exits without touching
    // any state.
    if (deviceFlowGeneration.intValue != generation) return
    if (codeResult == null) {
        deviceFlowLoading.value = false
        deviceFlowError.value = AppStrings.getLocalizedString(context, R.string.device_code_fetch_failed)
        return
    }

    val url = codeResult.verificationUrl
    deviceCode.value = codeResult.userCode
    verificationUrl.value = url
    // The bitmap is 260 by 260 pixels in RGB_565, so it holds about 130 KB at two bytes per pixel.
    val qrSize = 260
    val bitmap: Bitmap? = try {
        val matrix: BitMatrix = QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, qrSize, qrSize)
        val qrBitmap = Bitmap.createBitmap(qrSize, qrSize, Bitmap.Config.RGB_565)
        for (col in 0 until qrSize) {
            for (row in 0 until qrSize) {
                // Each pixel is black where the matrix bit is set and white elsewhere.
                qrBitmap.setPixel(col, row, if (matrix.get(col, row)) Color.BLACK else Color.WHITE)
            }
        }
        qrBitmap
    } catch (_: Exception) {
        null
    }
    deviceFlowQrBitmap.value = bitmap

    // The lambda is the keep-going check: polling stops once the generation changes, as well as on
    // completion or expiry.
    val pollResult = GoogleDeviceFlowHelper.pollUntilComplete(
        dc = codeResult.deviceCode,
        intervalSeconds = codeResult.intervalSeconds,
        expiresInSeconds = codeResult.expiresInSeconds
    ) {
        deviceFlowGeneration.intValue == generation
    }

    // A superseded run drops its poll result and leaves the loading flag for the newer run to
    // manage.
    if (deviceFlowGeneration.intValue == generation) {
        deviceFlowLoading.value = false
        when (pollResult) {
            is GoogleDeviceFlowHelper.PollResult.Success -> {
                accessToken.value = pollResult.accessToken
                // The new token is stored and also passed directly, so the sync does not depend on
                // reading the state back.
                startCloudSync(coroutineScope, syncInProgress, context, activity, deviceAuthDialogOpen, showSyncInfoDialog, deviceFlowError, clientId, pollResult.accessToken)
            }
            else -> deviceFlowError.value = AppStrings.getLocalizedString(context, R.string.cloud_sync_failed)
        }
    }
}
