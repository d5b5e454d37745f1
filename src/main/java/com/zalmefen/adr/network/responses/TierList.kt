/*
 * Holds the display and progress values for one tier: name, colors, image, spend, points, range
 * end, flags and benefit categories. Gson's streaming API moves these values to and from JSON.
 * fromJson walks the object and hands each key's numeric id to fromJsonField, which sets one
 * property or skips an unknown id. toJsonBody writes every property back under the same ids. Text
 * properties and the list become null on a JSON null. The three booleans and endRange instead keep
 * their previous values, so a new instance reports false or 0.0 for them.
 */
package com.zalmefen.adr.network.responses

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

class TierList {
    /**
     * Kept as text: a JSON number such as 1250.5 arrives through nextString as "1250.5", and no
     * formatting is applied here.
     */
    var amountSpent: String? = null
        private set
    var amountSpentFormatted: String? = null
        private set
    var cardId: String? = null
        private set
    var categories: ArrayList<TierCategories>? = null
        private set
    var currency: String? = null
        private set
    var currentPoints: String? = null
        private set
    /**
     * Primitive, so it can't hold null; a JSON null leaves the last value, which is 0.0 on a new
     * object.
     */
    var endRange: Double = 0.0
        private set
    /**
     * isCurrent, isLocked and showBar follow the same rule as endRange: a JSON null leaves them
     * unchanged instead of clearing them.
     */
    var isCurrent: Boolean = false
        private set
    var isLocked: Boolean = false
        private set
    var pointsTextColor: String? = null
        private set
    var showBar: Boolean = false
        private set
    var tierBenefitsTitle: String? = null
        private set
    var tierColor: String? = null
        private set
    var tierImg: String? = null
        private set
    var tierName: String? = null
        private set
    var tierTextColor: String? = null
        private set
    var titleTextColor: String? = null
        private set
    var upgradeTxt: String? = null
        private set

    /**
     * The reader must be on the opening brace of one tier object. Each key's id is resolved before
     * fromJsonField reads the value, so every branch must consume exactly one value to keep the
     * two in step.
     */
    fun fromJson(gson: Gson, reader: JsonReader, jsonIntReader: b_2) {
        reader.beginObject()
        while (reader.hasNext()) {
            fromJsonField(gson, reader, jsonIntReader.a(reader))
        }
        reader.endObject()
    }

