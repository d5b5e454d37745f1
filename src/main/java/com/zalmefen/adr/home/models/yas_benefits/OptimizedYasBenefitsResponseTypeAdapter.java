package com.zalmefen.adr.home.models.yas_benefits;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d_2;
import proguard.optimize.gson.f;

/**
 * Serializes YasBenefitsResponse through its toJson and fromJson. JSON null and Java null map to each other both
 * ways.
 */
public class OptimizedYasBenefitsResponseTypeAdapter extends TypeAdapter implements f
{
  private Gson                   gson;
  private b_2                    optimizedJsonReader;
  private d_2                    optimizedJsonWriter;
  

  public OptimizedYasBenefitsResponseTypeAdapter(Gson gson, b_2 optimizedJsonReader, d_2 optimizedJsonWriter)
  {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;

  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException
  {
    if (value != null)
    {
        ((YasBenefitsResponse )value).toJson(gson, out, optimizedJsonWriter);
    }
    else
    {
        out.nullValue();
    }
  }


  @Override
  public Object read(JsonReader in) throws IOException
  {
    YasBenefitsResponse yasBenefitsResponseInstance = null;
    if (in.peek() == JsonToken.NULL)
    {
      in.nextNull();
    }
    else
    {
        yasBenefitsResponseInstance = new YasBenefitsResponse();
        yasBenefitsResponseInstance.fromJson(gson, in, optimizedJsonReader);
    }
    return yasBenefitsResponseInstance;
  }
}
