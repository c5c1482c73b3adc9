/*
 * Draws a vector icon as a composable lambda object, sized to 15 dp and centred in a box that
 * fills its parent. Its accessibility description is the string AppStrings.composeString returns
 * for labelResId, so the resource id decides what screen readers announce.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

import com.ralrizo.mertstreamtv.AppStrings

private class FilterIconLambda(
    private val icon: ImageVector,
    private val labelResId: Int
) : @Composable () -> Unit {
    /**
     * Being composable, invoke may only be called from inside a composition.
     */
    @Composable
    override fun invoke() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = icon,
                contentDescription = AppStrings.composeString(labelResId),
                modifier = Modifier.size(15.dp)
            )
        }
    }
}
