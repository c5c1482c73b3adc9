/*
 * Renders a 30 dp team logo from SportsLogoResolver's ordered candidate URLs, loaded one at a time
 * through Coil. Each load error moves on to the next URL. Once the list is exhausted or empty, a
 * circular initials badge is drawn instead.
 */
package com.ralrizo.mertstreamtv.sports

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transition.Transition

/**
 * Compact team logo badge: tries each candidate logo URL in turn and falls back to initials.
 */
@Composable
fun TeamLogoBadge(name: String, sport: String?) {
    val sizeDp = 30
    val context = LocalContext.current
    // Reading cacheVersion here makes it a remember key below, so a new value rebuilds the
    // candidate list.
    val cacheVersion = SportsLogoResolver.cacheRevision.value
    // The list is recomputed only when name, sport or cacheVersion changes, and a new list resets
    // candidateIndex to 0 because that state is keyed on the list.
    val candidates = remember(name, sport, cacheVersion) {
        SportsLogoResolver.logoCandidates(context, name, sport)
    }
    // Advances to the next candidate whenever the current one fails to load
    var candidateIndex by remember(candidates) { mutableIntStateOf(0) }
    // getOrNull gives null for an empty list and after every candidate has failed, for example
    // index 3 on a three-URL list, which selects the initials branch.
    val logoUrl = candidates.getOrNull(candidateIndex)
    val imageModifier = Modifier.size(sizeDp.dp)
    if (logoUrl == null) {
        // RoundedCornerShape(50) means a 50 percent corner radius, so the box clips to a circle.
        Box(
            modifier = imageModifier
                .clip(RoundedCornerShape(50))
                .background(Color.White.copy(alpha = 0.12f)),
            contentAlignment = Alignment.Center
        ) {
            // The font scales with the badge: 30 times 0.38 gives 11.4 sp.
            Text(
                text = SportsLogoResolver.initials(name),
                color = Color.White.copy(alpha = 0.85f),
                fontSize = (sizeDp * 0.38f).sp,
                fontWeight = FontWeight.Bold
            )
        }
    } else {
        // The image is decoded at 128 by 128 px with no crossfade, and onError bumps
        // candidateIndex so the next recomposition tries the following URL.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(logoUrl)
                .size(128, 128)
                .transitionFactory(Transition.Factory.NONE)
                .build(),
            contentDescription = null,
            modifier = imageModifier,
            contentScale = ContentScale.Fit,
            onError = { candidateIndex++ }
        )
    }
}
