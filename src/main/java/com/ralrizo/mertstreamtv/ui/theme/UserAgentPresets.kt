/*
 * Builds the list of selectable user-agent choices: a fixed list of raw strings becomes
 * label/value presets, with one extra entry ahead of them whose value is null. Each string serves
 * as both its own label and its value.
 */
package com.ralrizo.mertstreamtv.ui.theme

object UserAgentPresets {
    /**
     * Pairs the text shown for a choice with the string it stands for; value is null only for the
     * first entry of presets.
     */
    data class Preset(val label: String, val value: String?)

    /**
     * Order here fixes the order of presets after the first entry, and nothing removes repeats, so
     * a duplicate string would appear twice.
     */
    val userAgents = listOf(
        "IPTV Smarters Pro",
        "VLC/3.0.19 LibVLC/3.0.19",
        "ExoPlayer/2.11.4",
        "MXPlayer/1.26.7 (Linux; Android 16; tr; OP611FL1 Build/BP2A.250605.015)",
        "Mozilla/5.0 (Linux; Android 16; tr; OP611FL1 Build/BP2A.250605.015) MXPlayer/1.26.7",
        "Roku/DVP-9.10 (909.10E04121A)",
        "Xumo/2.6.19 (Linux;Android 16) ExoPlayerLib/2.9.0",
        "AppleCoreMedia/1.0.0.16E226 (OP611FL1; U; CPU OS 12_2 like Mac OS X; tr)",
        "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Spotify/1.1.31.703 Safari/537.36",
        "OP611FL1/1.0 SHP/VPP/R5 Dolfin/2.0 NexPlayer/3.0 SMM-MMS/1.2.0 profile/MIDP-2.1 configuration/CLDC-1.1 OPN-B",
        "Windows-Media-Player/11.0.5721.5145",
        "Mozilla/5.0 (Linux; Android 16; tr; OP611FL1 Build/BP2A.250605.015) MXPlayer/1.9.24",
        "Mozilla/5.0 (CrKey OP611FL1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/31.0.1650.0 Safari/537.36",
        "Mozilla/5.0 (Linux; Android 16; OP611FL1 Build/BP2A.250605.015) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/41.99900.2250.0242 Safari/537.36",
        "Mozilla/5.0 (Linux; Android 16; OP611FL1 Build/BP2A.250605.015; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/60.0.3112.107 Mobile Safari/537.36",
        "Mozilla/5.0 (iPhone; CPU iPhone OS 17_7 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/18.0 Mobile/15E148 Safari/604.1",
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/130.0.0.0 Safari/537.36",
        "VAVOO/2.6",
        "okhttp/4.11.0",
    )

    /**
     * The null-valued entry is always at index 0, so index i + 1 holds userAgents[i]; with 19
     * strings, presets has 20 entries.
     */
    val presets: List<Preset> = listOf(Preset("Varsayılan (Uygulama)", null)) +
        userAgents.map { Preset(it, it) }
}
