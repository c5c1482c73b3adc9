/*
 * Draws an inline add-channels action: an icon followed by a label, both tinted by
 * getThemeColor(), inside a padded Row. It takes no receiver, so a caller places it as the whole
 * content of a list item or clickable area. With no width modifier, the Row wraps its content
 * rather than filling its parent.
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ui.theme.getThemeColor

internal val addChannelsRowLambda: @Composable (() -> Unit) = {
                    Row(
                        modifier = androidx.compose.ui.Modifier
                            .padding(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The contentDescription is null, so accessibility services read only the
                        // label that follows.
                        Icon(
                            Icons.Default.AddCircle,
                            contentDescription = null,
                            tint = getThemeColor(),
                            modifier = androidx.compose.ui.Modifier.size(18.dp)
                        )
                        // With 12 dp padding on every side, the row is 12 + 18 + 10 + 12 = 52 dp
                        // wide plus the text width.
                        Spacer(androidx.compose.ui.Modifier.width(10.dp))
                        // Uses the folder_add_channels string, not the add_channels string the
                        // button labels use, at 13 sp.
                        Text(
                            text = AppStrings.composeString(R.string.folder_add_channels),
                            color = getThemeColor(),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
