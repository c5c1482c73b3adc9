/*
 * Bundles thirteen small lambdas behind one Function1 type. Each instance stores an opcode and one
 * captured object, and invoke casts that object and its single argument to the types the chosen
 * branch needs. The branches cover rendering collections and maps as text, parsing one
 * preferences-backup line, emitting changelog rows into a lazy list, registering a lifecycle
 * observer, looking up EPG listings, comparing accounts, feeding animated values to a graphics
 * layer, and setting state. Instances share no state beyond what the captured object carries.
 */
package unnamed

import android.util.Base64
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.BackupHelper
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.SetTypeToken
import com.ralrizo.mertstreamtv.changelog.ChangelogEntry
import com.ralrizo.mertstreamtv.changelog.ChangelogItems3
import com.ralrizo.mertstreamtv.changelog.ChangelogItems4
import com.ralrizo.mertstreamtv.model.EpgListing
import com.ralrizo.mertstreamtv.sportshub.SportsGuideNewViewModel
import com.ralrizo.mertstreamtv.ui.theme.ChannelListOnDispose
import com.ralrizo.mertstreamtv.ui.theme.calculateProgress
import com.ralrizo.mertstreamtv.ui.theme.decodeBase64Text
import kotlin.collections.AbstractCollection
import kotlin.collections.AbstractMap
import kotlin.jvm.internal.Ref

/**
 * The opcode is fixed at construction and picks the branch on every call. An arg or value of a
 * type the branch does not expect fails with ClassCastException; it is not ignored.
 */
class MultiFunction1(
    val opcode: Int,
    val arg: Any?
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (opcode) {
            0 -> {
                // Renders one element of a collection as text. An element that is the collection
                // itself prints as a placeholder, so a collection that contains itself does not
                // recurse forever.
                return if (value === (arg as AbstractCollection<*>)) "(this Collection)" else value.toString()
            }
            1 -> {
                val map = (arg as AbstractMap<*, *>)
                val entry = (value as Map.Entry<*, *>)
                return buildString {
                    // The same guard applies to maps, separately for key and value: an entry whose
                    // value is the map prints as key=(this Map).
                    append(if (entry.key === map) "(this Map)" else entry.key)
                    append('=')
                    append(if (entry.value === map) "(this Map)" else entry.value)
                }
            }
            2 -> {
                val entries = arg as ArrayList<BackupHelper.Entry>
                val line = value as String
                // Lines have the form type|key|value, with the value as Base64-encoded UTF-8 text.
                // For example, "int|volume|" plus the encoding of "42" adds Entry("int", "volume",
                // 42). Empty lines and lines with fewer than three parts are skipped silently.
                if (line.isNotEmpty()) {
                    // With limit = 3, any further '|' stays inside the encoded part, so only the
                    // type and key are split off.
                    val parts = line.split("|", limit = 3)
                    if (parts.size == 3) {
                        val (type, key, encodedValueStr) = parts
                        try {
                            val decodedBytes = Base64.decode(encodedValueStr, Base64.NO_WRAP)
                            val decodedStr = String(decodedBytes, Charsets.UTF_8)
                            var parsedValue: Any? = null
                            // An unknown type leaves parsedValue null, so the line is dropped
                            // below rather than stored untyped.
                            when (type) {
                                "string" -> parsedValue = decodedStr
                                "int" -> parsedValue = decodedStr.toInt()
                                "long" -> parsedValue = decodedStr.toLong()
                                "float" -> parsedValue = decodedStr.toFloat()
                                "boolean" -> parsedValue = decodedStr.toBoolean()
                                "set" -> parsedValue = Gson().fromJson(decodedStr, SetTypeToken().type)
                            }
                            if (parsedValue != null) {
                                entries.add(BackupHelper.Entry(type, key, parsedValue))
                            }
                        } catch (e: Exception) {
                            // Bad Base64 or text that does not parse, such as "abc" for "int",
                            // only logs the error. The line is skipped, and later lines still load
                            // into the captured list.
                            e.printStackTrace()
                        }
                    }
                }
                return Unit
            }
            3 -> {
                val entry = arg as ChangelogEntry
                val scope = value as LazyListScope
                // Uses the change list for the current AppStrings.languageCode and falls back to
                // entry.changes when the locale map has none for it.
                val changes = (entry.changesByLocale as Map<*, *>)[AppStrings.languageCode] as List<*>? ?: entry.changes
                // The item count, ChangelogItems3 and ChangelogItems4 all come from the same list,
                // so they stay in step.
                scope.items(
                    changes.size,
                    null,
                    ChangelogItems3(changes),
                    ComposableLambdaImpl(-632812321, true, ChangelogItems4(changes))
                )
                return Unit
            }
            4 -> {
                val lifecycleOwner = arg as LifecycleOwner
                val observer = LifecycleDisposeObserver()
                // The observer is registered before the result is built, and ChannelListOnDispose
                // receives both the owner and this same observer instance.
                lifecycleOwner.lifecycle.addObserver(observer)
                return ChannelListOnDispose(lifecycleOwner, observer)
            }
            5 -> {
                val predicateIf = arg as MappingLambda
                // Returns true when the mapped text contains "history_deleted". The mapping must
                // yield a String, or the cast throws.
                return (predicateIf.invoke(value) as String).contains("history_deleted")
            }
            6 -> {
                val programMap = arg as Map<Int, List<EpgListing>>
                val channelNum = value as Int
                val epgList = programMap[channelNum]
                // Only the first listing for the channel is used. A missing channel or an empty
                // list gives null here, and the function then returns null instead of a
                // title/progress pair.
                val epg = epgList?.firstOrNull()
                if (epg != null) {
                    val title = decodeBase64Text(epg.title)
                    val progress = calculateProgress(epg.start, epg.end)
                    return Pair(title, progress)
                }
                return null
            }
            7 -> {
                val results = arg as MatchGroupCollection
                // Returns the group at that index, which is null when that group did not take part
                // in the match.
                return results.get(value as Int)
            }
            8 -> {
                val acct = arg as Account
                val other = value as Account
                // The other account's url and user are passed first, and the captured account's
                // second.
                return PrefsHelper.isSameAccount(other.url, other.user, acct.url, acct.user)
            }
            9 -> {
                val progressAnim = arg as State<*>
                val graphicsLayerScope = value as GraphicsLayerScope
                // The state is read as a Number, so Int and Float states both work, and the same
                // float goes to both layer calls.
                graphicsLayerScope.j((progressAnim.value as Number).toFloat())
                graphicsLayerScope.g((progressAnim.value as Number).toFloat())
                return Unit
            }
            10 -> {
                val animVal = arg as Animatable<*, *>
                val graphicsLayerScope = value as GraphicsLayerScope
                graphicsLayerScope.b((animVal.d() as Number).toFloat())
                return Unit
            }
            11 -> {
                val typesafeKey = arg as Ref.BooleanRef
                // Works as a predicate that rejects only the first null it sees. For inputs null,
                // null, x it returns false, true, true, because the shared flag flips on the first
                // null and stays set.
                if (!typesafeKey.element && value == null) {
                    typesafeKey.element = true
                    return false
                } else {
                    return true
                }
            }
            12 -> {
                val newState = arg as SportsGuideNewViewModel
                val value = value as String
                newState.leagueFilter.value = value
                return Unit
            }
            else -> {
                // Every opcode above 12 lands here, so value must be a Float.
                val state = arg as MutableFloatState
                state.g(value as Float)
                return Unit
            }
        }
    }
}
