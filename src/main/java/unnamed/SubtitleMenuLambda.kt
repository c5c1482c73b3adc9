/*
 * Click of the player controls' subtitles button: opens the settings panel on its subtitle page
 * (settingsSubPage) from the top of its list.
 */
package unnamed

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.ui.theme.setSettingsPanel

class SubtitleMenuLambda(
    val settingsPage: MutableState<Boolean>,
    val settingsSubPage: MutableState<Boolean>,
    val settingsIndex: MutableIntState,
    val settingsSubMenu: MutableState<Boolean>,
    val settingsSubIndex: MutableIntState,
    val settingsVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setSettingsPanel(true, true, settingsPage, settingsSubPage, settingsIndex, settingsSubMenu, settingsSubIndex, settingsVisible)
    }
}
