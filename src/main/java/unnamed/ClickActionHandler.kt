/*
 * Adapts one no-argument callback to a single-argument listener, and the mode decides whether the
 * argument is treated as a FocusState and how it gates the callback.
 */
package unnamed

import androidx.compose.ui.focus.FocusState

import com.ralrizo.mertstreamtv.calendar.invokeOnFocus

/**
 * mode 값에 따라 탭, 키보드 액션, 포커스 변경 시 콜백을 실행한다.
 */
class ClickActionHandler(
    /** 분기 선택자. */
    private val mode: Int,
    private val callback: () -> Unit,
) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        // Modes 10 to 13 and 23 hand the callback and FocusState to shared focus helpers. Modes
        // 20, 21 and 24 fire only when focus is gained, while 22 and any unlisted mode fire
        // unconditionally and ignore p0. Focus modes cast p0, so a non-FocusState argument throws
        // ClassCastException.
        when (mode) {
            10 -> invokeOnFocus(callback, p0 as FocusState)
            11 -> invokeOnFocus(callback, p0 as FocusState)
            12 -> invokeOnFocus(callback, p0 as FocusState)
            13 -> invokeOnFocus(callback, p0 as FocusState)
            20 -> {
                (p0 as FocusState).also {
                    if (it.isFocused) {
                        callback()
                    }
                }
            }
            21 -> {
                (p0 as FocusState).also {
                    if (it.isFocused) {
                        callback()
                    }
                }
            }
            22 -> callback()
            23 -> invokeOnFocus(callback, p0 as FocusState)
            24 -> {
                (p0 as FocusState).also {
                    if (it.isFocused) {
                        callback()
                    }
                }
            }
            else -> callback()
        }
    }
}
