/*
 * Reads and writes City objects as JSON for Gson field by field, without reflection. write
 * announces each key by passing a number to fieldWriter and then writes the value. read gets a
 * number for each incoming key from fieldIndex and switches on it, so the numbers on both sides
 * must match: 345 for name and 125 for id. Keys whose number matches no case are skipped.
 */
package com.zalmefen.adr.common.models.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.JsonSyntaxException;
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
            out.nullValue();
            return;
        }
        City restaurantLite = (City) object;
        proguard.optimize.gson.d_2 fieldWriter = this.fieldWriter;

        out.beginObject();

        if (object != restaurantLite.name)
        {
            fieldWriter.a(out, 345);
            out.value(restaurantLite.name);
        }

        fieldWriter.a(out, 125);
        // id is a primitive int, so it has no null case and is written every time.
        out.value(Integer.valueOf(restaurantLite.id));

        out.endObject();
    }


    // Implementations for TypeAdapter.

    @Override
    public Object read(JsonReader in)
    throws IOException
    {
        // A JSON null becomes a null City, the counterpart of write's null handling.
        if (in.peek() == JsonToken.NULL)
        {
            in.skipValue();
            return null;
        }

        City object = new City();
        proguard.optimize.gson.b_2 fieldIndex = this.fieldIndex;

        in.beginObject();

        City restaurantLiteObject = object;

        while (in.hasNext())
        {
            int field = fieldIndex.a(in);
            // Every case must consume the value, null or not, or the next key lookup would start
            // on an unread value.
            boolean hasValue = in.peek() != JsonToken.NULL;

            switch (field)
            {
                case 345:
                    if (hasValue)
                    {
                        // A boolean is stored as its text, so true becomes "true"; numbers also
                        // come back as text through nextString.
                        restaurantLiteObject.name =
                        in.peek() != JsonToken.BOOLEAN
                        ?    in.nextString()
                        :    Boolean.toString(in.nextBoolean());
                    }
                    else
                    {
                        restaurantLiteObject.name = null;
                        in.nextNull();
                    }
                    break;
                case 125:
                    if (hasValue)
                    {
                        try
                        {
                            // nextInt also takes a quoted integer such as "42". Text that isn't an
                            // integer raises NumberFormatException, which is rethrown as
                            // JsonSyntaxException so Gson reports malformed input.
                            restaurantLiteObject.id = in.nextInt();
                        }
                        catch (NumberFormatException e)
                        {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    else
                    {
                        // A null id is consumed and leaves the field as the new City had it.
                        in.nextNull();
                    }
                    break;
                default:
                {
                    in.skipValue();
                }
            }
        }

        in.endObject();

        return object;
    }
}
