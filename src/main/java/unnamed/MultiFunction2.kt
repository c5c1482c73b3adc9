/*
 * Carries the arguments of one composable screen call or one selection callback inside a
 * Function2, so they can be captured now and applied later. Each constructor either fixes the
 * opcode or receives it, and stores its parameters in the shared first through sixth and function
 * slots. invoke reads the same slots back with the casts its branch needs. For opcodes 0, 1 and 3,
 * the two invoke arguments are a Composer and a changed-flags int; for opcode 2 they are an id and
 * a name string.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.SelectionBranchAction
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderAddChannelsDialog
import com.ralrizo.mertstreamtv.ui.theme.ChannelListScreen
import com.ralrizo.mertstreamtv.ui.theme.GlobalSearchScreen

class MultiFunction2 : Function2<Any?, Any?, Unit> {
    val opcode: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    val function: Function<*>?
    val sixth: Any?

    constructor(
        first: String?,
        second: String?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Function0<Unit>?,
        function: Function<*>?,
        changed: Int,
        opcode: Int
    ) {
        // This constructor serves opcodes 0 and 1; the caller picks which. The stored slot types
        // must match that branch's casts in invoke.
        this.opcode = opcode
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
        this.function = function
    }

    constructor(
        first: List<*>?,
        second: Account?,
        third: List<*>?,
        sixth: Function0<Unit>?,
        fourth: Function3<*, *, *, Unit>?,
        function: Function2<*, *, Unit>?,
        fifth: Function2<*, *, Unit>?,
        changed: Int
    ) {
        // Slots are matched by name, not by parameter order. sixth holds the Function0 that invoke
        // later passes fourth to PremiumFolderAddChannelsDialog.
        opcode = 3
        this.first = first
        this.second = second
        this.third = third
        this.sixth = sixth
        this.fourth = fourth
        this.function = function
        this.fifth = fifth
    }

    constructor(
        function: Function2<*, *, Unit>?,
        first: Function2<*, *, Unit>?,
        second: MutableState<*>?,
        third: MutableState<*>?,
        fourth: MutableIntState?,
        fifth: MutableState<*>?,
        sixth: Context?
    ) {
        // Fixes opcode 2, the selection branch. function holds the callback, and the other slots
        // hold the captured states and the Context.
        opcode = 2
        this.function = function
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
    }

    override fun invoke(value: Any?, value2: Any?) {
        when (opcode) {
            0 -> {
                val composerEntry = value as Composer
                val changed = value2 as Int
                // first through fifth are cast to non-null String, so a null in any of them throws
                // when this branch runs.
                ChannelListScreen(first as String, second as String, third as String, fourth as String, fifth as String, sixth as Function0<Unit>?, function as Function2<Composer, Int, Unit>?, composerEntry, updateChangedFlags(196609))
            }
            1 -> {
                val composerEntry = value as Composer
                val changed = value2 as Int
                // sixth must be a non-null Function0 here, while the list and function slots may
                // be null.
                GlobalSearchScreen(first as String, second as String, third as List<*>?, fourth as Function1<*, Unit>?, fifth as Function1<*, Unit>?, sixth as Function0<Unit>, function as Function4<*, *, *, *, Unit>?, composerEntry, updateChangedFlags(199681))
            }
            2 -> {
                // The id is used twice: as the callback's first argument and inside the
                // SelectionBranchAction built with the name and the captured states.
                val id = value as String
                val name = value2 as String
                (function as Function2<String, Any?, Any?>).invoke(id,
                    SelectionBranchAction(id, name, first as Function2<*, *, Unit>?, second as MutableState<*>?, third as MutableState<*>?, fourth as MutableIntState?, fifth as MutableState<*>?, sixth as Context?))
            }
            else -> {
                val composerEntry = value as Composer
                val changed = value2 as Int
                PremiumFolderAddChannelsDialog(first as List<*>?, second as Account?, third as List<*>?, sixth as Function0<Unit>, fourth as Function3<*, *, *, Unit>?, function as Function2<*, *, Unit>?, fifth as Function2<*, *, Unit>?, composerEntry, updateChangedFlags(3121))
            }
        }
    }
}
