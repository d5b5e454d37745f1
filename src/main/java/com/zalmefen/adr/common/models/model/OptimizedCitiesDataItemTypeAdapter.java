package com.zalmefen.adr.common.models.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.p;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class OptimizedCitiesDataItemTypeAdapter extends TypeAdapter
implements proguard.optimize.gson.f
{
    private Gson gson;

    // Reader/writer for all fields.
    private proguard.optimize.gson.b_2 fieldIndex;
    private proguard.optimize.gson.d_2 fieldWriter;


    /**
     * Constructor with mapping configuration arguments.
     */
    public OptimizedCitiesDataItemTypeAdapter(Gson gson,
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
        City restaurantLite = (City) object;
        proguard.optimize.gson.d_2 fieldWriter = this.fieldWriter;

        out.c();

        if (object != restaurantLite.name)
        {
            fieldWriter.a(out, 345);
            out.b(restaurantLite.name);
        }

        fieldWriter.a(out, 125);
        out.value(Integer.valueOf(restaurantLite.id));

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

        City object = new City();
        proguard.optimize.gson.b_2 fieldIndex = this.fieldIndex;

        in.c();

        City restaurantLiteObject = object;

        while (in.e())
        {
            int field = fieldIndex.a(in);
            boolean hasValue = in.f() != JsonToken.NULL;

            switch (field)
            {
                case 345:
                    if (hasValue)
                    {
                        restaurantLiteObject.name =
                        in.f() != JsonToken.BOOLEAN
                        ?    in.i()
                        :    Boolean.toString(in.j());
                    }
                    else
                    {
                        restaurantLiteObject.name = null;
                        in.k();
                    }
                    break;
                case 125:
                    if (hasValue)
                    {
                        try
                        {
                            restaurantLiteObject.id = in.n();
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
