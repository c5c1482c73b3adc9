/*
 * Renders a Material Button labelled with the platform's android.R.string.ok text and forwards
 * clicks to the caller's onClick.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun LoginButtonContent(onClick: () -> Unit) {
    Button(onClick = onClick) {
        Text(text = stringResource(android.R.string.ok))
    }
}
