/*
 * Converts UserTier objects to and from JSON objects through Gson's streaming API. It covers six
 * fields read as strings and two Double fields. write emits each field as a numeric key handed to
 * nameWriter.a, followed by the value. read turns each incoming key into an int with
 * fieldIndexer.a and switches on it to fill a fresh UserTier. The numbers pair the two sides: 41
 * is amountSpent, 99 currentBalance, 110 tierRange and so on, so a number changed in only one
 * method sends that value to the wrong field or drops it.
 */
package com.zalmefen.adr.profile.models.profile_card;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import proguard.optimize.gson.a_2;
import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d_2;
import proguard.optimize.gson.f;

public class OptimizedUserTierTypeAdapter
extends TypeAdapter
implements f
{
    /**
     * Used for the two Double fields: passed to a_2.a when writing, and asked for its Double.class
     * adapter when reading.
     */
    private Gson gson;
    /**
     * Consulted only by read, once per member, to get the number the switch dispatches on.
     */
    private b_2 fieldIndexer;
    /**
     * Consulted only by write, once per field, with the same number that read expects for that
     * field.
     */
    private d_2 nameWriter;

    /**
     * Stores the three collaborators as given and checks none of them, so each is first used only
     * when write or read reaches it.
     */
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
        // A null UserTier becomes a bare JSON null with no object braces, the counterpart of the
        // null check at the top of read.
        if (object == null)
        {
            writer.nullValue();
            return;
        }

        UserTier userTier = (UserTier)object;

        Gson gson = this.gson;

        d_2 nameWriter = this.nameWriter;

        writer.beginObject();
            if ((Object) userTier != userTier.amountSpent)
            {
                // The key call must come directly before its value so the two form one member;
                // writing the value first would leave the writer expecting a name.
                nameWriter.a(writer, 41);

                writer.value(userTier.amountSpent);
            }

            if ((Object) userTier != userTier.cardId)
            {
                nameWriter.a(writer, 208);

                writer.value(userTier.cardId);
            }

            if ((Object) userTier != userTier.currency)
            {
                nameWriter.a(writer, 292);

                writer.value(userTier.currency);
            }

            if ((Object) userTier != userTier.currentBalance)
            {
                nameWriter.a(writer, 99);

                // Unlike the string fields, the Doubles go through the TypeAdapter that a_2.a
                // returns for gson and Double.class, not through writer.value.
                Double value = userTier.currentBalance;
                a_2
                    .a(gson, Double.class, value)
                    .write(writer, value);
            }

            if ((Object) userTier != userTier.currentTier)
            {
                nameWriter.a(writer, 419);

                writer.value(userTier.currentTier);
            }

            if ((Object) userTier != userTier.tierImage)
            {
                nameWriter.a(writer, 422);

                writer.value(userTier.tierImage);
            }

            if ((Object) userTier != userTier.tierRange)
            {
                nameWriter.a(writer, 110);

                Double value = userTier.tierRange;
                a_2
                    .a(gson, Double.class, value)
                    .write(writer, value);
            }

            if ((Object) userTier != userTier.currentTierColor)
            {
                nameWriter.a(writer, 213);

                writer.value(userTier.currentTierColor);
            }
        // Members always come out in this fixed order, but read accepts them in any order.
        writer.endObject();
    }

    @Override
    public Object read(com.google.gson.stream.JsonReader reader)
    throws IOException
    {
        boolean hasValue;

        // skipValue consumes the null token so the caller's reader is past it, and the result is
        // null rather than an empty UserTier.
        if (reader.peek() == com.google.gson.stream.JsonToken.NULL)
        {
            reader.skipValue();
            return null;
        }

        // A member missing from the JSON leaves its field as the no-argument constructor set it.
        UserTier userTier = new UserTier();

        Gson gson = this.gson;

        b_2 fieldIndexer = this.fieldIndexer;

        reader.beginObject();
        while (reader.hasNext())
        {
            // Keys that map to none of the eight numbers below fall through to default.
            int fieldIndex = fieldIndexer.a(reader);

            // hasValue lets each case tell an explicit JSON null from a value. The null branch
            // must call nextNull, or the unconsumed null would sit where the next key is expected.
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
                // Dispatch is by number, not position, so a key repeated in the input simply
                // overwrites the earlier value.
                case  41: if (hasValue)
                          {
                              // A JSON boolean is stored as its text. For example, true becomes
                              // "true". Any other non-null token is passed to reader.nextString().
                              userTier.amountSpent = (reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                          }
                          else
                          {
                              userTier.amountSpent = null;
                              reader.nextNull();
                          }
                          break;
                case 208: if (hasValue)
                          {
                              userTier.cardId = (reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                          }
                          else
                          {
                              userTier.cardId = null;
                              reader.nextNull();
                          }
                          break;
                case 292: if (hasValue)
                          {
                              userTier.currency = (reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                          }
                          else
                          {
                              userTier.currency = null;
                              reader.nextNull();
                          }
                          break;
                case  99: if (hasValue)
                          {
                              // The value comes from whichever adapter gson holds for
                              // Double.class; nulls never reach it because the else branch handles
                              // them.
                              userTier.currentBalance = (Double)gson.getAdapter(Double.class).read(reader);
                          }
                          else
                          {
                              userTier.currentBalance = null;
                              reader.nextNull();
                          }
                          break;
                case 419: if (hasValue)
                          {
                              userTier.currentTier = (reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                          }
                          else
                          {
                              userTier.currentTier = null;
                              reader.nextNull();
                          }
                          break;
                case 422: if (hasValue)
                          {
                              userTier.tierImage = (reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                          }
                          else
                          {
                              userTier.tierImage = null;
                              reader.nextNull();
                          }
                          break;
                case 110: if (hasValue)
                          {
                              userTier.tierRange = (Double)gson.getAdapter(Double.class).read(reader);
                          }
                          else
                          {
                              userTier.tierRange = null;
                              reader.nextNull();
                          }
                          break;
                case 213: if (hasValue)
                          {
                              userTier.currentTierColor = (reader.peek() != com.google.gson.stream.JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean()));
                          }
                          else
                          {
                              userTier.currentTierColor = null;
                              reader.nextNull();
                          }
                          break;
                // An unknown key's whole value, nested arrays and objects included, is skipped so
                // the loop restarts at the next key.
                default:  reader.skipValue();
            }
        }
        // Each case consumes exactly one value, so by now every member is read and endObject can
        // close the object.
        reader.endObject();
        return userTier;
    }
}
