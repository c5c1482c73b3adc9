package com.ralrizo.mertstreamtv.utils

import com.ralrizo.mertstreamtv.model.RecentItem

/**
 * Cihaz durumu
 */
data class DeviceState(
    val deviceId: String,
    val deviceName: String,
    val isTv: Boolean,
    val port: Int = 0,
    val currentItem: RecentItem? = null,
    val position: Long = 0,
    val isPlaying: Boolean = false,
    val lastUpdate: Long = System.currentTimeMillis()
)
