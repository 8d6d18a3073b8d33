/*
 * A Moshi model of four nullable strings read from keys with a stub_ prefix. The Kotlin property
 * names leave that prefix out.
 */
package com.lorderex.auth.core.network.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckTokenErrorDto(

    @Json(name = "stub_title")
    val title: String?,

    @Json(name = "stub_message")
    val message: String?,

    @Json(name = "stub_button_title")
    val buttonTitle: String?,

    @Json(name = "stub_button_action")
    val buttonAction: String?,
)
