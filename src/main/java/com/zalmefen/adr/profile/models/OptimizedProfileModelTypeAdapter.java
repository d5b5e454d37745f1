package com.zalmefen.adr.profile.models;

import com.google.gson.Gson;
import com.google.gson.c.a_2;
import com.google.gson.c.c_2;
import com.google.gson.r;

import java.io.IOException;
import java.util.ArrayList;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d_2;
import proguard.optimize.gson.f;

/**
 * Maps ProfileModel's single profileSections list under id 259. Write and read must use the same
 * id.
 */
public class OptimizedProfileModelTypeAdapter
extends r
implements f
{

    private Gson gson;
    private b_2  jsonReader;
    private d_2  jsonWriter;

    public OptimizedProfileModelTypeAdapter(Gson gson, b_2 jsonReader, d_2 jsonWriter)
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
            ProfileModel profileModel = (ProfileModel)value;
            Gson         gson         = this.gson;
            d_2 writer = jsonWriter;
            out.c();
            // compares the object itself with its field, so the field is always written
            if((Object)profileModel != profileModel.profileSections) {
                writer.a(out, 259);
                // read uses the same ObjectListTypeToken, so both directions agree on
                // ArrayList<Object>.
                ObjectListTypeToken sectionsType = new ObjectListTypeToken();
                ArrayList<Object>   sections     = profileModel.profileSections;
                proguard.optimize.gson.a_2.a(gson, sectionsType, sections).write(out, sections);
            }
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

        ProfileModel profileModel = new ProfileModel();
        Gson         gson         = this.gson;
        b_2          reader       = jsonReader;
        in.c();
        while(in.e())
        {
            int fieldId = reader.a(in);
            boolean notNull = in.f() != com.google.gson.c.b_2.NULL;
            // Any id other than 259 is passed over, so extra members never alter the model.
            if(fieldId != 259)
            {
                in.o();
                continue;
            }

            if(notNull)
            {
                // Gson builds the list through the same ArrayList<Object> token used on write.
                profileModel.profileSections = (ArrayList)gson.a(new ObjectListTypeToken()).read(in);
                continue;

            }
            // A JSON null clears the list. Only this path reaches the call below.
            profileModel.profileSections = null;
            in.k();
        }
        in.d();
        return profileModel;
    }
}
