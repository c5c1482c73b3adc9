package com.ralrizo.mertstreamtv.player
