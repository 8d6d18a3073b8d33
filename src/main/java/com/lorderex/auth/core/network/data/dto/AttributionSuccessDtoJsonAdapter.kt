/*
 * A Moshi JsonAdapter for AttributionSuccessDto that works like the error adapter. selectName
 * matches the two known keys to indexes, per-field adapters read and write the values, and unknown
 * keys are skipped. fromJson builds the DTO only after endObject, so a missing key yields null.
 * toJson writes code and then message, and it rejects a null DTO.
 */
package com.lorderex.auth.core.network.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributionSuccessDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AttributionSuccessDto>() {
    /**
     * The index order, 0 for "code" and 1 for "message", must match the when branches below.
     */
    private val options = JsonReader.Options.of("code", "message")

    /**
     * The boxed Integer type matches the nullable Int? property.
     */
    private val codeAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "code"
    )

    private val messageAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "message"
    )

    override fun fromJson(reader: JsonReader): AttributionSuccessDto {
        reader.beginObject()
        var code: Int? = null
        var message: String? = null

        while (reader.hasNext()) {
            // The -1 result means the key is not in options.
            when (reader.selectName(options)) {
                0 -> code = codeAdapter.fromJson(reader)
                1 -> message = messageAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return AttributionSuccessDto(code, message)
    }

    override fun toJson(writer: JsonWriter, value_: AttributionSuccessDto?) {
        if (value_ == null) {
            // A null value is refused here, so callers must wrap the adapter with nullSafe()
            // first.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.name("message")
        messageAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity is the exact length: 21 for the prefix, plus 21 for the name, plus 1 gives
        // 43.
        val s = StringBuilder(43)
            .append("GeneratedJsonAdapter(").append("AttributionSuccessDto").append(')')
        return s.toString()
    }
}
