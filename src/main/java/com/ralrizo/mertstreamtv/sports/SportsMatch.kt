/*
 * Holds one fixture that Gson reads from the sports guide JSON, and derives two values from its
 * ISO-8601 utcTime on first read: kickoff time in epoch milliseconds and a local HH:mm label. Both
 * are cached in @Transient fields, so Gson does not touch them.
 */
package com.ralrizo.mertstreamtv.sports

import com.google.gson.annotations.SerializedName
import java.time.Instant
import java.time.ZoneId

data class SportsMatch(
    @SerializedName("id") val id: String,
    @SerializedName("sport") val sport: String,
    @SerializedName("league") val league: String,
    @SerializedName("home_team") val homeTeam: String,
    @SerializedName("away_team") val awayTeam: String,
    @SerializedName("home_logo") val homeLogo: String? = null,
    @SerializedName("away_logo") val awayLogo: String? = null,
    @SerializedName("utc_time") val utcTime: String,
    @SerializedName("status") val status: String = "",
    @SerializedName("broadcasters") val broadcasters: List<String> = emptyList()
) {
    /** Hesaplanmış değerleri önbelleğe alır. */
    @Transient private var kickoffCache: Long = 0L
    @Transient private var timeLabelCache: String? = null

    /** Maçın başlama zamanı (epoch ms). Parse edilemezse Long.MAX_VALUE döner. */
    val kickoffMillis: Long
        get() {
            // A cache of 0 means the value has not been computed yet. A failed parse stores
            // Long.MAX_VALUE, so later reads return it without parsing again and the match sorts
            // as far in the future.
            if (kickoffCache == 0L) {
                kickoffCache = runCatching { Instant.parse(utcTime).toEpochMilli() }
                    .getOrDefault(Long.MAX_VALUE)
            }
            return kickoffCache
        }

    /** Başlama saatini cihazın yerel saatiyle “HH:mm” formatında döndürür. */
    val localTimeLabel: String
        get() = timeLabelCache ?: runCatching {
            val local = Instant.parse(utcTime).atZone(ZoneId.systemDefault())
            // The time zone is read once, on the first call. Hour 9 and minute 5 give "09:05". A
            // parse failure caches "--:--".
            String.format("%02d:%02d", local.hour, local.minute)
        }.getOrDefault("--:--").also { timeLabelCache = it }
}
