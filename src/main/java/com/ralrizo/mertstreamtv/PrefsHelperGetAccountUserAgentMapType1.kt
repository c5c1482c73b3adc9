/*
 * Gson type token that keeps the MutableMap<String, String> type at runtime.
 */
package com.ralrizo.mertstreamtv

import com.google.gson.reflect.TypeToken

class PrefsHelperGetAccountUserAgentMapType1 : TypeToken<MutableMap<String, String>>()
