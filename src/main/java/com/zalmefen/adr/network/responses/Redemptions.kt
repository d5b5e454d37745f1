/*
 * Holds one redemption record and converts it to and from JSON with Gson's streaming reader and
 * writer. fromJson loops over an object's members, and fromJsonField stores each value by the
 * integer that nameReader yields for its name; toJson and toJsonBody write the same indexes
 * through nameWriter. Every setter is private, so after construction only fromJsonField changes
 * the fields. Strings are read leniently, the three ids strictly as ints, and savings through
 * Gson's boxed Double adapter.
 */
package com.zalmefen.adr.network.responses

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class Redemptions {
   /**
    * The three ids default to -1 and keep it when their member is missing or null. toJsonBody
    * writes them regardless, so an unread record writes -1 for each.
    */
   var id = -1
      private set

   var merchantId = -1
      private set

   var outletId = -1
      private set

   var merchant: String? = null
      private set

   var outlet: String? = null
      private set

   var offer: String? = null
      private set

   /**
    * The type is boxed so that JSON null can be told apart from zero.
    */
   var savings: Double? = null
      private set

   var date: String? = null
      private set

   var logoUrl: String? = null
      private set

   var category: String? = null
      private set

   var code: String? = null
      private set

   var currency: String? = null
      private set

   @Throws(IOException::class)
   fun fromJson(gson: Gson, reader: JsonReader, nameReader: b_2) {
      reader.beginObject()
      while (reader.hasNext()) {
         fromJsonField(gson, reader, nameReader.a(reader))
      }
      reader.endObject()
   }

   @Throws(IOException::class)
   protected fun fromJsonField(gson: Gson, reader: JsonReader, i: Int) {
      val hasValue = reader.peek() != JsonToken.NULL
      // Unknown indexes drop to skipValue, which discards the whole value, nested or not.
      when (i) {
         473 -> {
            if (!hasValue) {
               category = null
               reader.nextNull()
               return
            }
            // A boolean becomes "true" or "false". A number passes through nextString as its text,
            // so a code of 4821 is stored as "4821".
            if (reader.peek() !== JsonToken.BOOLEAN) {
               category = reader.nextString()
               return
            }
            category = reader.nextBoolean().toString()
            return
         }
         215 -> {
            if (!hasValue) {
               code = null
               reader.nextNull()
               return
            }
            if (reader.peek() !== JsonToken.BOOLEAN) {
               code = reader.nextString()
               return
            }
            code = reader.nextBoolean().toString()
            return
         }
         125 -> {
            if (!hasValue) {
               reader.nextNull()
               return
            }
            // nextInt accepts 42 or "42". It throws NumberFormatException on 4.2 or on values
            // beyond Int range, and the catch rethrows that as JsonSyntaxException.
            try {
               id = reader.nextInt()
               return
            } catch (e: NumberFormatException) {
               throw JsonSyntaxException(e)
            }
         }
         91 -> {
            if (!hasValue) {
               reader.nextNull()
               return
            }
            try {
               merchantId = reader.nextInt()
               return
            } catch (e: NumberFormatException) {
               throw JsonSyntaxException(e)
            }
         }
         423 -> {
            if (!hasValue) {
               reader.nextNull()
               return
            }
            try {
               outletId = reader.nextInt()
               return
            } catch (e: NumberFormatException) {
               throw JsonSyntaxException(e)
            }
         }
         17 -> {
            if (!hasValue) {
               merchant = null
               reader.nextNull()
               return
            }
            if (reader.peek() !== JsonToken.BOOLEAN) {
               merchant = reader.nextString()
               return
            }
            merchant = reader.nextBoolean().toString()
            return
         }
         10 -> {
            if (!hasValue) {
               outlet = null
               reader.nextNull()
               return
            }
            if (reader.peek() !== JsonToken.BOOLEAN) {
               outlet = reader.nextString()
               return
            }
            outlet = reader.nextBoolean().toString()
            return
         }
         8 -> {
            if (!hasValue) {
               offer = null
               reader.nextNull()
               return
            }
            if (reader.peek() !== JsonToken.BOOLEAN) {
               offer = reader.nextString()
               return
            }
            offer = reader.nextBoolean().toString()
            return
         }
         387 -> {
            if (!hasValue) {
               savings = null
               reader.nextNull()
               return
            }
            // Gson's Double adapter reads a number token and also a numeric string such as "12.5".
            savings = gson.getAdapter(Double::class.javaObjectType).read(reader)
            return
         }
         428 -> {
            if (!hasValue) {
               date = null
               reader.nextNull()
               return
            }
            if (reader.peek() !== JsonToken.BOOLEAN) {
               date = reader.nextString()
               return
            }
            date = reader.nextBoolean().toString()
            return
         }
         3 -> {
            if (!hasValue) {
               logoUrl = null
               reader.nextNull()
               return
            }
            if (reader.peek() !== JsonToken.BOOLEAN) {
               logoUrl = reader.nextString()
               return
            }
            logoUrl = reader.nextBoolean().toString()
            return
         }
         292 -> {
            if (!hasValue) {
               currency = null
               reader.nextNull()
               return
            }
            if (reader.peek() !== JsonToken.BOOLEAN) {
               currency = reader.nextString()
               return
            }
            currency = reader.nextBoolean().toString()
            return
         }
         else -> reader.skipValue()
      }
   }

   @Throws(IOException::class)
   fun toJson(gson: Gson, writer: JsonWriter, nameWriter: d_2) {
      writer.beginObject()
      toJsonBody(gson, writer, nameWriter)
      writer.endObject()
   }

   /**
    * The strings are written first, then the three ids, then savings. This order differs from the
    * read dispatch, which is harmless because reading selects fields by index rather than by
    * position.
    */
   @Throws(IOException::class)
   protected fun toJsonBody(gson: Gson, writer: JsonWriter, nameWriter: d_2) {
      if ((this as Any) !== category) {
         nameWriter.a(writer, 473)
         writer.value(category)
      }
      if ((this as Any) !== code) {
         nameWriter.a(writer, 215)
         writer.value(code)
      }
      if ((this as Any) !== date) {
         nameWriter.a(writer, 428)
         writer.value(date)
      }
      if ((this as Any) !== logoUrl) {
         nameWriter.a(writer, 3)
         writer.value(logoUrl)
      }
      if ((this as Any) !== merchant) {
         nameWriter.a(writer, 17)
         writer.value(merchant)
      }
      if ((this as Any) !== offer) {
         nameWriter.a(writer, 8)
         writer.value(offer)
      }
      if ((this as Any) !== outlet) {
         nameWriter.a(writer, 10)
         writer.value(outlet)
      }
      if ((this as Any) !== currency) {
         nameWriter.a(writer, 292)
         writer.value(currency)
      }
      nameWriter.a(writer, 125)
      writer.value(id)
      nameWriter.a(writer, 91)
      writer.value(merchantId)
      nameWriter.a(writer, 423)
      writer.value(outletId)
      if ((this as Any) !== savings) {
         nameWriter.a(writer, 387)
         // The adapter is looked up for the boxed Double type, matching how savings is read.
         a_2.a(gson, Double::class.javaObjectType, savings)
               .write(writer, savings)
      }
   }
}
