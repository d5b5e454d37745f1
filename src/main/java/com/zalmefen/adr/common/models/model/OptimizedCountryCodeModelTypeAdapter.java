/*
 * Serialises Nationality objects for Gson without reflection, handling pid, msisdnCc, name and
 * shortName. write emits pid unconditionally, then writes each string after passing its key number
 * to fieldWriter. read matches each key's number from fieldIndex against the same labels (188,
 * 411, 345, 145) and fills a fresh Nationality. Nulls are consumed explicitly, and keys with no
 * matching number are skipped.
 */
package com.zalmefen.adr.common.models.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.JsonSyntaxException;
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
            out.nullValue();
            return;
        }
        Nationality nationality = (Nationality) object;
        proguard.optimize.gson.d_2 fieldWriter = this.fieldWriter;

        out.beginObject();

        fieldWriter.a(out, 188);
        // pid is an int and so has no null check; it always opens the object.
        out.value(Integer.valueOf(nationality.pid));
        if (object != nationality.msisdnCc)
        {
            fieldWriter.a(out, 411);
            out.value(nationality.msisdnCc);
        }
        if (object != nationality.name)
        {
            fieldWriter.a(out, 345);
            out.value(nationality.name);
        }
        if (object != nationality.shortName)
        {
            fieldWriter.a(out, 145);
            out.value(nationality.shortName);
        }

        out.endObject();
    }


    // Implementations for TypeAdapter.

    @Override
    public Object read(JsonReader in)
    throws IOException
    {
        // A JSON null at the top yields null instead of an empty Nationality.
        if (in.peek() == JsonToken.NULL)
        {
            in.skipValue();
            return null;
        }

        Nationality object = new Nationality();
        proguard.optimize.gson.b_2 fieldIndex = this.fieldIndex;

        in.beginObject();

        Nationality nationalityObject = object;

        while (in.hasNext())
        {
            int field = fieldIndex.a(in);
            // Captured before the switch so that every branch, null or not, moves the reader past
            // the value.
            boolean hasValue = in.peek() != JsonToken.NULL;

            switch (field)
            {
                case 188:
                    if (hasValue)
                    {
                        try
                        {
                            // Accepts 7 or "7". A value that is not an integer becomes
                            // JsonSyntaxException, so Gson treats it as malformed input.
                            nationalityObject.pid = in.nextInt();
                        }
                        catch (NumberFormatException e)
                        {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    else
                    {
                        // A null pid is consumed and leaves the field at the new object's value.
                        in.nextNull();
                    }
                    break;
                case 411:
                    if (hasValue)
                    {
                        // Strings and numbers come back as text, and a boolean as "true" or
                        // "false", so msisdnCc never fails on a scalar type.
                        nationalityObject.msisdnCc =
                        in.peek() != JsonToken.BOOLEAN
                        ?    in.nextString()
                        :    Boolean.toString(in.nextBoolean());
                    }
                    else
                    {
                        // An explicit null clears the field, and the null token is consumed.
                        nationalityObject.msisdnCc = null;
                        in.nextNull();
                    }
                    break;
                case 345:
                    if (hasValue)
                    {
                        nationalityObject.name =
                        in.peek() != JsonToken.BOOLEAN
                        ?    in.nextString()
                        :    Boolean.toString(in.nextBoolean());
                    }
                    else
                    {
                        nationalityObject.name = null;
                        in.nextNull();
                    }
                    break;
                case 145:
                    if (hasValue)
                    {
                        // shortName follows the same rule as msisdnCc: booleans become their text.
                        nationalityObject.shortName =
                        in.peek() != JsonToken.BOOLEAN
                        ?    in.nextString()
                        :    Boolean.toString(in.nextBoolean());
                    }
                    else
                    {
                        nationalityObject.shortName = null;
                        in.nextNull();
                    }
                    break;
                default:
                {
                    // Unknown keys have their whole value skipped, nested objects included, so the
                    // loop resumes at the next key.
                    in.skipValue();
                }
            }
        }

        // endObject requires that the loop has consumed every member, which the skip in the
        // default case ensures.
        in.endObject();

        return object;

    }


}
