/*
 * Reads and writes an AlertDialogue as a JSON object holding four text fields, with each member
 * identified by an integer id. write passes each id to writer.a before writing the value. read
 * takes an int from reader.a(in) for each member and switches on it, so the ids used in the two
 * methods must agree. A member whose id has no case is skipped, a JSON null sets its field to
 * null, a boolean value is kept as its text, and a top-level null reads as null.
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

public class OptimizedAlertDialogueTypeAdapter
extends TypeAdapter
implements f
{

    private Gson gson;
    private b_2  jsonReader;
    private d_2  jsonWriter;

    public OptimizedAlertDialogueTypeAdapter(Gson gson, b_2 jsonReader, d_2 jsonWriter)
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
            AlertDialogue dialogue = (AlertDialogue)value;
            d_2 writer = jsonWriter;
            out.beginObject();
            // compares the object itself with its field, so every field is written
            if((Object)dialogue != dialogue.delete_button_title) {
                // Each id here must match its case in read, e.g. 113 for delete_button_title.
                // Changing one side alone drops the field on a round trip.
                writer.a(out, 113);
                // out.value(String) writes a JSON null when the title is null, and read turns that
                // back into null.
                out.value(dialogue.delete_button_title);
            }
            if((Object)dialogue != dialogue.cancel_button_title) {
                writer.a(out, 226);
                out.value(dialogue.cancel_button_title);
            }
            if((Object)dialogue != dialogue.title) {
                writer.a(out, 93);
                out.value(dialogue.title);
            }
            if((Object)dialogue != dialogue.message) {
                writer.a(out, 112);
                out.value(dialogue.message);
            }
            out.endObject();
        }
    }

    @Override
    public Object read(JsonReader in) throws IOException {

        // A top-level JSON null is consumed and returned as null rather than as an empty dialogue.
        if(in.peek() == com.google.gson.stream.JsonToken.NULL)
        {
            in.skipValue();
            return null;
        }

        // Fields that do not appear in the input keep whatever AlertDialogue's constructor set.
        AlertDialogue dialogue = new AlertDialogue();
        b_2           reader   = jsonReader;
        // beginObject throws IllegalStateException if the value is an array, a string or any other
        // non-object.
        in.beginObject();
        while(in.hasNext())
        {
            // Each pass handles one member, and every branch must consume exactly one value;
            // otherwise the next pass reads a value where a name is expected.
            int fieldId = reader.a(in);
            // The peek comes after reader.a(in), so notNull describes this member's value and not
            // its name.
            boolean notNull = in.peek() != com.google.gson.stream.JsonToken.NULL;
            switch(fieldId)
            {
                default:
                {
                    // An id with no case is skipped whole, nested objects and arrays included, and
                    // continue bypasses the nextNull below.
                    in.skipValue();
                    continue;
                }
                case 113:
                {
                    if(notNull) {
                        if(in.peek() != com.google.gson.stream.JsonToken.BOOLEAN) {
                            // nextString also accepts a number and returns its text, so 12 becomes
                            // "12". An object or array value throws IllegalStateException.
                            dialogue.delete_button_title = in.nextString();
                        } else {
                            // A boolean becomes text, so true is stored as "true" and is later
                            // written back as the string "true", not as a boolean.
                            dialogue.delete_button_title = Boolean.toString(in.nextBoolean());
                        }
                        // continue skips the nextNull at the end of the loop, which exists only
                        // for null values.
                        continue;
                    }
                    else {
                        // Null clears the field, and break falls through to nextNull, which
                        // consumes the null token.
                        dialogue.delete_button_title = null;
                    }
                    break;
                }
                case 226:
                {
                    if(notNull) {
                        if(in.peek() != com.google.gson.stream.JsonToken.BOOLEAN) {
                            dialogue.cancel_button_title = in.nextString();
                        } else {
                            dialogue.cancel_button_title = Boolean.toString(in.nextBoolean());
                        }
                        continue;
                    }
                    else {
                        dialogue.cancel_button_title = null;
                    }
                    break;
                }
                case 93:
                {
                    if(notNull) {
                        if(in.peek() != com.google.gson.stream.JsonToken.BOOLEAN) {
                            dialogue.title = in.nextString();
                        } else {
                            dialogue.title = Boolean.toString(in.nextBoolean());
                        }
                        continue;
                    }
                    else {
                        dialogue.title = null;
                    }
                    break;
                }
                case 112:
                {
                    if(notNull) {
                        if(in.peek() != com.google.gson.stream.JsonToken.BOOLEAN) {
                            dialogue.message = in.nextString();
                        } else {
                            dialogue.message = Boolean.toString(in.nextBoolean());
                        }
                        continue;
                    }
                    else {
                        dialogue.message = null;
                    }
                    break;
                }
            }
            // consumes the JSON null of a known field
            in.nextNull();
        }
        in.endObject();
        return dialogue;
    }
}
