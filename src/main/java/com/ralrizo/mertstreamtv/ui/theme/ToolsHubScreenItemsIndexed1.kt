/*
 * Index-to-value function that throws NullPointerException for every index and never returns a
 * value.
 */
package com.ralrizo.mertstreamtv.ui.theme

internal class ToolsHubScreenItemsIndexed1 : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        throw NullPointerException()
    }
}
