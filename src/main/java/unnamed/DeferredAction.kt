/*
 * A zero-argument callable whose behaviour is fixed by mode at construction. Modes 0 to 5 come
 * from the first constructor, which holds a one-argument function and two MutableState holders.
 * When enabled, invoke sets resultState to true; otherwise it clears state and calls the function
 * with 4 for even modes or -1 for odd modes. The second constructor fixes mode 6 and holds a
 * Context and a section string. Invoking it adds or removes that section in the stored
 * parent-locked set, writes the set back, and publishes the re-read set into resultState; every
 * branch returns Unit.
 */
package unnamed

import androidx.compose.runtime.MutableState

import com.ralrizo.mertstreamtv.PrefsHelper

import android.content.Context

class DeferredAction : () -> Any? {
    /**
     * Selects the branch in invoke; any value outside 0 to 5 runs the preferences branch, which is
     * what the second constructor's fixed 6 relies on.
     */
    val mode: Int
    /**
     * Holds a Function1 for modes 0 to 5 or a Context for mode 6, and invoke casts it without
     * checking, so a mode that does not match the stored type throws ClassCastException.
     */
    val target: Any?
    val state: Any?
    val enabled: Boolean
    /**
     * Dereferenced with !! on the enabled path of modes 0 to 5 and always in mode 6, so it may be
     * null only when the first constructor is used with enabled false.
     */
    val resultState: MutableState<Any?>?

    constructor(
        enabled: Boolean,
        target: Function1<*, *>?,
        resultState: MutableState<Any?>?,
        state: MutableState<Any?>?,
        mode: Int
    ) {
        this.mode = mode
        this.target = target
        this.state = state
        this.enabled = enabled
        this.resultState = resultState
    }

    constructor(
        target: Context?,
        resultState: MutableState<Any?>?,
        state: String?,
        enabled: Boolean
    ) {
        // Any mode outside 0 to 5 sends invoke to the else branch that edits the locked-section
        // preferences.
        this.mode = 6
        this.target = target
        this.state = state
        this.enabled = enabled
        this.resultState = resultState
    }

    override fun invoke(): Any? {
        val unit = Unit
        val resultState = this.resultState
        val enabled = this.enabled
        val stateArg = this.state
        val target = this.target
        return when (mode) {
            0 -> {
                // Modes 0, 2 and 4 run this same body, calling the function with 4 on the disabled
                // path; modes 1, 3 and 5 differ only in passing -1.
                val function = target as Function1<Any?, Unit>
                val state = stateArg as MutableState<Any?>
                if (enabled) {
                    resultState!!.value = true
                } else {
                    state.value = false
                    function.invoke(4)
                }
                unit
            }
            1 -> {
                val function = target as Function1<Any?, Unit>
                val state = stateArg as MutableState<Any?>
                if (enabled) {
                    resultState!!.value = true
                } else {
                    state.value = false
                    function.invoke(-1)
                }
                unit
            }
            2 -> {
                val function = target as Function1<Any?, Unit>
                val state = stateArg as MutableState<Any?>
                if (enabled) {
                    resultState!!.value = true
                } else {
                    state.value = false
                    function.invoke(4)
                }
                unit
            }
            3 -> {
                val function = target as Function1<Any?, Unit>
                val state = stateArg as MutableState<Any?>
                if (enabled) {
                    resultState!!.value = true
                } else {
                    state.value = false
                    function.invoke(-1)
                }
                unit
            }
            4 -> {
                val function = target as Function1<Any?, Unit>
                val state = stateArg as MutableState<Any?>
                if (enabled) {
                    resultState!!.value = true
                } else {
                    state.value = false
                    function.invoke(4)
                }
                unit
            }
            5 -> {
                val function = target as Function1<Any?, Unit>
                val state = stateArg as MutableState<Any?>
                if (enabled) {
                    resultState!!.value = true
                } else {
                    state.value = false
                    function.invoke(-1)
                }
                unit
            }
            else -> {
                val context = target as Context
                val section = stateArg as String
                // Copied into a new mutable set before editing; adding a section already present
                // or removing one that is absent leaves the set unchanged but still rewrites it.
                val regionList = PrefsHelper.getParentLockedSections(context).toMutableSet()
                if (enabled) {
                    regionList.add(section)
                } else {
                    regionList.remove(section)
                }
                // The whole set is stored under parent_locked_sections, replacing the previous
                // value; apply() commits the write to disk asynchronously.
                context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putStringSet("parent_locked_sections", regionList).apply()
                // Reads the set back through PrefsHelper instead of assigning regionList, so
                // resultState holds exactly what the helper returns after the edit.
                resultState!!.value = PrefsHelper.getParentLockedSections(context)
                unit
            }
        }
    }
}
