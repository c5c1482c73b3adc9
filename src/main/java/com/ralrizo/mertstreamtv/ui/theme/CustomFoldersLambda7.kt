/*
 * Shows the live TV groups empty message in the same color and default style as
 * CustomFoldersLambda4's folders empty message.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object CustomFoldersLambda7 {
    @Composable
    fun Content() {
Text(AppStrings.get(R.string.live_tv_groups_empty), color = Color.White)
    }
}
