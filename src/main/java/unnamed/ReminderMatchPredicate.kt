/*
 * Serves as a (EpgReminderEntry) -> Boolean function value built around one program. Both fields
 * must be equal, so a reminder on the same channel but at a different start time does not match.
 */
package unnamed

import com.ralrizo.mertstreamtv.epg.EpgProgram
import com.ralrizo.mertstreamtv.epg.EpgReminderEntry

// Matches a reminder entry against the program by channel and start time.
class ReminderMatchPredicate(
    val program: EpgProgram,
    val kind: Int
) : (EpgReminderEntry) -> Boolean {
    override fun invoke(entry: EpgReminderEntry): Boolean {
        val channelId = entry.channelId
        val start = entry.startMillis
        val channelIdBool = channelId == program.channelId
        val startMillisBool = start == program.startMillis
        return channelIdBool && startMillisBool
    }
}
