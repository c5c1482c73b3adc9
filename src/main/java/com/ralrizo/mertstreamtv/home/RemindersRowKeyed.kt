/*
 * Turns a key on (index, entry) into an index-only key by looking up items[i].
 */
package com.ralrizo.mertstreamtv.home

import com.ralrizo.mertstreamtv.epg.EpgReminderEntry

internal fun remindersRowKeyed(key: (Int, EpgReminderEntry) -> Any, items: List<EpgReminderEntry>) = { i: Int -> key(i, items[i]) }
