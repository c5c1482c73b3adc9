/*
 * Lays out two option rows stacked in a column. Each row is built by showCopyOptionRow from a
 * localized title, a subtitle, an icon and an accent colour. Picking either row runs that row's
 * own callback and then onDismiss, so the host closes after every choice. The first row takes the
 * current theme colour, and the second uses a fixed colour.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Dvr
import androidx.compose.material.icons.automirrored.filled.PlaylistPlay
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal class AccountCopyDialogLambda2(
    private val onFirstClick: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onSecondClick: () -> Unit
) {
    @Composable
    fun Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
        ) {
            // The order is always the option's action first, then onDismiss. Both run from the
            // same tap.
            showCopyOptionRow(
                AppStrings.composeString(R.string.copy_option_playlist_title),
                AppStrings.composeString(R.string.copy_option_playlist_desc),
                Icons.AutoMirrored.Filled.PlaylistPlay,
                getThemeColor()
            ) { onFirstClick(); onDismiss() }
            // A fixed 10 dp gap separates the two option rows.
            Spacer(Modifier.height(10.dp))
            // This row mirrors the first: it calls onSecondClick, then onDismiss.
            showCopyOptionRow(
                AppStrings.composeString(R.string.copy_option_epg_title),
                AppStrings.composeString(R.string.copy_option_epg_desc),
                Icons.AutoMirrored.Filled.Dvr,
                Color(0xFFCE93D8)
            ) { onSecondClick(); onDismiss() }
        }
    }
}
