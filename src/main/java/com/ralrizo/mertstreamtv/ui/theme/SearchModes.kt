/*
 * Sort and view modes of the global search, each with the key it is saved under in preferences.
 * The search screen sorts by ordinal: added order, name ascending, name descending, rating.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.utils.PreparedSearchItem

enum class SearchSortMode(val key: String, val labelResId: Int) {
    ADDED_DESC("added_desc", R.string.sort_date_added),
    NAME_ASC("name_asc", R.string.sort_title_az),
    NAME_DESC("name_desc", R.string.sort_default),
    RATING_DESC("rating_desc", R.string.sort_rating)
}

enum class SearchViewMode(val key: String) {
    LIST("list"),
    GRID("grid"),
    GRID_SMALL("grid_small")
}

val PreparedSearchItem.name: String get() = stream.name ?: ""

/** The account a result came from, which groups multi-account results. */
val PreparedSearchItem.groupName: String? get() = accountName
