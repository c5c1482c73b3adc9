package com.ralrizo.mertstreamtv.epg

/** One XMLTV programme; times are epoch milliseconds, channelId is the guide's channel id. */
data class EpgProgram(
    @JvmField val startMillis: Long,
    @JvmField val endMillis: Long,
    @JvmField val channelId: String,
    @JvmField val title: String,
    @JvmField val description: String,
) {
    companion object {
        @JvmStatic
        fun copyWithTimes(program: EpgProgram, startMillis: Long, endMillis: Long): EpgProgram =
            program.copy(startMillis = startMillis, endMillis = endMillis)
    }
}
