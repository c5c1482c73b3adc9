/*
 * Click callback that passes the one PlatformMatch it was built with to onClick each time it runs.
 */
package com.ralrizo.mertstreamtv.home

internal class PlatformsStripClickAction(
    private val onClick: (PlatformMatch) -> Unit,
    private val match: PlatformMatch
) : Function0<Unit> {
    override fun invoke() {
        val onClick = this.onClick
        onClick.invoke(this.match)
    }
}
