/*
 * Runs logcat for the app's own process as a child process and streams its lines into a
 * timestamped file in the cache directory, then copies that file into the public Downloads folder.
 * startCapture and stopCapture pair up through three shared fields (process, reader job, file),
 * and a shared-preferences flag records whether capture is on. Files still in the cache directory
 * on a later launch are treated as orphans. recoverOrphanedLogs prepends the last exit reason to
 * them and, for native crashes, the tombstone text, then exports and deletes them. All file work
 * runs on one IO-dispatcher scope.
 */
package com.ralrizo.mertstreamtv.utils

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.AppToast
import com.ralrizo.mertstreamtv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.LogFileFilter
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Canli logcat ciktisini dosyaya yazar ve onceki oturumlardan kalan
 * log dosyalarini kurtarip Download/ altina aktarir.
 */
object LogCaptureManager {
    /**
     * Tried in order. When exec throws because a path cannot be run, the next path is tried.
     */
    private val logcatCommands = listOf(
        "logcat",
        "/system/bin/logcat",
        "/system/xbin/logcat"
    )
    /**
     * Launches here are not tied to any lifecycle, so the capture job and recovery run until they
     * finish or are cancelled explicitly.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Non-null exactly while capture is active; startCapture and stopCapture both test it as the
     * on/off state.
     */
    var captureProcess: Process? = null
        private set
    private var captureJob: Job? = null
    /**
     * The file the running job writes to; stopCapture takes it and clears this field before
     * exporting.
     */
    private var logFile: File? = null
    val currentLogFile: File? get() = logFile

