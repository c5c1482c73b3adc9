/*
 * Packs many small one-argument lambdas into one class. caseIndex is fixed at construction and
 * picks the branch that invoke runs. Each branch casts the untyped input to the type it expects,
 * so a mismatched input throws ClassCastException. Some branches compute and return a value, such
 * as a state list, an animation spec, a configured player view, a query pair, hex digits or a sort
 * or identity key. Others act on the shared HomeFocusMemory object and return Unit. Any index
 * above 28 falls to the GuideItem branch.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.media3.ui.PlayerView
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.calendar.CalendarEpisode
import com.ralrizo.mertstreamtv.calendar.episodeKey
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.profiles.ProfileManager
import com.ralrizo.mertstreamtv.sports.SportsMatch
import com.ralrizo.mertstreamtv.sportshub.DaySection
import com.ralrizo.mertstreamtv.sportshub.GuideItem
import com.ralrizo.mertstreamtv.sportshub.LeagueChip
import com.ralrizo.mertstreamtv.ui.theme.HomeFocusMemory
import com.ralrizo.mertstreamtv.utils.PreparedSearchItem
import org.json.JSONObject

class EmptyClickHandler(val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val list = input as ArrayList<*>
                val array = list.toTypedArray()
                // Spreads the ArrayList's elements into a new snapshot state list, so later
                // changes to the original ArrayList are not seen by Compose.
                return mutableStateListOf(*array)
            }
            1 -> {
                val scope = input as AnimatedContentTransitionScope<*>
                // The first matching condition wins: player or splash gets a 500 ms enter and
                // exit, content_detail a quicker 220 ms enter with a 180 ms exit, and every other
                // pair 400 ms. Each name is tested against both targetState and initialState, so a
                // match on either side is enough.
                return if (scope.targetState == "player" || scope.initialState == "player" || scope.targetState == "splash" || scope.initialState == "splash") {
                    fadeIn(tween(500)) togetherWith fadeOut(tween(500))
                } else if (scope.targetState == "content_detail" || scope.initialState == "content_detail") {
                    (fadeIn(tween(220)) + scaleIn(tween(220), 0.96f)) togetherWith (fadeOut(tween(180)) + scaleOut(tween(180)))
                } else {
                    (fadeIn(tween(400)) + scaleIn(tween(400), 0.92f)) togetherWith (fadeOut(tween(400)))
                }
            }
            2 -> {
                val context = input as Context
                // Inflated with a null root, so the view has no parent and takes no layout params
                // from one.
                val view = LayoutInflater.from(context).inflate(R.layout.player_view_runtime, null) as PlayerView
                // Controller and focus are turned off here, so the view shows video only and never
                // takes focus itself.
                view.setUseController(false)
                view.setFocusable(false)
                view.setFocusableInTouchMode(false)
                return view
            }
            // Cases 3, 4, 11, 19, 20 and 21 only check the input's type and then return Unit.
            3 -> {
                input as LiveStream
            }
            4 -> {
                input as Category
            }
            5 -> {
                val entry = input as Map.Entry<*, *>
                // Builds one key=value pair with only the value URL-encoded as UTF-8; for example
                // key q with value a b gives q=a+b. A key or value that is not a String throws.
                return entry.key as String + "=" + java.net.URLEncoder.encode(entry.value as String, "UTF-8")
            }
            6 -> {
                val response = input as JSONObject
                // optBoolean yields false when relay is missing or not a boolean.
                return response.optBoolean("relay")
            }
            7 -> {
                val response = input as JSONObject
                // A missing local counts as false, so this returns true unless local is present
                // and true.
                return !response.optBoolean("local")
            }
            8 -> {
                val account = input as Account
                // An account counts as incomplete when the url is null, empty or whitespace, or
                // the user is blank; a user of a single space with a valid url still returns true.
                return account.url.isNullOrBlank() || account.user.isBlank()
            }
            9 -> {
                val byte = input as Byte
                // Gives two lowercase hex digits per byte, and negative bytes print as their
                // unsigned value: 10 gives 0a and -1 gives ff.
                return "%02x".format(byte)
            }
            10 -> {
                // Same formatting as case 9.
                val byte = input as Byte
                return "%02x".format(byte)
            }
            11 -> {
                input as Category
            }
            12 -> {
                val profile = input as ProfileManager.Profile
                return profile.id
            }
            13 -> {
                val profile = input as ProfileManager.Profile
                return profile.id
            }
            14 -> {
                val focusState = input as FocusState
                // The saved home focus is cleared and any pending restore cancelled only when
                // focusState.isFocused is true.
                if (focusState.isFocused) {
                    HomeFocusMemory.savedKey = null
                    HomeFocusMemory.restoreRequested = false
                }
            }
            15 -> {
                val index = input as Int
                // Overwrites any earlier saved key with the platform row and stores the given
                // index with it.
                HomeFocusMemory.savedKey = "platforms"
                HomeFocusMemory.savedIndex = index
            }
            16 -> {
                val match = input as SportsMatch
                // Live matches map to 0 and all others to 1, so an ascending sort on this key puts
                // LIVE matches first; the status check is case-sensitive.
                return if (match.status == "LIVE") 0 else 1
            }
            17 -> {
                val match = input as SportsMatch
                return match.kickoffMillis
            }
            18 -> {
                val scope = input as GraphicsLayerScope
                scope.rotationZ = -6f
            }
            19 -> {
                input as PreparedSearchItem
            }
            20 -> {
                input as PreparedSearchItem
            }
            21 -> {
                input as String
            }
            22 -> {
                val scope = input as GraphicsLayerScope
                scope.rotationZ = -6f
            }
            23 -> {
                // True only for a null input.
                return input == null
            }
            24 -> {
                // Never returns normally.
                throw NullPointerException()
            }
            25 -> {
                val episode = input as CalendarEpisode
                return episodeKey(episode)
            }
            26 -> {
                val section = input as DaySection
                return section.date.toString()
            }
            27 -> {
                val triple = input as Triple<*, *, *>
                return triple.first
            }
            28 -> {
                val chip = input as LeagueChip
                return chip.name
            }
            else -> {
                val item = input as GuideItem
                return item.id
            }
        }
        // Branches without their own return end here and yield Unit.
        return Unit
    }
}
