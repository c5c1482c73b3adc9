package com.ralrizo.mertstreamtv.ui.theme
