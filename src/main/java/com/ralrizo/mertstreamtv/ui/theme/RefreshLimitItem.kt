/*
 * Shows the refresh limit in a settings card, treating zero or negative values as no limit. Clicks
 * go to a SettingsActionHandler holding the context, the same limit state and the code 18.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.SettingsActionHandler

/**
 * Settings list row for the refresh limit; zero or less shows the unlimited label.
 */
internal class RefreshLimitItem(
    private val context: Context,
    private val refreshLimit: MutableState<Int>
) {
    @Composable
    fun LazyItemScope.Content() {
        // A limit of 0 or -3 yields the unlimited label, while 5 is passed as the argument of the
        // limit description. The handler is remembered per context.
        SettingsChoiceCard(
            title = AppStrings.composeString(R.string.settings_refresh_limit_title),
            icon = Icons.Default.Refresh,
            iconColor = getThemeColor(),
            value = if (refreshLimit.value <= 0) stringResource(R.string.settings_refresh_limit_unlimited) else AppStrings.get(R.string.settings_refresh_limit_desc, refreshLimit.value),
            onClick = remember(context) { SettingsActionHandler(context, refreshLimit, 18) }
        )
    }
}
