/*
 * Holds a RowScope composable lambda that draws a 20 dp play-circle icon, a 6 dp gap and then a 14
 * sp Medium AppStrings label. It uses the androidx.tv.material3 Icon and Text, so both pick up the
 * content colour that the surrounding TV component provides.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayCircleOutline
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.Text
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

object ContentDetailLambda1 {
    /**
     * The icon tint reads LocalContentColor.current, so it changes together with the text colour.
     * maxLines = 1 keeps the label on a single line, and longer text is cut off instead of
     * wrapping.
     */
    val content: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Filled.PlayCircleOutline,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = LocalContentColor.current
        )
        Spacer(Modifier.width(6.dp))
        Text(
            AppStrings.string(R.string.content_trailer),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1
        )
    }
}
