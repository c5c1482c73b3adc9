/*
 * Renders a small grey caption, padded 16dp on each side, whose text depends on the engine string.
 * It uses the same three-way split as the engine choice row: "surface", "texture" or anything
 * else.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.R
import unnamed.ComposeHelpers

internal fun SettingsScreenItem17Composable(
    engine: MutableState<String>
): @Composable LazyItemScope.() -> Unit {
    return {
        // Because engine.value is read here, the caption recomposes as soon as the state changes.
        // Any value other than the two known strings shows the else description.
        val engineDesc = when (engine.value) {
            "surface" -> ComposeHelpers.stringResource(R.string.render_engine_surface_desc)
            "texture" -> ComposeHelpers.stringResource(R.string.render_engine_texture_desc)
            else -> ComposeHelpers.stringResource(R.string.render_engine_auto_desc)
        }
        Text(
            text = engineDesc,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
            color = Color.Gray,
            fontSize = 11.sp
        )
    }
}
