/*
 * Reads and writes a promo-code response with Gson's streaming reader and writer. readJson walks
 * the outer object, stores the member at index 430 in data and hands every other index to
 * BaseResponse's fromJsonBaseField. Nested Data objects are decoded by the adapter Gson holds for
 * Data, and Data.fromJson fills four string fields by the integer that nameReader yields for each
 * entry. writeJson and toJson emit the same indexes through nameWriter. Both read loops depend on
 * every branch consuming exactly one value, so that the next name read stays aligned.
 */
package com.zalmefen.adr.network.responses

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zalmefen.adr.common.network.base.BaseResponse
import java.io.IOException
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class PromoCodeResponse : BaseResponse() {
   var data: Data? = null

   class Data {
      var deeplink: String? = null

      var user_group: String? = null

      var current_tier: String? = null

      var current_balance: String? = null

      /**
       * The reader must sit at the start of an object, or beginObject throws. An empty object
       * leaves all four fields null, and endObject then consumes the closing brace.
       */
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
         // peek does not consume anything, so each branch below still reads its own value.
         val hasValue = reader.peek() != JsonToken.NULL
         // Unknown indexes fall to skipValue, which discards a whole nested value and keeps the
         // loop on the next name.
         when (i) {
            420 -> {
               if (!hasValue) {
                  deeplink = null
                  reader.nextNull()
                  return
               }
               // A boolean token is stored as the text "true" or "false". Any other token goes
               // through nextString.
               if (reader.peek() !== JsonToken.BOOLEAN) {
                  deeplink = reader.nextString()
                  return
               }
               deeplink = reader.nextBoolean().toString()
               return
            }
            438 -> {
               if (!hasValue) {
                  user_group = null
                  reader.nextNull()
                  return
               }
               if (reader.peek() !== JsonToken.BOOLEAN) {
                  user_group = reader.nextString()
                  return
               }
               user_group = reader.nextBoolean().toString()
               return
            }
            419 -> {
               if (!hasValue) {
                  current_tier = null
                  reader.nextNull()
                  return
               }
               if (reader.peek() !== JsonToken.BOOLEAN) {
                  current_tier = reader.nextString()
                  return
               }
               current_tier = reader.nextBoolean().toString()
               return
            }
            99 -> {
               if (!hasValue) {
                  current_balance = null
                  reader.nextNull()
                  return
               }
               // nextString also accepts numbers as their text, so a balance sent as 150 is stored
               // as "150".
               if (reader.peek() !== JsonToken.BOOLEAN) {
                  current_balance = reader.nextString()
                  return
               }
               current_balance = reader.nextBoolean().toString()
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

      @Throws(IOException::class)
      protected fun toJsonBody(gson: Gson, writer: JsonWriter, nameWriter: d_2) {
         if ((this as Any) !== deeplink) {
            nameWriter.a(writer, 420)
            writer.value(deeplink)
         }
         if ((this as Any) !== user_group) {
            nameWriter.a(writer, 438)
            writer.value(user_group)
         }
         if ((this as Any) !== current_tier) {
            nameWriter.a(writer, 419)
            writer.value(current_tier)
         }
         if ((this as Any) !== current_balance) {
            nameWriter.a(writer, 99)
            writer.value(current_balance)
         }
      }
   }

   /**
    * An empty outer object leaves data null and never reaches fromJsonBaseField.
    */
   @Throws(IOException::class)
   fun readJson(gson: Gson, reader: JsonReader, nameReader: b_2) {
      reader.beginObject()
      while (reader.hasNext()) {
         readJsonField(gson, reader, nameReader.a(reader))
      }
      reader.endObject()
   }

   @Throws(IOException::class)
   protected fun readJsonField(gson: Gson, reader: JsonReader, i: Int) {
      val hasValue = reader.peek() != JsonToken.NULL
      when (i) {
         430 -> {
            if (!hasValue) {
               data = null
               reader.nextNull()
               return
            }
            // A non-null value replaces any earlier data. JSON null clears it instead.
            data = gson.getAdapter(Data::class.java).read(reader)
            return
         }
      }
      // Only indexes other than 430 get here, and their value is still unread when
      // fromJsonBaseField receives them.
      super.fromJsonBaseField(gson, reader, i)
   }

   @Throws(IOException::class)
   fun writeJson(gson: Gson, writer: JsonWriter, nameWriter: d_2) {
      writer.beginObject()
      writeJsonBody(gson, writer, nameWriter)
      writer.endObject()
   }

   @Throws(IOException::class)
   protected fun writeJsonBody(gson: Gson, writer: JsonWriter, nameWriter: d_2) {
      if ((this as Any) !== data) {
         nameWriter.a(writer, 430)
         a_2.a(gson, Data::class.java, data)
               .write(writer, data)
      }
      // Data is written before the base fields, so index 430 comes first in the output.
      super.toJsonBaseBody(gson, writer, nameWriter)
   }

}
