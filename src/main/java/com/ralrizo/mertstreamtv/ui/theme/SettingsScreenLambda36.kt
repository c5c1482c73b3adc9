/*
 * Emits the premium section label from within a lazy list item, passing the resolved premium
 * string to showSettingsLabel.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable

internal object SettingsScreenLambda36 {
    @Composable
    operator fun androidx.compose.foundation.lazy.LazyItemScope.invoke() {
        com.ralrizo.mertstreamtv.ui.theme.showSettingsLabel(com.ralrizo.mertstreamtv.AppStrings.composeString(com.ralrizo.mertstreamtv.R.string.premium))
    }
}
