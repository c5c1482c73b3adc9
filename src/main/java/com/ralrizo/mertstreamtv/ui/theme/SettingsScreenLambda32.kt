/*
 * Its receiver is LazyItemScope, so it can only run inside a lazy list item, where it passes the
 * localized general string to showSettingsLabel.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object SettingsScreenLambda32 {
    @Composable
    operator fun androidx.compose.foundation.lazy.LazyItemScope.invoke() {
        showSettingsLabel(AppStrings.composeString(R.string.general))
    }
}
