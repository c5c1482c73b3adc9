/*
 * Message with a required type plus optional device state, command and text.
 */
package com.ralrizo.mertstreamtv.utils

data class SyncMessage(
    val type: String,
    val state: DeviceState? = null,
    val command: String? = null,
    val extra: String? = null
)
