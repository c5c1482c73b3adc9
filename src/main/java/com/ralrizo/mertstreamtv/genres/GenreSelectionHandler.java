/*
 * A two-argument callback that passes an Integer and a Pair unchanged to
 * GenrePickerDialogKt$GenrePickerDialog$3.itemKey and returns what it gives back.
 */
package com.ralrizo.mertstreamtv.genres;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

public final class GenreSelectionHandler implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return GenrePickerDialogKt$GenrePickerDialog$3.itemKey((Integer) obj, (Pair) obj2);
    }
}
