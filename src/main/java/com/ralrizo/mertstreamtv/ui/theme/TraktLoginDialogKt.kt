/*
 * Runs the Trakt device-code sign-in inside a dialog. A keyed LaunchedEffect requests a code and
 * stores it in state, then polls for a token until it succeeds, is denied, expires or passes the
 * deadline. The dialog body reads the same dc and err state to choose one of three views: an error
 * with a retry button, the QR code with the user code, or a connecting message. Bumping restart
 * relaunches the effect, which clears both fields first. LoginButton supplies the focus-aware
 * retry and close buttons.
 */
@file:JvmName("TraktLoginDialogKt")

package com.ralrizo.mertstreamtv.ui.theme

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.Image
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.subtitles.TraktClient
import kotlinx.coroutines.delay

// Dialog button — translucent pill, filled with the theme color on focus.
@Composable
fun LoginButton(text: String, onClick: () -> Unit) {
    // Each button keeps its own interaction source, so collectIsFocusedAsState tracks focus for
    // this button alone. Because clickable gets a null indication, the background and text colour
    // swap is the only focus feedback.
    val source = remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    Text(
        text,
        modifier = Modifier.clip(RoundedCornerShape(10.dp))
            .background(if (focused) getThemeColor() else androidx.compose.ui.graphics.Color(0xFFFFFFFF).copy(0.12f))
            .clickable(source, null, onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp),
        color = if (focused) androidx.compose.ui.graphics.Color.Black else androidx.compose.ui.graphics.Color.White,
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold
    )
}

// Trakt device-code login: shows a QR + code, polls until authorized. Re-runnable
// (`restart`) so an expired/failed code isn't a dead end — the user can generate a
// fresh one with a button instead of cancelling and reopening.
@Composable
fun TraktLoginDialog(onDismiss: () -> Unit, onConnected: (String) -> Unit) {
    val context = LocalContext.current
    // dc holds the current device code and err holds the message shown in its place; both are
    // written only by the effect below.
    var dc by remember { mutableStateOf<TraktClient.DeviceCode?>(null) }
    var err by remember { mutableStateOf<String?>(null) }
    // restart is used only as the effect's key; its value means nothing else.
    var restart by remember { mutableStateOf(0) }

    // Keyed on restart, so each increment cancels any running poll loop and starts the whole flow
    // again with a new code.
    LaunchedEffect(restart) {
        // Clearing both first makes a retry show the connecting text rather than the old code or
        // the old error.
        dc = null; err = null
        // A failed request ends this attempt with an error; from there, only the retry button
        // starts another.
        val d = TraktClient.requestDeviceCode().getOrNull() ?: run {
            err = AppStrings.c(context, R.string.err_trakt_code); return@LaunchedEffect
        }
        dc = d
        // Puts a floor of 3 seconds on the interval: a server interval of 1 becomes 3, while 5
        // stays 5.
        var interval = d.interval.coerceAtLeast(3)
        // The deadline is fixed once from expiresIn seconds, so with expiresIn 600 polling stops
        // ten minutes from now, however long each poll takes.
        val deadline = System.currentTimeMillis() + d.expiresIn * 1000L
        // Wait `interval` seconds before every poll, including the first one.
        while (System.currentTimeMillis() < deadline) {
            delay(interval * 1000L)
            when (val r = TraktClient.pollToken(context, d.code)) {
                is TraktClient.Poll.Done -> { onConnected(r.username); return@LaunchedEffect }
                // Each SlowDown adds 2 seconds to every later wait, so 5 becomes 7, then 9.
                TraktClient.Poll.SlowDown -> interval += 2
                TraktClient.Poll.Denied -> { err = AppStrings.c(context, R.string.trakt_login_denied); return@LaunchedEffect }
                TraktClient.Poll.Expired -> { err = AppStrings.c(context, R.string.trakt_login_expired); return@LaunchedEffect }
                // Pending answers and transient errors just keep the loop polling until the
                // deadline.
                TraktClient.Poll.Pending, is TraktClient.Poll.Error -> {}
            }
        }
        // Reached when the deadline passes without a final answer; the user sees the same message
        // as for a server-side expiry.
        err = AppStrings.c(context, R.string.trakt_login_expired)
    }

    // Dismissing the dialog removes it from composition, which also cancels the polling effect.
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = deepGrayColor,
        shape = RoundedCornerShape(14.dp),
        title = {},
        text = {
            val d = dc
            Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                // err is checked before dc because dc stays set after Denied or Expired; this
                // order lets the error replace the code view.
                when {
                    err != null -> {
                        Text(err ?: "", color = androidx.compose.ui.graphics.Color(0xFFFF6B6B), fontSize = 13.sp)
                        Spacer(Modifier.height(10.dp))
                        // Incrementing restart relaunches the effect above with a fresh code.
                        LoginButton(AppStrings.b(currentComposer, R.string.trakt_login_retry)) { restart++ }
                    }
                    d != null -> {
                        // The full activation URL goes into the QR, while the shorter text below
                        // is for typing by hand.
                        val url = "https://trakt.tv/activate/" + d.userCode
                        Text(AppStrings.b(currentComposer, R.string.trakt_login_title),
                            color = androidx.compose.ui.graphics.Color.White.copy(0.7f), fontSize = 12.sp)
                        Spacer(Modifier.height(10.dp))
                        // QR of the activation URL with the user code; if encoding fails the image is omitted.
                        val bmp = remember(url) {
                            try {
                                // The QR is encoded at 260 pixels square, then scaled down to
                                // 170dp for display.
                                val size = 260
                                val matrix = QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, size, size)
                                // RGB_565 is enough because only pure black or white is written;
                                // each set module becomes black.
                                Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565).also { b ->
                                    for (x in 0 until size) for (y in 0 until size)
                                        b.setPixel(x, y, if (matrix[x, y]) android.graphics.Color.BLACK else android.graphics.Color.WHITE)
                                }
                            } catch (e: Exception) {
                                null
                            }
                        }
                        // If encoding fails, only the image is skipped, and the typed code below
                        // still works.
                        if (bmp != null) {
                            Image(bmp.asImageBitmap(), null,
                                modifier = Modifier.size(170.dp).clip(RoundedCornerShape(8.dp)))
                        }
                        Spacer(Modifier.height(10.dp))
                        Text("trakt.tv/activate",
                            color = androidx.compose.ui.graphics.Color.White.copy(0.55f), fontSize = 11.sp)
                        Text(d.userCode, color = getThemeColor(), fontSize = 26.sp, fontWeight = FontWeight.Bold,
                            letterSpacing = 4.sp)
                        Spacer(Modifier.height(6.dp))
                        Text(AppStrings.b(currentComposer, R.string.trakt_login_hint),
                            color = androidx.compose.ui.graphics.Color.White.copy(0.5f), fontSize = 11.sp)
                    }
                    else -> Text(AppStrings.b(currentComposer, R.string.trakt_login_connecting),
                        color = androidx.compose.ui.graphics.Color.White.copy(0.7f), fontSize = 13.sp)
                }
            }
        },
        confirmButton = { LoginButton(AppStrings.b(currentComposer, R.string.close), onDismiss) }
    )
}
