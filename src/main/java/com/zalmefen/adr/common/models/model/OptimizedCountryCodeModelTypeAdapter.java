package com.zalmefen.adr.common.models.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.p;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class OptimizedCountryCodeModelTypeAdapter extends TypeAdapter
implements proguard.optimize.gson.f
{
    private Gson gson;

    // Reader/writer for all fields.
    private proguard.optimize.gson.b_2 fieldIndex;
    private proguard.optimize.gson.d_2 fieldWriter;


    /**
     * Constructor with mapping configuration arguments.
     */
    public OptimizedCountryCodeModelTypeAdapter(Gson gson,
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
        Nationality nationality = (Nationality) object;
        proguard.optimize.gson.d_2 fieldWriter = this.fieldWriter;

        out.c();

        fieldWriter.a(out, 188);
        out.value(Integer.valueOf(nationality.id));
        if (object != nationality.name)
        {
            fieldWriter.a(out, 411);
            out.b(nationality.name);
        }
        if (object != nationality.code)
        {
            fieldWriter.a(out, 345);
            out.b(nationality.code);
        }
        if (object != nationality.imageUrl)
        {
            fieldWriter.a(out, 145);
            out.b(nationality.imageUrl);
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

        Nationality object = new Nationality();
        proguard.optimize.gson.b_2 fieldIndex = this.fieldIndex;

        in.c();

        Nationality nationalityObject = object;

        while (in.e())
        {
            int field = fieldIndex.a(in);
            boolean hasValue = in.f() != JsonToken.NULL;

            switch (field)
            {
                case 188:
                    if (hasValue)
                    {
                        try
                        {
                            nationalityObject.id = in.n();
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
                case 411:
                    if (hasValue)
                    {
                        nationalityObject.name =
                        in.f() != JsonToken.BOOLEAN
                        ?    in.i()
                        :    Boolean.toString(in.j());
                    }
                    else
                    {
                        nationalityObject.name = null;
                        in.k();
                    }
                    break;
                case 345:
                    if (hasValue)
                    {
                        nationalityObject.code =
                        in.f() != JsonToken.BOOLEAN
                        ?    in.i()
                        :    Boolean.toString(in.j());
                    }
                    else
                    {
                        nationalityObject.code = null;
                        in.k();
                    }
                    break;
                case 145:
                    if (hasValue)
                    {
                        nationalityObject.imageUrl =
                        in.f() != JsonToken.BOOLEAN
                        ?    in.i()
                        :    Boolean.toString(in.j());
                    }
                    else
                    {
                        nationalityObject.imageUrl = null;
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
