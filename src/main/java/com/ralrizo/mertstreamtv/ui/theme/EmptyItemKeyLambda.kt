/*
 * Returns null for any argument and ignores the item it receives.
 */
package com.ralrizo.mertstreamtv.ui.theme

internal class EmptyItemKeyLambda : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
