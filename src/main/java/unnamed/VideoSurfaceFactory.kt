/*
 * Builds the view that hosts the video: a full-size FrameLayout holding an AspectRatioFrameLayout,
 * which holds either a TextureView or a SurfaceView, with a SubtitleView layered on top. The
 * TextureView is bound to the ExoPlayer right away, while the SurfaceView is bound through a
 * VideoSurfaceCallback on its holder. The created views are published into the state holders
 * passed in. Both binding paths check the shared cancelled flag.
 */
package unnamed

import android.content.Context
import android.view.SurfaceView
import android.view.TextureView
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.SubtitleView
import com.ralrizo.mertstreamtv.ui.theme.PlayerSurfaceCallback
import com.ralrizo.mertstreamtv.ui.theme.applySubtitleStyle
import java.util.concurrent.atomic.AtomicBoolean

class VideoSurfaceFactory(
    val useTextureView: Boolean,
    val cancelled: AtomicBoolean,
    val player: ExoPlayer,
    val lifecycleOwner: LifecycleOwner,
    val surfaceViewState: MutableState<Any?>,
    val surfaceState: MutableState<Any?>,
    val subtitleViewState: MutableState<Any?>,
    val titleState: MutableState<String>,
    val urlState: MutableState<String>,
    val nameState: MutableState<String>,
    val subtitlesState: MutableState<String>,
    val hasSubtitlesState: MutableState<Boolean>,
    val extraState: MutableState<String>
) : (Context) -> FrameLayout {
    override fun invoke(context: Context): FrameLayout {
        val ctx = context
        val container = FrameLayout(ctx).apply {
            layoutParams = FrameLayout.LayoutParams(-1, -1)
        }

        val aspectRatioLayout = AspectRatioFrameLayout(ctx, null).apply {
            // Both sizes are MATCH_PARENT (-1), and gravity 17 is Gravity.CENTER, so the aspect
            // frame is centred in the container.
            layoutParams = FrameLayout.LayoutParams(-1, -1, 17)
        }

        if (useTextureView) {
            val textureView = TextureView(ctx).apply {
                layoutParams = FrameLayout.LayoutParams(-1, -1)
                isOpaque = true
            }
            aspectRatioLayout.addView(textureView)
            // Binding is skipped if cancelled is already set. runCatching swallows any exception
            // thrown by setVideoTextureView, so view creation still completes.
            if (!cancelled.get()) {
                runCatching {
                    player.setVideoTextureView(textureView)
                }
            }
        } else {
            val surfaceView = SurfaceView(ctx).apply {
                layoutParams = FrameLayout.LayoutParams(-1, -1)
                // Media-overlay Z order puts this surface above a plain SurfaceView while keeping
                // it behind the window.
                setZOrderMediaOverlay(true)
                holder.addCallback(
                    PlayerSurfaceCallback(
                        cancelled,
                        lifecycleOwner,
                        player,
                        surfaceViewState as MutableState<android.view.Surface?>
                    )
                )
            }
            aspectRatioLayout.addView(surfaceView)
            // Only the SurfaceView path writes surfaceState; with a TextureView the state keeps
            // its previous value.
            surfaceState.value = surfaceView
        }

        container.addView(aspectRatioLayout)

        val subtitleView = SubtitleView(ctx, null).apply {
            layoutParams = FrameLayout.LayoutParams(-1, -1)
        }
        // The subtitle view is added after the aspect frame, so subtitles draw above the video.
        container.addView(subtitleView)
        subtitleViewState.value = subtitleView

        // Initialize subtitle style
        applySubtitleStyle(
            subtitleView,
            titleState.value,
            urlState.value,
            nameState.value,
            subtitlesState.value,
            hasSubtitlesState.value,
            extraState.value
        )

        // Keep the aspect ratio layout reachable through the container's tag
        container.tag = aspectRatioLayout

        return container
    }
}
