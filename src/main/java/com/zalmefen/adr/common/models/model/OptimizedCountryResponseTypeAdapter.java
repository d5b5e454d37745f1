/*
 * Handles Gson conversion of CountriesResponse: the adapter itself covers only the data field and
 * hands every other field to the model. write emits data under number 430 through a Gson adapter
 * for CountriesData, then lets toJsonBaseBody write the remaining fields inside the same object.
 * read fills data on key 430 and passes every other key's number to fromJsonBaseField.
 */
package com.zalmefen.adr.common.models.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class OptimizedCountryResponseTypeAdapter extends TypeAdapter
implements proguard.optimize.gson.f
{
    private Gson gson;

    // Reader/writer for all fields.
    private proguard.optimize.gson.b_2 fieldIndex;
    private proguard.optimize.gson.d_2 fieldWriter;


    /**
     * Constructor with mapping configuration arguments.
     */
    public OptimizedCountryResponseTypeAdapter(Gson gson,
                                      proguard.optimize.gson.b_2 fieldIndex,
                                      proguard.optimize.gson.d_2 fieldWriter)
    {
        this.gson        = gson;
        this.fieldIndex  = fieldIndex;
        this.fieldWriter = fieldWriter;
    }


    // Implementations for TypeAdapter.

    @Override
    public void write(JsonWriter out, Object object)
    throws IOException
    {
        if (object == null)
        {
            out.nullValue();
            return;
        }
        CountriesResponse countriesResponse = (CountriesResponse) object;
        Gson     gson        = this.gson;
        proguard.optimize.gson.d_2 fieldWriter = this.fieldWriter;

        out.beginObject();

        if (object != countriesResponse.data)
        {
            fieldWriter.a(out, 430);
            // The adapter from a_2.a writes the nested CountriesData object, so its fields come
            // out before those written by toJsonBaseBody.
            proguard.optimize.gson.a_2.a(gson, CountriesResponse.CountriesData.class, countriesResponse.data).write(out, countriesResponse.data);
        }

        // Remaining fields are written by the model itself.
        countriesResponse.toJsonBaseBody(gson, out, fieldWriter);

        out.endObject();
    }


    // Implementations for TypeAdapter.

    @Override
    public Object read(JsonReader in)
    throws IOException
    {
        if (in.peek() == JsonToken.NULL)
        {
            in.skipValue();
            return null;
        }

        // A JSON null returns null before any object is created.
        CountriesResponse object = new CountriesResponse();
        Gson     gson        = this.gson;
        proguard.optimize.gson.b_2 fieldIndex = this.fieldIndex;

        in.beginObject();

        while (true)
        {
            if (in.hasNext())
            {
                int field = fieldIndex.a(in);
                boolean hasValue = in.peek() != JsonToken.NULL;
    
                switch (field)
                {
                    case 430:
                        if (hasValue)
                        {
                            // gson.getAdapter(CountriesData.class) reads the nested object in
                            // full, leaving the reader at the next key.
                            object.data =
                            (CountriesResponse.CountriesData) gson.getAdapter(CountriesResponse.CountriesData.class)
                            .read(in);
                        }
                        else
                        {
                            object.data = null;
                            in.nextNull();
                        }
                        // continue skips the fromJsonBaseField call below, so key 430 is never
                        // also passed to the model.
                        continue;
                }

                // Any other field is read by the model itself.
                object.fromJsonBaseField(gson, in, field);
                continue;
            }
            // Reached once hasNext reports no more members, after which endObject closes the
            // object.
            break;
        }

        in.endObject();

        return object;
    }
}
