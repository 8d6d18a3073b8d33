package com.lorderex.auth.core.network.data.dto

import l7.h_2
import l7.m_2
import l7.q_2
import l7.t_2

class AttributionErrorDtoJsonAdapter(moshi: t_2) : h_2<AttributionErrorDto>() {
    private val options = m_2.a_2.a("code", "message")

    private val codeAdapter: h_2<Int?> = moshi.f(
        Int::class.javaObjectType,
        emptySet(),
        "code"
    )

    private val messageAdapter: h_2<String?> = moshi.f(
        String::class.java,
        emptySet(),
        "message"
    )

    override fun fromJson(reader: m_2): AttributionErrorDto {
        reader.e()
        var code: Int? = null
        var message: String? = null

        while (reader.i()) {
            when (reader.K0(options)) {
                0 -> code = codeAdapter.fromJson(reader)
                1 -> message = messageAdapter.fromJson(reader)
                -1 -> {
                    reader.O0()
                    reader.P0()
                }
            }
        }
        reader.g()

        return AttributionErrorDto(code, message)
    }

    override fun toJson(writer: q_2, value_: AttributionErrorDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.e()
        writer.W("code")
        codeAdapter.toJson(writer, value_.code)
        writer.W("message")
        messageAdapter.toJson(writer, value_.message)
        writer.h()
    }

    override fun toString(): String {
        val s = StringBuilder(41)
            .append("GeneratedJsonAdapter(").append("AttributionErrorDto").append(')')
        return s.toString()
    }
}
