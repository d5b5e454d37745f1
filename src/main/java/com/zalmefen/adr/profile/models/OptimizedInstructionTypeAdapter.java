package com.zalmefen.adr.profile.models;

import com.google.gson.Gson;
import com.google.gson.c.a_2;
import com.google.gson.c.c_2;
import com.google.gson.r;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d_2;
import proguard.optimize.gson.f;

/**
 * Maps Instruction: four strings, a Boolean shadow, and Float topSpace and bottomSpace. Write and
 * read tie each field to the same numeric id.
 */
public class OptimizedInstructionTypeAdapter
extends r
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
    public void write(c_2 out, Object value) throws IOException {
        if(value == null)
        {
            out.e();
        } else {
            Instruction instruction = (Instruction)value;
            Gson gson = this.gson;
            d_2 writer = jsonWriter;
            out.c();
            // compares the object itself with its field, so every field is written
            if((Object)instruction != instruction.title) {
                writer.a(out, 93);
                out.b(instruction.title);
            }
            if((Object)instruction != instruction.text) {
                writer.a(out, 126);
                out.b(instruction.text);
            }
            if((Object)instruction != instruction.buttonText) {
                writer.a(out, 236);
                out.b(instruction.buttonText);
            }
            if((Object)instruction != instruction.url) {
                writer.a(out, 175);
                out.b(instruction.url);
            }
            // shadow, topSpace and bottomSpace have no presence check, so their ids are always
            // written, whatever the value.
            writer.a(out, 375);
            out.a(instruction.shadow);
            writer.a(out, 176);
            // The adapter is looked up from the primitive float type together with the boxed
            // value. bottomSpace below repeats the pattern.
            Class<Float> topSpaceType = Float.TYPE;
            Float topSpace = instruction.topSpace;
            proguard.optimize.gson.a_2.a(gson, topSpaceType, topSpace).write(out, topSpace);
            writer.a(out, 316);
            Class<Float> bottomSpaceType = Float.TYPE;
            Float bottomSpace = instruction.bottomSpace;
            proguard.optimize.gson.a_2.a(gson, bottomSpaceType, bottomSpace).write(out, bottomSpace);
            out.d();
        }
    }

    @Override
    public Object read(a_2 in) throws IOException {

        if(in.f() == com.google.gson.c.b_2.NULL)
        {
            in.o();
            return null;
        }

        // Fields missing from the JSON keep the values this constructor gives them.
        Instruction instruction = new Instruction();
        Gson        gson        = this.gson;
        b_2         reader      = jsonReader;
        in.c();
        while(in.e())
        {
            int fieldId = reader.a(in);
            boolean notNull;
            do {
                notNull = in.f() != com.google.gson.c.b_2.NULL;
            } while(fieldId == 9);
            switch(fieldId)
            {
                // Ids with no case, unknown names included, are passed over and leave the
                // instruction unchanged.
                default:
                {
                    in.o();
                    continue;
                }
                case 93:
                {
                    if(notNull) {
                        // A boolean token is stored as text, e.g. false becomes "false". title,
                        // text, buttonText and url all follow this rule.
                        if(in.f() != com.google.gson.c.b_2.BOOLEAN) {
                            instruction.title = in.i();
                        } else {
                            instruction.title = Boolean.toString(in.j());
                        }
                        continue;
                    }
                    // A JSON null clears the string field before the call after the switch runs.
                    instruction.title = null;
                    break;
                }
                case 126:
                {
                    if(notNull) {
                        if(in.f() != com.google.gson.c.b_2.BOOLEAN) {
                            instruction.text = in.i();
                        } else {
                            instruction.text = Boolean.toString(in.j());
                        }
                        continue;
                    }
                    instruction.text = null;
                    break;
                }
                case 236:
                {
                    if(notNull) {
                        if(in.f() != com.google.gson.c.b_2.BOOLEAN) {
                            instruction.buttonText = in.i();
                        } else {
                            instruction.buttonText = Boolean.toString(in.j());
                        }
                        continue;
                    }
                    instruction.buttonText = null;
                    break;
                }
                case 316:
                {
                    // The number is read through Gson's Float adapter. A JSON null leaves
                    // bottomSpace as it was, unlike the string fields, and topSpace behaves the
                    // same way.
                    if(notNull) {
                        instruction.bottomSpace = (Float)gson.a(Float.class).read(in);
                        continue;
                    }
                    break;
                }
                case 375:
                {
                    // A JSON null skips this assignment, so shadow keeps its prior value instead
                    // of being cleared.
                    if(notNull) {
                        instruction.shadow = (Boolean)gson.a(Boolean.class).read(in);
                        continue;
                    }
                    break;
                }
                case 175:
                {
                    if(notNull) {
                        if(in.f() != com.google.gson.c.b_2.BOOLEAN) {
                            instruction.url = in.i();
                        } else {
                            instruction.url = Boolean.toString(in.j());
                        }
                        continue;
                    }
                    instruction.url = null;
                    break;
                }
                case 176:
                {
                    if(notNull) {
                        instruction.topSpace = (Float)gson.a(Float.class).read(in);
                        continue;
                    }
                    break;
                }
            }
            // consumes the JSON null of a known field
            in.k();
        }
        in.d();
        return instruction;
    }
}
