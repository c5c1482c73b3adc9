/*
 * Supplies the content type for each day section index; the value is always null, but the index is
 * still bounds-checked.
 */
package com.ralrizo.mertstreamtv.sportshub

// Günler için içerik tipi kullanılmaz; öğe yalnızca indeks kontrolü için okunur.
private class DayContentTypeLambda(
    private val items: List<DaySection>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
