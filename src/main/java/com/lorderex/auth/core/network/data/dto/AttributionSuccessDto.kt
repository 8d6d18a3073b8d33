package com.lorderex.auth.core.network.data.dto

import l7.g_2
import l7.i_2

@i_2(generateAdapter = true)
data class AttributionSuccessDto(

    @g_2(name = "code")
    val code: Int?,

    @g_2(name = "message")
    val message: String?,
)
