package com.ralrizo.mertstreamtv.player.enums

enum class PlayerFocusArea
