/*
 * Maps a CalendarEpisode to one key value. The int kind picks the SeriesCalendarRepository$load$2
 * helper: 0 gives episodeDateKey, and any other value gives favoriteIdKey.
 */
package com.ralrizo.mertstreamtv.calendar;

import kotlin.jvm.functions.Function1;

public final class CalendarEpisodeMapper implements Function1 {
    public final int kind;

    public CalendarEpisodeMapper(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        // The cast throws ClassCastException for anything that is not a CalendarEpisode.
        CalendarEpisode calendarEpisode = (CalendarEpisode) obj;
        switch (i) {
            case 0:
                return SeriesCalendarRepository$load$2.episodeDateKey(calendarEpisode);
            default:
                return SeriesCalendarRepository$load$2.favoriteIdKey(calendarEpisode);
        }
    }
}
