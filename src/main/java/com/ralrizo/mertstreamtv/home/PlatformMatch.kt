/*
 * Pairs a streaming platform with its matched category ids and optional names.
 */
package com.ralrizo.mertstreamtv.home

data class PlatformMatch(
    val platform: StreamingPlatform,
    val categoryIds: List<String>,
    val categoryNames: List<String> = emptyList(),
)