    // field is the numeric id that jsonIntReader mapped the JSON name to
    protected fun fromJsonField(gson: Gson, reader: JsonReader, field: Int) {
        // peek doesn't consume the token, so each branch can still read the value or call nextNull
        // after this check.
        val isNull = reader.peek() == JsonToken.NULL
        when (field) {
            // Each id here must match the one toJsonBody writes for the same property, for example
            // 1 for showBar in both methods.
            1 -> {
                if (!isNull) {
                    // Gson's Boolean adapter also accepts a quoted "true" or "false"; the cast
                    // then unboxes the result into the primitive property.
                    showBar = gson.getAdapter(java.lang.Boolean::class.java).read(reader) as Boolean
                    return
                }
                // No assignment happens on null: nextNull only consumes the token, so showBar
                // keeps false or whatever an earlier duplicate key set.
                reader.nextNull()
                return
            }
            41 -> {
                if (!isNull) {
                    // A boolean token is turned into text, so true becomes "true"; any other
                    // scalar, numbers included, goes through nextString, while an object or array
                    // makes it throw.
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        amountSpent = reader.nextString()
                        return
                    }
                    amountSpent = reader.nextBoolean().toString()
                    return
                }
                amountSpent = null
                reader.nextNull()
                return
            }
            68 -> {
                if (!isNull) {
                    // The Double adapter reads numbers and numeric strings, so 750 and "750" both
                    // give 750.0; the boxed result is then unboxed into the primitive.
                    endRange = (gson.getAdapter(java.lang.Double::class.java).read(reader) as Double).toDouble()
                    return
                }
                // endRange keeps its current value here, 0.0 unless an earlier key with the same
                // id set it.
                reader.nextNull()
                return
            }
            85 -> {
                if (!isNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        tierTextColor = reader.nextString()
                        return
                    }
                    tierTextColor = reader.nextBoolean().toString()
                    return
                }
                tierTextColor = null
                reader.nextNull()
                return
            }
            128 -> {
                if (!isNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        upgradeTxt = reader.nextString()
                        return
                    }
                    upgradeTxt = reader.nextBoolean().toString()
                    return
                }
                upgradeTxt = null
                reader.nextNull()
                return
            }
            182 -> {
                if (!isNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        pointsTextColor = reader.nextString()
                        return
                    }
                    pointsTextColor = reader.nextBoolean().toString()
                    return
                }
                pointsTextColor = null
                reader.nextNull()
                return
            }
            184 -> {
                if (!isNull) {
                    isLocked = gson.getAdapter(java.lang.Boolean::class.java).read(reader) as Boolean
                    return
                }
                reader.nextNull()
                return
            }
            208 -> {
                if (!isNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        cardId = reader.nextString()
                        return
                    }
                    cardId = reader.nextBoolean().toString()
                    return
                }
                cardId = null
                reader.nextNull()
                return
            }
            213 -> {
                if (!isNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        tierColor = reader.nextString()
                        return
                    }
                    tierColor = reader.nextBoolean().toString()
                    return
                }
                tierColor = null
                reader.nextNull()
                return
            }
            292 -> {
                if (!isNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        currency = reader.nextString()
                        return
                    }
                    currency = reader.nextBoolean().toString()
                    return
                }
                currency = null
                reader.nextNull()
                return
            }
            311 -> {
                if (!isNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        currentPoints = reader.nextString()
                        return
                    }
                    currentPoints = reader.nextBoolean().toString()
                    return
                }
                currentPoints = null
                reader.nextNull()
                return
            }
            329 -> {
                if (!isNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        titleTextColor = reader.nextString()
                        return
                    }
                    titleTextColor = reader.nextBoolean().toString()
                    return
                }
                titleTextColor = null
                reader.nextNull()
                return
            }
            374 -> {
                if (!isNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        tierBenefitsTitle = reader.nextString()
                        return
                    }
                    tierBenefitsTitle = reader.nextBoolean().toString()
                    return
                }
                tierBenefitsTitle = null
                reader.nextNull()
                return
            }
            414 -> {
                if (!isNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        amountSpentFormatted = reader.nextString()
                        return
                    }
                    amountSpentFormatted = reader.nextBoolean().toString()
                    return
                }
                amountSpentFormatted = null
                reader.nextNull()
                return
            }
            415 -> {
                if (!isNull) {
                    // The list is read with its type token, so each element is decoded as
                    // TierCategories, and a JSON null clears the whole list.
                    categories = gson.getAdapter(TierListcategoriesTypeToken()).read(reader)
                    return
                }
                categories = null
                reader.nextNull()
                return
            }
            422 -> {
                if (!isNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        tierImg = reader.nextString()
                        return
                    }
                    tierImg = reader.nextBoolean().toString()
                    return
                }
                tierImg = null
                reader.nextNull()
                return
            }
            460 -> {
                if (!isNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        tierName = reader.nextString()
                        return
                    }
                    tierName = reader.nextBoolean().toString()
                    return
                }
                tierName = null
                reader.nextNull()
                return
            }
            474 -> {
                if (!isNull) {
                    // Read like showBar; on a JSON null it stays false or keeps an earlier value.
                    isCurrent = gson.getAdapter(java.lang.Boolean::class.java).read(reader) as Boolean
                    return
                }
                reader.nextNull()
                return
            }
            else -> {
                // skipValue consumes an unrecognised value in full, nested objects included, so
                // extra keys from the server leave the reader on the next key.
                reader.skipValue()
                return
            }
        }
    }

    /**
     * Wraps toJsonBody in braces, so the output is one complete JSON object for a single tier.
     */
    fun toJson(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2) {
        writer.beginObject()
        toJsonBody(gson, writer, jsonIntWriter)
        writer.endObject()
    }

    protected fun toJsonBody(gson: Gson, writer: JsonWriter, jsonIntWriter: d_2) {
        // A property can never be the same object as this tier, so the check always passes: every
        // text and list property is written on each call, null ones included.
        if ((this as Any) !== tierImg) {
            jsonIntWriter.a(writer, 422)
            writer.value(tierImg)
        }
        // Primitives skip even that check and are always written, so a tier read from JSON without
        // a showBar key serialises showBar as false.
        jsonIntWriter.a(writer, 1)
        writer.value(showBar)
        if ((this as Any) !== cardId) {
            jsonIntWriter.a(writer, 208)
            writer.value(cardId)
        }
        if ((this as Any) !== tierName) {
            jsonIntWriter.a(writer, 460)
            writer.value(tierName)
        }
        jsonIntWriter.a(writer, 68)
        // endRange uses the same id 68 as on reading, so a round trip restores it; a 0.0 left over
        // from a missing or null key is written out as 0.0.
        a_2.a(gson, Double::class.java, endRange).write(writer, endRange)
        if ((this as Any) !== amountSpent) {
            jsonIntWriter.a(writer, 41)
            writer.value(amountSpent)
        }
        if ((this as Any) !== amountSpentFormatted) {
            jsonIntWriter.a(writer, 414)
            writer.value(amountSpentFormatted)
        }
        jsonIntWriter.a(writer, 474)
        writer.value(isCurrent)
        if ((this as Any) !== currentPoints) {
            jsonIntWriter.a(writer, 311)
            writer.value(currentPoints)
        }
        if ((this as Any) !== categories) {
            jsonIntWriter.a(writer, 415)
            // categories is written through the same type token used for reading, so the list is
            // handled with its element type.
            a_2.a(gson, TierListcategoriesTypeToken(), categories).write(writer, categories)
        }
        if ((this as Any) !== currency) {
            jsonIntWriter.a(writer, 292)
            writer.value(currency)
        }
        if ((this as Any) !== upgradeTxt) {
            jsonIntWriter.a(writer, 128)
            writer.value(upgradeTxt)
        }
        if ((this as Any) !== tierBenefitsTitle) {
            jsonIntWriter.a(writer, 374)
            writer.value(tierBenefitsTitle)
        }
        if ((this as Any) !== tierColor) {
            jsonIntWriter.a(writer, 213)
            writer.value(tierColor)
        }
        // The key order in the output follows this sequence, not the order of the ids in
        // fromJsonField.
        jsonIntWriter.a(writer, 184)
        writer.value(isLocked)
        if ((this as Any) !== titleTextColor) {
            jsonIntWriter.a(writer, 329)
            writer.value(titleTextColor)
        }
        if ((this as Any) !== pointsTextColor) {
            jsonIntWriter.a(writer, 182)
            writer.value(pointsTextColor)
        }
        if ((this as Any) !== tierTextColor) {
            jsonIntWriter.a(writer, 85)
            writer.value(tierTextColor)
        }
    }
}
