/*
 * Reads a long through IntegerTypeAdapter.readNumber, sharing the null, blank and bad-text rules
 * of the other number adapters; writing hands the value straight to the writer.
 */
package com.evrelia.library.adapter.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Lenient long: null or "" read as 0, numbers may come as strings.
 */
public class LongTypeAdapter extends TypeAdapter<Long> {

    @Override
    public void write(JsonWriter out, Long value) throws IOException {
        out.value(value);
    }

    @Override
    public Long read(JsonReader in) throws IOException {
        BigDecimal _value = IntegerTypeAdapter.readNumber(in);
        // longValue drops any fraction toward zero: "7.9" reads as 7, "-7.9" as -7.
        return _value == null ? 0L : _value.longValue();
    }
}
