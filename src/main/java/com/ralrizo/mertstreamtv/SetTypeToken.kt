/*
 * Gson type token for a Set of String, used when a backup line of type "set" is read back.
 */
package com.ralrizo.mertstreamtv

import com.google.gson.reflect.TypeToken

class SetTypeToken : TypeToken<Set<String>>()
