/*
 * Gson type token that keeps List<String> so JSON arrays deserialise typed.
 */
package com.ralrizo.mertstreamtv

import com.google.gson.reflect.TypeToken

class PrefsHelperGetCategoryOrderTypeToken1 : TypeToken<List<String>>()
