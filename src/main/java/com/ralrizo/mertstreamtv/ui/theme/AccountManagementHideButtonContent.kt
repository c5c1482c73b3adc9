/*
 * Renders a localized hide text button. Its click sets the caller-owned saveButtonPressed flag
 * back to false, so any UI reading that flag recomposes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun AccountManagementHideButtonContent(saveButtonPressed: MutableState<Boolean>) {
    PlayerTextButton(text = AppStrings.composeString(R.string.hide), onClick = { saveButtonPressed.value = false })
}
