/*
 * Applies a fixed aspect ratio to a Media3 PlayerView's content frame. Below Android 13 it also
 * keeps a binding per player that holds the chosen mode and a weak reference to the view. Bindings
 * live in a WeakHashMap keyed by player, and each binding's listener is added only once, when the
 * binding is created.
 */
package com.ralrizo.mertstreamtv

import androidx.media3.common.Player
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * True on API 33 (TIRAMISU) and later; the value is worked out once, on first access.
 */
val enabledLazy = lazy {
    android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU
}

// Oynatıcı başına tek bir bağlama tutulur; oynatıcılar zayıf anahtarla saklanır
val bindings = WeakHashMap<Player, AspectBinding>()

fun applyAspectRatio(playerView: PlayerView, aspectRatioMode: Int) {
    val ratio = aspectRatioForMode(aspectRatioMode)
    val exoContentFrame = playerView.findViewById<AspectRatioFrameLayout>(androidx.media3.ui.R.id.exo_content_frame)
    if (ratio != null && exoContentFrame != null) {
        exoContentFrame.setAspectRatio(ratio)
    }

    val player = playerView.player
    if (player != null) {
        var binding = bindings[player]
        if (ratio != null && !enabledLazy.value) {
            if (binding == null) {
                binding = AspectBinding()
                bindings[player] = binding
                player.addListener(binding.listener)
            }
            binding.aspectRatioMode = aspectRatioMode
            binding.playerView = WeakReference(playerView)
            return
        }
        if (binding != null) {
            binding.aspectRatioMode = aspectRatioMode
        }
    }
}

/**
 * Mode 1 gives 16/9 ≈ 1.778 and mode 2 gives 4/3 ≈ 1.333. Any other mode returns null, and the
 * frame ratio is left as it is.
 */
fun aspectRatioForMode(aspectRatioMode: Int): Float? = when (aspectRatioMode) {
    1 -> 16f / 9f // 16:9
    2 -> 4f / 3f  // 4:3
    else -> null  // KAPALI (orijinal)
}
