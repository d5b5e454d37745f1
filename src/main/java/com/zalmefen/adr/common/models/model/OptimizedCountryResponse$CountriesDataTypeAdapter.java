package com.zalmefen.adr.common.models.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.p;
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
            out.e();
            return;
        }
        CountriesResponse.CountriesData countriesData = (CountriesResponse.CountriesData) object;
        Gson     gson        = this.gson;
        proguard.optimize.gson.d_2 fieldWriter = this.fieldWriter;

        out.c();

        fieldWriter.a(out, 31);
        out.value(Integer.valueOf(countriesData.id));
        if (object != countriesData.countriesNationalities)
        {
            fieldWriter.a(out, 390);
            ArrayList<Country> countriesNationalities = countriesData.countriesNationalities;
            proguard.optimize.gson.a_2.a(gson, new CountriesDataCountriesNationalitiesTypeToken(), countriesNationalities).write(out, countriesNationalities);
        }
        if (object != countriesData.countries)
        {
            fieldWriter.a(out, 274);
            ArrayList<Nationality> countries = countriesData.countries;
            proguard.optimize.gson.a_2.a(gson, new CountriesDataCountriesTypeToken(), countries).write(out, countries);
        }

        out.d();
    }


    // Implementations for TypeAdapter.

    @Override
    public Object read(JsonReader in)
    throws IOException
    {
        if (in.f() == JsonToken.NULL)
        {
            in.o();
            return null;
        }

        CountriesResponse.CountriesData object = new CountriesResponse.CountriesData();
        Gson     gson        = this.gson;
        proguard.optimize.gson.b_2 fieldIndex = this.fieldIndex;

        in.c();

        CountriesResponse.CountriesData countriesDataObject = object;

        while (in.e())
        {
            int field = fieldIndex.a(in);
            boolean hasValue = in.f() != JsonToken.NULL;

            switch (field)
            {
                case 31:
                    if (hasValue)
                    {
                        try
                        {
                            countriesDataObject.id = in.n();
                        }
                        catch (NumberFormatException e)
                        {
                            throw new p(e);
                        }
                    }
                    else
                    {
                        in.k();
                    }
                    break;
                case 390:
                    if (hasValue)
                    {
                        countriesDataObject.countriesNationalities =
                        (ArrayList) gson.a(new CountriesDataCountriesNationalitiesTypeToken())
                        .read(in);
                    }
                    else
                    {
                        countriesDataObject.countriesNationalities = null;
                        in.k();
                    }
                    break;
                case 274:
                    if (hasValue)
                    {
                        countriesDataObject.countries =
                        (ArrayList) gson.a(new CountriesDataCountriesTypeToken())
                        .read(in);
                    }
                    else
                    {
                        countriesDataObject.countries = null;
                        in.k();
                    }
                    break;
                default:
                {
                    in.o();
                }
            }
        }

        in.d();

        return object;
    }
}
