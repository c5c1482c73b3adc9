/*
 * Suspending action that asks the view model to fetch EPG data for one channel, passing index, a
 * fixed 1, name, url and programTitle.
 */
package com.ralrizo.mertstreamtv.ui.theme

/** EPG getir lambda */
internal class LiveEpgFetchAction(
    private val viewModel: com.ralrizo.mertstreamtv.player.LivePlayerViewModel,
    private val name: String,
    private val url: String,
    private val programTitle: String,
    private val index: Int
) {
    suspend operator fun invoke() {
        viewModel.fetchEpgForChannel(index, 1, name, url, programTitle)
    }
}
