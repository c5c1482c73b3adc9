/*
 * Turns one value into a sort or grouping key, with selector picking which cast and which field is
 * read. Each branch assumes the argument has the type it casts to and throws ClassCastException
 * otherwise.
 */
package unnamed

import com.ralrizo.mertstreamtv.sportshub.indexOfLeague
import kotlin.jvm.internal.TypeReference

/**
 * Sıralama ve gruplama için anahtar seçici; hangi anahtarın döneceğini [selector] belirler.
 */
class SportsHubKeySelector(val selector: Int) : (Any?) -> Any? {

    /**
     * Fixes the selector at 17, so every call returns the constant "*" whatever the argument.
     */
    constructor(reference: TypeReference) : this(17)

    /**
     * Any selector outside 0 to 20 falls into the else branch and behaves like 20, returning the
     * Throwable's cause.
     */
    operator override fun invoke(value: Any?): Any? = when (selector) {
        0 -> indexOfLeague((value as com.ralrizo.mertstreamtv.sportshub.GuideItem).league)
        1 -> (value as com.ralrizo.mertstreamtv.sportshub.GuideItem).startMillis
        2 -> indexOfLeague((value as com.ralrizo.mertstreamtv.sportshub.GuideItem).league)
        3 -> (value as com.ralrizo.mertstreamtv.sportshub.GuideItem).startMillis
        // Live matches map to 0 and all others to 1, so an ascending sort puts live matches first.
        4 -> if ((value as com.ralrizo.mertstreamtv.sports.SportsMatch).status == "LIVE") 0 else 1
        5 -> (value as com.ralrizo.mertstreamtv.sports.SportsMatch)
            .kickoffMillis
        // Uses streamId, then name, then an empty string, so the key is never null.
        6 -> (value as com.ralrizo.mertstreamtv.model.LiveStream).let { it.streamId ?: it.name ?: "" }
        7 -> (value as com.ralrizo.mertstreamtv.sportshub.HubTeam).id
        8 -> (value as com.ralrizo.mertstreamtv.sportshub.HubEvent).id
        9 -> (value as Pair<*, *>).first
        10 -> (value as com.ralrizo.mertstreamtv.sportshub.HubEvent)
            .id
        11 -> (value as com.ralrizo.mertstreamtv.sportshub.HubTeam).id
        12 -> (value as com.ralrizo.mertstreamtv.sportshub.HubEvent).id
        13 -> (value as com.ralrizo.mertstreamtv.sportshub.HubEvent).id
        14 -> (value as Pair<*, *>).second
        15 -> (value as com.ralrizo.mertstreamtv.sportshub.HubEvent)
            .startMillis
        // Events absent from eventPriority get 99, so an ascending sort places them after listed
        // ones.
        16 -> (value as com.ralrizo.mertstreamtv.sportshub.HubEvent)
            .id.let { com.ralrizo.mertstreamtv.sportshub.EspnHub.eventPriority[it] ?: 99 }
        17 -> "*"
        18 -> Unit
        19 -> (value as com.ralrizo.mertstreamtv.model.LiveStream).let {
            it.streamId ?: it.hashCode()
        }
        20 -> (value as Throwable)
            .cause
        else -> (value as Throwable).cause
    }
}
