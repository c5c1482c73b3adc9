/*
 * Each invoke forwards the stored index to onClick, giving a () -> Unit for a fixed position.
 */
package com.ralrizo.mertstreamtv.premiumfolders

internal class ThirdIndexClick(
    private val onClick: (Int) -> Unit,
    private val index: Int,
) : () -> Unit {
    override fun invoke() = onClick(index)
}
