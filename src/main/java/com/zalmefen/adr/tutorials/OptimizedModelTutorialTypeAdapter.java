package com.zalmefen.adr.tutorials;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d_2;
import proguard.optimize.gson.f;

/**
 * Adapter between TutorialItem and JSON. The keys 391, 93 and 356 must stay paired with tag, title
 * and message in both write and read.
 */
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
        if (object == null)
        {
            writer.e();
            return;
        }

        TutorialItem tutorialItem = (TutorialItem)object;


        d_2 nameWriter = this.nameWriter;

        // Fields are written in the order tag, title, message. Read does not depend on this order.
        writer.c();
            if (tutorialItem != tutorialItem.tag)
            {
                nameWriter.a(writer, 391);

                writer.b(tutorialItem.tag);
            }

            if (tutorialItem != tutorialItem.title)
            {
                nameWriter.a(writer, 93);

                writer.b(tutorialItem.title);
            }

            if (tutorialItem != tutorialItem.message)
            {
                nameWriter.a(writer, 356);

                writer.b(tutorialItem.message);
            }

        writer.d();
    }

    @Override
    public Object read(com.google.gson.stream.JsonReader reader)
    throws IOException
    {
        boolean hasValue;

        // A top-level JSON null gives a null TutorialItem.
        if (reader.f() == com.google.gson.stream.JsonToken.NULL)
        {
            reader.o();
            return null;
        }

        // Starts from a default TutorialItem, so keys missing from the JSON leave those fields at
        // their constructor values.
        TutorialItem tutorialItem = new TutorialItem();

        b_2 fieldIndexer = this.fieldIndexer;

        reader.c();
        while (reader.e())
        {
            int fieldIndex = fieldIndexer.a(reader);

            if (reader.f() != com.google.gson.stream.JsonToken.NULL)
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
                        // A boolean token is kept as "true" or "false" text instead of failing as
                        // a non-string.
                        tutorialItem.title = (reader.f() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.i() : Boolean.toString(reader.j()));
                    }
                    else
                    {
                        // A JSON null sets the field to null rather than leaving it untouched.
                        tutorialItem.title = null;
                        reader.k();
                    }
                    break;
                case 391:
                    if (hasValue)
                    {
                        tutorialItem.tag = (reader.f() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.i() : Boolean.toString(reader.j()));
                    }
                    else
                    {
                        tutorialItem.tag = null;
                        reader.k();
                    }
                    break;
                case 356:
                    if (hasValue)
                    {
                        tutorialItem.message = (reader.f() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.i() : Boolean.toString(reader.j()));
                    }
                    else
                    {
                        tutorialItem.message = null;
                        reader.k();
                    }
                    break;
                // Keys that match none of the three fields fall through here and change nothing.
                default:
                    reader.o();
            }
        }
        reader.d();
        return tutorialItem;
    }
}
