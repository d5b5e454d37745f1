/*
 * Maps UserAccountInfo, which holds a nested AlertDialogue, several deletion messages, a deletion
 * status flag and a button title, to and from a JSON object whose members are identified by
 * integer ids. write passes each id to writer.a and then writes the value, leaving the dialogue to
 * the object returned by a_2.a. read takes an id per member from reader.a(in), switches on it and
 * reads the dialogue with Gson's adapter for AlertDialogue. The ids must match between the two
 * methods, for example 249 for account_deletion_status. Every field here, the status included,
 * becomes null when its JSON value is null.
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

public class OptimizedUserAccountInfoTypeAdapter
extends TypeAdapter
implements f
{

    private Gson gson;
    private b_2  jsonReader;
    private d_2  jsonWriter;

    public OptimizedUserAccountInfoTypeAdapter(Gson gson, b_2 jsonReader, d_2 jsonWriter)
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
            UserAccountInfo accountInfo = (UserAccountInfo)value;
            Gson gson = this.gson;
            d_2 writer = jsonWriter;
            out.beginObject();
            // compares the object itself with its field, so every field is written
            if((Object)accountInfo != accountInfo.alert_dialogue) {
                writer.a(out, 326);
                Class<AlertDialogue> dialogueType = AlertDialogue.class;
                AlertDialogue dialogue = accountInfo.alert_dialogue;
                proguard.optimize.gson.a_2.a(gson, dialogueType, dialogue).write(out, dialogue);
            }
            if((Object)accountInfo != accountInfo.deletion_in_process_message) {
                writer.a(out, 288);
                // out.value(String) turns a null message into a JSON null, which read maps back to
                // null.
                out.value(accountInfo.deletion_in_process_message);
            }
            if((Object)accountInfo != accountInfo.deletion_account_info_message) {
                writer.a(out, 230);
                out.value(accountInfo.deletion_account_info_message);
            }
            if((Object)accountInfo != accountInfo.account_deletion_status) {
                writer.a(out, 249);
                // The status is a Boolean, since read assigns null to it. out.value(Boolean)
                // writes null for a null status and true or false otherwise.
                out.value(accountInfo.account_deletion_status);
            }
            if((Object)accountInfo != accountInfo.deletion_request_sent_message) {
                writer.a(out, 71);
                out.value(accountInfo.deletion_request_sent_message);
            }
            if((Object)accountInfo != accountInfo.delete_account_button_title) {
                writer.a(out, 149);
                out.value(accountInfo.delete_account_button_title);
            }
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

        // Each read creates a new object, and members missing from the input keep their
        // constructor values.
        UserAccountInfo accountInfo = new UserAccountInfo();
        Gson            gson        = this.gson;
        b_2             reader      = jsonReader;
        in.beginObject();
        while(in.hasNext()) {
            // reader.a(in) runs before the peek, so notNull refers to this member's value. Every
            // branch must consume exactly one value, or the next pass misreads.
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
                case 326:
                {
                    if(notNull) {
                        // The nested object is read by whatever adapter this Gson instance holds
                        // for AlertDialogue, and that adapter consumes the whole sub-object.
                        accountInfo.alert_dialogue = (AlertDialogue)gson.getAdapter(AlertDialogue.class).read(in);
                        continue;
                    }
                    // A null dialogue clears the field, and break leads to the nextNull that
                    // consumes the token.
                    accountInfo.alert_dialogue = null;
                    break;
                }
                case 288:
                {
                    if(notNull) {
                        if(in.peek() != com.google.gson.stream.JsonToken.BOOLEAN) {
                            // A number is taken as its text, so 30 becomes "30". An array or
                            // object here throws IllegalStateException.
                            accountInfo.deletion_in_process_message = in.nextString();
                        } else {
                            // A boolean is turned into "true" or "false" and is written back later
                            // as that string.
                            accountInfo.deletion_in_process_message = Boolean.toString(in.nextBoolean());
                        }
                        continue;
                    }
                    accountInfo.deletion_in_process_message = null;
                    break;
                }
                case 230:
                {
                    if(notNull) {
                        if(in.peek() != com.google.gson.stream.JsonToken.BOOLEAN) {
                            accountInfo.deletion_account_info_message = in.nextString();
                        } else {
                            accountInfo.deletion_account_info_message = Boolean.toString(in.nextBoolean());
                        }
                        continue;
                    }
                    accountInfo.deletion_account_info_message = null;
                    break;
                }
                case 249:
                {
                    if(notNull) {
                        // Gson's Boolean adapter also takes a string, so "TRUE" gives true and
                        // "no" gives false.
                        accountInfo.account_deletion_status = (Boolean)gson.getAdapter(Boolean.class).read(in);
                        continue;
                    }
                    // A null status is stored as null, not as false, so the field can hold three
                    // states: true, false and null.
                    accountInfo.account_deletion_status = null;
                    break;
                }
                case 71:
                {
                    if(notNull) {
                        if(in.peek() != com.google.gson.stream.JsonToken.BOOLEAN) {
                            accountInfo.deletion_request_sent_message = in.nextString();
                        } else {
                            accountInfo.deletion_request_sent_message = Boolean.toString(in.nextBoolean());
                        }
                        continue;
                    }
                    accountInfo.deletion_request_sent_message = null;
                    break;
                }
                case 149:
                {
                    if(notNull) {
                        if(in.peek() != com.google.gson.stream.JsonToken.BOOLEAN) {
                            accountInfo.delete_account_button_title = in.nextString();
                        } else {
                            accountInfo.delete_account_button_title = Boolean.toString(in.nextBoolean());
                        }
                        continue;
                    }
                    accountInfo.delete_account_button_title = null;
                    break;
                }
            }
            // consumes the JSON null of a known field
            in.nextNull();
        }
        in.endObject();
        return accountInfo;
    }
}
