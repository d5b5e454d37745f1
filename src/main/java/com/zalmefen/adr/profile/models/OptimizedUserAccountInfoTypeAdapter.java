package com.zalmefen.adr.profile.models;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d_2;
import proguard.optimize.gson.f;

/**
 * Maps UserAccountInfo: a nested AlertDialogue, a Boolean deletion status and four message
 * strings. Write and read tie each field to the same numeric id.
 */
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
            if((Object)accountInfo != accountInfo.alertDialogue) {
                writer.a(out, 326);
                // The nested dialogue goes through an adapter for AlertDialogue. This matches the
                // lookup by AlertDialogue.class in read.
                Class<AlertDialogue> dialogueType = AlertDialogue.class;
                AlertDialogue dialogue = accountInfo.alertDialogue;
                proguard.optimize.gson.a_2.a(gson, dialogueType, dialogue).write(out, dialogue);
            }
            if((Object)accountInfo != accountInfo.deletionInProcessMessage) {
                writer.a(out, 288);
                out.value(accountInfo.deletionInProcessMessage);
            }
            if((Object)accountInfo != accountInfo.deletionAccountInfoMessage) {
                writer.a(out, 230);
                out.value(accountInfo.deletionAccountInfoMessage);
            }
            if((Object)accountInfo != accountInfo.accountDeletionStatus) {
                writer.a(out, 249);
                // accountDeletionStatus is written as a Boolean, not as text like the message
                // fields.
                out.value(accountInfo.accountDeletionStatus);
            }
            if((Object)accountInfo != accountInfo.deletionRequestSentMessage) {
                writer.a(out, 71);
                out.value(accountInfo.deletionRequestSentMessage);
            }
            if((Object)accountInfo != accountInfo.deleteAccountButtonTitle) {
                writer.a(out, 149);
                out.value(accountInfo.deleteAccountButtonTitle);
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

        // Members missing from the JSON keep whatever this constructor sets.
        UserAccountInfo accountInfo = new UserAccountInfo((char)0);
        Gson            gson        = this.gson;
        b_2             reader      = jsonReader;
        in.beginObject();
        while(in.hasNext()) {
            int fieldId = reader.a(in);
            // This is taken before the switch, while the reader is still positioned on this
            // member's value.
            boolean notNull = in.peek() != com.google.gson.stream.JsonToken.NULL;
            switch(fieldId)
            {
                // Ids with no case, unknown names included, are passed over and leave the account
                // info unchanged.
                default:
                {
                    in.skipValue();
                    continue;
                }
                case 326:
                {
                    if(notNull) {
                        // The value is read by Gson's AlertDialogue adapter. A JSON null instead
                        // clears the field below.
                        accountInfo.alertDialogue = (AlertDialogue)gson.getAdapter(AlertDialogue.class).read(in);
                        continue;
                    }
                    accountInfo.alertDialogue = null;
                    break;
                }
                case 288:
                {
                    if(notNull) {
                        // A boolean token is kept as text, e.g. true becomes "true". Every message
                        // field follows this rule.
                        if(in.peek() != com.google.gson.stream.JsonToken.BOOLEAN) {
                            accountInfo.deletionInProcessMessage = in.nextString();
                        } else {
                            accountInfo.deletionInProcessMessage = Boolean.toString(in.nextBoolean());
                        }
                        // continue skips the call after the switch, so that call is reached only
                        // for null values.
                        continue;
                    }
                    accountInfo.deletionInProcessMessage = null;
                    break;
                }
                case 230:
                {
                    if(notNull) {
                        if(in.peek() != com.google.gson.stream.JsonToken.BOOLEAN) {
                            accountInfo.deletionAccountInfoMessage = in.nextString();
                        } else {
                            accountInfo.deletionAccountInfoMessage = Boolean.toString(in.nextBoolean());
                        }
                        continue;
                    }
                    accountInfo.deletionAccountInfoMessage = null;
                    break;
                }
                case 249:
                {
                    if(notNull) {
                        // Here a boolean is read as a Boolean rather than as text. A JSON null
                        // clears it to null.
                        accountInfo.accountDeletionStatus = (Boolean)gson.getAdapter(Boolean.class).read(in);
                        continue;
                    }
                    accountInfo.accountDeletionStatus = null;
                    break;
                }
                case 71:
                {
                    if(notNull) {
                        if(in.peek() != com.google.gson.stream.JsonToken.BOOLEAN) {
                            accountInfo.deletionRequestSentMessage = in.nextString();
                        } else {
                            accountInfo.deletionRequestSentMessage = Boolean.toString(in.nextBoolean());
                        }
                        continue;
                    }
                    accountInfo.deletionRequestSentMessage = null;
                    break;
                }
                case 149:
                {
                    if(notNull) {
                        if(in.peek() != com.google.gson.stream.JsonToken.BOOLEAN) {
                            accountInfo.deleteAccountButtonTitle = in.nextString();
                        } else {
                            accountInfo.deleteAccountButtonTitle = Boolean.toString(in.nextBoolean());
                        }
                        continue;
                    }
                    accountInfo.deleteAccountButtonTitle = null;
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
