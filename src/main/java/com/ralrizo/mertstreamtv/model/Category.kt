package com.ralrizo.mertstreamtv.model

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("category_id") val categoryId: String,
    @SerializedName("category_name") val categoryName: String,
) {
    /** The name shown on a category button. */
    val title: String get() = categoryName
}

typealias LiveCategory = Category
typealias VodCategory = Category
typealias SeriesCategory = Category
