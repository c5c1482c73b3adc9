package com.ralrizo.mertstreamtv.ui.theme

// Bir odak isteginden sonra kilidin en gec birakilacagi sure.
internal const val COMPANION_SCROLL_DUPLICATE_GUARD_MS = 600L

// Holder bulunamadiginda en fazla yeniden deneme sayisi.
internal const val CAST_FOCUS_RETRY_ATTEMPTS = 8
