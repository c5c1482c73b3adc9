/*
 * Adapts an index-taking callback into a no-argument action fixed to one index.
 */
package com.ralrizo.mertstreamtv.premiumfolders

internal class FirstIndexClick(
    private val onClick: (Int) -> Unit,
    private val index: Int,
) : () -> Unit {
    override fun invoke() = onClick(index)
}
