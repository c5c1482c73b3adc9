/*
 * Click handler that reports the captured chip's name to onSelect.
 */
package com.ralrizo.mertstreamtv.sportshub

internal class LeagueChipClick(
    private val onSelect: (String?) -> Unit,
    private val chip: LeagueChip,
) : () -> Unit {
    override fun invoke() = onSelect(chip.name)
}
