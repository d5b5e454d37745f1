/*
 * Converts User objects to and from JSON by hand, field by field. write opens a JSON object and
 * emits each field under a key picked by a numeric index passed to keyWriter; String fields go
 * through the same check, and int fields are boxed and written every time. read builds an empty
 * User, then loops over the object's keys, gets an index for each one from fieldNames, and
 * switches on that index to decide which field receives the value. The same index, for example 332
 * for membership_id, has to appear both in write and as a case label in read, or the value will
 * not come back into the same field.
 */
package com.zalmefen.adr.common.models.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Extends the raw TypeAdapter, so both methods work with Object: write casts its argument to User,
 * and read returns a User typed as Object.
 */
public class OptimizedUserTypeAdapter extends TypeAdapter
implements proguard.optimize.gson.f
{
    private  Gson gson;
    /**
     * Used only by read; the int it yields for each key is what the switch dispatches on.
     */
    private  proguard.optimize.gson.b_2 fieldNames;
    /**
     * Used only by write to emit each key by index; these indices must agree with the case labels
     * in read for a round trip to restore every field.
     */
    private  proguard.optimize.gson.d_2 keyWriter;

    public OptimizedUserTypeAdapter(Gson gson, proguard.optimize.gson.b_2 fieldNames, proguard.optimize.gson.d_2 keyWriter)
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
            // A null User becomes a JSON null rather than an empty object, and read maps that JSON
            // null back to null.
            out.nullValue();
            return;
        }

        // Any argument that is not a User fails here with ClassCastException before anything is
        // written.
        User typedObject = (User)object;
        proguard.optimize.gson.d_2 keyWriter = this.keyWriter;

        // Keys are always emitted in this fixed order, but read does not depend on order because
        // it dispatches key by key.
        out.beginObject();

        // Field names are written by their index in the optimized name table.
        // Each check compares the object with its own field, so the fields are also written when null.
        if ((Object) typedObject != typedObject.membership_id)
        {
            keyWriter.a(out, 332);
            // JsonWriter.value(String) delegates to nullValue for a null string, so a null field
            // does not throw here.
            out.value(typedObject.membership_id);
        }
        if ((Object) typedObject != typedObject.first_name)
        {
            keyWriter.a(out, 103);
            out.value(typedObject.first_name);
        }
        if ((Object) typedObject != typedObject.last_name)
        {
            keyWriter.a(out, 169);
            out.value(typedObject.last_name);
        }
        if ((Object) typedObject != typedObject.mobile_number)
        {
            keyWriter.a(out, 58);
            out.value(typedObject.mobile_number);
        }
         // A primitive int has no null state, so this key is always written; Integer.valueOf
         // selects the value(Number) overload, e.g. is_email_verified 1 is written as the number 1
         // and not the string "1".
         keyWriter.a(out, 153);
         out.value(Integer.valueOf(typedObject.is_email_verified));
         
         
        if ((Object) typedObject != typedObject.email)
        {
            keyWriter.a(out, 294);
            out.value(typedObject.email);
        }
        if ((Object) typedObject != typedObject.profile_image)
        {
            keyWriter.a(out, 434);
            out.value(typedObject.profile_image);
        }
        if ((Object) typedObject != typedObject.member_since)
        {
            keyWriter.a(out, 0);
            out.value(typedObject.member_since);
        }
        // is_demographics_updated is written as a string, not a JSON boolean; read turns a boolean
        // token back into "true" or "false".
        if ((Object) typedObject != typedObject.is_demographics_updated)
        {            
            keyWriter.a(out, 118);
            out.value(typedObject.is_demographics_updated);
            
        }
        if ((Object) typedObject != typedObject.nationality)
        {
            keyWriter.a(out, 25);
            out.value(typedObject.nationality);
        }
        if ((Object) typedObject != typedObject.country_of_residence)
        {
            keyWriter.a(out, 217);
            out.value(typedObject.country_of_residence);
        }
        if ((Object) typedObject != typedObject.city_of_residence)
        {
            keyWriter.a(out, 197);
            out.value(typedObject.city_of_residence);
        }
        if ((Object) typedObject != typedObject.dob)
        {
            keyWriter.a(out, 142);
            out.value(typedObject.dob);
        }
        if ((Object) typedObject != typedObject.gender)
        {
            keyWriter.a(out, 408);
            out.value(typedObject.gender);
        }
         keyWriter.a(out, 355);
         // Like the other int fields, the notification flags are written as numbers and read back
         // with nextInt.
         out.value(Integer.valueOf(typedObject.enable_email_notification));
         
         
         keyWriter.a(out, 211);
         out.value(Integer.valueOf(typedObject.enable_push_notification));
         
         
         keyWriter.a(out, 141);
         // user_id is written as a JSON number; read parses it with nextInt, so a received value
         // outside int range, e.g. 3000000000, fails there as a JsonSyntaxException.
         out.value(Integer.valueOf(typedObject.user_id));
         
         
        if ((Object) typedObject != typedObject.te_id)
        {
            keyWriter.a(out, 405);
            out.value(typedObject.te_id);
        }
        if ((Object) typedObject != typedObject.member_id)
        {
            keyWriter.a(out, 105);
            out.value(typedObject.member_id);
        }
        if ((Object) typedObject != typedObject.aldar_community_member)
        {
            keyWriter.a(out, 140);
            out.value(typedObject.aldar_community_member);
        }
         keyWriter.a(out, 137);
         // Last field written; with no keys after it, the object can be closed.
         out.value(Integer.valueOf(typedObject.is_yas_community_member));
         
         
        // Balances beginObject; if an earlier value throws, this is never reached and the writer
        // is left inside an unfinished object.
        out.endObject();
    }


 //Read

 
    @Override
    public Object read(JsonReader in) throws IOException
    {
        // Is the object null?
        if (in.peek() == JsonToken.NULL)
        {
            // skipValue consumes the null token so the reader is positioned after this value when
            // null is returned.
            in.skipValue();
            return null;
        }

        // Starts from a default User; a field whose key is absent from the JSON keeps whatever the
        // User constructor gives it.
        User typedObject = new User();

        proguard.optimize.gson.b_2 fieldNames = this.fieldNames;
        
        in.beginObject();

        while (in.hasNext())
        {
            // Any index without a matching case goes to the default branch, which discards the
            // value.
            int fieldIndex = fieldNames.a(in);

            // Checked once before dispatch. On a JSON null, String cases set their field to null
            // and int cases leave theirs unchanged, and both then consume the null with nextNull.
            boolean isSet =
                in.peek() != JsonToken.NULL;

            switch (fieldIndex)
            {


                case 332:

                    if (isSet)
                    {
                        // A JSON string is taken as is, and a number is accepted too because
                        // nextString returns numbers as text; a boolean is converted, e.g. true
                        // becomes "true". An object or array makes nextString throw
                        // IllegalStateException.
                        typedObject.membership_id =
                            in.peek() != JsonToken.BOOLEAN ?
                                in.nextString() :
                                Boolean.toString(
                                    Boolean.valueOf(in.nextBoolean()));

                        break;
                    }

                    // An explicit null overwrites any earlier value if the same key appears twice
                    // in one object, so the later occurrence wins, as it does for non-null values.
                    typedObject.membership_id = null;
                    // The null token must still be consumed, or the next hasNext would see this
                    // value instead of the next key.
                    in.nextNull();

                    break;
                case 103:

                    if (isSet)
                    {
                        typedObject.first_name =
                            in.peek() != JsonToken.BOOLEAN ?
                                in.nextString() :
                                Boolean.toString(
                                    Boolean.valueOf(in.nextBoolean()));

                        break;
                    }

                    typedObject.first_name = null;
                    in.nextNull();

                    break;
                case 169:

                    if (isSet)
                    {
                        typedObject.last_name =
                            in.peek() != JsonToken.BOOLEAN ?
                                in.nextString() :
                                Boolean.toString(
                                    Boolean.valueOf(in.nextBoolean()));

                        break;
                    }

                    typedObject.last_name = null;
                    in.nextNull();

                    break;
                case 58:

                    if (isSet)
                    {
                        typedObject.mobile_number =
                            in.peek() != JsonToken.BOOLEAN ?
                                in.nextString() :
                                Boolean.toString(
                                    Boolean.valueOf(in.nextBoolean()));

                        break;
                    }

                    typedObject.mobile_number = null;
                    in.nextNull();

                    break;
                case 153:

                    if (isSet)
                    {
                        try
                        {
                            // nextInt accepts an integral number or a string holding one, e.g.
                            // "1". A fractional or out-of-range value, or a non-numeric string,
                            // raises NumberFormatException. A boolean is not converted and fails
                            // with IllegalStateException.
                            typedObject.is_email_verified = in.nextInt();
                        }
                        catch (NumberFormatException exception)
                        {
                            // Rewrapped so callers see Gson's usual parse exception instead of a
                            // raw NumberFormatException.
                            throw new JsonSyntaxException(exception);
                        }

                        break;
                    }

                    // A primitive cannot hold null, so a JSON null leaves is_email_verified at its
                    // current value.
                    in.nextNull();

                    break;
         
         
         
                case 294:

                    if (isSet)
                    {
                        typedObject.email =
                            in.peek() != JsonToken.BOOLEAN ?
                                in.nextString() :
                                Boolean.toString(
                                    Boolean.valueOf(in.nextBoolean()));

                        break;
                    }

                    typedObject.email = null;
                    in.nextNull();

                    break;
                case 434:

                    if (isSet)
                    {
                        typedObject.profile_image =
                            in.peek() != JsonToken.BOOLEAN ?
                                in.nextString() :
                                Boolean.toString(
                                    Boolean.valueOf(in.nextBoolean()));

                        break;
                    }

                    typedObject.profile_image = null;
                    in.nextNull();

                    break;
                case 0:

                    if (isSet)
                    {
                        typedObject.member_since =
                            in.peek() != JsonToken.BOOLEAN ?
                                in.nextString() :
                                Boolean.toString(
                                    Boolean.valueOf(in.nextBoolean()));

                        break;
                    }

                    typedObject.member_since = null;
                    in.nextNull();

                    break;
                case 118:

                    if (isSet)
                    {
                        
                        // Accepts a JSON boolean as well as a string, so the "true" or "false"
                        // that write emits, or a real boolean from a server, both end up as a
                        // string.
                        typedObject.is_demographics_updated =
                            in.peek() != JsonToken.BOOLEAN ?
                                in.nextString() :
                                    Boolean.toString(
                                            Boolean.valueOf(in.nextBoolean()));
                        break;
                    }

                    typedObject.is_demographics_updated = null;
                    in.nextNull();

                    break;
                case 25:

                    if (isSet)
                    {
                        typedObject.nationality =
                            in.peek() != JsonToken.BOOLEAN ?
                                in.nextString() :
                                Boolean.toString(
                                    Boolean.valueOf(in.nextBoolean()));

                        break;
                    }

                    typedObject.nationality = null;
                    in.nextNull();

                    break;
                case 217:

                    if (isSet)
                    {
                        typedObject.country_of_residence =
                            in.peek() != JsonToken.BOOLEAN ?
                                in.nextString() :
                                Boolean.toString(
                                    Boolean.valueOf(in.nextBoolean()));

                        break;
                    }

                    typedObject.country_of_residence = null;
                    in.nextNull();

                    break;
                case 197:

                    if (isSet)
                    {
                        typedObject.city_of_residence =
                            in.peek() != JsonToken.BOOLEAN ?
                                in.nextString() :
                                Boolean.toString(
                                    Boolean.valueOf(in.nextBoolean()));

                        break;
                    }

                    typedObject.city_of_residence = null;
                    in.nextNull();

                    break;
                case 142:

                    if (isSet)
                    {
                        typedObject.dob =
                            in.peek() != JsonToken.BOOLEAN ?
                                in.nextString() :
                                Boolean.toString(
                                    Boolean.valueOf(in.nextBoolean()));

                        break;
                    }

                    typedObject.dob = null;
                    in.nextNull();

                    break;
                case 408:

                    if (isSet)
                    {
                        typedObject.gender =
                            in.peek() != JsonToken.BOOLEAN ?
                                in.nextString() :
                                Boolean.toString(
                                    Boolean.valueOf(in.nextBoolean()));

                        break;
                    }

                    typedObject.gender = null;
                    in.nextNull();

                    break;
                case 355:

                    if (isSet)
                    {
                        try
                        {
                            // Same int rules as is_email_verified: a null leaves the flag
                            // unchanged, and non-integral input becomes a JsonSyntaxException.
                            typedObject.enable_email_notification = in.nextInt();
                        }
                        catch (NumberFormatException exception)
                        {
                            throw new JsonSyntaxException(exception);
                        }

                        break;
                    }

                    in.nextNull();

                    break;
         
         
                case 211:

                    if (isSet)
                    {
                        try
                        {
                            typedObject.enable_push_notification = in.nextInt();
                        }
                        catch (NumberFormatException exception)
                        {
                            throw new JsonSyntaxException(exception);
                        }

                        break;
                    }

                    in.nextNull();

                    break;
         
         
                case 141:

                    if (isSet)
                    {
                        try
                        {
                            // Same int handling as the flags above; for example, the string "42"
                            // is accepted and stored as 42.
                            typedObject.user_id = in.nextInt();
                        }
                        catch (NumberFormatException exception)
                        {
                            throw new JsonSyntaxException(exception);
                        }

                        break;
                    }

                    in.nextNull();

                    break;
         
         
                case 405:

                    if (isSet)
                    {
                        typedObject.te_id =
                            in.peek() != JsonToken.BOOLEAN ?
                                in.nextString() :
                                Boolean.toString(
                                    Boolean.valueOf(in.nextBoolean()));

                        break;
                    }

                    typedObject.te_id = null;
                    in.nextNull();

                    break;
                case 105:

                    if (isSet)
                    {
                        typedObject.member_id =
                            in.peek() != JsonToken.BOOLEAN ?
                                in.nextString() :
                                Boolean.toString(
                                    Boolean.valueOf(in.nextBoolean()));

                        break;
                    }

                    typedObject.member_id = null;
                    in.nextNull();

                    break;
                case 140:

                    if (isSet)
                    {
                        typedObject.aldar_community_member =
                            in.peek() != JsonToken.BOOLEAN ?
                                in.nextString() :
                                Boolean.toString(
                                    Boolean.valueOf(in.nextBoolean()));

                        break;
                    }

                    typedObject.aldar_community_member = null;
                    in.nextNull();

                    break;
                case 137:

                    if (isSet)
                    {
                        try
                        {
                            // Last int field; a JSON null keeps the User default, just as for the
                            // other int fields.
                            typedObject.is_yas_community_member = in.nextInt();
                        }
                        catch (NumberFormatException exception)
                        {
                            throw new JsonSyntaxException(exception);
                        }

                        break;
                    }

                    in.nextNull();

                    break;
         
         
                default:

                    // skipValue discards the whole value, including nested objects or arrays, so
                    // an unmatched key cannot leave the reader out of position.
                    in.skipValue();

                    break;
            }
        }

        // Requires the loop to have consumed every name and value; it throws if the reader is not
        // at the end of the object.
        in.endObject();

        return typedObject;
    }



}
