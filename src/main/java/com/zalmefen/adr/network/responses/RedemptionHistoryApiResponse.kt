/*
 * Decodes and encodes the redemption-history response in three nested levels. The outer response
 * keeps one RedemptionHistoryData under index 430 and passes every other index to BaseResponse.
 * RedemptionHistoryData holds a list of MonthlyWiseRedemption, two yearly ints and a currency, and
 * each month holds a list of Redemptions. Every level follows one pattern: a fromJson loop
 * dispatches on the integer that nameReader yields per entry, with each branch consuming exactly
 * one value, and a toJson wraps a body writer in braces. Nested levels go through the adapters
 * Gson holds for their types rather than being called directly.
 */
package com.zalmefen.adr.network.responses

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zalmefen.adr.common.network.base.BaseResponse
import java.io.IOException
import java.io.Serializable
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class RedemptionHistoryApiResponse : BaseResponse() {
   /**
    * The setter is private, so only readJsonField assigns data.
    */
   var data: RedemptionHistoryData? = null
      private set

   class RedemptionHistoryData {
      var monthWiseRedemption: ArrayList<MonthlyWiseRedemption>? = null
         private set

      /**
       * This stays -1 when the member is absent or JSON null, because the null branch only
       * consumes the token.
       */
      var totalRedemption = -1
         private set

      /**
       * Like totalRedemption, this keeps -1 unless an integer arrives.
       */
      var currentYear = -1
         private set

      var currency: String? = null

      /**
       * Members may arrive in any order. A member sent twice overwrites the earlier value.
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
         // The index 54 has no field here and its value is skipped.
         val hasValue = reader.peek() != JsonToken.NULL
         when (i) {
            392 -> {
               if (!hasValue) {
                  monthWiseRedemption = null
                  reader.nextNull()
                  return
               }
               // The anonymous TypeToken subclass keeps the element type at runtime. A raw
               // ArrayList class would let Gson fill the list with maps instead of
               // MonthlyWiseRedemption objects.
               monthWiseRedemption = gson.getAdapter(
                  object : TypeToken<ArrayList<MonthlyWiseRedemption>>() {}).read(reader)
               return
            }
            222 -> {
               if (!hasValue) {
                  reader.nextNull()
                  return
               }
               try {
                  // nextInt accepts 2023 or "2023". It throws NumberFormatException for 12.5 or
                  // for values beyond Int range, and that exception is rethrown wrapped in
                  // JsonSyntaxException.
                  totalRedemption = reader.nextInt()
                  return
               } catch (e: NumberFormatException) {
                  throw JsonSyntaxException(e)
               }
            }
            95 -> {
               if (!hasValue) {
                  reader.nextNull()
                  return
               }
               try {
                  currentYear = reader.nextInt()
                  return
               } catch (e: NumberFormatException) {
                  throw JsonSyntaxException(e)
               }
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
            else -> {
               // skipValue discards a nested array or object entirely, so the next hasNext check
               // sees the following name.
               reader.skipValue()
               return
            }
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
         if ((this as Any) !== monthWiseRedemption) {
            nameWriter.a(writer, 392)
            // The same TypeToken trick keeps the element type for writing the list.
            val typeToken: TypeToken<ArrayList<MonthlyWiseRedemption>> = object : TypeToken<ArrayList<MonthlyWiseRedemption>>() {}
            a_2.a(gson, typeToken, monthWiseRedemption).write(writer, monthWiseRedemption)
         }
         // Both ints are written on every call, so an instance that was never read writes -1 for
         // each.
         nameWriter.a(writer, 222)
         writer.value(totalRedemption)
         nameWriter.a(writer, 95)
         writer.value(currentYear)
         if ((this as Any) !== currency) {
            nameWriter.a(writer, 292)
            writer.value(currency)
         }
      }
   }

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
            // A non-null value replaces data wholesale. JSON null clears it.
            data = gson.getAdapter(RedemptionHistoryData::class.java).read(reader)
            return
         }
      }
      // Every index except 430 reaches fromJsonBaseField with its value still unread.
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
         a_2.a(gson, RedemptionHistoryData::class.java, data)
               .write(writer, data)
      }
      // Base fields follow data, so index 430 is always emitted first when data is written.
      super.toJsonBaseBody(gson, writer, nameWriter)
   }

   /**
    * Holds one month's entry, decoded and encoded under integer indexes like the outer levels.
    * isExpend and selected are JSON members too, so they round-trip through toJson.
    */
   class MonthlyWiseRedemption : Serializable {
      var index = 0
         private set

      var redemptionCount = 0

      var monthlyTotalSavings = 0.0

      var month: String? = null

      var redemptions: List<Redemptions>? = null

      var isExpend = false

      /**
       * This is nullable, unlike isExpend. JSON null sets selected to null, whereas a null for
       * isExpend leaves its previous value.
       */
      var selected: Boolean? = false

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
         while (true) {
            val hasValue = reader.peek() != JsonToken.NULL
            when (i) {
               28 -> {
                  if (!hasValue) {
                     reader.nextNull()
                     return
                  }
                  // Gson's boolean adapter also accepts a string token, parsing it so that "true"
                  // gives true and any other text, such as "yes", gives false.
                  isExpend = gson.getAdapter(Boolean::class.javaObjectType).read(reader)
                  return
               }
               54 -> {
                  // The index 54 has no field here and its value is skipped.
                  reader.skipValue()
                  return
               }
               82 -> {
                  if (!hasValue) {
                     month = null
                     reader.nextNull()
                     return
                  }
                  // A month sent as the number 3 is stored as "3", and a boolean as "true" or
                  // "false".
                  if (reader.peek() !== JsonToken.BOOLEAN) {
                     month = reader.nextString()
                     return
                  }
                  month = reader.nextBoolean().toString()
                  return
               }
               131 -> {
                  if (!hasValue) {
                     reader.nextNull()
                     return
                  }
                  try {
                     // A null index leaves the default 0. The value 2.5 makes nextInt throw, which
                     // surfaces as JsonSyntaxException.
                     index = reader.nextInt()
                     return
                  } catch (e: NumberFormatException) {
                     throw JsonSyntaxException(e)
                  }
               }
               200 -> {
                  if (!hasValue) {
                     selected = null
                     reader.nextNull()
                     return
                  }
                  selected = gson.getAdapter(Boolean::class.javaObjectType).read(reader)
                  return
               }
               216 -> {
                  if (!hasValue) {
                     reader.nextNull()
                     return
                  }
                  try {
                     redemptionCount = reader.nextInt()
                     return
                  } catch (e: NumberFormatException) {
                     throw JsonSyntaxException(e)
                  }
               }
               263 -> {
                  if (!hasValue) {
                     reader.nextNull()
                     return
                  }
                  // The value is read through the boxed Double adapter and unboxed. A null leaves
                  // the previous value, 0.0 by default.
                  monthlyTotalSavings = gson.getAdapter(Double::class.javaObjectType).read(reader)
                  return
               }
               341 -> {
                  if (!hasValue) {
                     redemptions = null
                     reader.nextNull()
                     return
                  }
                  // The TypeToken keeps Redemptions as the element type, so each element is built
                  // by the adapter for Redemptions.
                  redemptions = gson.getAdapter(
                     object : TypeToken<List<Redemptions>>() {}).read(reader)
                  return
               }
               else -> {
                  reader.skipValue()
                  return
               }
            }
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
         // index, redemptionCount, the savings total and isExpend are written on every call.
         // month, selected and the list are guarded.
         nameWriter.a(writer, 131)
         writer.value(index)
         if ((this as Any) !== month) {
            nameWriter.a(writer, 82)
            writer.value(month)
         }
         if ((this as Any) !== selected) {
            nameWriter.a(writer, 200)
            writer.value(selected)
         }
         nameWriter.a(writer, 216)
         writer.value(redemptionCount)
         nameWriter.a(writer, 263)
         // The savings adapter is looked up with the primitive double type, while reading used the
         // boxed Double.
         a_2.a(gson, Double::class.javaPrimitiveType, monthlyTotalSavings)
               .write(writer, monthlyTotalSavings)
         if ((this as Any) !== redemptions) {
            nameWriter.a(writer, 341)
            val typeToken: TypeToken<List<Redemptions>> = object : TypeToken<List<Redemptions>>() {}
            a_2.a(gson, typeToken, redemptions).write(writer, redemptions)
         }
         nameWriter.a(writer, 28)
         writer.value(isExpend)
      }
   }
}
