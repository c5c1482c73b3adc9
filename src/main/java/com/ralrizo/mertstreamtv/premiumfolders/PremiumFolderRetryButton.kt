/*
 * Shows an OK button whose click handler is a ProfileScreenCallback built with code 2 over
 * isPremium. It is remembered without keys, so every recomposition reuses the first instance.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import unnamed.ProfileScreenCallback

@Composable
private fun PremiumFolderRetryButton(isPremium: MutableState<Boolean>) {
    Button(
        onClick = remember { ProfileScreenCallback(2, isPremium) }
    ) { Text("OK") }
}
