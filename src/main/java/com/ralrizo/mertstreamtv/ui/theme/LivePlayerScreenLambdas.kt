/*
 * Holds top-level composable lambdas for a live-player screen, each created once when first used.
 * Several draw nothing. The rest each draw one Material icon with no content description, tinted
 * white or with getThemeColor().
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

val livePlayerLambda1 = @Composable { }

val livePlayerLambda2 = @Composable { }

val livePlayerLambda3 = @Composable { }

val livePlayerLambda4 = @Composable { }

/**
 * The only icon here tinted with getThemeColor(), which is called each time the lambda composes
 * rather than fixed at creation. At 28 dp it is larger than the 18 dp back arrow.
 */
val lockIcon = @Composable { Icon(Icons.Filled.Lock, null, Modifier.size(28.dp), tint = getThemeColor()) }

val arrowBackIcon = @Composable { Icon(Icons.AutoMirrored.Filled.ArrowBack, null, Modifier.size(18.dp), tint = Color.White) }

val keyboardArrowDownIcon = @Composable { Icon(Icons.Filled.KeyboardArrowDown, null, tint = Color.White) }

val listIcon = @Composable { Icon(Icons.AutoMirrored.Filled.List, null, tint = Color.White) }

/**
 * Draws the same icon as keyboardArrowDownIcon at the icon's default size, since neither passes a
 * size modifier.
 */
val keyboardArrowDownIcon2 = @Composable { Icon(Icons.Filled.KeyboardArrowDown, null, tint = Color.White) }

val livePlayerLambda10 = @Composable { }

val livePlayerLambda11 = @Composable { }

val livePlayerLambda12 = @Composable { }

val livePlayerLambda13 = @Composable { }

val livePlayerLambda14 = @Composable { }
