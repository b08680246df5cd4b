/*
 * Reads a double through IntegerTypeAdapter.readNumber, so all three number adapters share one
 * rule for null, blank and bad text; writing is plain.
 */
package com.evrelia.library.adapter.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Lenient double: null or "" read as 0, numbers may come as strings.
 */
public class DoubleTypeAdapter extends TypeAdapter<Double> {

    @Override
    public void write(JsonWriter out, Double value) throws IOException {
        out.value(value);
    }

    @Override
    public Double read(JsonReader in) throws IOException {
        BigDecimal _value = IntegerTypeAdapter.readNumber(in);
        // Unlike the int adapter, the fraction survives: "1.5" reads as 1.5.
        return _value == null ? 0d : _value.doubleValue();
    }
}
