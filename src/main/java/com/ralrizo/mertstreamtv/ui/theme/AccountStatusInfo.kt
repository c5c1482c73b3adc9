/*
 * Holds an account's status text, optional expiry date, active and maximum connection counts, and
 * latency in milliseconds.
 */
package com.ralrizo.mertstreamtv.ui.theme

data class AccountStatusInfo(
    val status: String,
    val expDate: String?,
    val activeCons: String?,
    val maxCons: String?,
    val latencyMs: Long?
)
