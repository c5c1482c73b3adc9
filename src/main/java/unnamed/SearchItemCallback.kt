/*
 * Turns a prepared search result into a single call on a four-argument callback, packing the three
 * account fields into one Triple or passing null. Both kind branches run identical steps, so kind
 * does not change the outcome.
 */
package unnamed

import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.utils.PreparedSearchItem
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function4

/**
 * Forwards a selected search item to the callback; account details are passed
 * only when url, user and password are all present.
 */
class SearchItemCallback(
    val callback: Function4<LiveStream?, String?, String?, Triple<String, String, String>?, Unit>,
    val kind: Int
) : Function1<PreparedSearchItem, Unit> {
    override fun invoke(item: PreparedSearchItem) {
        when (kind) {
            0 -> {
                val accountUrl = item.accountUrl
                val accountUser = item.accountUser
                val accountPass = item.accountPass
                // All three fields must be non-null to build a Triple. If user and password are
                // set but the url is null, the callback receives null rather than a partial value.
                val accountTriple = if (accountUrl != null && accountUser != null && accountPass != null) {
                    Triple(accountUrl, accountUser, accountPass)
                } else {
                    null
                }
                // The arguments go in the order stream, type, category name, account, matching the
                // callback's parameter order.
                callback.invoke(item.stream, item.type, item.categoryName, accountTriple)
            }
            else -> {
                val accountUrl = item.accountUrl
                val accountUser = item.accountUser
                val accountPass = item.accountPass
                val accountTriple = if (accountUrl != null && accountUser != null && accountPass != null) {
                    Triple(accountUrl, accountUser, accountPass)
                } else {
                    null
                }
                callback.invoke(item.stream, item.type, item.categoryName, accountTriple)
            }
        }
    }
}
