/*
 * Fills a button's row with a plus icon, a 4dp gap and the localized add label, tinting both icon
 * and text with getThemeColor(). It must be invoked within a RowScope, so the three children are
 * laid out left to right in the button's row.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

// Add button content: icon and label in the theme colour.
object KidsModeAddButtonLambda {

    @Composable
    operator fun RowScope.invoke() {
        Icon(Icons.Filled.Add, null, modifier = Modifier.size(16.dp), tint = getThemeColor())
        // The 4dp spacer keeps the 16dp icon from touching the label.
        Spacer(Modifier.width(4.dp))
        Text(
            AppStrings.getString(R.string.mobile_kids_mode_button_add),
            color = getThemeColor(),
            fontSize = 12.sp
        )
    }
}
