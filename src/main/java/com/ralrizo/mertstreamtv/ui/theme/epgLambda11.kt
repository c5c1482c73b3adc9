/*
 * The lock dialog's confirm button content (LiveEpgLockDialog3): the confirm label.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal val epgLambda11: @Composable RowScope.() -> Unit = {
    Text(AppStrings.composeString(R.string.confirm))
}
