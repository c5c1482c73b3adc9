/*
 * Gson type token for reading a JSON object as Map<String, String>.
 */
package com.ralrizo.mertstreamtv

import com.google.gson.reflect.TypeToken

class PrefsHelperGetCustomCategoryNamesTypeToken1 : TypeToken<Map<String, String>>()
