/*
 * Pieces of the two-surface resume card (ContentGridCardContent): the first surface resumes the
 * item, the second starts it over; each closes the card.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.RecentItem

/** The theme colour, read once per composition of the card. */
@Composable
internal fun rememberThemeColor(): Color {
    val color = getThemeColor()
    return remember(color) { color }
}

/** Sets the card's visibility flag. */
internal fun updateVisibilityState(visibleState: MutableState<Boolean>, visible: Boolean) {
    visibleState.value = visible
}

/** Resume chosen: the item's name becomes the title of what plays and the card closes. */
internal fun handleSurfaceClick(context: Context, item: RecentItem, visibleState: MutableState<Boolean>, titleState: MutableState<String>) {
    titleState.value = item.name
    updateVisibilityState(visibleState, false)
}

/** Keys of the resume surface: down moves to the restart surface, OK resumes. */
internal class FirstFocusKeyHandler(
    private val context: Context,
    private val item: RecentItem,
    private val focusRequesters: List<FocusRequester>,
    private val titleState: MutableState<String>,
    private val visibleState: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        if (keyEvent.type != KeyEventType.KeyDown) return false
        return when (keyEvent.nativeKeyEvent.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_DOWN -> { focusRequesters[1].requestFocusSafely(); true }
            android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> { handleSurfaceClick(context, item, visibleState, titleState); true }
            else -> false
        }
    }
}

/** Label of the resume surface, bold while the item is the active one. */
@Composable
internal fun ContentGridCardTitle(isActive: Boolean) {
    Text(AppStrings.get(R.string.player_resume_continue), color = Color.White, fontSize = 15.sp, fontWeight = if (isActive) FontWeight.Bold else FontWeight.Normal)
}

/** Label of the restart surface. */
@Composable
internal fun ContentGridLastBox() {
    Text(AppStrings.get(R.string.player_button_restart), color = Color.White, fontSize = 15.sp)
}
