/*
 * Converts an Instruction to and from a JSON object with four text fields, a shadow flag and two
 * float spacings, each identified by an integer id. write passes each id to writer.a before
 * writing its value. read takes an id per member from reader.a(in) and switches on it, so the ids
 * must match on both sides, for example 176 for topSpace. A JSON null sets a text field to null,
 * but a null for shadow, topSpace or bottomSpace is consumed without changing the field.
 */
package com.zalmefen.adr.profile.models;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d_2;
import proguard.optimize.gson.f;

public class OptimizedInstructionTypeAdapter
extends TypeAdapter
implements f
{

    private Gson gson;
    private b_2  jsonReader;
    private d_2  jsonWriter;

    public OptimizedInstructionTypeAdapter(Gson gson, b_2 jsonReader, d_2 jsonWriter)
    {
        this.gson       = gson;
        this.jsonReader = jsonReader;
        this.jsonWriter = jsonWriter;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if(value == null)
        {
            out.nullValue();
        } else {
            Instruction instruction = (Instruction)value;
            Gson gson = this.gson;
            d_2 writer = jsonWriter;
            out.beginObject();
            // compares the object itself with its field, so every field is written
            if((Object)instruction != instruction.title) {
                // out.value(String) writes a JSON null for a null title, and read maps that back
                // to null. text, btnText and url work the same way.
                writer.a(out, 93);
                out.value(instruction.title);
            }
            if((Object)instruction != instruction.text) {
                writer.a(out, 126);
                out.value(instruction.text);
            }
            if((Object)instruction != instruction.btnText) {
                writer.a(out, 236);
                out.value(instruction.btnText);
            }
            if((Object)instruction != instruction.url) {
                writer.a(out, 175);
                out.value(instruction.url);
            }
            // shadow, topSpace and bottomSpace have no guard, so their ids and values are written
            // on every call.
            writer.a(out, 375);
            out.value(instruction.shadow);
            writer.a(out, 176);
            // The spacing is passed together with Float.TYPE, the primitive float class, and the
            // object returned by a_2.a for these arguments writes it.
            Class<Float> topSpaceType = Float.TYPE;
            Float topSpace = instruction.topSpace;
            proguard.optimize.gson.a_2.a(gson, topSpaceType, topSpace).write(out, topSpace);
            writer.a(out, 316);
            Class<Float> bottomSpaceType = Float.TYPE;
            Float bottomSpace = instruction.bottomSpace;
            proguard.optimize.gson.a_2.a(gson, bottomSpaceType, bottomSpace).write(out, bottomSpace);
            out.endObject();
        }
    }

    @Override
    public Object read(JsonReader in) throws IOException {

        if(in.peek() == com.google.gson.stream.JsonToken.NULL)
        {
            in.skipValue();
            return null;
        }

        // Each read creates a new Instruction, and members absent from the input keep their
        // constructor values.
        Instruction instruction = new Instruction();
        Gson        gson        = this.gson;
        b_2         reader      = jsonReader;
        in.beginObject();
        while(in.hasNext())
        {
            // Each pass handles one member, and every branch must consume exactly one value;
            // otherwise the next pass reads a value where a name is expected.
            int fieldId = reader.a(in);
            boolean notNull = in.peek() != com.google.gson.stream.JsonToken.NULL;
            switch(fieldId)
            {
                default:
                {
                    // An id with no case is skipped whole, nested values included, and continue
                    // bypasses the nextNull at the end of the loop.
                    in.skipValue();
                    continue;
                }
                case 93:
                {
                    if(notNull) {
                        // A boolean token is stored as text, e.g. false becomes "false". title,
                        // text, btnText and url all follow this rule.
                        if(in.peek() != com.google.gson.stream.JsonToken.BOOLEAN) {
                            instruction.title = in.nextString();
                        } else {
                            instruction.title = Boolean.toString(in.nextBoolean());
                        }
                        continue;
                    }
                    // A null title clears the field, and break leads to the nextNull after the
                    // switch, which consumes the null token.
                    instruction.title = null;
                    break;
                }
                case 126:
                {
                    if(notNull) {
                        if(in.peek() != com.google.gson.stream.JsonToken.BOOLEAN) {
                            instruction.text = in.nextString();
                        } else {
                            instruction.text = Boolean.toString(in.nextBoolean());
                        }
                        continue;
                    }
                    instruction.text = null;
                    break;
                }
                case 236:
                {
                    if(notNull) {
                        if(in.peek() != com.google.gson.stream.JsonToken.BOOLEAN) {
                            instruction.btnText = in.nextString();
                        } else {
                            instruction.btnText = Boolean.toString(in.nextBoolean());
                        }
                        continue;
                    }
                    instruction.btnText = null;
                    break;
                }
                case 316:
                {
                    if(notNull) {
                        // Delegates to this Gson instance's Float adapter, so Gson's number rules
                        // apply, for example 12 becomes 12.0f.
                        instruction.bottomSpace = (Float)gson.getAdapter(Float.class).read(in);
                        continue;
                    }
                    // A null bottomSpace is never assigned: break only reaches nextNull, so the
                    // field keeps its earlier value.
                    break;
                }
                case 375:
                {
                    if(notNull) {
                        // Gson's Boolean adapter also accepts a string, so "true" gives true and
                        // any other text gives false.
                        instruction.shadow = (Boolean)gson.getAdapter(Boolean.class).read(in);
                        continue;
                    }
                    // As with the spacings, a null shadow leaves the field as it was.
                    break;
                }
                case 175:
                {
                    if(notNull) {
                        if(in.peek() != com.google.gson.stream.JsonToken.BOOLEAN) {
                            instruction.url = in.nextString();
                        } else {
                            instruction.url = Boolean.toString(in.nextBoolean());
                        }
                        continue;
                    }
                    instruction.url = null;
                    break;
                }
                case 176:
                {
                    if(notNull) {
                        // Reads topSpace with the same Float conversion as bottomSpace. Its id 176
                        // must stay equal to the one written in write.
                        instruction.topSpace = (Float)gson.getAdapter(Float.class).read(in);
                        continue;
                    }
                    break;
                }
            }
            // consumes the JSON null of a known field
            in.nextNull();
        }
        in.endObject();
        return instruction;
    }
}
