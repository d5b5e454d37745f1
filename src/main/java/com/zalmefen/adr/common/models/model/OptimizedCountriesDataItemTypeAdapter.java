/*
 * Maps Country objects to and from JSON for Gson by hand, covering cities, name, sortOrder, code
 * and id. Scalar fields are written and read directly, while the cities list goes through Gson. On
 * write, a list adapter comes from a_2.a with EntityListTypeToken; on read, gson.getAdapter is
 * asked for the same token. Keys are paired with numbers through fieldWriter on output and
 * fieldIndex on input, so each field's number in write must equal its case label in read.
 * Unmatched keys are skipped.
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
            out.nullValue();
            return;
        }
        Country country = (Country) object;
        // gson is needed only for the cities list; the other fields go straight to the writer.
        Gson     gson        = this.gson;
        proguard.optimize.gson.d_2 fieldWriter = this.fieldWriter;

        out.beginObject();

        if (object != country.cities)
        {
            fieldWriter.a(out, 204);
            ArrayList<City> cities = country.cities;
            // a_2.a receives the Gson, the list token and the current list, and the adapter it
            // returns writes the whole array, including its City elements.
            proguard.optimize.gson.a_2.a(gson, new EntityListTypeToken(), cities).write(out, cities);
        }
        if (object != country.name)
        {
            fieldWriter.a(out, 345);
            out.value(country.name);
        }
        // sortOrder and id are ints, so they have no null branch and are written every time.
        fieldWriter.a(out, 312);
        out.value(Integer.valueOf(country.sortOrder));
        if (object != country.code)
        {
            fieldWriter.a(out, 215);
            out.value(country.code);
        }
        fieldWriter.a(out, 125);
        out.value(Integer.valueOf(country.id));

        out.endObject();
    }


    // Implementations for TypeAdapter.

    @Override
    public Object read(JsonReader in)
    throws IOException
    {
        // A JSON null yields a null Country rather than an empty one.
        if (in.peek() == JsonToken.NULL)
        {
            in.skipValue();
            return null;
        }

        Country object = new Country();
        Gson     gson        = this.gson;
        proguard.optimize.gson.b_2 fieldIndex = this.fieldIndex;

        in.beginObject();

        Country countryObject = object;

        while (in.hasNext())
        {
            int field = fieldIndex.a(in);
            // Read once per key so each case can choose between parsing a value and consuming the
            // null with nextNull.
            boolean hasValue = in.peek() != JsonToken.NULL;

            switch (field)
            {
                case 204:
                    if (hasValue)
                    {
                        // The list adapter consumes the entire array, leaving the reader at the
                        // next key. The raw ArrayList cast is not checked against the element
                        // type.
                        countryObject.cities =
                        (ArrayList) gson.getAdapter(new EntityListTypeToken())
                        .read(in);
                    }
                    else
                    {
                        countryObject.cities = null;
                        in.nextNull();
                    }
                    break;
                case 345:
                    if (hasValue)
                    {
                        // Booleans are kept as text; for example, false becomes "false".
                        countryObject.name =
                        in.peek() != JsonToken.BOOLEAN
                        ?    in.nextString()
                        :    Boolean.toString(in.nextBoolean());
                    }
                    else
                    {
                        countryObject.name = null;
                        in.nextNull();
                    }
                    break;
                case 312:
                    if (hasValue)
                    {
                        try
                        {
                            // A quoted or unquoted integer parses; any other text becomes a
                            // JsonSyntaxException.
                            countryObject.sortOrder = in.nextInt();
                        }
                        catch (NumberFormatException e)
                        {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    else
                    {
                        // A null sortOrder is consumed and leaves the field as the new Country set
                        // it.
                        in.nextNull();
                    }
                    break;
                case 215:
                    if (hasValue)
                    {
                        countryObject.code =
                        in.peek() != JsonToken.BOOLEAN
                        ?    in.nextString()
                        :    Boolean.toString(in.nextBoolean());
                    }
                    else
                    {
                        countryObject.code = null;
                        in.nextNull();
                    }
                    break;
                case 125:
                    if (hasValue)
                    {
                        try
                        {
                            countryObject.id = in.nextInt();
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
                default:
                {
                    // Skipping the unknown value, even an object or array, keeps the reader
                    // aligned for the next key.
                    in.skipValue();
                }
            }
        }

        in.endObject();

        return object;
    }
}
