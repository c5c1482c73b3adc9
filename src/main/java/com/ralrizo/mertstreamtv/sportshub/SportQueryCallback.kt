/*
 * Sets the sport filter to the chosen value and clears any league filter.
 */
package com.ralrizo.mertstreamtv.sportshub

private class SportQueryCallback(
    private val viewModel: SportsGuideNewViewModel,
) : (String) -> Unit {
    override fun invoke(sport: String) {
        viewModel.sportFilter.value = sport
        viewModel.leagueFilter.value = null
    }
}
