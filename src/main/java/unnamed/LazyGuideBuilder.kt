/*
 * A single callable with two unrelated behaviours, chosen by kind. Kind 0 takes a LazyListScope
 * and registers the sports guide items with it, forwarding the list, map, view model, states and
 * scroll objects to the item content. Kind 1 starts a local web server, writes its address or an
 * error message into the given states, and returns a QrAddAccountDisposable that holds the server
 * and the AtomicBoolean. The fields are typed Any, and each branch casts them back to the types
 * its constructor stored.
 */
package unnamed

import android.content.Context
import android.os.Handler
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ralrizo.mertstreamtv.sports.SportsGuideItemsIndexed1
import com.ralrizo.mertstreamtv.sports.SportsGuideItemsIndexed2
import com.ralrizo.mertstreamtv.sports.SportsGuideItemsIndexed3
import com.ralrizo.mertstreamtv.sports.SportsViewModel
import com.ralrizo.mertstreamtv.ui.theme.QrAddAccountDisposable
import com.ralrizo.mertstreamtv.ui.theme.QrAddAccountHandler
import com.ralrizo.mertstreamtv.utils.WebServerManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlin.Unit
import kotlin.jvm.functions.Function1

class LazyGuideBuilder : Function1<Any?, Any?> {
    /**
     * Selects the invoke branch. The first constructor sets it to 0 and the second to 1, so the
     * casts in each branch match what was stored.
     */
    val kind: Int
    /**
     * Holds the guide list for kind 0 and the Context for kind 1. The other Any fields likewise
     * change meaning with kind.
     */
    val primary: Any
    val secondary: Any
    val tertiary: Any
    val stateA: MutableState<*>
    val flag: Boolean
    val scopeOrList: Any
    val listState: Any
    val label: Any
    val count: Int
    val fallback: Any
    val stateB: MutableState<*>
    val stateC: MutableState<*>

    constructor(
        primary: List<*>,
        secondary: Map<*, *>,
        tertiary: SportsViewModel,
        stateA: MutableState<*>,
        flag: Boolean,
        scopeOrList: CoroutineScope,
        listState: LazyListState,
        label: List<*>,
        count: Int,
        fallback: List<*>,
        stateB: MutableState<*>,
        stateC: MutableState<*>
    ) {
        kind = 0
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.stateA = stateA
        this.flag = flag
        this.scopeOrList = scopeOrList
        this.listState = listState
        this.label = label
        this.count = count
        this.fallback = fallback
        this.stateB = stateB
        this.stateC = stateC
    }

    /**
     * For kind 1, label becomes the status text when no local address is found, and fallback is
     * used when starting fails with an exception that has no message.
     */
    constructor(
        flag: Boolean,
        primary: Context,
        label: String,
        fallback: String,
        count: Int,
        secondary: Handler,
        tertiary: AtomicBoolean,
        stateA: MutableState<*>,
        scopeOrList: SnapshotStateList<*>,
        stateB: MutableState<*>,
        stateC: MutableState<*>,
        listState: MutableState<*>
    ) {
        kind = 1
        this.flag = flag
        this.primary = primary
        this.label = label
        this.fallback = fallback
        this.count = count
        this.secondary = secondary
        this.tertiary = tertiary
        this.stateA = stateA
        this.scopeOrList = scopeOrList
        this.stateB = stateB
        this.stateC = stateC
        this.listState = listState
    }

    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val primary = primary as List<*>
                val secondary = secondary as Map<*, *>
                val tertiary = tertiary as SportsViewModel
                val scopeOrList = scopeOrList as CoroutineScope
                val listState = listState as LazyListState
                val label = label as List<*>
                val fallback = fallback as List<*>
                // The argument must be a LazyListScope; any other value throws ClassCastException.
                val scope = o as LazyListScope
                val keyFn = KeySelector(1)
                // scope.a receives the item count, two indexed helpers built from primary (the
                // first also wraps keyFn), and the composable content that gets all remaining
                // objects.
                scope.a(
                    primary.size,
                    SportsGuideItemsIndexed1(keyFn, primary),
                    SportsGuideItemsIndexed2(primary),
                    ComposableLambdaImpl(-1091073711, true, SportsGuideItemsIndexed3(primary, secondary, tertiary, stateA, flag, scopeOrList, listState, label, count, fallback, stateB, stateC))
                )
                return Unit
            }
            else -> {
                val primary = primary as Context
                val label = label as String
                val fallback = fallback as String
                val secondary = secondary as Handler
                val tertiary = tertiary as AtomicBoolean
                val scopeOrList = scopeOrList as SnapshotStateList<*>
                val stateC = stateC as MutableState<String?>
                val listState = listState as MutableState<String>

                // The server gets an account-adding handler only when flag is set; otherwise it
                // receives null.
                val addHandler = if (flag) {
                    QrAddAccountHandler(primary, count, secondary, tertiary, stateA)
                } else {
                    null
                }

                val context = primary
                // ItemCollector receives the same Handler, AtomicBoolean and flag that the handler
                // above uses, along with the snapshot list and stateB.
                val onItemAdded = ItemCollector(secondary, tertiary, flag, context, scopeOrList, stateB)
                val server = WebServerManager(context, addHandler, onItemAdded)
                // start runs before the address lookup, so if start throws, no URL is published
                // and only the error text is stored.
                try {
                    server.start()
                    val ip = WebServerManager.getLocalIpAddress()
                    stateC.value = if (ip != null) "http://$ip:8080" else null
                    if (ip == null) listState.value = label
                } catch (e: Exception) {
                    // An exception from start or from the lookup stores its message, or fallback
                    // when the message is null. In that case stateC keeps its previous value.
                    listState.value = e.message ?: fallback
                }
                // The disposable is returned even after a failure, holding the AtomicBoolean and
                // the same server instance.
                return QrAddAccountDisposable(tertiary, server)
            }
        }
    }
}
