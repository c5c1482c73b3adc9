/*
 * Acts as a parameterless click handler for the selection screen whose behaviour is fixed at
 * construction by a mode flag. The public constructors pack their arguments into two untyped
 * slots, and invoke casts them back according to the mode. Mode 0 writes the chosen type and
 * category into shared Compose state and navigates synchronously. Mode 1 forces the type to live
 * and hands the remaining state to loadPremiumShortcut on the given coroutine scope.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Selection screen actions.
 *  - mode 0: stores the chosen type and category, resets the channel and opens the live route or the content grid.
 *  - mode 1: switches to "live" and opens live TV in premium-only mode.
 */
class SelectionBranchAction private constructor(
    private val mode: Int,
    private val typeOrScope: Any,
    private val categoryOrFocus: Any,
    private val onNavigate: (String, Boolean) -> Unit,
    private val selectedType: MutableState<String>,
    private val selectedCategory: MutableState<String>,
    private val channelIdState: MutableIntState,
    private val contentTypeState: MutableState<String>,
    private val context: Context
) : () -> Unit {

    /**
     * Builds mode 0: typeOrScope carries the type and categoryOrFocus the category id, both read
     * back as String in invoke.
     */
    constructor(
        type: String,
        categoryId: String,
        onNavigate: (String, Boolean) -> Unit,
        selectedType: MutableState<String>,
        selectedCategory: MutableState<String>,
        channelIdState: MutableIntState,
        contentTypeState: MutableState<String>,
        context: Context
    ) : this(0, type, categoryId, onNavigate, selectedType, selectedCategory, channelIdState, contentTypeState, context)

    /**
     * Builds mode 1: the scope goes into typeOrScope and focusState into categoryOrFocus, and
     * invoke casts them back.
     */
    constructor(
        scope: CoroutineScope,
        selectedType: MutableState<String>,
        context: Context,
        onNavigate: (String, Boolean) -> Unit,
        selectedCategory: MutableState<String>,
        channelIdState: MutableIntState,
        contentTypeState: MutableState<String>,
        focusState: MutableState<Any?>
    ) : this(1, scope, focusState, onNavigate, selectedType, selectedCategory, channelIdState, contentTypeState, context)

    override fun invoke() {
        when (mode) {
            0 -> {
                val type = typeOrScope as String
                val categoryId = categoryOrFocus as String
                selectedType.value = type
                selectedCategory.value = categoryId
                // -1 means no channel is selected, so the next screen starts without a preselected
                // channel.
                channelIdState.intValue = -1
                // The route follows contentTypeState, not the type just stored; for example, with
                // contentTypeState "live" the route from getLiveRoute opens, and any other value
                // opens content_grid.
                if (contentTypeState.value == "live") {
                    onNavigate(MainActivityContent.getLiveRoute(context), false)
                } else {
                    onNavigate("content_grid", false)
                }
            }
            else -> {
                // Any mode other than 0 lands here, although the constructors only ever set 0 or
                // 1.
                val scope = typeOrScope as CoroutineScope
                @Suppress("UNCHECKED_CAST")
                val focusState = categoryOrFocus as MutableState<Any?>
                // Set before the launch so the type is already live when the coroutine runs; the
                // category, channel and focus state are left to loadPremiumShortcut.
                selectedType.value = "live"
                // loadPremiumShortcut writes only non-null strings into the two String states.
                @Suppress("UNCHECKED_CAST")
                scope.launch {
                    loadPremiumShortcut(
                        context,
                        onNavigate,
                        selectedCategory as MutableState<String?>,
                        channelIdState,
                        contentTypeState as MutableState<String?>,
                        focusState as MutableState<String?>,
                    )
                }
            }
        }
    }
}
