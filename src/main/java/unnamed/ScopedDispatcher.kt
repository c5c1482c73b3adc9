/*
 * A one-argument lambda whose behaviour is chosen by an integer mode set at construction. Each
 * mode casts the argument to the type it expects and returns a key, a sort value, a built object
 * or a fixed result. The secondary constructor keeps its view model and selects mode 20.
 * An argument of the wrong type for the mode throws ClassCastException.
 */
package unnamed

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import com.ralrizo.mertstreamtv.home.AccountDetailsRow2
import com.ralrizo.mertstreamtv.home.AccountStatusEntry
import com.ralrizo.mertstreamtv.home.AccountStatusRow2
import com.ralrizo.mertstreamtv.home.PlatformsStripItem
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.Episode
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.sportshub.HubEvent
import kotlinx.coroutines.sync.Mutex

class ScopedDispatcher(val mode: Int) : (Any?) -> Any? {
    private var model: LivePlayerViewModel? = null

    constructor(model: LivePlayerViewModel) : this(20) {
        this.model = model
    }

    override fun invoke(p1: Any?): Any? {
        return when (mode) {
            0 -> {
                p1 as LiveStream
                false
            }
            1, 2 -> {
                p1 as LiveStream
                Unit
            }
            3 -> {
                val stream = p1 as LiveStream
                // The mode 3 key joins streamId, epgChannelId and name with underscores. That
                // builder goes to appendAndBuild together with a further underscore and the
                // categoryId.
                StringBuilderUtils.appendAndBuild(
                    StringBuilder().append(stream.streamId).append("_").append(stream.epgChannelId).append("_")
                        .append(stream.name),
                    "_",
                    stream.categoryId
                )
            }
            4 -> (p1 as Category).categoryId
            5, 6, 7 -> {
                p1 as Episode
                Unit
            }
            // Modes 8 and 9 read a Pair: 8 returns its first element as a Comparable, and 9
            // returns the startMillis of the HubEvent held as its second element.
            8 -> (p1 as Pair<*, *>).first as Comparable<*>
            9 -> ((p1 as Pair<*, *>).second as HubEvent).startMillis
            10, 11, 12, 13, 14, 15, 16 -> {
                p1 as RecentItem
                Unit
            }
            17 -> PlatformsStripItem(p1 as Int)
            18 -> AccountDetailsRow2(p1 as AccountStatusEntry)
            19 -> AccountStatusRow2(p1 as AccountStatusEntry)
            20 -> model!!.getTimeshiftWindowMillis(p1 as LiveStream)
            21 -> {
                p1 as LiveStream
                false
            }
            22 -> {
                p1 as LiveStream
                Unit
            }
            23 -> p1 as List<*>
            // Integer division truncates toward zero, so 7 gives 3 and -7 gives -3.
            24 -> (p1 as Int) / 2
            25 -> (p1 as Int) / 2
            26 -> p1 as Int
            27 -> {
                val element = p1 as StackTraceElement
                // The result has the form method:line, for example onCreate:42. The line number is
                // negative when the stack frame does not know it.
                element.methodName + ":" + element.lineNumber
            }
            28 -> {
                p1 as String
                Mutex()
            }
            else -> {
                p1 as AnimatedContentTransitionScope<*>
                // Default mode: a 220 ms cross-fade, with fade-in and fade-out running at the same
                // time.
                ContentTransform(
                    fadeIn(tween(220)),
                    fadeOut(tween(220))
                )
            }
        }
    }
}
