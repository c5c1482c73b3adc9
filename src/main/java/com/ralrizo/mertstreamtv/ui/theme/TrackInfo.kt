/*
 * Holds a display label and the position of one track within a media3 Tracks group.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.media3.common.Tracks

data class TrackInfo(
    val label: String,
    val type: Int,
    val group: Tracks.Group?,
    val trackIndex: Int,
    val isOffOption: Boolean
)
