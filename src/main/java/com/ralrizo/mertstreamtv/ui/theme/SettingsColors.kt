/*
 * Colours named by the settings, tools hub and donation screens: the gold of premium items and the
 * accent of the donation dialog.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.graphics.Color

fun getGoldColor(): Color = Gold

val GoldAccent: Color = Gold

/** Accent of the donation dialog. */
val Serenity = Color(0xFF92A8D1)

/** The corner lock of a tools hub tile the user has no premium for, gold as the hub's other locks. */
val LockIconTint: Color = Gold
