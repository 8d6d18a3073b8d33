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
        assertEquals(new AttributionErrorDto(403, "denied"),
                error.fromJson("{\"extra\":[1,{\"a\":2}],\"code\":403,\"message\":\"denied\"}"));
        assertEquals(new AttributionErrorDto(null, null), error.fromJson("{\"code\":null}"));
        assertEquals("{\"code\":null,\"message\":\"denied\"}", error.serializeNulls().toJson(new AttributionErrorDto(null, "denied")));
        assertEquals("{\"message\":\"denied\"}", error.toJson(new AttributionErrorDto(null, "denied")));

        JsonAdapter<AttributionSuccessDto> success = moshi.adapter(AttributionSuccessDto.class);
        assertEquals(new AttributionSuccessDto(200, "ok"), success.fromJson("{\"message\":\"ok\",\"code\":200,\"more\":true}"));
        assertEquals("{\"code\":200,\"message\":\"ok\"}", success.toJson(new AttributionSuccessDto(200, "ok")));
        assertNull(success.fromJson("null"));
        assertEquals("null", success.toJson(null));
    }

    @Test
    public void checkTokenErrorReadsAndWritesTheStubFields() throws IOException {
        JsonAdapter<CheckTokenErrorDto> adapter = moshi.adapter(CheckTokenErrorDto.class);
        assertTrue(adapter.toString().contains("GeneratedJsonAdapter(CheckTokenErrorDto)"));

        CheckTokenErrorDto dto = adapter.fromJson("{\"stub_title\":\"Update\",\"stub_message\":\"New version\","
                + "\"stub_button_title\":\"Open\",\"stub_button_action\":\"https://example.org/app\",\"id\":7}");
        assertEquals(new CheckTokenErrorDto("Update", "New version", "Open", "https://example.org/app"), dto);
        assertEquals(new CheckTokenErrorDto(null, "m", null, null), adapter.fromJson("{\"stub_message\":\"m\",\"stub_title\":null}"));

        assertEquals("{\"stub_title\":\"Update\",\"stub_message\":\"New version\",\"stub_button_title\":\"Open\","
                + "\"stub_button_action\":\"https://example.org/app\"}", adapter.toJson(dto));
        assertEquals("{\"stub_title\":null,\"stub_message\":\"m\",\"stub_button_title\":null,\"stub_button_action\":null}",
                adapter.serializeNulls().toJson(new CheckTokenErrorDto(null, "m", null, null)));
    }
}
