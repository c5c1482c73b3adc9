package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.TmdbCast

data class SmartPanelVodData(
    val cast: List<TmdbCast> = emptyList(),
    val director: String? = null,
    val rating: Double? = null,
    val plot: String? = null,
    val similar: List<LiveStream> = emptyList(),
    val isLoading: Boolean = false
)
