/*
 * Call form of FocusRequester.requestFocusSafely for the key handlers that pass the requester.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.ui.focus.FocusRequester

fun requestFocusSafely(requester: FocusRequester) = requester.requestFocusSafely()
