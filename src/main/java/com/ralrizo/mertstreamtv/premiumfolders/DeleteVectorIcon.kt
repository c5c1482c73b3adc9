/*
 * Draws the Material filled Delete vector at 18 dp, labelled with the delete string. Its tint
 * comes from the shared selectedState, read during composition: red while true, white while false,
 * so a change in that state recomposes the icon.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

internal class DeleteVectorIcon(
    private val selectedState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Filled.Delete,
            contentDescription = AppStrings.composeString(R.string.delete),
            modifier = Modifier.size(18.dp),
            tint = if (selectedState.value) Color.Red else Color.White
        )
    }
}
