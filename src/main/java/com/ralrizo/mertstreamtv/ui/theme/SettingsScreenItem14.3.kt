/*
 * Draws an action card whose title depends on a caller-owned Boolean state. When the state is
 * true, the title is built from a stored username and two strings. When it is false, the title is
 * a single fixed string. Clicking runs a PremiumLogoutAction that receives the context, both
 * caller-owned states and 2.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Link
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.PremiumLogoutAction

internal class TraktAccountAction(
    val context: Context,
    val enabledState: MutableState<Boolean>,
    val pendingState: MutableState<Boolean>
) {
    @Composable
    public operator fun invoke(scope: LazyItemScope) {
        val value: Boolean = enabledState.value
        val title: String
        if (value) {
            // Mode 0 is Context.MODE_PRIVATE. The username is read directly on each recomposition
            // and is not observed, so a change in preferences appears only when something else
            // recomposes this row.
            val username = context.getSharedPreferences("trakt_prefs", Context.MODE_PRIVATE)
                .getString("username", "") ?: ""
            // Example: a username of "" or "  " is blank, so isik78 is formatted with "Trakt" and
            // then followed by " - " and isik80. A username of "ana" is used as it is.
            title =
                "${AppStrings.invoke(R.string.isik78, if (username.isBlank()) "Trakt" else username)} - ${AppStrings.invoke(R.string.isik80)}"
        } else {
            title = AppStrings.invoke(R.string.isik77)
        }
        val icon: ImageVector = Icons.Filled.Link
        val iconTint: Color = Color(4293729316L)
        SettingsActionCard(
            title = title, icon = icon, iconTint = iconTint, onClick = remember(context) {
                PremiumLogoutAction(context, enabledState, pendingState, 2)
            }
        )
    }
}
