/*
 * Wraps a no-argument callback as a function object that simply calls it.
 */
package com.ralrizo.mertstreamtv.ui.theme

private class HomeSportsRowAction4(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
