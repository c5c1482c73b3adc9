/*
 * Passes one pending status message along: a writer sets `pending`, and `take()` returns it once
 * and then clears it.
 */
package com.ralrizo.mertstreamtv.home

/** Tek seferlik gösterilecek bekleyen durum mesajı. Mesaj [take] ile
 *  okunur ve temizlenir — bir kez okunur. */
object HomeStatusMessageHolder {
    @Volatile var pending: String? = null

    /** Bekleyen mesajı döndürür ve temizler. Yoksa null. */
    fun take(): String? {
        val m = pending; pending = null; return m
    }
}
