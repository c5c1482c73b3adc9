/*
 * Called by the OpenSubtitles dialog with the downloaded file and its language: closes the dialog
 * and adds the file to the current item as its default SubRip subtitle; the item is prepared again
 * where it stood.
 */
package unnamed

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.ExoPlayer
import java.io.File

class PlayerContextLambda(
    val player: ExoPlayer,
    val context: Context,
    val showDialog: MutableState<Boolean>,
    val kind: Int
) : (File, String) -> Unit {
    override fun invoke(file: File, language: String) {
        showDialog.value = false
        val current = player.currentMediaItem ?: return
        val subtitle = MediaItem.SubtitleConfiguration.Builder(Uri.fromFile(file))
            .setMimeType(MimeTypes.APPLICATION_SUBRIP)
            .setLanguage(language)
            .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
            .build()
        player.setMediaItem(current.buildUpon().setSubtitleConfigurations(listOf(subtitle)).build(), player.currentPosition)
        player.prepare()
    }
}
