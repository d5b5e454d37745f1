/*
 * Converts TutorialItem objects to and from JSON objects with three text fields, in the same
 * pattern as the UserTier adapter. write sends a number to nameWriter.a before each value, and
 * read maps each key to a number with fieldIndexer.a and switches on it. The pairs 391 tag, 93
 * title and 356 message must match in both methods. A JSON null maps to a null object in either
 * direction.
 */
package com.zalmefen.adr.tutorials;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d_2;
import proguard.optimize.gson.f;

public class OptimizedModelTutorialTypeAdapter
extends TypeAdapter
implements f
{
    private Gson gson;
    private b_2 fieldIndexer;
    private d_2 nameWriter;

    public OptimizedModelTutorialTypeAdapter(Gson gson,
                                             b_2 fieldIndexer,
                                             d_2 nameWriter)
    {
        this.gson        = gson;
        this.fieldIndexer = fieldIndexer;
        this.nameWriter   = nameWriter;
    }

    // Implementations for TypeAdapter.

    @Override
    public void write(com.google.gson.stream.JsonWriter writer,
                      Object                           object)
    throws IOException
    {
        // A null item is written as JSON null without braces.
        if (object == null)
        {
            writer.nullValue();
            return;
        }

        TutorialItem tutorialItem = (TutorialItem)object;


        d_2 nameWriter = this.nameWriter;

        writer.beginObject();
            if ((Object) tutorialItem != tutorialItem.tag)
            {
                // 391 must equal the case that read uses for tag, and the name call has to come
                // right before the value.
                nameWriter.a(writer, 391);

                writer.value(tutorialItem.tag);
            }

            if ((Object) tutorialItem != tutorialItem.title)
            {
                nameWriter.a(writer, 93);

                writer.value(tutorialItem.title);
            }

            if ((Object) tutorialItem != tutorialItem.message)
            {
                nameWriter.a(writer, 356);

                writer.value(tutorialItem.message);
            }

        // Fields are written as tag, title, message; read accepts them in any order, so its
        // differently ordered switch does not matter.
        writer.endObject();
    }

    @Override
    public Object read(com.google.gson.stream.JsonReader reader)
    throws IOException
    {
        boolean hasValue;

        // The null token is consumed before returning so the outer reader advances past it.
        if (reader.peek() == com.google.gson.stream.JsonToken.NULL)
        {
            reader.skipValue();
            return null;
        }

        TutorialItem tutorialItem = new TutorialItem();

        b_2 fieldIndexer = this.fieldIndexer;

        reader.beginObject();
        while (reader.hasNext())
        {
            int fieldIndex = fieldIndexer.a(reader);

            // Computed first so each case can consume a JSON null with nextNull and store null.
            if (reader.peek() != com.google.gson.stream.JsonToken.NULL)
            {
                hasValue = true;
            }
            else
            {
                hasValue = false;
            }

            switch (fieldIndex)
            {
                case  93:
                    if (hasValue)
                    {
                        // Numbers and strings both come back as text through nextString, and a
                        // boolean becomes "true" or "false". An array or object here makes
                        // nextString throw.
                        tutorialItem.title = (reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                    }
                    else
                    {
                        tutorialItem.title = null;
                        reader.nextNull();
                    }
                    break;
                case 391:
                    if (hasValue)
                    {
                        tutorialItem.tag = (reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                    }
                    else
                    {
                        tutorialItem.tag = null;
                        reader.nextNull();
                    }
                    break;
                case 356:
                    if (hasValue)
                    {
                        tutorialItem.message = (reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                    }
                    else
                    {
                        tutorialItem.message = null;
                        reader.nextNull();
                    }
                    break;
                default:
                    // Unknown members are skipped whole so the loop stays aligned on keys.
                    reader.skipValue();
            }
        }
        reader.endObject();
        return tutorialItem;
    }
}
