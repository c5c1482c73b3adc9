package com.ralrizo.mertstreamtv.ui.theme

enum class PlayerMenuType { MAIN, AUDIO, SUBTITLES, SUBTITLE_STYLE, RESIZE, SPEED, DEINTERLACE, SETTINGS }
