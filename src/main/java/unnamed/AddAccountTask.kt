/*
 * Hands an account to the callback. It can first generate a name and append the account to the
 * observed list, and does nothing once isActive is false.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.PrefsHelper

import java.util.concurrent.atomic.AtomicBoolean

class AddAccountTask(
    val isActive: AtomicBoolean,
    val generateName: Boolean,
    val account: com.ralrizo.mertstreamtv.Account,
    val context: android.content.Context,
    val accounts: SnapshotStateList<Account>,
    val callback: MutableState<(Account) -> Unit>,
) : Runnable {
    override fun run() {
        if (!isActive.get()) return
        var acc = account
        val cb = callback
        if (generateName) {
            val acclist = accounts
            if (acc.name.isNullOrBlank()) {
                // Kayıtlı ve listedeki hesaplarda kullanılmayan ilk "hesapN" adını seç.
                val existing = (PrefsHelper.getVisibleAccounts(context)
                    .mapNotNull { it.name?.trim()?.lowercase() } +
                    acclist.mapNotNull { it.name?.trim()?.lowercase() }).toSet()
                var n = 1
                // Counts up from 1 until a name is free. Names are compared trimmed and
                // lowercased, so with hesap1 and hesap2 taken the account becomes hesap3.
                while (existing.contains("hesap$n")) n++
                acc = acc.copy(name = "hesap$n")
            }
            // The callback sees the account before it is added to accounts, and an account with a
            // non-blank name keeps that name.
            cb.value(acc)
            acclist.add(acc)
        } else {
            cb.value(acc)
        }
    }
}
