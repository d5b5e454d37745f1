package com.zalmefen.adr.common.models.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.p;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

public class OptimizedCountriesDataItemTypeAdapter extends TypeAdapter
implements proguard.optimize.gson.f
{
    private Gson gson;

    // Reader/writer for all fields.
    private proguard.optimize.gson.b_2 fieldIndex;
    private proguard.optimize.gson.d_2 fieldWriter;


    /**
     * Constructor with mapping configuration arguments.
     */
    public OptimizedCountriesDataItemTypeAdapter(Gson gson,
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
        Country country = (Country) object;
        Gson     gson        = this.gson;
        proguard.optimize.gson.d_2 fieldWriter = this.fieldWriter;

        out.c();

        if (object != country.cities)
        {
            fieldWriter.a(out, 204);
            ArrayList<City> cities = country.cities;
            proguard.optimize.gson.a_2.a(gson, new CitiesNearListTypeToken(), cities).write(out, cities);
        }
        if (object != country.name)
        {
            fieldWriter.a(out, 345);
            out.b(country.name);
        }
        fieldWriter.a(out, 312);
        out.value(Integer.valueOf(country.sortOrder));
        if (object != country.code)
        {
            fieldWriter.a(out, 215);
            out.b(country.code);
        }
        fieldWriter.a(out, 125);
        out.value(Integer.valueOf(country.id));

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

        Country object = new Country();
        Gson     gson        = this.gson;
        proguard.optimize.gson.b_2 fieldIndex = this.fieldIndex;

        in.c();

        Country countryObject = object;

        while (in.e())
        {
            int field = fieldIndex.a(in);
            boolean hasValue = in.f() != JsonToken.NULL;

            switch (field)
            {
                case 204:
                    if (hasValue)
                    {
                        countryObject.cities =
                        (ArrayList) gson.a(new CitiesNearListTypeToken())
                        .read(in);
                    }
                    else
                    {
                        countryObject.cities = null;
                        in.k();
                    }
                    break;
                case 345:
                    if (hasValue)
                    {
                        countryObject.name =
                        in.f() != JsonToken.BOOLEAN
                        ?    in.i()
                        :    Boolean.toString(in.j());
                    }
                    else
                    {
                        countryObject.name = null;
                        in.k();
                    }
                    break;
                case 312:
                    if (hasValue)
                    {
                        try
                        {
                            countryObject.sortOrder = in.n();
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
                case 215:
                    if (hasValue)
                    {
                        countryObject.code =
                        in.f() != JsonToken.BOOLEAN
                        ?    in.i()
                        :    Boolean.toString(in.j());
                    }
                    else
                    {
                        countryObject.code = null;
                        in.k();
                    }
                    break;
                case 125:
                    if (hasValue)
                    {
                        try
                        {
                            countryObject.id = in.n();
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
