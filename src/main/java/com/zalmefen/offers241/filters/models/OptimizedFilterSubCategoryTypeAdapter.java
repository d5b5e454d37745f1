/*
 * Converts FilterChoice objects to and from JSON objects with a selection flag, an int position
 * and three strings (name, key, value). write sends each field's int to nameWriter.a before its
 * value, and read dispatches on the int from nameReader.a, so the pairs 291, 433, 248, 456 and 399
 * must match in both methods. The stored Gson supplies only the Boolean adapter used when reading
 * isSelected. Properties with other ints are skipped.
 */
package com.zalmefen.offers241.filters.models;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d_2;
import proguard.optimize.gson.f;

/**
 * {@link TypeAdapter} for {@link FilterChoice},
 * optimized by ProGuard.
 */
public class OptimizedFilterSubCategoryTypeAdapter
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
     * @param gson          the Gson instance.
     * @param nameReader    reads field names as indices.
     * @param nameWriter    writes field names from indices.
     */
    public OptimizedFilterSubCategoryTypeAdapter(Gson          gson,
                                         b_2           nameReader,
                                         d_2           nameWriter) {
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

        // Throws ClassCastException for any argument that is not a FilterChoice.
        FilterChoice filterSubcategory = (FilterChoice)object;
        d_2 nameWriter                         = this.nameWriter;

        jsonWriter.beginObject();

        // Write the isSelected field.
        nameWriter.a(jsonWriter, 291);
        // isSelected and position are always written, even when they hold default values.
        jsonWriter.value(filterSubcategory.isSelected);

        // Write the position field.
        nameWriter.a(jsonWriter, 433);
        // Boxing selects value(Number), e.g. position 0 is written as the number 0.
        jsonWriter.value(Integer.valueOf(filterSubcategory.position));

        // Is the name field used?
        if ((Object) filterSubcategory != filterSubcategory.name) {
            nameWriter.a(jsonWriter, 248);
            jsonWriter.value(filterSubcategory.name);
        }

        // Is the key field used?
        if ((Object) filterSubcategory != filterSubcategory.key) {
            nameWriter.a(jsonWriter, 456);
            jsonWriter.value(filterSubcategory.key);
        }

        // Is the value field used?
        if ((Object) filterSubcategory != filterSubcategory.value) {
            nameWriter.a(jsonWriter, 399);
            jsonWriter.value(filterSubcategory.value);
        }

        jsonWriter.endObject();
    }


    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }

        FilterChoice filterSubcategory = new FilterChoice();
        Gson newGson                     = this.gson;
        b_2 nameReader                         = this.nameReader;

        jsonReader.beginObject();

        while (jsonReader.hasNext()) {
            // After this call the reader sits on the property's value, which the peek below
            // inspects.
            int    nameHash = nameReader.a(jsonReader);
            // 1 when a value is present and 0 for JSON null; each case consumes exactly one value
            // either way.
            int   nameCount = jsonReader.peek() != JsonToken.NULL ? 1 : 0;

            switch (nameHash) {
                // isSelected field
                case 291:
                    if (nameCount != 0) {
                        // Gson's Boolean adapter also parses string values such as "true".
                        filterSubcategory.isSelected =
                            (Boolean)newGson.getAdapter(Boolean.class)
                                           .read(jsonReader);
                    }
                    else {
                        // A null leaves isSelected unchanged from the constructed object; the
                        // token is still consumed.
                        jsonReader.nextNull();
                    }
                    break;

                // position field
                case 433:
                    if (nameCount != 0) {
                        try {
                            // Accepts 4 or "4"; 4.5 or "x" raise NumberFormatException, which is
                            // rewrapped as JsonSyntaxException.
                            filterSubcategory.position  = jsonReader.nextInt();
                        }
                        catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    else {
                        // A null keeps the constructed position.
                        jsonReader.nextNull();
                    }
                    break;

                // name field
                case 248:
                    if (nameCount != 0) {
                        // A JSON boolean becomes text, e.g. true becomes "true"; numbers are
                        // returned as text.
                        filterSubcategory.name  = jsonReader.peek() != JsonToken.BOOLEAN ?
                             jsonReader.nextString() :
                             Boolean.toString(jsonReader.nextBoolean());
                    }
                    else {
                        // An explicit null clears the string, overriding any earlier duplicate
                        // key.
                        filterSubcategory.name = null;
                        jsonReader.nextNull();
                    }
                    break;

                // key field
                case 456:
                    if (nameCount != 0) {
                        filterSubcategory.key  = jsonReader.peek() != JsonToken.BOOLEAN ?
                             jsonReader.nextString() :
                             Boolean.toString(jsonReader.nextBoolean());
                    }
                    else {
                        filterSubcategory.key = null;
                        jsonReader.nextNull();
                    }
                    break;

                // value field
                case 399:
                    if (nameCount != 0) {
                        filterSubcategory.value  = jsonReader.peek() != JsonToken.BOOLEAN ?
                             jsonReader.nextString() :
                             Boolean.toString(jsonReader.nextBoolean());
                    }
                    else {
                        filterSubcategory.value = null;
                        jsonReader.nextNull();
                    }
                    break;

                // Unknown name. Skip its value.
                default:
                    // Consumes the whole value, nested structures included, for any int without a
                    // case.
                    jsonReader.skipValue();
                    break;
            }
        }

        jsonReader.endObject();

        // Properties missing from the JSON keep FilterChoice's constructed values.
        return filterSubcategory;
    }
}
