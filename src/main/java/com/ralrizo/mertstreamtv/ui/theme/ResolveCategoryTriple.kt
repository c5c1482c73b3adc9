/*
 * Resolves the credentials a category's channels load with: an account-scoped category id gives
 * the url, user and password of the account it belongs to; any other id, or a group that is not
 * found, gives the defaults passed in.
 */
package com.ralrizo.mertstreamtv.ui.theme

import com.ralrizo.mertstreamtv.player.LivePlayerViewModel

internal fun resolveCategoryTriple(
    username: String,
    password: String,
    server: String,
    viewModel: LivePlayerViewModel,
    categoryId: String
): Triple<String, String, String> {
    val group = if (LivePlayerViewModel.isGroupedCategoryId(categoryId)) {
        viewModel.accountGroups.value.find { it.accountKey == LivePlayerViewModel.accountKeyOf(categoryId) }
    } else {
        null
    }
    return Triple(group?.accountUrl ?: server, group?.accountUser ?: username, group?.accountPass ?: password)
}
