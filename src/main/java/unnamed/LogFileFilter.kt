/*
 * Accepts only regular files whose names start with streamtv_log_ and end with .txt, and skips the
 * file held as LogCaptureManager.currentLogFile.
 */
package unnamed

import com.ralrizo.mertstreamtv.utils.LogCaptureManager
import java.io.File
import java.io.FileFilter

class LogFileFilter : FileFilter {
    override fun accept(file: File): Boolean {
        return file.isFile &&
            file.name.startsWith("streamtv_log_") &&
            file.name.endsWith(".txt") &&
            file != LogCaptureManager.currentLogFile
    }
}
