package com.zalmefen.adr.common.network.base;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.f;

/**
 * Adapter for BaseResponse that only opens and closes the object; the model writes and reads its
 * own members by index.
 */
public class OptimizedBaseResponseTypeAdapter extends TypeAdapter
implements f
{
    private Gson gson;
    private proguard.optimize.gson.b_2 fieldNames;
    private proguard.optimize.gson.d_2 keyWriter;

    public OptimizedBaseResponseTypeAdapter(Gson gson, proguard.optimize.gson.b_2 fieldNames, proguard.optimize.gson.d_2 keyWriter)
    {
        this.gson     = gson;
        this.fieldNames = fieldNames;
        this.keyWriter    = keyWriter;
    }


 //Write

 
    @Override
    public void write(JsonWriter out, Object object) throws IOException
    {
        // Is the object null?
        if (object == null)
        {
            out.nullValue();
            return;
        }

        BaseResponse typedObject = (BaseResponse)object;
        Gson gson = this.gson;
        proguard.optimize.gson.d_2 keyWriter = this.keyWriter;

        out.beginObject();

        // toJsonBaseBody must write only names and values, since this method already opened the object
        // and closes it afterwards.
        typedObject.toJsonBaseBody(gson, out, keyWriter);

        out.endObject();
    }


 //Read

 
    @Override
    public Object read(JsonReader in) throws IOException
    {
        // Is the object null?
        if (in.peek() == JsonToken.NULL)
        {
            in.skipValue();
            return null;
        }

        BaseResponse         typedObject = new BaseResponse();
        Gson gson = this.gson;
        proguard.optimize.gson.b_2 fieldNames = this.fieldNames;

        in.beginObject();

        while (in.hasNext())
        {
            int fieldIndex = fieldNames.a(in);

            // Every key, known or not, is handed to fromJsonBaseField. Each call has to consume that
            // key's value, or the next iteration fails.
            typedObject.fromJsonBaseField(gson, in, fieldIndex);
        }

        in.endObject();

        return typedObject;
    }



}
