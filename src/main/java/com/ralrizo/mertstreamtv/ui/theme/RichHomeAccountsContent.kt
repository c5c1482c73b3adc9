/*
 * Builds the account list as a lazy list with 8f spacing between items, whose modifier comes from
 * SizeKt.g with 1.0f and SizeKt.k with 0f and 300f. Its item content is a
 * RichHomeAccountsListContent holding every constructor value. That content is kept in the
 * composer slot and rebuilt only when a checked input changes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.ralrizo.mertstreamtv.Account

internal class RichHomeAccountsContent(
    val context: Context,
    val indexState: MutableIntState,
    val expandedState: MutableState<Boolean>,
    val queryState: MutableState<String>,
    val focusRequester: FocusRequester,
    val currentUrl: String?,
    val currentUser: String?,
    val accounts: List<Account>,
    val onBack: () -> Unit,
    val onSettings: () -> Unit,
    val onSelect: (Account) -> Unit,
    val isTv: Boolean,
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int): Unit {
        // Only (changed and 3) == 2 together with composer.r() true takes the v() branch; low bits
        // 0, 1 or 3 always build the list.
        if ((changed and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            val spacing = Arrangement.i(8f)
            val modifier = SizeKt.k(SizeKt.g(Modifier.Companion.j, 1.0f), 0.0f, 300f, 1)
            composer.L(1669203199)
            // isTv, context, accounts, currentUrl, currentUser and the three callbacks are
            // checked. indexState, expandedState, queryState and focusRequester are not, so stored
            // content keeps the instances it was created with.
            val contentChanged = composer.c(isTv) or composer.k(context) or composer.k(accounts) or
                composer.K(currentUrl) or composer.K(currentUser) or composer.K(onSelect) or
                composer.K(onBack) or composer.K(onSettings)
            var rememberedContent = composer.f()
            if (contentChanged || rememberedContent === Composer.Companion.a) {
                val listContent = RichHomeAccountsListContent(
                    context,
                    indexState,
                    expandedState,
                    queryState,
                    focusRequester,
                    currentUrl,
                    currentUser,
                    accounts,
                    onBack,
                    onSettings,
                    onSelect,
                    isTv
                )
                composer.E(listContent)
                rememberedContent = listContent
            }
            val content = rememberedContent as (LazyListScope) -> Unit
            composer.D()
            LazyDslKt.a(modifier, null, null, false, spacing, null, null, false, content, composer, 24582, 238)
        }
        return Unit
    }
}
