/*
 * One Function1 serves four key callbacks, picked by kind. 0 passes an Integer to the account
 * count key, 1 passes a String to the home settings item key, and 2 and 3 pass a Triple to the
 * next-episode season or episode key.
 */
package com.ralrizo.mertstreamtv.home;

import kotlin.Triple;
import kotlin.jvm.functions.Function1;

public final class HomeSelectionMapper implements Function1 {
    public final int kind;

    public HomeSelectionMapper(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        switch (i) {
            case 0:
                return HomeSettingsDialogKt$AccountCountDialog$1.countKey((Integer) obj);
            case 1:
                return HomeSettingsDialogKt$HomeSettingsDialog$3.itemKey((String) obj);
            case 2:
                return NextEpisodeRepository$load$2.seasonKey((Triple) obj);
            // Every kind other than 0, 1 or 2 lands here, so 3 and any higher value use
            // episodeKey.
            default:
                return NextEpisodeRepository$load$2.episodeKey((Triple) obj);
        }
    }
}
