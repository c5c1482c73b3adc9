/*
 * Binds a selection callback to one ratio value, so invoking it reports that value.
 */
package com.ralrizo.mertstreamtv.ui.theme

// !! Internal: Aspect ratio item click handler.
internal class AspectRatioSelectAction(
    private val onSelect: (Int) -> Unit,
    private val ratioIndex: Int
) : () -> Unit {
    override fun invoke() {
        onSelect(ratioIndex)
    }
}
