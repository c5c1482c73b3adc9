/*
 * Runs as a no-argument Kotlin function that records a stream through PrefsHelper.addToFavorites
 * and then flips a Compose boolean state, so UI reading that state recomposes. The record's name
 * comes from ContentInfo when it has one, otherwise from fallbackName.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.ralrizo.mertstreamtv.PrefsHelper;
import com.ralrizo.mertstreamtv.model.ContentInfo;
import com.ralrizo.mertstreamtv.model.RecentItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RecentItemSaver implements Function0<Unit> {
    public final Context context;
    public final int streamId;
    public final ContentInfo contentInfo;
    public final String fallbackName;
    public final String streamType;
    public final String iconUrl;
    public final MutableState favoriteState;

    public RecentItemSaver(Context context, int streamId, ContentInfo contentInfo, String fallbackName, String streamType, String iconUrl, MutableState favoriteState) {
        this.context = context;
        this.streamId = streamId;
        this.contentInfo = contentInfo;
        this.fallbackName = fallbackName;
        this.streamType = streamType;
        this.iconUrl = iconUrl;
        this.favoriteState = favoriteState;
    }

    @Override
    public final Unit invoke() {
        String id = String.valueOf(this.streamId);
        ContentInfo contentInfo = this.contentInfo;
        String name;
        // A null contentInfo and a null name both fall back. For example, streamId 42 with no
        // ContentInfo and fallbackName "News" yields id "42" and name "News".
        if (contentInfo == null || (name = contentInfo.getName()) == null) {
            name = this.fallbackName;
        }
        RecentItem recentItem = new RecentItem(id, name, this.streamType, this.iconUrl, null, null, null);
        PrefsHelper.addToFavorites(this.context, recentItem);
        // The state is inverted rather than set, so each call toggles it. A null value would throw
        // when unboxed.
        this.favoriteState.setValue(!(Boolean) this.favoriteState.getValue());
        return Unit.INSTANCE;
    }
}
