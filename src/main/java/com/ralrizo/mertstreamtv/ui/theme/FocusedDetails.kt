/*
 * Holds the optional plot, cast, artwork and other details shown for a focused title; every field
 * defaults to null.
 */
package com.ralrizo.mertstreamtv.ui.theme

data class FocusedDetails(
    val plot: String? = null,
    val duration: String? = null,
    val genre: String? = null,
    val cast: String? = null,
    val director: String? = null,
    val backdropUrl: String? = null,
    val releaseYear: String? = null
)
