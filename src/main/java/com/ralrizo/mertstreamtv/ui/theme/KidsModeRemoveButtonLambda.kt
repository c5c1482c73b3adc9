/*
 * Fills a button's row with a minus icon, a 4dp gap and the localized remove label. The layout is
 * the same as the add button's, but both parts use the fixed Color.Gray instead of the theme colour.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

// Remove button content: icon and label.
object KidsModeRemoveButtonLambda {

    @Composable
    operator fun RowScope.invoke() {
        // The 16dp icon has no content description, so the text alone names the action for
        // accessibility.
        Icon(Icons.Filled.Remove, null, modifier = Modifier.size(16.dp), tint = androidx.compose.ui.graphics.Color.Gray)
        Spacer(Modifier.width(4.dp))
        Text(
            AppStrings.getString(R.string.mobile_kids_mode_button_remove),
            color = androidx.compose.ui.graphics.Color.Gray,
            fontSize = 12.sp
        )
    }
}
