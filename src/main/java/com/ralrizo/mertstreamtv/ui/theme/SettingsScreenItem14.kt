/*
 * Shows a manage-profiles action card that always renders, unlike the switch-profile item, and
 * passes clicks straight to the callback given at construction.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ManageAccounts
import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal class SettingsScreenItem14(private val onClick: () -> Unit) {

           @Composable
            operator fun LazyItemScope.invoke() {
                val title = AppStrings.composeString(R.string.manage_profiles)
                val icon = Icons.Filled.ManageAccounts
                SettingsActionCard(title, icon, themeColor, onClick)
            }
}
