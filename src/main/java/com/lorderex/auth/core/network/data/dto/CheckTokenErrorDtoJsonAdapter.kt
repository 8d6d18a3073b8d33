/*
 * Reads and writes CheckTokenErrorDto as a JSON object whose four string fields travel under keys
 * prefixed stub_. fromJson matches each key against the options table by index and hands the value
 * to that field's String adapter; unknown keys are skipped and absent ones stay null. toJson
 * writes all four keys in a fixed order and rejects a null DTO.
 */
package com.lorderex.auth.core.network.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CheckTokenErrorDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CheckTokenErrorDto>() {
    /**
     * The option order fixes the indexes 0 to 3 matched in fromJson; reordering it without the
     * when branches would swap fields.
     */
    private val options = JsonReader.Options.of(
        "stub_title", "stub_message", "stub_button_title", "stub_button_action"
    )

    private val titleAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )

    private val messageAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "message"
    )

    private val buttonTitleAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "buttonTitle"
    )

    private val buttonActionAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "buttonAction"
    )

    override fun fromJson(reader: JsonReader): CheckTokenErrorDto {
        reader.beginObject()
        var title: String? = null
        var message: String? = null
        var buttonTitle: String? = null
        var buttonAction: String? = null

        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> title = titleAdapter.fromJson(reader)
                1 -> message = messageAdapter.fromJson(reader)
                2 -> buttonTitle = buttonTitleAdapter.fromJson(reader)
                3 -> buttonAction = buttonActionAdapter.fromJson(reader)
                -1 -> {
                    // selectName consumes nothing on a miss, so the name must be skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return CheckTokenErrorDto(title, message, buttonTitle, buttonAction)
    }

    override fun toJson(writer: JsonWriter, value_: CheckTokenErrorDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stub_title")
        // Null fields go through the same adapters; with the writer's default settings the name
        // and the null are then dropped.
        titleAdapter.toJson(writer, value_.title)
        writer.name("stub_message")
        messageAdapter.toJson(writer, value_.message)
        writer.name("stub_button_title")
        buttonTitleAdapter.toJson(writer, value_.buttonTitle)
        writer.name("stub_button_action")
        buttonActionAdapter.toJson(writer, value_.buttonAction)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 40 is exactly the result's length: 21 characters for GeneratedJsonAdapter(,
        // 18 for the class name and 1 for the closing parenthesis.
        val s = StringBuilder(40)
            .append("GeneratedJsonAdapter(").append("CheckTokenErrorDto").append(')')
        return s.toString()
    }
}
