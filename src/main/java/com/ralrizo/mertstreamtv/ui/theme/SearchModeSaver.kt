/*
 * Saves a picked search mode: casts the value according to modeKind, writes it into the shared
 * state and persists its key string to the preferences file.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.core.content.edit

class SearchModeSaver(
    private val context: Context,
    private val modeState: MutableState<*>,
    private val modeKind: Int,
) : (Any?) -> Unit {
    // Kind 0 stores the search sort mode, any other kind the search view mode.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (modeKind) {
            0 -> {
                // The value and modeState must both match modeKind; a mismatched value throws
                // ClassCastException here, while the unchecked state cast only fails later when
                // the state is read as its own type.
                val mode = value as SearchSortMode
                (modeState as MutableState<SearchSortMode>).value = mode
                context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
                    .edit {
                        putString("search_sort_mode", mode.key)
                    }
            }

            else -> {
                val mode = value as SearchViewMode
                (modeState as MutableState<SearchViewMode>).value = mode
                context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
                    .edit {
                        putString("search_view_mode", mode.key)
                    }
            }
        }
    }
}
