/*
 * Holds one fixed composable that draws a padded horizontal row made of a 20 dp folder icon, a 12
 * dp gap and then a localized label. Both the icon and the label are tinted with getThemeColor().
 * The object keeps the lambda as a single value, so callers pass
 * CommonComponentsContent16.instance rather than building the row each time.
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

object CommonComponentsContent16 {
    /**
     * The lambda is created once with the object, but the theme color and the string are read
     * again on every composition rather than captured at creation.
     */
    val instance: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it and rely on the label beside it.
            Icon(
                Icons.Filled.CreateNewFolder,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = getThemeColor(),
            )
            // Arrangement.Start adds no space between children, so this Spacer is the only gap
            // between the icon and the text.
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
