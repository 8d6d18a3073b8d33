package com.lorderex.auth.core.network.data.dto

import l7.g_2
import l7.i_2

@i_2(generateAdapter = true)
data class CheckTokenErrorDto(

    @g_2(name = "stub_title")
    val title: String?,

    @g_2(name = "stub_message")
    val message: String?,

    @g_2(name = "stub_button_title")
    val buttonTitle: String?,

    @g_2(name = "stub_button_action")
    val buttonAction: String?,
)
