/*
 * Click of the player controls' subtitles button: opens the settings panel on its subtitle page
 * (settingsSubPage) from the top of its list.
 */
package unnamed

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class SubtitleMenuLambda(
    val settingsPage: MutableState<Boolean>,
    val settingsSubPage: MutableState<Boolean>,
    val settingsIndex: MutableIntState,
    val settingsSubMenu: MutableState<Boolean>,
    val settingsSubIndex: MutableIntState,
    val settingsVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        settingsPage.value = true
        settingsSubPage.value = true
        settingsIndex.intValue = 0
        settingsSubMenu.value = false
        settingsSubIndex.intValue = 0
        settingsVisible.value = true
    }
}