    /**
     * Bir onceki oturumun sistem tarafindan hangi sebeple sonlandirildigini
     * okunabilir metin olarak dondurur; bilgi yoksa null.
     */
    fun getLastExitReason(context: Context): String? {
        // Historical exit reasons need API 30, so older devices always get null.
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                val activityManager =
                    context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // A pid of 0 matches any process of the package, and maxNum 1 returns only the
                // most recent record.
                val exitReasons = activityManager.getHistoricalProcessExitReasons(
                    context.packageName,
                    0,
                    1
                )
                val last = exitReasons.firstOrNull() ?: return null
                // Known codes get a label, so 6 becomes the ANR text. Any other code is printed
                // raw, as in "reason=13".
                val readableReason = when (last.reason) {
                    3 -> "LOW MEMORY (sistem bellek yetersizliginden kapatti)"
                    4 -> "CRASH"
                    5 -> "NATIVE CRASH"
                    6 -> "ANR (uygulama donmus, sistem tarafindan kapatildi)"
                    10 -> "KULLANICI KAPATTI"
                    11 -> "KULLANICI DURDURDU"
                    else -> "reason=${last.reason}"
                }
                // A missing description shows as "-", giving for example "CRASH (-)".
                return "$readableReason (${last.description ?: "-"})"
            } catch (e: Exception) {
                // Any failure, such as a failed service lookup, yields null instead of an
                // exception.
                return null
            }
        }
        return null
    }

    /**
     * Onceki oturum native bir cokme ile bittiyse sistemin kaydettigi
     * tombstone izini dondurur; yoksa ya da bossa null.
     */
    fun getNativeTombstone(context: Context): String? {
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                val activityManager =
                    context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val exitReasons = activityManager.getHistoricalProcessExitReasons(
                    context.packageName,
                    0,
                    1
                )
                val last = exitReasons.firstOrNull() ?: return null
                // Only a native-crash record has its trace read here; every other reason returns
                // null.
                if (last.reason != ApplicationExitInfo.REASON_CRASH_NATIVE) return null
                val stream = last.traceInputStream ?: return null
                // The whole trace is read into memory, and use closes the stream afterwards.
                val text = stream.bufferedReader(Charsets.UTF_8).use { it.readText() }
                // Blank trace text is returned as null, so callers need only one check.
                return text.ifBlank { null }
            } catch (e: Exception) {
                return null
            }
        }
        return null
    }

    /**
     * Cache dizininde onceki oturumdan kalan log dosyalarini (varsa kapanis
     * nedeni ve native cokme izi basina eklenerek) Download/ altina aktarir.
     */
    fun recoverOrphanedLogs(context: Context) {
        scope.launch {
            try {
                // listFiles returns null if the directory cannot be read; both that and an empty
                // result end the job.
                val orphanLogs = context.cacheDir.listFiles(LogFileFilter())
                if (orphanLogs.isNullOrEmpty()) return@launch
                // Only the latest exit record is read, so the same reason and tombstone are
                // stamped onto every orphan file.
                val exitReason = getLastExitReason(context)
                val tombstone = getNativeTombstone(context)
                for (file in orphanLogs) {
                    try {
                        // Empty files are deleted without being exported.
                        if (file.length() == 0L) {
                            file.delete()
                            continue
                        }
                        // Sebebi varsa dosyanin basina ekle
                        if (exitReason != null) {
                            // The whole file is read into memory and rewritten, which puts the
                            // header above the existing log lines.
                            val existing = file.readText()
                            val header = buildString {
                                append("=== ONCEKI OTURUM KAPANIS NEDENI: $exitReason ===\n")
                                if (tombstone != null) {
                                    append("=== GERCEK NATIVE COKME IZI (tombstone) ===\n")
                                    append(tombstone)
                                    append("\n=== NATIVE COKME IZI SONU ===\n")
                                }
                            }
                            file.writeText(header + existing)
                        }
                        // Deletion happens only after a successful export. If export throws, the
                        // file stays in the cache and is retried on the next recovery.
                        exportToDownloads(context, file)
                        file.delete()
                    } catch (e: Exception) {
                        // Tek bir dosyadaki hata digerlerinin islenmesini engellemesin
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                // Izin/sistem hatasi ana akisi bozmasin
                e.printStackTrace()
            }
        }
    }

    @Throws(IOException::class)
    fun exportToDownloads(context: Context, file: File) {
        val fileName = file.name
        // On API 29 and later, the file is written through MediaStore's Downloads collection;
        // older versions write straight to the public Downloads directory.
        if (Build.VERSION.SDK_INT >= 29) {
            val resolver = context.contentResolver
            val contentValues = ContentValues().apply {
                put(MediaStore.Downloads.DISPLAY_NAME, fileName)
                put(MediaStore.Downloads.MIME_TYPE, "text/plain")
                put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            }
            // If insert returns null, or openOutputStream returns null, an IOException is thrown.
            val fileUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
            if (fileUri != null) {
                resolver.openOutputStream(fileUri)?.use { outputStream ->
                    FileInputStream(file).use { inputStream ->
                        inputStream.copyTo(outputStream)
                    }
                } ?: throw IOException("MediaStore output stream unavailable")
            } else {
                throw IOException("MediaStore insert failed")
            }
        } else {
            val downloadsDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            if (!downloadsDir.exists()) downloadsDir.mkdirs()
            // FileOutputStream truncates, so an existing file with the same name is overwritten.
            val destFile = File(downloadsDir, fileName)
            FileInputStream(file).use { inputStream ->
                FileOutputStream(destFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
        }
    }

    /**
     * apply writes asynchronously. startCapture sets the flag before a process starts and clears
     * it again if no logcat command could be launched.
     */
    fun setCaptureEnabledFlag(context: Context, enabled: Boolean) {
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("log_capture_enabled_flag", enabled)
            .apply()
    }

    /** Logcat yakalamayi baslatir; zaten calisiyorsa bir sey yapmaz. */
    fun startCapture(context: Context) {
        // Guards against a second capture; captureProcess is set only after a process has started.
        if (captureProcess != null) return
        setCaptureEnabledFlag(context, true)
        try {
            // Oturum basinda logcat arabellegini temizle; basarisiz olursa devam et
            val clearProcess = Runtime.getRuntime().exec("logcat -c")
            try {
                clearProcess.waitFor()
            } finally {
                clearProcess.inputStream.close()
                clearProcess.errorStream.close()
                clearProcess.outputStream.close()
                clearProcess.destroy()
            }
        } catch (e: Exception) {
            Log.w("LogCaptureManager", "logcat -c (buffer temizleme) başarısız, yine de devam ediliyor", e)
        }

        // Locale.US keeps the digits ASCII. Names look like mertstream_log_<yyyyMMdd_HHmmss>.txt,
        // so two starts in the same second share a name.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val newLogFile = File(context.cacheDir, "mertstream_log_${timeStamp}.txt")

        val myPid = android.os.Process.myPid()
        var startedProcess: Process? = null
        // Komutlari sirayla dene; ilk baslayan kullanilir
        var lastError: Exception? = null
        for (command in logcatCommands) {
            try {
                // --pid limits the output to this process, and -v time prefixes each line with its
                // timestamp.
                val cmd = arrayOf(command, "-v", "time", "--pid=$myPid")
                startedProcess = Runtime.getRuntime().exec(cmd)
                Log.d("LogCaptureManager", "logcat başlatıldı: ${command}")
                // A normal return from exec counts as success, even if the launched logcat exits
                // with an error right away.
                break
            } catch (e: Exception) {
                lastError = e
                Log.w("LogCaptureManager", "$command ile başlatılamadı, sıradaki deneniyor", e)
            }
        }

        val process = startedProcess
        if (process == null) {
            // The message from the last failed command is preferred over the generic localized
            // string.
            val errMsg = lastError?.message ?: AppStrings.getLocalizedString(context, R.string.logcat_no_exec)
            AppToast.showToast(context, AppStrings.getLocalizedStringWithArgs(context, R.string.logcat_start_failed, errMsg), Toast.LENGTH_LONG)
            // Resets the flag so that the stored state agrees that nothing is capturing.
            setCaptureEnabledFlag(context, false)
            return
        }

        // The shared state is published only once a process exists.
        logFile = newLogFile
        captureProcess = process
        // Copies lines until logcat's output ends, which happens when stopCapture destroys the
        // process.
        captureJob = scope.launch {
            try {
                val reader = BufferedReader(InputStreamReader(process.inputStream))
                newLogFile.outputStream().bufferedWriter().use { writer ->
                    var line: String?
                    while (reader.readLine().also { line = it } != null) {
                        writer.write(line!!)
                        writer.newLine()
                        // Flushing every line keeps the file current if the app is killed, so
                        // recoverOrphanedLogs finds the log up to that point on the next launch.
                        writer.flush() // Hemen diske yaz
                    }
                }
            } catch (e: Exception) {
                // An error ends the copy, and whatever was already flushed stays in the file.
                e.printStackTrace()
            }
        }
    }

    /**
     * Logcat yakalamayi durdurur ve log dosyasini Download/ altina aktarir;
     * bu islem dosya I/O'su yapar.
     *
     * @return yakalanan log dosyasini disari aktardiysa true dondurur.
     *         Loglama aktif degilken cagrildiginda false doner.
     */
    fun stopCapture(context: Context): Boolean {
        // Returns false with no side effects when nothing is capturing.
        if (captureProcess == null) return false
        setCaptureEnabledFlag(context, false)
        return try {
            // Destroying the process ends the reader's stream; cancel alone does not interrupt the
            // blocking readLine.
            captureProcess?.destroy() // Süreci durdur
            captureJob?.cancel()      // Yakalamayı durdur
            captureProcess = null
            captureJob = null
            val file = logFile
            logFile = null
            // A missing or empty file makes this return false, and an empty file is left in the
            // cache.
            if (file != null && file.exists() && file.length() != 0L) {
                exportToDownloads(context, file)
                // The cache copy is removed only after export succeeds. If export throws, the
                // catch returns false and the file remains for orphan recovery.
                file.delete()
                true
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
