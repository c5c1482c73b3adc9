/*
 * Bridges lifecycle events to three kinds of work. Kinds 0 and 1 implement resume/pause and
 * start/stop effects. The effect runs on the opening event, and its result is kept in a shared Ref
 * so the matching closing event can run its cleanup. The remaining kind refreshes a
 * LivePlayerViewModel on resume and acts on the player when paused or stopped. The Ref is the only
 * state carried between calls, so cleanup depends on events arriving in pairs.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import kotlin.jvm.internal.Ref

class LifecycleEffectObserver(
    val target: Any?,
    val holder: Any?,
    val callback: Any?,
    val kind: Int
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
        0 -> {
            
                val scope = target as LifecycleResumePauseEffectScope
                val resultRef = holder as Ref.ObjectRef<LifecyclePauseOrDisposeEffectResult?>
                val effect = callback as (LifecycleResumePauseEffectScope) -> LifecyclePauseOrDisposeEffectResult
                when (event) {
                    // The result is stored so that the next ON_PAUSE can find it. Other events are
                    // ignored in this branch.
                    Lifecycle.Event.ON_RESUME -> resultRef.element = effect(scope)
                    Lifecycle.Event.ON_PAUSE -> {
                        val result = resultRef.element
                        if (result != null) result.runPauseOrOnDisposeEffect()
                        // Clearing the Ref means a second ON_PAUSE without an intervening resume
                        // finds null and runs no cleanup twice.
                        resultRef.element = null
                    }
                    else -> {}
                }
            }
        1 -> {
            val scope = target as LifecycleStartStopEffectScope
            val resultRef = holder as Ref.ObjectRef<LifecycleStopOrDisposeEffectResult?>
            val effect = callback as (LifecycleStartStopEffectScope) -> LifecycleStopOrDisposeEffectResult
            when (event) {
                // Same pattern as kind 0 but tied to ON_START and ON_STOP.
                Lifecycle.Event.ON_START -> resultRef.element = effect(scope)
                Lifecycle.Event.ON_STOP -> {
                    val result = resultRef.element
                    if (result != null) result.runStopOrDisposeEffect()
                    // Reset after cleanup so a repeated ON_STOP does nothing.
                    resultRef.element = null
                }
                else -> {}
            }
        }
        else -> {
            
                val vm = target as LivePlayerViewModel
                val context = holder as Context
                // The category is read on each resume rather than captured once, so the refresh
                // uses whatever category is current at that moment.
                val catState: State<String> = callback as MutableState<String>
                if (event == Lifecycle.Event.ON_RESUME) {
                    val currentCat = catState.value
                    // Local filters are refreshed before the grouped categories are fetched. Both
                    // calls take the same context.
                    vm.refreshLocalFilters(context, currentCat)
                    vm.fetchGroupedLiveCategoriesIfMultiAccount(context)
                } else if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_STOP) {
                    // Both ON_PAUSE and ON_STOP reach this call, so a normal pause-then-stop
                    // sequence invokes it twice.
                    vm.player.pause()
                }
            }
        }
    }
}
