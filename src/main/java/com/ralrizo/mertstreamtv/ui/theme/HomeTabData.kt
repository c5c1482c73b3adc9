package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/* ---------- Veri ---------- */
data class HomeTabData(
    val id: String,
    val title: String,
    val icon: ImageVector,
    val color: Color,
    val baseColor: Color,
)
