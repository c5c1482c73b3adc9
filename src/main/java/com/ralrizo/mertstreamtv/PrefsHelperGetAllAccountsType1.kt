/*
 * Gson type token for reading a JSON array back as List<Account>.
 */
package com.ralrizo.mertstreamtv

import com.google.gson.reflect.TypeToken

class PrefsHelperGetAllAccountsType1 : TypeToken<List<Account>>()
