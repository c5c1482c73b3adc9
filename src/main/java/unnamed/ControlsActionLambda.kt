/*
 * Click of the player controls' collapse arrow: hides the controls, the seek preview and the
 * settings panel, and resets the settings panel to its first page.
 */
package unnamed

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.ui.theme.setSettingsPanel
import kotlinx.coroutines.CoroutineScope

class ControlsActionLambda(
    val scope: CoroutineScope,
    val controlsVisible: MutableState<Boolean>,
    val seekVisible: MutableState<Boolean>,
    val seekDirection: MutableState<Boolean>,
    val settingsVisible: MutableState<Boolean>,
    val isPlaying: MutableState<Boolean>,
    val isPlayingFlag: MutableState<Boolean>,
    val settingsPage: MutableState<Boolean>,
    val settingsSubPage: MutableState<Boolean>,
    val settingsIndex: MutableIntState,
    val settingsSubMenu: MutableState<Boolean>,
    val settingsSubIndex: MutableIntState
) : () -> Unit {
    override fun invoke() {
        controlsVisible.value = false
        seekVisible.value = false
        setSettingsPanel(false, false, settingsPage, settingsSubPage, settingsIndex, settingsSubMenu, settingsSubIndex, settingsVisible)
    }
}
