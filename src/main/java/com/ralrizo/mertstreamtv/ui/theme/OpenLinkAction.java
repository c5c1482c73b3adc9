/*
 * Opens one of four fixed web addresses through openUrl with the stored context. Modes 0, 1 and 2
 * each pick their own address, and any other mode takes the fourth, so one class serves four link
 * buttons.
 */
package com.ralrizo.mertstreamtv.ui.theme;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenLinkAction implements Function0 {
    public final int mode;
    public final Context context;

    public OpenLinkAction(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // The mode is fixed at construction; negative values and values above 2 all fall through
        // to the default address.
        switch (this.mode) {
            case 0:
                AboutScreenKt.openUrl(this.context, "https://developer.example");
                break;
            case 1:
                AboutScreenKt.openUrl(this.context, "https://www.youtube.com/@ExampleChannel");
                break;
            case 2:
                AboutScreenKt.openUrl(this.context, "https://t.me/examplechannel");
                break;
            default:
                AboutScreenKt.openUrl(this.context, "https://play.google.com/store/apps/details?id=com.example.player");
                break;
        }
        return Unit.INSTANCE;
    }
}
