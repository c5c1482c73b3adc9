/*
 * Builds a centered column that shows a loading spinner until a bitmap arrives, then the image,
 * followed by an optional message and an optional highlighted text with a caption. All three
 * inputs are Compose states read during composition, so setting any of them elsewhere redraws the
 * column. The sections keep a fixed order, and each one is left out while its state is null.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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

internal class SettingsScreen69(
    private val bitmapState: MutableState<Bitmap?>,
    private val messageState: MutableState<String?>,
    private val highlightedTextState: MutableState<String?>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = AppStrings.string(R.string.qr_scan_title), color = Color.Gray, fontSize = 13.sp)
            Spacer(modifier = Modifier.height(12.dp))
            // Reading the state into a local lets the null check smart-cast the bitmap for the
            // branch.
            val bitmap = bitmapState.value
            if (bitmap != null) {
                // The image is fixed at 150 dp inside 12 dp of padding on every side, so the
                // framed box measures 150 + 2 × 12 = 174 dp square.
                Box(
                    modifier = Modifier.clip(RoundedCornerShape(12.dp)).background(Color.White).padding(12.dp)
                ) {
                    Image(bitmap = bitmap.asImageBitmap(), contentDescription = null, modifier = Modifier.size(150.dp))
                }
                Spacer(modifier = Modifier.height(12.dp))
            } else {
                // While the bitmap is null, a 28 dp spinner takes its place, and both branches end
                // with the same 12 dp gap.
                CircularProgressIndicator(modifier = Modifier.size(28.dp), color = getThemeColor())
                Spacer(modifier = Modifier.height(12.dp))
            }
            val message = messageState.value
            if (message != null) {
                // The message uses the theme color, which sets it apart from the Color.Gray caption
                // texts.
                Text(text = message, color = getThemeColor(), fontSize = 13.sp, fontWeight = FontWeight.Bold)
                Spacer(modifier = Modifier.height(6.dp))
            }
            val highlightedText = highlightedTextState.value
            if (highlightedText != null) {
                // The highlighted text sits on an 8% alpha tint of Color.White, the same color as its
                // 22 sp text.
                Box(
                    modifier = Modifier.clip(RoundedCornerShape(8.dp)).background(Color.White.copy(alpha = 0.08f)).padding(horizontal = 20.dp, vertical = 10.dp)
                ) {
                    Text(text = highlightedText, color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Black)
                }
                Spacer(modifier = Modifier.height(10.dp))
                // This caption appears only alongside the highlighted text. With a message but no
                // highlighted text, the column ends after the message's 6 dp spacer.
                Text(text = AppStrings.string(R.string.qr_scan_footer), color = Color.Gray, fontSize = 12.sp)
            }
        }
    }
}
