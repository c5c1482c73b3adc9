package com.ralrizo.mertstreamtv.ui.theme

enum class SmartPanelContentType { VOD, SERIES, LIVE_TV }
