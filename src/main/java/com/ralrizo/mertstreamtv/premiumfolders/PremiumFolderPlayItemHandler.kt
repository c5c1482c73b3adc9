/*
 * Turns item playback into a plain function type, so UI code can pass it as a click callback. Each
 * call launches a coroutine in the given scope and hands the item, the resolver and the shared
 * Compose states to playItem. The call does not wait for playItem to finish.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PremiumFolderPlayItemHandler(
    private val scope: CoroutineScope,
    private val streamResolver: StreamResolverRepository,
    private val isPlayingItem: MutableState<PremiumFolderItemEntity?>,
    private val errorText: MutableState<String?>,
    private val isPlaying: MutableState<Boolean>,
    private val playingItem: MutableState<PremiumFolderItemEntity?>,
    private val videoUrl: MutableState<String?>
) : (PremiumFolderItemEntity) -> Unit {
    override fun invoke(item: PremiumFolderItemEntity) {
        // Each call starts its own coroutine, and this code never cancels an earlier launch.
        scope.launch {
            playItem(
                streamResolver = streamResolver,
                item = item,
                isPlayingItem = isPlayingItem,
                errorText = errorText,
                isPlaying = isPlaying,
                playingItem = playingItem,
                videoUrl = videoUrl
            )
        }
    }
}
