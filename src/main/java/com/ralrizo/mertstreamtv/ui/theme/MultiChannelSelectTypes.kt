/*
 * The names MultiChannelSelectDialogContent gives its picker's pieces: a channel of the catalogue
 * is the LiveStream the channel list adapter shows, and FocusArea tells which of its two lists
 * has the focus.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.model.LiveStream

typealias CatalogChannel = LiveStream

enum class FocusArea { Categories, Channels }
