/*
 * An immutable cast member: id, display name and an optional profile image path.
 */
package com.ralrizo.mertstreamtv.ui.theme

data class CastPerson(
    val id: String,
    val name: String,
    val profilePath: String?
)
