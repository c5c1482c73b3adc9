package com.ralrizo.mertstreamtv.ui.theme

enum class PlayerSubMenu { NONE, MAIN, AUDIO, SUBTITLE, SPEED }
