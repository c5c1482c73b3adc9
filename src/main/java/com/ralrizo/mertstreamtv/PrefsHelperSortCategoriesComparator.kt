/*
 * Orders categories by the position of their categoryId in the map. Ids not found get
 * Int.MAX_VALUE, so {a=0, b=1} sorts a, then b, then all unknown ids.
 */
package com.ralrizo.mertstreamtv

import com.ralrizo.mertstreamtv.model.Category

class PrefsHelperSortCategoriesComparator(private val positions: LinkedHashMap<String, Int>) : Comparator<Category> {
    override fun compare(o: Category, o1: Category): Int {
        val p1 = positions[o.categoryId] ?: Int.MAX_VALUE
        val p2 = positions[o1.categoryId] ?: Int.MAX_VALUE
        return compareValues(p1, p2)
    }
}
