/*
 * Turns XMLTV guide data into a map from channel id to that channel's programmes, with duplicates
 * removed and programmes sorted by start time. parseStream copies the input to a temporary file in
 * the app cache. parseFile then checks the whole file as strict UTF-8 and picks UTF-8 or
 * ISO-8859-9 for the reader. parseReader walks the pull-parser events, keeping the state of the
 * current channel or programme in local variables. It also adds each channel's display names as
 * extra keys that share the real id's list. Timestamps are parsed by date formats held per thread.
 */
package com.ralrizo.mertstreamtv.epg

import android.util.Xml
import com.ralrizo.mertstreamtv.MertStreamApp
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FilterInputStream
import java.io.InputStreamReader
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.CodingErrorAction
import java.text.SimpleDateFormat
import java.util.Locale
import org.xmlpull.v1.XmlPullParser

object XmltvParser {

    /**
     * SimpleDateFormat keeps mutable state, so each thread gets its own array. The formats are
     * tried in this order: zone after a space, zone joined to the time, then no zone, which uses
     * the default time zone.
     */
    val dateFormatsPerThread = object : ThreadLocal<Array<SimpleDateFormat>>() {
        override fun initialValue() = arrayOf(
            SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US),
            SimpleDateFormat("yyyyMMddHHmmssZ", Locale.US),
            SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
        )
    }

    /** Verilen stream'i geçici dosyaya yazıp dosyadan parse eder. */
    fun parseStream(stream: FilterInputStream): LinkedHashMap<String, List<EpgProgram>> {
        // Önce cache dir'e stream'i yaz, sonra XML pull-parser ile incele.
        val tempFile = File.createTempFile("xmltv_", ".tmp", MertStreamApp.instance.cacheDir)
        // The finally block deletes the temporary file whether parsing succeeds or throws.
        try {
            FileOutputStream(tempFile).use { out ->
                stream.copyTo(out, 65_536)
            }
            return parseFile(tempFile)
        } finally {
            tempFile.delete()
        }
    }

    /**
     * The file is read twice: once only to check its encoding, then again to parse it.
     */
    fun parseFile(file: File): LinkedHashMap<String, List<EpgProgram>> {
        // Dosyanın tamamını strict UTF-8 olarak tara; geçerli değilse Latin-5 (ISO-8859-9) ile oku.
        val decoder = Charsets.UTF_8.newDecoder()
            .onMalformedInput(CodingErrorAction.REPORT)
            .onUnmappableCharacter(CodingErrorAction.REPORT)
        // Decoded characters are thrown away by clearing the buffer; only whether decoding fails
        // matters.
        val inputBuffer = ByteBuffer.allocate(65_536)
        val outBuf = CharBuffer.allocate(65_536)
        // Returning false from the use lambda ends the scan early and still closes the channel.
        val isValidUtf8 = try {
            file.inputStream().channel.use { ch ->
                do {
                    val read = ch.read(inputBuffer)
                    // flip makes the bytes just read available to the decoder. compact then keeps
                    // any undecoded tail, such as a multi-byte sequence split across two reads,
                    // for the next pass.
                    inputBuffer.flip()
                    val endOfInput = read < 0
                    // Decoding repeats while the output buffer overflows and stops at underflow,
                    // which means all the input given so far has been used.
                    do {
                        val r = decoder.decode(inputBuffer, outBuf, endOfInput)
                        if (r.isError) return@use false
                        outBuf.clear()
                    } while (!r.isUnderflow)
                    inputBuffer.compact()
                } while (!endOfInput)
                // Kalan byte'ları son kez çöz, ardından decoder'ı boşalt
                inputBuffer.flip()
                // This last pass with endOfInput true makes a truncated sequence at the end of the
                // file count as malformed.
                do {
                    val r = decoder.decode(inputBuffer, outBuf, true)
                    if (r.isError) return@use false
                    outBuf.clear()
                } while (!r.isUnderflow)
                // flush empties any state the decoder still holds, so every byte has been checked.
                do {
                    val r = decoder.flush(outBuf)
                    if (r.isError) return@use false
                    outBuf.clear()
                } while (!r.isUnderflow)
                true
            }
        } catch (e: CharacterCodingException) {
            false
        }
        val stream = BufferedInputStream(FileInputStream(file), 65_536)
        val reader = if (isValidUtf8) {
            InputStreamReader(stream, Charsets.UTF_8)
        } else {
            // ISO-8859-9 maps every byte to a character, so a file that fails the UTF-8 check
            // still decodes.
            InputStreamReader(stream, "ISO-8859-9")
        }
        return reader.use { parseReader(it) }
    }

    fun parseReader(reader: InputStreamReader): LinkedHashMap<String, List<EpgProgram>> {
        val resultLists = mutableMapOf<String, MutableList<EpgProgram>>()
        val parser = Xml.newPullParser().apply {
            setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            setInput(reader)
        }

        var channelTagId: String? = null
        var currentChannelId: String? = null
        var currentStart: Long? = null
        var currentStop: Long? = null
        var currentTitle: String? = null
        var currentDesc: String? = null
        var inProgramme = false
        var inChannel = false

        var eventType = parser.eventType
        // Maps a channel id to its non-empty, trimmed display names. These are used as alias keys
        // after parsing.
        val channelAlias = mutableMapOf<String, MutableList<String>>() // real id → alias list

        while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_TAG -> when (parser.name) {
                    "channel" -> {
                        inChannel = true
                        channelTagId = parser.getAttributeValue(null, "id")
                    }
                    "display-name" -> {
                        if (inChannel && channelTagId != null) {
                            // nextTag moves past the text to the closing tag, so the END_TAG
                            // branch never sees the closing display-name tag.
                            if (parser.next() == XmlPullParser.TEXT) {
                                val name = parser.text.trim()
                                parser.nextTag()
                                if (name.isNotEmpty()) {
                                    channelAlias.getOrPut(channelTagId) { mutableListOf() }
                                        .add(name)
                                }
                            }
                        }
                    }
                    "programme" -> {
                        inProgramme = true
                        currentChannelId = parser.getAttributeValue(null, "channel")
                        // A missing or unparseable start or stop gives null, and that programme is
                        // dropped when its closing tag is reached.
                        currentStart = parseTimestamp(parser.getAttributeValue(null, "start"))
                        currentStop = parseTimestamp(parser.getAttributeValue(null, "stop"))
                        currentTitle = null
                        currentDesc = null
                    }
                    "title" -> if (inProgramme && currentTitle == null) {
                        if (parser.next() == XmlPullParser.TEXT) {
                            currentTitle = parser.text
                            parser.nextTag()
                        } else currentTitle = ""
                    }
                    "desc" -> if (inProgramme && currentDesc == null) {
                        if (parser.next() == XmlPullParser.TEXT) {
                            currentDesc = parser.text
                            parser.nextTag()
                        } else currentDesc = ""
                    }
                }
                XmlPullParser.END_TAG -> when (parser.name) {
                    "channel" -> { inChannel = false; channelTagId = null }
                    "programme" -> {
                        // A programme is kept only if it has a non-blank channel and stop is
                        // strictly later than start, so a programme with start equal to stop is
                        // dropped.
                        if (!currentChannelId.isNullOrBlank() && currentStart != null && currentStop != null
                            && currentStop!! > currentStart!!) {
                            val resolvedTitle = EpgManager.decodeIfBase64(currentTitle).discardCorruptText()
                            resultLists.getOrPut(currentChannelId!!) { mutableListOf() }
                                .add(
                                    EpgProgram(
                                        startMillis = currentStart!!,
                                        endMillis = currentStop!!,
                                        channelId = currentChannelId!!,
                                        title = resolvedTitle,
                                        description = (currentDesc?.trim() ?: "").let { desc ->
                                            // 300 karakterden uzun açıklamaları kısalt
                                            if (desc.length > 300) desc.take(300).trimEnd() + "\u2026" else desc
                                        }.discardCorruptText()
                                    )
                                )
                        }
                        // This is cleared whether or not the programme was kept.
                        inProgramme = false
                    }
                }
            }
            // Any parser error ends the loop, and the programmes collected so far are still
            // returned.
            eventType = try { parser.next() } catch (e: Exception) { break }
        }

        // Programmes with the same start, stop and title are collapsed, keeping the first, and the
        // rest are sorted by start time. Channels keep the order in which they were first seen.
        val result = LinkedHashMap(resultLists.mapValues { (_, list) ->
            list.distinctBy { Triple(it.startMillis, it.endMillis, it.title) }
                .sortedBy { it.startMillis }
        })

        // Each display name points to the same list as its real id. An existing key is never
        // overwritten, and channels with no programmes get no aliases.
        channelAlias.forEach { (realId, names) ->
            val real = result[realId]
            if (!real.isNullOrEmpty()) {
                names.forEach { name ->
                    if (!result.containsKey(name)) result[name] = real
                }
            }
        }
        return result
    }

    /**
     * Returns epoch milliseconds from the first format that parses the trimmed text, or null for
     * blank or unparseable input.
     */
    fun parseTimestamp(raw: String?): Long? {
        if (raw.isNullOrBlank()) return null
        val cleaned = raw.trim()
        dateFormatsPerThread.get()!!.forEach { fmt ->
            try { return fmt.parse(cleaned)?.time } catch (e: Exception) {}
        }
        return null
    }

    fun String.discardCorruptText(): String {
        if (isEmpty()) return this
        var replacementChars = 0
        for (char in this) if (char == '\uFFFD') replacementChars++
        // Sadece gerçek anlamlı oranda replacement char varsa atla.
        if (replacementChars > 0 && replacementChars * 2 >= length) return ""
        return this
    }
}
