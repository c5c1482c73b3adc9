/*
 * Runs a local web server for as long as this composable is on screen and shows its address as a
 * QR image and as text, so accounts can be sent in from another device. Server callbacks are
 * posted to a main-thread Handler, which then writes the address into url and hands each received
 * account to the caller. QrMultiAddHandler gets the same Handler, the isRunning flag and the error
 * state, so it can clear them and decide on limits and duplicates. Disposing the composable clears
 * isRunning and stops the server.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.utils.WebServerManager
import java.util.concurrent.atomic.AtomicBoolean

@Composable
fun WebAddAccountScreen(
    onAccountReceived: (Account) -> Unit,
    showAccountList: Boolean = false,
    onAddAnother: () -> Unit = {}
) {
    val context = LocalContext.current
    // Stays null until the server reports its address, and while it is null the layout shows a
    // progress spinner.
    val url = remember { mutableStateOf<String?>(null) }
    // Written from QrMultiAddHandler, whose reset() sets it back to null; while it is non-null,
    // the error view replaces everything else.
    val error = remember { mutableStateOf<String?>(null) }
    // Server callbacks are posted through this Handler, so Compose state writes and the caller's
    // lambdas run on the main thread.
    val handler = remember { Handler(Looper.getMainLooper()) }
    val addedAccounts = remember { mutableStateListOf<Account>() }
    // Shared with QrMultiAddHandler; it starts true and is set to false on dispose or by reset().
    val isRunning = remember { AtomicBoolean(true) }

    // Read once at first composition and never refreshed, so it stays the count from before this
    // session. It is the base that isValidIndex adds its index to.
    val initialCount = remember { PrefsHelper.getVisibleAccounts(context).size }
    val accountAdded = AppStrings.composeString(R.string.server_account_added)
    val duplicateMsg = AppStrings.composeString(R.string.server_account_duplicate)
    // The effect below is keyed on Unit and runs only once, so these holders let its callbacks
    // call the latest lambdas passed in later recompositions.
    val currentOnAccountReceived = rememberUpdatedState(onAccountReceived)
    val currentOnAddAnother = rememberUpdatedState(onAddAnother)
    val addAnotherRunnable = remember { Runnable { currentOnAddAnother.value() } }

    // The server's lifetime matches this composable's: it is created on entry and stopped in
    // onDispose. showAccountList is captured here at first composition.
    DisposableEffect(Unit) {
        val multiAddHandler = QrMultiAddHandler(context, initialCount, handler, isRunning, error)
        val server = WebServerManager(context, multiAddHandler) { account ->
            handler.post {
                currentOnAccountReceived.value(account)
                if (showAccountList) {
                    addedAccounts.add(account)
                    // In list mode each account is recorded for the summary below, and 1600 ms
                    // later the add-another callback fires, as if the button had been pressed.
                    handler.postDelayed(addAnotherRunnable, 1600)
                }
            }
        }
        try {
            server.start()
            val ip = WebServerManager.getLocalIpAddress()
            if (ip != null) url.value = "http://$ip:8080" else error.value = AppStrings.getLocalizedString(context, R.string.qr_server_failed)
        } catch (e: Exception) {
            error.value = e.message ?: e.javaClass.simpleName
        }

        // The flag is cleared before stop(), and any exception from stop() is swallowed so that
        // disposal always finishes.
        onDispose {
            isRunning.set(false)
            handler.removeCallbacks(addAnotherRunnable)
            try {
                server.stop()
            } catch (_: Exception) {
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().padding(vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Branch order matters: an error wins even after an address has arrived.
        if (error.value != null) {
            Icon(Icons.Default.ErrorOutline, contentDescription = null, modifier = Modifier.size(36.dp), tint = Color.Red)
            Spacer(modifier = Modifier.height(8.dp))
            Text(error.value ?: "", color = Color.White, fontSize = 13.sp, textAlign = TextAlign.Center)
        } else if (url.value == null) {
            CircularProgressIndicator(color = getThemeColor())
        } else {
            Text(
                AppStrings.composeString(R.string.qr_scan_instruction),
                color = Color.White.copy(alpha = 0.75f),
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(bottom = 14.dp)
            )

            // Render the server address as a 280x280 QR code
            val qrBitmap = remember(url.value) {
                // Keyed on the address, so the 280×280 bitmap is rebuilt only when the URL
                // changes. Any exception yields null, and the check further down then skips the
                // image box.
                try {
                    // The non-null assertion holds because this branch only runs when url.value is
                    // non-null.
                    val bitMatrix = QRCodeWriter().encode(url.value!!, BarcodeFormat.QR_CODE, 280, 280)
                    // Only black and white pixels are written, so RGB_565 is enough. The loop
                    // below makes 280 × 280 = 78,400 setPixel calls.
                    val bmp = Bitmap.createBitmap(280, 280, Bitmap.Config.RGB_565)
                    for (x in 0 until 280) for (y in 0 until 280)
                        bmp.setPixel(x, y, if (bitMatrix.get(x, y)) android.graphics.Color.BLACK else android.graphics.Color.WHITE)
                    bmp
                } catch (e: Exception) { null }
            }
            if (qrBitmap != null) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color.White)
                        .padding(12.dp)
                ) {
                    // The 280-pixel bitmap is scaled to 150 dp inside a white padded frame.
                    Image(
                        bitmap = qrBitmap.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier.size(150.dp)
                    )
                }
            }

            Spacer(modifier = Modifier.height(14.dp))

            Box(
                modifier = Modifier.clip(RoundedCornerShape(8.dp))
                    .background(Color.White.copy(alpha = 0.06f))
                    .padding(horizontal = 16.dp, vertical = 10.dp)
            ) {
                Text(url.value ?: "", color = getThemeColor(), fontSize = 14.sp, fontWeight = FontWeight.Bold)
            }

            Spacer(modifier = Modifier.height(10.dp))
            Text(
                AppStrings.composeString(R.string.multi_web_qr_same_network),
                color = Color.Gray, fontSize = 11.sp
            )

            if (showAccountList) {
                // Shown only once at least one account has arrived. It gives the count and the
                // name of the last one received, or blank when that name is null.
                if (addedAccounts.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        AppStrings.composeStringWithArgs(R.string.server_account_count, arrayOf(addedAccounts.size)),
                        color = getThemeColor(),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        AppStrings.composeStringWithArgs(R.string.server_last_added, arrayOf(addedAccounts.last().name ?: "")),
                        color = Color.White.copy(alpha = 0.8f),
                        fontSize = 12.sp
                    )
                }
                Spacer(modifier = Modifier.height(14.dp))
                val interactionSource = remember { MutableInteractionSource() }
                // Focus drives the colours: the theme colour with black text when focused, and a
                // faint white fill otherwise.
                val isFocused by interactionSource.collectIsFocusedAsState()
                Button(
                    onClick = {
                        handler.removeCallbacks(addAnotherRunnable)
                        onAddAnother()
                    },
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (isFocused) getThemeColor() else Color.White.copy(alpha = 0.08f),
                        contentColor = if (isFocused) Color.Black else Color.White
                    ),
                    interactionSource = interactionSource
                ) {
                    Text(AppStrings.composeString(R.string.multi_web_add_more), fontSize = 11.sp)
                }
            }
        }
    }
}
