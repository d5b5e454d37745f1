/*
 * Converts FilterOption objects to and from JSON objects with two string fields, name and value.
 * Fields are keyed by an int instead of their text: write passes each field's int to nameWriter.a
 * before the value, and read switches on the int returned by nameReader.a. The numbers must
 * therefore stay paired in both methods (93 for name, 420 for value). Properties whose int matches
 * no case are skipped while reading, so extra JSON keys are tolerated.
 */
package com.zalmefen.offers241.filters.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d_2;
import proguard.optimize.gson.f;

/**
 * {@link TypeAdapter} for {@link FilterOption},
 * optimized by ProGuard.
 */
public class OptimizedChipItemTypeAdapter
extends             TypeAdapter
implements          f
{
    // Helpers used by the type adapter.
    private Gson           gson;
    private b_2            nameReader;
    private d_2            nameWriter;


    /**
     * Creates a new type adapter with the given helpers.
     *
     * @param gson       the Gson instance.
     * @param nameReader reads field names as indices.
     * @param nameWriter writes field names from indices.
     */
    public OptimizedChipItemTypeAdapter(Gson          gson,
                                         b_2           nameReader,
                                         d_2           nameWriter) {
        // The helpers are kept for the adapter's lifetime; write uses only nameWriter and read
        // only nameReader.
        this.gson       = gson;
        this.nameReader = nameReader;
        this.nameWriter = nameWriter;
    }


    // Implementations for TypeAdapter.

    @Override
    public void write(JsonWriter jsonWriter, Object object) throws IOException {
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }

        // The cast throws ClassCastException for any argument that is not a FilterOption.
        FilterOption chipItem = (FilterOption)object;
        d_2 nameWriter                         = this.nameWriter;

        jsonWriter.beginObject();

        // Is the name field used?
        if ((Object) chipItem != chipItem.name) {
            // 93 must match the case label in read; changing it on one side only sends that
            // property to the default skip when read back.
            nameWriter.a(jsonWriter, 93);
            jsonWriter.value(chipItem.name);
        }

        // Is the value field used?
        if ((Object) chipItem != chipItem.value) {
            nameWriter.a(jsonWriter, 420);
            jsonWriter.value(chipItem.value);
        }

        jsonWriter.endObject();
    }


    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }

        FilterOption chipItem = new FilterOption();
        b_2 nameReader                         = this.nameReader;

        jsonReader.beginObject();

        while (jsonReader.hasNext()) {
            // The int from this call selects the switch case below, and the reader is then
            // positioned on the property's value.
            int    nameHash = nameReader.a(jsonReader);
            // 1 when a value is present and 0 for JSON null; each case consumes exactly one value
            // either way, which keeps the loop on the next property name.
            int   nameCount = jsonReader.peek() != JsonToken.NULL ? 1 : 0;

            switch (nameHash) {
                // name field
                case 93:
                    if (nameCount != 0) {
                        // A JSON boolean is stored as its text, e.g. true becomes "true"; a number
                        // is returned as its text by nextString.
                        chipItem.name  = jsonReader.peek() != JsonToken.BOOLEAN ?
                             jsonReader.nextString() :
                             Boolean.toString(jsonReader.nextBoolean());
                    }
                    else {
                        // An explicit null also clears a value set by an earlier duplicate key;
                        // nextNull consumes the token.
                        chipItem.name = null;
                        jsonReader.nextNull();
                    }
                    break;

                // value field
                case 420:
                    if (nameCount != 0) {
                        chipItem.value  = jsonReader.peek() != JsonToken.BOOLEAN ?
                             jsonReader.nextString() :
                             Boolean.toString(jsonReader.nextBoolean());
                    }
                    else {
                        chipItem.value = null;
                        jsonReader.nextNull();
                    }
                    break;

                // Unknown name. Skip its value.
                default:
                    // skipValue consumes a whole nested object or array too, so unknown structured
                    // values do not break parsing.
                    jsonReader.skipValue();
                    break;
            }
        }

        jsonReader.endObject();

        // Properties absent from the JSON keep whatever the FilterOption constructor set.
        return chipItem;
    }
}
