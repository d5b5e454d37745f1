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
 * Maps Instruction.InstructionCreator, which has no serialized fields of its own.
 */
public class OptimizedInstruction$CREATORTypeAdapter
extends r
implements f
{

    private Gson gson;
    private b_2  jsonReader;
    private d_2  jsonWriter;

    public OptimizedInstruction$CREATORTypeAdapter(Gson gson, b_2 jsonReader, d_2 jsonWriter)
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
            // A non-null creator is always written as an object with no members.
            out.c();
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

        // readList receives the stream and reader. The result returned is always the creator built
        // here.
        Instruction.InstructionCreator creator = new Instruction.InstructionCreator();
        Instruction.InstructionCreator.readList(in, jsonReader);
        return creator;
    }
}
