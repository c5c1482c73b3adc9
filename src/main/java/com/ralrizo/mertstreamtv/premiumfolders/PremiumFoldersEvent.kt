package com.ralrizo.mertstreamtv.premiumfolders

sealed interface PremiumFoldersEvent
