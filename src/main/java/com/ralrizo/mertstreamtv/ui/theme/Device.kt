/*
 * A device paired with this TV (the device-selection rows of SelectionScreen.2.kt): its push token,
 * shown as its name, and its kind ("tv", "phone", anything else is a computer); and the card colour
 * of those rows.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.graphics.Color

data class Device(val fcmToken: String, val NpvItemType: String)

val Surface = Color(0xFF1E1E1E)
