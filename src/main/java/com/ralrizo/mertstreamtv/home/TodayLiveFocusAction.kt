/*
 * Builds a focus action that records row index i in rf.
 */
package com.ralrizo.mertstreamtv.home

internal fun todayLiveFocusAction(rf: HomeRowFocus, i: Int) = { rf.note(i) }
