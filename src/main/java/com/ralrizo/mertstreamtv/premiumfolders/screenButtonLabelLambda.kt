/*
 * Create-folder button label: the create_folder string in the theme color at default weight,
 * shaped as RowScope content for a Material3 button slot.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ui.theme.getThemeColor

internal val screenButtonLabelLambda: @Composable (androidx.compose.foundation.layout.RowScope.() -> Unit) = {
                Text(com.ralrizo.mertstreamtv.AppStrings.composeString(R.string.create_folder), color = getThemeColor())
            }
