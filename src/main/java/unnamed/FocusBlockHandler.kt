/*
 * Focus callback that makes the node unfocusable while blocked is true; both kind branches apply
 * the same rule.
 */
package unnamed

import androidx.compose.ui.focus.FocusProperties

class FocusBlockHandler(
    val kind: Int,
    val blocked: Boolean
) : Function1<FocusProperties, Unit> {
    override fun invoke(props: FocusProperties) {
        when (kind) {
            0 -> {
                props.canFocus = !blocked
            }
            else -> {
                props.canFocus = !blocked
            }
        }
    }
}
