/*
 * Draws a button label that always reads the save string and, while the shared loading flag is
 * true, puts a 16dp spinner and an 8dp gap before it. The RowScope receiver means it must run
 * inside row content, such as a TextButton's content.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
internal fun RowScope.LoadingButtonLabel(loading: MutableState<Boolean>) {
    // Reading loading.value here subscribes to that state, so flipping the flag recomposes the
    // label.
    if (loading.value) {
        CircularProgressIndicator(modifier = Modifier.size(16.dp), color = getThemeColor(), strokeWidth = 2.dp)
        Spacer(Modifier.width(8.dp))
    }
    Text(AppStrings.composeString(R.string.btn_save), color = getThemeColor(), fontWeight = FontWeight.Bold)
}
