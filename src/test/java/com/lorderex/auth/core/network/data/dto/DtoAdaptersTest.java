/*
 * Checks that Moshi adapters for the attribution and check-token DTOs read JSON with extra or
 * reordered keys. It also checks that they write only the DTO's own fields, in declared order.
 * Comparing a read value with a constructed DTO relies on each DTO's equals.
 */
package com.lorderex.auth.core.network.data.dto;

import static org.junit.Assert.*;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import org.junit.Test;

public class DtoAdaptersTest {
    private final Moshi moshi = new Moshi.Builder().build();

    @Test
    public void attributionDtosReadAndWriteTheirJson() throws IOException {
        JsonAdapter<AttributionErrorDto> error = moshi.adapter(AttributionErrorDto.class);
        // Unknown keys are skipped even when their values are nested arrays and objects, and known
        // keys may come in any order.
        assertEquals(new AttributionErrorDto(403, "denied"),
                error.fromJson("{\"extra\":[1,{\"a\":2}],\"code\":403,\"message\":\"denied\"}"));

        JsonAdapter<AttributionSuccessDto> success = moshi.adapter(AttributionSuccessDto.class);
        assertEquals(new AttributionSuccessDto(200, "ok"), success.fromJson("{\"message\":\"ok\",\"code\":200,\"more\":true}"));
        assertEquals("{\"code\":200,\"message\":\"ok\"}", success.toJson(new AttributionSuccessDto(200, "ok")));
    }

    @Test
    public void checkTokenErrorReadsAndWritesTheStubFields() throws IOException {
        JsonAdapter<CheckTokenErrorDto> adapter = moshi.adapter(CheckTokenErrorDto.class);
        CheckTokenErrorDto dto = adapter.fromJson("{\"stub_title\":\"Update\",\"stub_message\":\"New version\","
                + "\"stub_button_title\":\"Open\",\"stub_button_action\":\"https://example.org/app\",\"id\":7}");
        // The id key has no field to land in, so it is dropped on reading and missing from the
        // written JSON.
        assertEquals(new CheckTokenErrorDto("Update", "New version", "Open", "https://example.org/app"), dto);
        assertEquals("{\"stub_title\":\"Update\",\"stub_message\":\"New version\",\"stub_button_title\":\"Open\","
                + "\"stub_button_action\":\"https://example.org/app\"}", adapter.toJson(dto));
    }
}
