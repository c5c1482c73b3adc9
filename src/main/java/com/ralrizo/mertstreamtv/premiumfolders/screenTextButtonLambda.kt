/*
 * Button content showing the pin_required_create string in the theme color with FontWeight.Bold. The
 * wording comes from that string resource, so a text change is made in the resources rather than
 * here.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ui.theme.getThemeColor

internal val screenTextButtonLambda: @Composable (androidx.compose.foundation.layout.RowScope.() -> Unit) = {
                Text(
                    com.ralrizo.mertstreamtv.AppStrings.composeString(R.string.pin_required_create),
                    color = getThemeColor(),
                    fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
                )
            }
