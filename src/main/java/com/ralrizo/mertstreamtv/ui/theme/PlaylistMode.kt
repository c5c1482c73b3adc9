/*
 * What a settings playlist dialog is doing; its cancel buttons (IndexedStateAction) set it back to
 * NONE, which closes it.
 */
package com.ralrizo.mertstreamtv.ui.theme

enum class PlaylistMode { NONE, ADD, EDIT }
