package com.ralrizo.mertstreamtv.changelog

/** Release notes shown on the changelog route and in the update dialog, newest first. */
object ChangelogData {
    val entries: List<ChangelogEntry> = listOf(
        ChangelogEntry(
            version = "1.0",
            date = "2026-12-16",
            changes = listOf(
                "Live TV with programme guide, catch-up and reminders",
                "Movies and series with resume, subtitles and Trakt scrobbling",
                "Profiles, kids mode and parental lock",
                "Local and Google Drive backup, daily automatic backup",
                "Android TV home-screen channel",
            ),
            changesByLocale = mapOf(
                "tr" to listOf(
                    "Yayın akışı, geri izleme ve hatırlatıcılarla canlı TV",
                    "Kaldığı yerden devam, altyazı ve Trakt kaydıyla filmler ve diziler",
                    "Profiller, çocuk modu ve ebeveyn kilidi",
                    "Yerel ve Google Drive yedeği, günlük otomatik yedek",
                    "Android TV ana ekran kanalı",
                ),
            ),
        ),
    )
}
