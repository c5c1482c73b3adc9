/*
 * Plays one folder item through the item's own account: while the item resolves it is the item in
 * progress; a resolved item becomes the playing item with its stream URL, and an account that is
 * gone or expired leaves the localized error text instead.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.R

internal suspend fun playItem(
    streamResolver: StreamResolverRepository,
    item: PremiumFolderItemEntity,
    isPlayingItem: MutableState<PremiumFolderItemEntity?>,
    errorText: MutableState<String?>,
    isPlaying: MutableState<Boolean>,
    playingItem: MutableState<PremiumFolderItemEntity?>,
    videoUrl: MutableState<String?>
) {
    isPlayingItem.value = item
    errorText.value = null
    when (val resolved = streamResolver.resolve(item)) {
        is ResolvedStream.Success -> {
            playingItem.value = item
            videoUrl.value = resolved.streamUrl
            isPlaying.value = true
        }
        ResolvedStream.AccountNotFound ->
            errorText.value = AppStrings.getLocalizedString(MertStreamApp.getInstance(), R.string.error_account_not_found)
        ResolvedStream.AccountExpired ->
            errorText.value = AppStrings.getLocalizedString(MertStreamApp.getInstance(), R.string.error_account_expired)
    }
    isPlayingItem.value = null
}
