/*
 * Title text whose string resource depends only on whether a title value was supplied.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.R
import unnamed.ComposeHelpers

class LockPasswordTitle(private val title: String?) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // The content of title is never shown; only its null check picks between the two resource
        // ids.
        Text(text = ComposeHelpers.stringResource(if (title != null) R.string.lock_password_enter_title else R.string.lock_password_set_title), color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Black)
    }
}
