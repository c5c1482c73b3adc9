/*
 * Packs the arguments of one of four actions into a single two-argument function, chosen by mode.
 * Modes 0 to 2 call a composable again (AccountEditForm, PlayerActionButton or SportsHubSurface)
 * with the captured arguments and the Composer received as the first argument. Mode 3 instead
 * treats its two arguments as a position and a duration and records watch progress through
 * PrefsHelper and MediaServer. Fields arg1 to arg5 are untyped and cast per mode, so the values
 * stored must match the mode or the casts throw.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.api.MediaServer
import com.ralrizo.mertstreamtv.sportshub.SportsHubSurface
import com.ralrizo.mertstreamtv.ui.theme.AccountEditForm
import com.ralrizo.mertstreamtv.ui.theme.PlayerActionButton

class ContentActionLambda private constructor(
    private val mode: Int,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val arg4: Any?,
    private val arg5: Any?,
    private val arg6: Int,
    private val arg7: Int
) : Function2<Any?, Any?, Unit> {

    // Modes 0, 2 and 3
    constructor(
        arg2: Any?,
        arg3: Any?,
        arg4: Any?,
        arg5: Any?,
        arg6: Any?,
        arg7: Int,
        arg8: Int,
        arg1: Int
    ) : this(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8)

    // Mode: 1
    constructor(
        arg1: String,
        arg2: String,
        arg3: ImageVector,
        arg4: Modifier,
        arg5: () -> Unit,
        arg6: Int,
        arg7: Int
    ) : this(1, arg1, arg2, arg5, arg3, arg4, arg6, arg7)

    override fun invoke(p1: Any?, p2: Any?) {
        // arg6 is the changed-flags value in modes 0 to 2 but a plain number passed to
        // saveContinueWatching in mode 3.
        val flags = arg6
        when (mode) {
            0 -> {
                arg1 as Account
                arg2 as Int?
                arg3 as () -> Unit
                arg4 as (Any?, Any?) -> Unit
                arg5 as (Any?) -> Unit
                p1 as Composer
                // Each composable branch ORs 1 into the stored flags and passes them through
                // updateChangedFlags, with arg7 forwarded unchanged as the last argument.
                AccountEditForm(
                    arg1,
                    arg2,
                    arg3,
                    arg4,
                    arg5,
                    p1,
                    updateChangedFlags(flags or 1),
                    arg7
                )
            }
            // The mode-1 constructor stores the click lambda in arg3 and the icon and modifier in
            // arg4 and arg5, so these casts follow a different order from that constructor's
            // parameters.
            1 -> {
                arg1 as String
                arg2 as String
                arg4 as ImageVector
                arg5 as Modifier
                arg3 as () -> Unit
                p1 as Composer
                PlayerActionButton(
                    arg1,
                    arg2,
                    arg4,
                    arg5,
                    arg3,
                    p1,
                    updateChangedFlags(flags or 1),
                    arg7
                )
            }
            2 -> {
                arg1 as Modifier
                arg2 as Shape
                arg3 as () -> Unit
                arg4 as () -> Unit
                arg5 as ComposableLambdaImpl
                p1 as Composer
                SportsHubSurface(
                    arg1,
                    arg2,
                    arg3,
                    arg4,
                    arg5,
                    p1,
                    updateChangedFlags(flags or 1),
                    arg7
                )
            }
            else -> {
                val p1 = p1 as Long
                val p2 = p2 as Long
                arg1 as Context
                arg2 as String
                arg3 as String?
                arg4 as String
                arg5 as String?
                if (p2 <= 5000) return
                // The cutoff is the duration minus 60000: a duration of 3,600,000 gives 3,540,000.
                // Any duration under 60000 gives a negative cutoff, so every position counts as
                // past it.
                val durationMs = p2 - 60000L
                // Past the cutoff, for example position 3,550,000 of 3,600,000, the item is marked
                // watched, its resume position is reset to 0 and progress is reported as complete.
                if (p1 > durationMs) {
                    PrefsHelper.setWatched(arg1, arg2, true)
                    PrefsHelper.saveResumePosition(arg1, arg2, 0L)
                    MediaServer.reportProgress(arg1, arg2, p1, p2, true)
                } else if (p1 > 5000) {
                    PrefsHelper.saveResumePosition(arg1, arg2, p1)
                    PrefsHelper.setWatched(arg1, arg2, false)
                    MediaServer.reportProgress(arg1, arg2, p1, p2, false)
                    // The continue-watching entry is only written when arg3 is non-null; arg5 may
                    // be null and is passed on as is.
                    if (arg3 != null) {
                        val source = arg4
                        val dotIndex = source.lastIndexOf(".")
                        // The extension is the text after the last dot of arg4, so "show.s01.mkv"
                        // gives "mkv"; a string with no dot gives "mp4".
                        val extension = if (dotIndex == -1) "mp4" else source.substring(dotIndex + 1, source.length)
                        PrefsHelper.saveContinueWatching(arg1, arg3, arg2, arg5, extension, flags, arg7)
                    }
                }
            }
        }
    }
}
