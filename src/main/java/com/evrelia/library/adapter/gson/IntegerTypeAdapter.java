package com.evrelia.library.adapter.gson;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Lenient int: null or "" read as 0, numbers may come as strings ("12") or with a fraction.
 */
public class IntegerTypeAdapter extends TypeAdapter<Integer> {

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        out.value(value);
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        BigDecimal _value = readNumber(in);
        return _value == null ? 0 : _value.intValue();
    }

    /**
     * Shared by the number adapters: null for JSON null or blank text, else the parsed number.
     */
    static BigDecimal readNumber(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String _text = in.nextString().trim();
        if (_text.isEmpty()) {
            return null;
        }
        try {
            return new BigDecimal(_text);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException("not a number: " + _text, e);
        }
    }
}
