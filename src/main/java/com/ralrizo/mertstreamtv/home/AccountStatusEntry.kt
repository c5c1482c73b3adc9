/*
 * Status row for one account: expiry in milliseconds, whole days left, raw connection-count
 * strings, and health and active-account flags.
 */
package com.ralrizo.mertstreamtv.home

data class AccountStatusEntry(
    val accountKey: String,
    val name: String,
    val expDateMillis: Long?,
    val daysLeft: Int?,
    val activeCons: String?,
    val maxCons: String?,
    val healthy: Boolean,
    val isActiveAccount: Boolean,
    val hasInfo: Boolean = true,
    val dateUnknown: Boolean = false,
)
