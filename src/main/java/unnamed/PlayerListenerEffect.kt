/*
 * Registers a player listener inside a DisposableEffect and returns the matching dispose result.
 * The listener writes to selectionState, and caseIndex only picks which screen's listener and
 * dispose classes are used.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableIntState
import androidx.media3.exoplayer.ExoPlayer
import com.ralrizo.mertstreamtv.ui.theme.`VideoPlayerScreenKt$MainMenuOptionsHorizontal$5$1$listener$1`
import com.ralrizo.mertstreamtv.ui.theme.`VideoPlayerScreenKt$MainMenuOptionsHorizontal$lambda$461$lambda$460$$inlined$onDispose$1`
import com.ralrizo.mertstreamtv.ui.theme.`VideoPlayerScreenKt$TrackSelectionListHorizontal$1$1$listener$1`
import com.ralrizo.mertstreamtv.ui.theme.`VideoPlayerScreenKt$TrackSelectionListHorizontal$lambda$508$lambda$507$$inlined$onDispose$1`

class PlayerListenerEffect(
    private val player: ExoPlayer,
    private val selectionState: MutableIntState,
    private val caseIndex: Int
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        when (caseIndex) {
            0 -> {
                val listener = `VideoPlayerScreenKt$TrackSelectionListHorizontal$1$1$listener$1`(selectionState)
                // One listener is created each time the effect runs, and that same instance goes
                // both to u0 and to the dispose result, so disposal refers to exactly the object
                // handed over here.
                player.u0(listener)
                return `VideoPlayerScreenKt$TrackSelectionListHorizontal$lambda$508$lambda$507$$inlined$onDispose$1`(player, listener)
            }
            else -> {
                // Every caseIndex other than 0 takes this branch.
                val listener = `VideoPlayerScreenKt$MainMenuOptionsHorizontal$5$1$listener$1`(selectionState)
                player.u0(listener)
                return `VideoPlayerScreenKt$MainMenuOptionsHorizontal$lambda$461$lambda$460$$inlined$onDispose$1`(player, listener)
            }
        }
    }
}
