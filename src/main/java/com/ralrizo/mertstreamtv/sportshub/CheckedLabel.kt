/*
 * Draws the favorite button label. Its check mark and fill come from a shared Boolean state that
 * can change from outside this class.
 */
package com.ralrizo.mertstreamtv.sportshub

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

private class CheckedLabel(val checked: State<Boolean>) {
    @Composable
    operator fun invoke(scope: BoxScope, isFocused: Boolean) {
        // Focus overrides the checked state. A focused label shows black text on white. An
        // unfocused one shows white text on green when checked and on blue otherwise. The check
        // mark prefix appears whenever checked is true, focused or not.
        Text(
            text = (if (checked.value) "✓ " else "") + AppStrings.composeString(R.string.hub_favorite),
            modifier = Modifier
                .background(
                    if (isFocused) Color.White else Color(if (checked.value) 0xFF2E7D4F else 0xFF2B4DB8),
                    RectangleShape
                )
                .padding(horizontal = 26.dp, vertical = 11.dp),
            color = if (isFocused) Color.Black else Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
