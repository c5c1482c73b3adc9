/*
 * Gives every index a null content type, so all reminder items share one type.
 */
package com.ralrizo.mertstreamtv.home

import com.ralrizo.mertstreamtv.epg.EpgReminderEntry

internal fun remindersRowContentType(items: List<EpgReminderEntry>) = { i: Int -> items[i]; null }
