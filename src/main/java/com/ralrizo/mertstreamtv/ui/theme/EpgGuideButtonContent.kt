/*
 * Renders a button with the shared text content, whose click action is built once from 24 and the
 * loading state and kept across recompositions.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import unnamed.StateSetterAction2

@Composable
private fun EpgGuideButtonContent(loadingState: MutableState<Boolean?>) {
    Button(onClick = remember { StateSetterAction2(24, loadingState) }, content = epgGuideTextButtonLambda)
}
