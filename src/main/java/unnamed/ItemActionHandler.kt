/*
 * Dispatches one argument by kind. It returns a Boolean for the favorite and watch-later lookups,
 * a String for labels, and Unit after saving an account.
 */
package unnamed

/**
 * Small item actions selected by [kind]: favorite and watch-later lookups, id labels
 * and saving an account.
 */
class ItemActionHandler(
    val context: android.content.Context,
    val kind: Int
) : kotlin.jvm.functions.Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val stream = p1 as com.ralrizo.mertstreamtv.model.LiveStream
                // The lookup id is streamId, else seriesId, else -1: a stream with only seriesId
                // 55 is checked as "55", one with neither as "-1".
                return com.ralrizo.mertstreamtv.PrefsHelper.isFavorite(context, (stream.streamId ?: stream.seriesId ?: -1).toString())
            }
            1 -> {
                val stream = p1 as com.ralrizo.mertstreamtv.model.LiveStream
                return com.ralrizo.mertstreamtv.PrefsHelper.isInWatchLater(context, (stream.streamId ?: stream.seriesId ?: -1).toString())
            }
            2 -> {
                val id = p1 as String
                // A digits-only id such as "123" is wrapped in the localized id label; anything
                // else, such as "abc", is returned unchanged.
                return if (id.all { it.isDigit() }) com.ralrizo.mertstreamtv.AppStrings.getLocalizedStringWithArgs(context, com.ralrizo.mertstreamtv.R.string.id_label, id) else id
            }
            else -> {
                val account = p1 as com.ralrizo.mertstreamtv.Account
                com.ralrizo.mertstreamtv.PrefsHelper.saveAccount(context, account)
                // The toast is shown only after saveAccount has been called.
                com.ralrizo.mertstreamtv.AppToast.showToast(context, com.ralrizo.mertstreamtv.AppStrings.getLocalizedString(context, com.ralrizo.mertstreamtv.R.string.account_thumbnail), 0)
                return kotlin.Unit
            }
        }
    }
}
