/*
 * Adds the six subtitle setting rows to a lazy list in a fixed order: first language, second
 * language, text size, text color, the language-row toggle and background color.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier

class SubtitleSettingsRowContent(
    val context: Context,
    val lang1Name: String,
    val modifier: Modifier,
    val onPresetChanged: (String) -> Unit,
    val lang2Name: String,
    val onLang2Change: (String) -> Unit,
    val textSize: String,
    val onTextSizeChange: (String) -> Unit,
    val textColor: String,
    val onTextColorChange: (String) -> Unit,
    val hasLangRow: Boolean,
    val onHasLangRowChange: (Boolean) -> Unit,
    val bgColor: String,
    val onBgColorChange: (String) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // Each row gets its current value and its change callback. Only the first-language row
        // also takes the modifier and the preset callback, so the caller's modifier applies to
        // that row alone.
        scope.item { SubtitleLang1Item(context, lang1Name, modifier, onPresetChanged) }
        scope.item { SubtitleLang2Item(context, lang2Name, onLang2Change) }
        scope.item { SubtitleTextSizeItem(context, textSize, onTextSizeChange) }
        scope.item { SubtitleTextColorItem(context, textColor, onTextColorChange) }
        scope.item { SubtitleLangRowToggleItem(onHasLangRowChange, hasLangRow) }
        scope.item { SubtitleBgColorItem(context, bgColor, onBgColorChange) }
    }
}
