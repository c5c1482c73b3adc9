/*
 * Must be invoked from a lazy list item because of its LazyItemScope receiver, and it hands the
 * localized language string to showSettingsLabel.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal object SettingsScreenLambda33 {
    @Composable
    operator fun androidx.compose.foundation.lazy.LazyItemScope.invoke() {
        showSettingsLabel(AppStrings.composeString(R.string.language))
    }
}
