/*
 * Lays out two equally weighted option cards side by side in a full-width row inside a column,
 * each turning a click into a string key for onItemSelected. The first card always reports
 * "multiscreen". The second card's styling and behaviour depend on appToastBaseUrl: when it is
 * false, the card is drawn as primary and a click writes "billing_toast" into appToastMessage.
 * When it is true, a click reports "premium_folders" instead.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FolderSpecial
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
private fun RichHomeScreenRowContent(
    onItemSelected: (String) -> Unit,
    appToastBaseUrl: MutableState<Boolean>,
    appToastMessage: MutableState<String?>,
    appToastUsername: MutableState<String?>,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            MultiScreenOptionCard(
                title = AppStrings.composeString(R.string.compose_multiscreen),
                icon = Icons.Filled.FolderSpecial,
                isLocked = false,
                modifier = Modifier.weight(1f),
                onClick = remember(onItemSelected) {
                    { onItemSelected.invoke("multiscreen") }
                },
            )
            MultiScreenOptionCard(
                title = AppStrings.composeString(R.string.compose_premium),
                icon = Icons.Filled.WorkspacePremium,
                isLocked = !appToastBaseUrl.value,
                modifier = Modifier.weight(1f),
                onClick = remember(appToastBaseUrl, onItemSelected) {
                    {
                        // The flag is read at click time rather than when the lambda was created,
                        // so a later change of appToastBaseUrl.value takes effect even though the
                        // lambda is remembered.
                        if (appToastBaseUrl.value) {
                            onItemSelected.invoke("premium_folders")
                        } else {
                            appToastMessage.value = "billing_toast"
                        }
                    }
                },
            )
        }
    }
}
