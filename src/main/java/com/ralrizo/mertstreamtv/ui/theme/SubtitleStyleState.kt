package com.ralrizo.mertstreamtv.ui.theme

data class SubtitleStyleState(
    val color: String,
    val background: String,
    val size: String,
    val position: String,
    val bold: Boolean,
    val font: String
)
