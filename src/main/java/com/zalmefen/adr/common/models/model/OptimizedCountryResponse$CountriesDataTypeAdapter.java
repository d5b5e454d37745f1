/*
 * Converts CountriesResponse.CountriesData to and from JSON for Gson, covering an id and two
 * lists. id is handled directly. countriesNationalities, a list of Country, and countries, a list
 * of Nationality, are each delegated to a Gson list adapter chosen by its own type token:
 * SummaryListTypeToken and DetailListTypeToken respectively. Keys are tied to numbers through
 * fieldWriter and fieldIndex, and each number in write must equal the matching case in read.
 */
package com.zalmefen.adr.common.models.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

public class OptimizedCountryResponse$CountriesDataTypeAdapter extends TypeAdapter
implements proguard.optimize.gson.f
{
    private Gson gson;

    // Reader/writer for all fields.
    private proguard.optimize.gson.b_2 fieldIndex;
    private proguard.optimize.gson.d_2 fieldWriter;


    /**
     * Constructor with mapping configuration arguments.
     */
    public OptimizedCountryResponse$CountriesDataTypeAdapter(Gson gson,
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
        CountriesResponse.CountriesData countriesData = (CountriesResponse.CountriesData) object;
        Gson     gson        = this.gson;
        proguard.optimize.gson.d_2 fieldWriter = this.fieldWriter;

        out.beginObject();

        // id is an int, so it is written with no null check; an id that was never set goes out as
        // its default value.
        fieldWriter.a(out, 31);
        out.value(Integer.valueOf(countriesData.id));
        if ((Object) object != countriesData.countriesNationalities)
        {
            fieldWriter.a(out, 390);
            ArrayList<Country> countriesNationalities = countriesData.countriesNationalities;
            // a_2.a takes the Gson, the token and the list, and the adapter it returns writes the
            // list. The token must match the one read uses for key 390, so a round trip restores
            // the same element type.
            proguard.optimize.gson.a_2.a(gson, new SummaryListTypeToken(), countriesNationalities).write(out, countriesNationalities);
        }
        if ((Object) object != countriesData.countries)
        {
            fieldWriter.a(out, 274);
            ArrayList<Nationality> countries = countriesData.countries;
            // countries holds Nationality objects, so it pairs with DetailListTypeToken on both
            // write and read.
            proguard.optimize.gson.a_2.a(gson, new DetailListTypeToken(), countries).write(out, countries);
        }

        out.endObject();
    }


    // Implementations for TypeAdapter.

    @Override
    public Object read(JsonReader in)
    throws IOException
    {
        // A JSON null produces a null CountriesData.
        if (in.peek() == JsonToken.NULL)
        {
            in.skipValue();
            return null;
        }

        CountriesResponse.CountriesData object = new CountriesResponse.CountriesData();
        Gson     gson        = this.gson;
        proguard.optimize.gson.b_2 fieldIndex = this.fieldIndex;

        in.beginObject();

        CountriesResponse.CountriesData countriesDataObject = object;

        while (in.hasNext())
        {
            int field = fieldIndex.a(in);
            // Computed once per key; each case then either reads the value or consumes the null,
            // so no value is left unread.
            boolean hasValue = in.peek() != JsonToken.NULL;

            switch (field)
            {
                case 31:
                    if (hasValue)
                    {
                        try
                        {
                            // Accepts a number or quoted number that fits an int; otherwise the
                            // NumberFormatException is rethrown as JsonSyntaxException.
                            countriesDataObject.id = in.nextInt();
                        }
                        catch (NumberFormatException e)
                        {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    else
                    {
                        in.nextNull();
                    }
                    break;
                case 390:
                    if (hasValue)
                    {
                        // The adapter for SummaryListTypeToken consumes the whole array and
                        // returns a list stored through a raw ArrayList cast.
                        countriesDataObject.countriesNationalities =
                        (ArrayList) gson.getAdapter(new SummaryListTypeToken())
                        .read(in);
                    }
                    else
                    {
                        // An explicit null stores null and consumes the token.
                        countriesDataObject.countriesNationalities = null;
                        in.nextNull();
                    }
                    break;
                case 274:
                    if (hasValue)
                    {
                        countriesDataObject.countries =
                        (ArrayList) gson.getAdapter(new DetailListTypeToken())
                        .read(in);
                    }
                    else
                    {
                        countriesDataObject.countries = null;
                        in.nextNull();
                    }
                    break;
                default:
                {
                    // Values of unknown keys are skipped whole so the loop can read the next key.
                    in.skipValue();
                }
            }
        }

        in.endObject();

        return object;
    }
}
