/*
 * A single shared function that returns null for any index.
 */
package com.ralrizo.mertstreamtv.sportshub

// Varsayılan içerik tipi: her öğe için null.
private object NullItemLambda : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
