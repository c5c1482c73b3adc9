/*
 * Casts target to the type that kind expects and acts only on the lifecycle events that branch
 * tests, ignoring the rest. A target that does not match kind throws ClassCastException on the
 * first event.
 */
package unnamed

/**
 * LifecycleEventObserver whose reaction is selected by [kind].
 */
class LifecycleDispatcher(
    val kind: Int,
    val target: Any
) : androidx.lifecycle.LifecycleEventObserver {

    override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: androidx.lifecycle.Lifecycle.Event) {
        when (kind) {
            0 -> {
                val callback = target as kotlin.jvm.functions.Function1<androidx.lifecycle.Lifecycle.Event, kotlin.Unit>
                // Every event is forwarded unchanged, including ones the other branches ignore.
                callback.invoke(event)
            }
            1 -> {
                val activity = target as androidx.activity.ComponentActivity
                if (event == androidx.lifecycle.Lifecycle.Event.ON_STOP) {
                    // Runs only if the window exists and its decor view has been created;
                    // otherwise the stop event does nothing.
                    activity.window?.peekDecorView()?.cancelPendingInputEvents()
                }
            }
            2 -> {
                val players = target as List<androidx.media3.exoplayer.ExoPlayer>
                // Every player in the list gets the same call: false on pause, true on resume.
                for (player in players) {
                    when (event) {
                        androidx.lifecycle.Lifecycle.Event.ON_PAUSE -> player.playWhenReady = false
                        androidx.lifecycle.Lifecycle.Event.ON_RESUME -> player.playWhenReady = true
                        else -> {}
                    }
                }
            }
            3 -> {
                val registry = target as androidx.savedstate.SavedStateRegistry
                // f is set on start and cleared on stop; other events leave it unchanged.
                // The flag's setter is internal to the savedstate module, so it is reached by its JVM name.
                val setAllowing = registry.javaClass.getMethod("setAllowingSavingState\$savedstate_release", Boolean::class.javaPrimitiveType)
                if (event == androidx.lifecycle.Lifecycle.Event.ON_START) setAllowing.invoke(registry, true)
                else if (event == androidx.lifecycle.Lifecycle.Event.ON_STOP) setAllowing.invoke(registry, false)
            }
            4 -> {
                val player = target as androidx.media3.exoplayer.ExoPlayer
                when (event) {
                    // h runs on resume and e on pause, for a single player.
                    androidx.lifecycle.Lifecycle.Event.ON_RESUME -> player.play()
                    androidx.lifecycle.Lifecycle.Event.ON_PAUSE -> player.pause()
                    else -> {}
                }
            }
            else -> {
                val view = target as androidx.compose.ui.platform.AbstractComposeView
                if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
                    // d is called only on destroy.
                    view.disposeComposition()
                }
            }
        }
    }
}
