package com.zalmefen.adr.profile.models.profile_card;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import proguard.optimize.gson.a_2;
import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d_2;
import proguard.optimize.gson.f;

/**
 * Adapter between UserTier and JSON. Each field is tied to a fixed integer key, and write and read
 * must use the same key for the same field (for example 41 for amountSpent in both).
 */
public class OptimizedUserTierTypeAdapter
extends TypeAdapter
implements f
{
    private Gson gson;
    private b_2 fieldIndexer;
    private d_2 nameWriter;

    public OptimizedUserTierTypeAdapter(Gson gson,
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

        // A non-null argument that is not a UserTier fails here with ClassCastException.
        UserTier userTier = (UserTier)object;

        Gson gson = this.gson;

        d_2 nameWriter = this.nameWriter;

        writer.c();
            if (userTier != userTier.amountSpent)
            {
                nameWriter.a(writer, 41);

                writer.b(userTier.amountSpent);
            }

            if (userTier != userTier.cardId)
            {
                nameWriter.a(writer, 208);

                writer.b(userTier.cardId);
            }

            if (userTier != userTier.currency)
            {
                nameWriter.a(writer, 292);

                writer.b(userTier.currency);
            }

            if (userTier != userTier.currentBalance)
            {
                nameWriter.a(writer, 99);

                // The two Double fields go through a_2 with Gson's Double type instead of the
                // string path used for the other fields.
                Double value = userTier.currentBalance;
                a_2
                    .a(gson, Double.class, value)
                    .write(writer, value);
            }

            if (userTier != userTier.currentTier)
            {
                nameWriter.a(writer, 419);

                writer.b(userTier.currentTier);
            }

            if (userTier != userTier.tierImage)
            {
                nameWriter.a(writer, 422);

                writer.b(userTier.tierImage);
            }

            if (userTier != userTier.tierRange)
            {
                // Key 110 must match the tierRange case in read.
                nameWriter.a(writer, 110);

                Double value = userTier.tierRange;
                a_2
                    .a(gson, Double.class, value)
                    .write(writer, value);
            }

            if (userTier != userTier.currentTierColor)
            {
                nameWriter.a(writer, 213);

                writer.b(userTier.currentTierColor);
            }
        writer.d();
    }

    @Override
    public Object read(com.google.gson.stream.JsonReader reader)
    throws IOException
    {
        boolean hasValue;

        // A top-level JSON null yields a null UserTier, not an empty one.
        if (reader.f() == com.google.gson.stream.JsonToken.NULL)
        {
            reader.o();
            return null;
        }

        // Fields that are absent from the JSON keep whatever the constructor gave them. Only keys
        // that are present, including explicit nulls, overwrite them.
        UserTier userTier = new UserTier((char)0);

        Gson gson = this.gson;

        b_2 fieldIndexer = this.fieldIndexer;

        reader.c();
        while (reader.e())
        {
            // Keys are matched by index, not by position, so the JSON may list fields in any
            // order.
            int fieldIndex = fieldIndexer.a(reader);

            // hasValue is taken once, before the switch, so each case branches on the same token
            // check.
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
                case  41: if (hasValue)
                          {
                              // A JSON boolean is stored as its text. For example, true becomes
                              // "true". Any other non-null token is passed to reader.i().
                              userTier.amountSpent = (reader.f() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.i() : Boolean.toString(reader.j()));
                          }
                          else
                          {
                              // An explicit JSON null clears the field to null even if the
                              // constructor set a value.
                              userTier.amountSpent = null;
                              reader.k();
                          }
                          break;
                case 208: if (hasValue)
                          {
                              userTier.cardId = (reader.f() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.i() : Boolean.toString(reader.j()));
                          }
                          else
                          {
                              userTier.cardId = null;
                              reader.k();
                          }
                          break;
                case 292: if (hasValue)
                          {
                              userTier.currency = (reader.f() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.i() : Boolean.toString(reader.j()));
                          }
                          else
                          {
                              userTier.currency = null;
                              reader.k();
                          }
                          break;
                case  99: if (hasValue)
                          {
                              // Uses whatever adapter the Gson instance holds for Double, so
                              // number parsing follows that adapter.
                              userTier.currentBalance = (Double)gson.getAdapter(Double.class).read(reader);
                          }
                          else
                          {
                              userTier.currentBalance = null;
                              reader.k();
                          }
                          break;
                case 419: if (hasValue)
                          {
                              userTier.currentTier = (reader.f() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.i() : Boolean.toString(reader.j()));
                          }
                          else
                          {
                              userTier.currentTier = null;
                              reader.k();
                          }
                          break;
                case 422: if (hasValue)
                          {
                              userTier.tierImage = (reader.f() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.i() : Boolean.toString(reader.j()));
                          }
                          else
                          {
                              userTier.tierImage = null;
                              reader.k();
                          }
                          break;
                case 110: if (hasValue)
                          {
                              userTier.tierRange = (Double)gson.getAdapter(Double.class).read(reader);
                          }
                          else
                          {
                              userTier.tierRange = null;
                              reader.k();
                          }
                          break;
                case 213: if (hasValue)
                          {
                              userTier.currentTierColor = (reader.f() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.i() : Boolean.toString(reader.j()));
                          }
                          else
                          {
                              userTier.currentTierColor = null;
                              reader.k();
                          }
                          break;
                // Any index without a case lands here, so unknown keys set no field.
                default:  reader.o();
            }
        }
        reader.d();
        return userTier;
    }
}
