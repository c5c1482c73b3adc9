/*
 * Shows the localized clear-search button in white 10 sp text. Its click runs a ClearAction built
 * from the value 28 and the last-focused-folder state.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

import unnamed.ClearAction

@Composable
internal fun ClearButton(updateLastFocusedFolderId: MutableState<Long?>) {
            // remember has no keys, so the ClearAction is created once and stays tied to the first
            // state object passed in.
            Button(
                onClick = remember { ClearAction(28, updateLastFocusedFolderId) as () -> Unit }
            ) {
                androidx.compose.material3.Text(AppStrings.str(R.string.search_clear), color = Color.White, fontSize = 10.sp)
            }
}
