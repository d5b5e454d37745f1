/*
 * Holds one outlet's location and contact details and moves them to and from JSON with
 * hand-written Gson stream code. Reading starts at fromJson, which opens the object and calls
 * fromJsonField once per member with an Int from jsonIntReader. That number picks the property to
 * fill, and any number not matched is skipped. Writing starts at toJson, which wraps toJsonBody;
 * there each property is preceded by a call to jsonIntWriter with the same number the reader
 * matches, so the two sides must stay in step. Reading assigns onto an existing instance, so the
 * no-argument constructor supplies the starting values.
 */
package com.zalmefen.offers241.models.outlet_detail

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.io.Serializable
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

/**
 * All sixteen properties are mutable and sit in the primary constructor, so the generated equals,
 * hashCode, copy and toString use every one of them. Each property type is String, Int, Double or
 * Boolean, which lets Serializable instances go through Java serialization.
 */
data class OutletLocation (

    var delivery_telephone: String,
    var description: String,
    var distance: Int,
    var email: String,
    var hotel: String,
    var human_location: String?,
    var id: Int,
    var lat: Double,
    var lng: Double,
    var mall: String,
    var merlin_url: String,
    var name: String?,
    var neighborhood: String?,
    var telephone: String?,
    var concept_id: String?,
    var is_favourite:Boolean?):Serializable{
    // No-argument constructor for the optimized adapter; every field starts empty.
    constructor() : this(
        "", "", 0, "", "", null, 0, 0.0, 0.0, "", "", null, null, null, null, null
    )

        
        /**
         * Consumes one whole JSON object into this instance. A member missing from the input keeps
         * the value the instance already had, which is the constructor default on a fresh object.
         * A member that appears twice is assigned twice, and the later one wins.
         */
        @Throws(IOException::class)
        fun fromJson(gson: Gson, reader: JsonReader, jsonIntReader: b_2) {
            reader.beginObject()
            while (reader.hasNext()) {
                // fromJsonField must consume exactly one value per call, including nulls and
                // unknown numbers, or the hasNext loop would read a value where it expects the
                // next name.
                fromJsonField(gson, reader, jsonIntReader.a(reader))
            }
            reader.endObject()
        }
        
        @Throws(IOException::class)
        protected fun fromJsonField(gson: Gson, reader: JsonReader, fieldId: Int) {
            // Checked once up front, so each branch either reads a value or calls nextNull to
            // consume the null token; peek does not advance the reader.
            val present = reader.peek() != JsonToken.NULL
            when (fieldId) {
                
                
                37 -> {
                    if (present) {
                        // Read through Gson's boxed Boolean adapter so the nullable property is
                        // filled the same way as any other Boolean value.
                        is_favourite = gson.getAdapter(Boolean::class.javaObjectType).read(reader);
                    } else {
                        is_favourite = null
                        reader.nextNull()
                    }
                }
                
                107 -> {
                    if (present) {
                        
                        
                        // A JSON true or false is accepted for a text field and stored as its
                        // text, so true becomes "true". A number token goes to nextString, which
                        // returns its literal text, so 12 becomes "12". An object or array here
                        // makes the reader throw.
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            delivery_telephone = reader.nextBoolean().toString();
                        } else {
                            delivery_telephone = reader.nextString()
                        }
                        
                    } else {
                        // A JSON null is stored even though delivery_telephone is declared
                        // non-null. The same happens for description, email, hotel, mall and
                        // merlin_url, so code reading those properties may get null.
                        delivery_telephone = uncheckedNull()
                        reader.nextNull()
                    }
                }
                
                356 -> {
                    if (present) {
                        
                        
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            description = reader.nextBoolean().toString();
                        } else {
                            description = reader.nextString()
                        }
                        
                    } else {
                        description = uncheckedNull()
                        reader.nextNull()
                    }
                }
                
                353 -> {
                    if (present) {
                        
                        try {
                            // nextInt also accepts a quoted integer such as "5" but fails on 5.5
                            // or on a value outside the Int range. The NumberFormatException is
                            // rethrown as JsonSyntaxException, so callers only have to handle
                            // Gson's error type.
                            distance = reader.nextInt();
                        } catch (e: java.lang.NumberFormatException) {
                            throw JsonSyntaxException(e)
                        }
                        
                    } else {
                        // distance is an Int and cannot hold null, so the null token is consumed
                        // and the previous value stays, which is 0 on a fresh instance.
                        reader.nextNull()
                    }
                }
                
                294 -> {
                    if (present) {
                        
                        
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            email = reader.nextBoolean().toString();
                        } else {
                            email = reader.nextString()
                        }
                        
                    } else {
                        email = uncheckedNull()
                        reader.nextNull()
                    }
                }
                
                46 -> {
                    if (present) {
                        
                        
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            hotel = reader.nextBoolean().toString();
                        } else {
                            hotel = reader.nextString()
                        }
                        
                    } else {
                        hotel = uncheckedNull()
                        reader.nextNull()
                    }
                }
                
                122 -> {
                    if (present) {
                        
                        
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            human_location = reader.nextBoolean().toString();
                        } else {
                            human_location = reader.nextString()
                        }
                        
                    } else {
                        // human_location is nullable, so a JSON null is stored as it is.
                        human_location = null
                        reader.nextNull()
                    }
                }
                
                125 -> {
                    if (present) {
                        
                        try {
                            id = reader.nextInt();
                        } catch (e: java.lang.NumberFormatException) {
                            throw JsonSyntaxException(e)
                        }
                        
                    } else {
                        // As with distance, a null id leaves the current value in place, which is
                        // 0 on a fresh instance.
                        reader.nextNull()
                    }
                }
                
                201 -> {
                    if (present) {
                        // The cast unboxes the Double that the adapter returns. A JSON null never
                        // reaches it because of the present check, and it leaves lat at its
                        // current value.
                        lat = gson.getAdapter(Double::class.javaObjectType).read(reader) as Double;
                    } else {
                        reader.nextNull()
                    }
                }
                
                393 -> {
                    if (present) {
                        lng = gson.getAdapter(Double::class.javaObjectType).read(reader) as Double;
                    } else {
                        reader.nextNull()
                    }
                }
                
                272 -> {
                    if (present) {
                        
                        
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            mall = reader.nextBoolean().toString();
                        } else {
                            mall = reader.nextString()
                        }
                        
                    } else {
                        mall = uncheckedNull()
                        reader.nextNull()
                    }
                }
                
                83 -> {
                    if (present) {
                        
                        
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            merlin_url = reader.nextBoolean().toString();
                        } else {
                            merlin_url = reader.nextString()
                        }
                        
                    } else {
                        merlin_url = uncheckedNull()
                        reader.nextNull()
                    }
                }
                
                345 -> {
                    if (present) {
                        
                        
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            name = reader.nextBoolean().toString();
                        } else {
                            name = reader.nextString()
                        }
                        
                    } else {
                        name = null
                        reader.nextNull()
                    }
                }
                
                346 -> {
                    if (present) {
                        
                        
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            neighborhood = reader.nextBoolean().toString();
                        } else {
                            neighborhood = reader.nextString()
                        }
                        
                    } else {
                        neighborhood = null
                        reader.nextNull()
                    }
                }
                
                334 -> {
                    if (present) {
                        
                        
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            telephone = reader.nextBoolean().toString();
                        } else {
                            telephone = reader.nextString()
                        }
                        
                    } else {
                        telephone = null
                        reader.nextNull()
                    }
                }
                354 -> {
                    if (present) {
                        
                        
                        if (reader.peek() == JsonToken.BOOLEAN) {
                            concept_id = reader.nextBoolean().toString();
                        } else {
                            concept_id = reader.nextString()
                        }
                        
                    } else {
                        concept_id = null
                        reader.nextNull()
                    }
                }
                else -> reader.skipValue()
            }
        }
        
        /**
         * Writes all sixteen properties in a fixed order. Null strings and a null is_favourite go
         * through writer.value, which writes or drops them according to the writer's own null
         * setting.
         */
        @Throws(IOException::class)
        fun toJson(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2) {
            writer.beginObject()
            toJsonBody(gson, writer, jsonIntWriter)
            writer.endObject()
        }
        
        @Throws(IOException::class)
        protected fun toJsonBody(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2) {
            
            // The number given to jsonIntWriter before each value is the one fromJsonField matches
            // for that property, so changing it on only one side stops written data from reading
            // back into the same property.
            jsonIntWriter.a(writer, 107)
            writer.value(delivery_telephone)
            
            jsonIntWriter.a(writer, 356)
            writer.value(description)
            
            jsonIntWriter.a(writer, 353)
            // The cast selects JsonWriter.value(Number), because a Kotlin Int matches neither the
            // long nor the double overload without an explicit conversion. The Int is therefore
            // written as a plain JSON number, such as 12.
            writer.value(distance as Number)
            
            jsonIntWriter.a(writer, 294)
            writer.value(email)
            
            jsonIntWriter.a(writer, 46)
            writer.value(hotel)
            
            jsonIntWriter.a(writer, 122)
            writer.value(human_location)
            
            jsonIntWriter.a(writer, 125)
            writer.value(id as Number)
            
            jsonIntWriter.a(writer, 201)
            // lat and lng are written by the adapter that a_2.a returns for the primitive double
            // type, not by writer.value.
            a_2.a(gson, java.lang.Double.TYPE, lat).write(writer, lat)
            
            jsonIntWriter.a(writer, 393)
            a_2.a(gson, java.lang.Double.TYPE, lng).write(writer, lng)
            
            jsonIntWriter.a(writer, 272)
            writer.value(mall)
            
            jsonIntWriter.a(writer, 83)
            writer.value(merlin_url)
            
            jsonIntWriter.a(writer, 345)
            writer.value(name)
            
            jsonIntWriter.a(writer, 346)
            writer.value(neighborhood)
            
            jsonIntWriter.a(writer, 334)
            writer.value(telephone)
            
            jsonIntWriter.a(writer, 354)
            writer.value(concept_id)
            
            jsonIntWriter.a(writer, 37)
            // The order here only sets the member order of the output; the reader handles members
            // one at a time in any order.
            writer.value(is_favourite)
        }
    }

// Lets a JSON null be stored in a property declared non-null.
@Suppress("UNCHECKED_CAST")
private fun <T> uncheckedNull(): T = null as T
