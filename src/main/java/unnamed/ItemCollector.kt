/*
 * Holds two callbacks, picked by the constructor used. Mode 0 takes a Plex token and fetches every
 * item of each listed section. It appends the converted streams to a results list owned by the
 * caller and uses the caller's set of rating keys to skip repeats, so the caller reads both
 * collections after the call. Mode 1 takes an Account and only posts an AddAccountTask to the
 * handler, so that work runs later on the handler's thread.
 */
package unnamed

import android.content.Context
import android.os.Handler

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.api.PlexServer

import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONArray

class ItemCollector private constructor(
    private val mode: Int,
    private val includeFlag: Boolean,
    private val handlerOrIds: Any?,
    private val appOrFlag: Any?,
    private val contextOrToken: Any?,
    private val targetCollection: Any?,
    private val stateOrOutput: Any?
)
    : Function1<Any?, Any?> {

    constructor(handler: Handler, atomicFlag: AtomicBoolean, includeFlag: Boolean, context: Context, list: SnapshotStateList<*>, state: MutableState<*>) : this(1, includeFlag, handler, atomicFlag, context, list, state)

    constructor(ids: List<String>, app: MertStreamApp, baseUrl: String, set: HashSet<String>, results: ArrayList<Any?>, includeFlag: Boolean) : this(0, includeFlag, ids, app, baseUrl, set, results)

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val list = handlerOrIds as List<String>
                val app = appOrFlag as MertStreamApp
                val baseUrl = contextOrToken as String
                val set = targetCollection as HashSet<String>
                val results = stateOrOutput as ArrayList<Any?>
                val token = p1 as String
                // Sections are read one after another in list order. An item with rating key "42"
                // in sections "1" and "2" is therefore added once, tagged with section "1".
                list.forEach { sid ->
                    val obj = PlexServer.fetchJson(app, baseUrl, token, "library/sections/" + URLEncoder.encode(sid, "UTF-8") + "/all")
                    // A reply without MediaContainer or Metadata adds nothing for that section.
                    val arr = obj.optJSONObject("MediaContainer")?.optJSONArray("Metadata") ?: JSONArray()
                    for (i in 0 until arr.length()) {
                        val o = arr.getJSONObject(i)
                        if (set.add(o.optString("ratingKey")))
                            results.add(PlexServer.toLiveStream(baseUrl, token, o, sid, includeFlag))
                    }
                }
            }
            else -> {
                val handler = handlerOrIds as Handler
                val atomicFlag = appOrFlag as AtomicBoolean
                val context = contextOrToken as Context
                val list = targetCollection as SnapshotStateList<Account>
                val state = stateOrOutput as MutableState<(Account) -> Unit>
                val account = p1 as Account
                // Nothing changes here; the task receives the flag, account, context, list and
                // state and acts on them when the handler runs it.
                handler.post(AddAccountTask(atomicFlag, includeFlag, account, context, list, state))
            }
        }
        return kotlin.Unit
    }
}
