/*
 * The third button's content of FocusButtonContent (its click clears the state): the cancel label.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal val contentGridLambda3: @Composable RowScope.() -> Unit = {
    Text(AppStrings.composeString(R.string.cancel))
}
