/*
 * Draws a compact add-channels row with a smaller icon, gap and text than the other add-channels
 * rows, inside 12 dp horizontal and 8 dp vertical padding. It is the only one of these values
 * declared without internal, so it is visible outside the module.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ui.theme.getThemeColor

val addChannelsRowPaddedLambda: @Composable (() -> Unit) = {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // At 16 dp, this is the smallest icon of the add-channels variants; it has no
                    // contentDescription and takes the theme tint.
                    Icon(
                        Icons.Default.AddCircle,
                        contentDescription = null,
                        tint = getThemeColor(),
                        modifier = Modifier.size(16.dp)
                    )
                    // With this 6 dp gap, the fixed parts take 12 + 16 + 6 + 12 = 46 dp of width
                    // besides the text.
                    Spacer(Modifier.width(6.dp))
                    // Uses the separate folder_add_channels_short string at 12 sp, in the same
                    // theme color as the icon tint.
                    Text(
                        com.ralrizo.mertstreamtv.AppStrings.composeString(R.string.folder_add_channels_short),
                        color = getThemeColor(),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
