package com.ralrizo.mertstreamtv

import com.ralrizo.mertstreamtv.model.LiveStream

typealias Channel = LiveStream
