/*
 * Fixes one index into its callback, so invoking it calls onClick with that index.
 */
package com.ralrizo.mertstreamtv.premiumfolders

internal class SecondIndexClick(
    private val onClick: (Int) -> Unit,
    private val index: Int,
) : () -> Unit {
    override fun invoke() = onClick(index)
}
