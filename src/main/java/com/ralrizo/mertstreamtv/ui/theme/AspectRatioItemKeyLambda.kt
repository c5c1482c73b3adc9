/*
 * Key provider that never yields a key: every call throws NullPointerException, whatever the
 * index.
 */
package com.ralrizo.mertstreamtv.ui.theme

// Internal: Aspect ratio item key provider; the list has no item keys, so this always throws.
private class AspectRatioItemKeyLambda : (Int) -> Any {
    override fun invoke(index: Int): Any = throw NullPointerException()
}
