/*
 * Draws the back arrow with a localized content description. It is tinted turquoise while the
 * passed boolean state is true and white otherwise. The auto-mirrored icon flips in right-to-left
 * layouts.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ui.theme.BrandTurquoise

@Composable
internal fun BackIcon(effectiveProgressBarColor: State<Boolean>) {
                // The state is read here, inside the icon, so the tint follows every change of the
                // passed state.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = AppStrings.str(R.string.folder_back),
                    tint = if (effectiveProgressBarColor.value) BrandTurquoise else Color.White
                )
}
