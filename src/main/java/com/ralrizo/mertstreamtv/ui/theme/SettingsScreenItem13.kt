/*
 * Adds a switch-profile action card to the settings list only when ProfileManager.hasMultiple
 * returns true. Clicks go to the callback supplied at construction.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.runtime.Composable
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.profiles.ProfileManager

internal class SettingsScreenItem13(private val context: Context, private val onClick: () -> Unit) {

           @Composable
            operator fun LazyItemScope.invoke() {
                // The check runs on every composition of this item and is not remembered. When it
                // returns false the item emits nothing, so no row appears in the list.
                val hasMultiple = ProfileManager.hasMultiple(context)
                if (hasMultiple) {
                    val title = AppStrings.composeString(R.string.switch_profile)
                    val icon = Icons.Filled.AccountCircle
                    SettingsActionCard(title, icon, themeColor, onClick)
                }
            }
}
