package com.ralrizo.mertstreamtv.player

import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.model.LiveStream

// Sunucudan gelen taze kanal listesini PrefsHelper ile işle.
private suspend fun LivePlayerViewModel.processFreshChannels(
    categoryId: String, streams: List<LiveStream>
): List<LiveStream> =
    PrefsHelper.sortAndFilterChannels(getApplication(), categoryId, streams, null)
