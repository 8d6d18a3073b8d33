/*
 * A Moshi model for the success response, with the same code and message fields and keys as the
 * error model.
 */
package com.lorderex.auth.core.network.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttributionSuccessDto(

    @Json(name = "code")
    val code: Int?,

    @Json(name = "message")
    val message: String?,
)
