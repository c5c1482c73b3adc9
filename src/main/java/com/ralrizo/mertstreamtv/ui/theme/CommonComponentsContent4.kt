/*
 * Provides a single composable row with 12 dp padding on every side. The row holds a 20 dp folder
 * icon, a 12 dp spacer and a 13 sp localized files label. The icon tint and the text color both
 * come from getThemeColor(), so they always match each other. Changing either color here leaves
 * other composables untouched, because each object owns its own lambda.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CreateNewFolder
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ui.theme.getThemeColor

object CommonComponentsContent4 {
    /**
     * The theme color lookup and the string lookup both run inside this lambda, so they need an
     * active composition and run again on every recomposition.
     */
    val instance: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is fixed at 20 dp and given no description, so screen readers announce only
            // the label that follows it.
            Icon(
                Icons.Filled.CreateNewFolder,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = getThemeColor(),
            )
            // This spacer supplies the whole 12 dp gap, because Arrangement.Start leaves no
            // spacing of its own between children.
            Spacer(Modifier.width(12.dp))
            Text(
                AppStrings.composeString(R.string.files),
                color = getThemeColor(),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
