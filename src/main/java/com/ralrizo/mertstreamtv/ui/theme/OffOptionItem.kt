/*
 * Renders a fixed menu row for turning the screen off, always showing the localized disabled text
 * as its value. It holds no state: a click goes straight to onClick, and position 2 with the
 * shared requester list goes to buildOptionBoundaryModifier.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.TvOff
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import com.ralrizo.mertstreamtv.R

internal class OffOptionItem(
    private val options: List<FocusRequester>,
    private val onClick: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        MenuOption(
            label = stringResource(R.string.menu_screen_off),
            value = stringResource(R.string.option_disabled),
            icon = Icons.Filled.TvOff,
            modifier = buildOptionBoundaryModifier(2, options),
            onClick = onClick,
        )
    }
}
