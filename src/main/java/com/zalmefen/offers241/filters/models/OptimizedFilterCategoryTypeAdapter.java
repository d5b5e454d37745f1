/*
 * Converts FilterGroup objects to and from JSON objects holding a selection flag, a selected
 * index, three strings (name, key, value) and a nested options list. Each field is keyed by an
 * int: write hands it to nameWriter.a before the value, and read switches on the int from
 * nameReader.a, so the numbers 291, 44, 116, 191, 225 and 370 must stay paired in both methods.
 * The options list is written and read through adapters obtained from the stored Gson with
 * FilterSubCategoryListToken, so its elements go through whatever handling that Gson has for
 * FilterChoice. Unknown properties are skipped when reading.
 */
package com.zalmefen.offers241.filters.models;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

import proguard.optimize.gson.a_2;
import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d_2;
import proguard.optimize.gson.f;

/**
 * {@link TypeAdapter} for {@link FilterGroup},
 * optimized by ProGuard.
 */
public class OptimizedFilterCategoryTypeAdapter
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
    public OptimizedFilterCategoryTypeAdapter(Gson          gson,
                                         b_2           nameReader,
                                         d_2           nameWriter) {
        // write uses gson and nameWriter, read uses gson and nameReader.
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

        // Throws ClassCastException for any argument that is not a FilterGroup.
        FilterGroup filterCategory = (FilterGroup)object;
        Gson newGson                     = this.gson;
        d_2 nameWriter                         = this.nameWriter;

        jsonWriter.beginObject();

        // Write the isSelected field.
        nameWriter.a(jsonWriter, 291);
        // isSelected and selectedIndex are written unconditionally, ahead of the other fields.
        jsonWriter.value(filterCategory.isSelected);

        // Write the selectedIndex field.
        nameWriter.a(jsonWriter, 44);
        // Boxing selects the value(Number) overload, e.g. an index of 3 is written as the number
        // 3.
        jsonWriter.value(Integer.valueOf(filterCategory.selectedIndex));

        // Is the name field used?
        if ((Object) filterCategory != filterCategory.name) {
            nameWriter.a(jsonWriter, 116);
            jsonWriter.value(filterCategory.name);
        }

        // Is the key field used?
        if ((Object) filterCategory != filterCategory.key) {
            nameWriter.a(jsonWriter, 191);
            jsonWriter.value(filterCategory.key);
        }

        // Is the options field used?
        if ((Object) filterCategory != filterCategory.options) {
            nameWriter.a(jsonWriter, 225);
             // The adapter obtained through a_2.a from the Gson, the list token and the list
             // writes the whole JSON array, nested elements included, right after the options
             // name.
             a_2.a(newGson,

                                          new FilterSubCategoryListToken(),
                                          filterCategory.options)
                             .write(jsonWriter, filterCategory.options);
        }

        // Is the value field used?
        if ((Object) filterCategory != filterCategory.value) {
            nameWriter.a(jsonWriter, 370);
            jsonWriter.value(filterCategory.value);
        }

        jsonWriter.endObject();
    }


    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }

        FilterGroup filterCategory = new FilterGroup();
        Gson newGson                     = this.gson;
        b_2 nameReader                         = this.nameReader;

        jsonReader.beginObject();

        while (jsonReader.hasNext()) {
            int    nameHash = nameReader.a(jsonReader);
            // 1 for a present value and 0 for JSON null; every branch consumes exactly one value
            // so the loop stays aligned on the next property name.
            int   nameCount = jsonReader.peek() != JsonToken.NULL ? 1 : 0;

            switch (nameHash) {
                // isSelected field
                case 291:
                    if (nameCount != 0) {
                        // Gson's Boolean adapter also accepts a string such as "true".
                        filterCategory.isSelected =
                            (Boolean)newGson.getAdapter(Boolean.class)
                                           .read(jsonReader);
                    }
                    else {
                        // A JSON null leaves isSelected at its constructed value instead of
                        // clearing it; the null token is still consumed.
                        jsonReader.nextNull();
                    }
                    break;

                // selectedIndex field
                case 44:
                    if (nameCount != 0) {
                        try {
                            // nextInt accepts an int-valued number or numeric string, e.g. 2 or
                            // "2", but throws NumberFormatException for 2.5 or "abc"; that is
                            // rethrown as JsonSyntaxException so callers see a Gson parse error.
                            filterCategory.selectedIndex  = jsonReader.nextInt();
                        }
                        catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    else {
                        // As with isSelected, null keeps the constructed index.
                        jsonReader.nextNull();
                    }
                    break;

                // name field
                case 116:
                    if (nameCount != 0) {
                        // A JSON boolean is stored as its text, e.g. false becomes "false";
                        // numbers come back as text from nextString.
                        filterCategory.name  = jsonReader.peek() != JsonToken.BOOLEAN ?
                             jsonReader.nextString() :
                             Boolean.toString(jsonReader.nextBoolean());
                    }
                    else {
                        // Unlike isSelected and selectedIndex, an explicit null sets the string to
                        // null.
                        filterCategory.name = null;
                        jsonReader.nextNull();
                    }
                    break;

                // key field
                case 191:
                    if (nameCount != 0) {
                        filterCategory.key  = jsonReader.peek() != JsonToken.BOOLEAN ?
                             jsonReader.nextString() :
                             Boolean.toString(jsonReader.nextBoolean());
                    }
                    else {
                        filterCategory.key = null;
                        jsonReader.nextNull();
                    }
                    break;

                // options field
                case 225:
                    if (nameCount != 0) {
                        // Gson resolves an adapter for ArrayList of FilterChoice from the token
                        // and reads the whole JSON array; a duplicate options key replaces the
                        // list rather than merging into it.
                        filterCategory.options =
                            (ArrayList)newGson.getAdapter(

                                          new FilterSubCategoryListToken()
                                          )
                                                 .read(jsonReader);
                    }
                    else {
                        // A JSON null leaves options null, not an empty list, so code reading
                        // options must handle null.
                        filterCategory.options = null;
                        jsonReader.nextNull();
                    }
                    break;

                // value field
                case 370:
                    if (nameCount != 0) {
                        filterCategory.value  = jsonReader.peek() != JsonToken.BOOLEAN ?
                             jsonReader.nextString() :
                             Boolean.toString(jsonReader.nextBoolean());
                    }
                    else {
                        filterCategory.value = null;
                        jsonReader.nextNull();
                    }
                    break;

                // Unknown name. Skip its value.
                default:
                    // Skips the entire value, nested arrays or objects included, for any int
                    // without a case.
                    jsonReader.skipValue();
                    break;
            }
        }

        jsonReader.endObject();

        // Properties absent from the JSON keep the FilterGroup constructor's values.
        return filterCategory;
    }
}
