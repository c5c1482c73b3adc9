/*
 * Modifier.keyInputModifier(onKey), the form the multi-screen source rows call: the key handler
 * of ComposeHelpers.keyInputModifier on this modifier.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEvent

fun Modifier.keyInputModifier(onKey: (KeyEvent) -> Boolean): Modifier = ComposeHelpers.keyInputModifier(this, onKey)
