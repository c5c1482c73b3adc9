/*
 * Text button for the donation entry point, labelled with the localized donation_button string,
 * that forwards each click to onClick.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composable

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun DonationDialogButton(onClick: () -> Unit) {
    PlayerTextButton(AppStrings.composeString(R.string.donation_button), onClick)
}
