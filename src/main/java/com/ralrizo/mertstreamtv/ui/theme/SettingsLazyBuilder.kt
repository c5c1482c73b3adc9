/*
 * Fills a LazyListScope with a settings section chosen by the constructor used. The constructor
 * that takes a state builds the home section as a header item plus an entry item. The Context
 * constructor builds a single about item. stateOrContext holds whichever object that mode needs
 * and is cast back in invoke. Because the primary constructor is private, mode and the type of
 * stateOrContext always match.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

// Mode 0 builds the home settings section, mode 1 the about section.
class SettingsLazyBuilder private constructor(
    val mode: Int,
    val stateList: SnapshotStateList<*>,
    val stateOrContext: Any,
    val entries: List<*>
) : (LazyListScope) -> Unit {

    /**
     * Selects mode 1 and stores the Context in stateOrContext.
     */
    constructor(
        stateList: SnapshotStateList<*>,
        context: Context,
        entries: List<*>
    ) : this(1, stateList, context, entries)

    /**
     * Selects mode 0 and stores enabledState in stateOrContext.
     */
    constructor(
        stateList: SnapshotStateList<*>,
        entries: List<*>,
        enabledState: MutableState<Boolean>
    ) : this(0, stateList, enabledState, entries)

    override fun invoke(lazy: LazyListScope) {
        // Any mode other than 0 falls through to the about branch.
        when (mode) {
            0 -> {
                val enabledState = stateOrContext as MutableState<Boolean>
                // Fixed keys let the list keep item identity across rebuilds, and they must stay
                // unique within the scope they are added to.
                lazy.item(
                    key = "home_settings_header",
                    contentType = null,
                    content = SettingsHeaderContent(stateList)
                )
                lazy.item(
                    key = "home_settings_entry",
                    contentType = null,
                    content = SettingsEntryContent(enabledState, entries)
                )
            }
            else -> {
                val context = stateOrContext as Context
                lazy.item(
                    key = "about_section",
                    contentType = null,
                    content = AboutSectionContent(stateList, context, entries)
                )
            }
        }
    }
}
