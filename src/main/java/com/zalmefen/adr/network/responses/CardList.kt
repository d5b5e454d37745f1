/*
 * Describes one card shown to the user, made of display strings, numeric ids and a redeemable
 * flag, and serializes it with Gson's streaming JsonReader and JsonWriter. Each property is tied
 * to a fixed Int key. toJsonBody writes the properties in its own order, and fromJsonField maps
 * each key read back to the same property, so a key changed on one side must be changed on the
 * other. Every property except qrcode has a private setter, so values come only from parsing,
 * except qrcode, which callers may also set. The class is Serializable.
 */
package com.zalmefen.adr.network.responses

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2
import java.io.IOException
import java.io.Serializable

class CardList() : Serializable {
    var imgUrl: String? = null
        private set

    /**
     * -1 is left in place when key 125 is missing or null, because a JSON null for an Int key is
     * consumed without changing the property.
     */
    var id: Int = -1
        private set

    /**
     * Like id, keeps -1 when key 221 is absent or null.
     */
    var quarterId: Int = -1
        private set

    /**
     * Like id, keeps -1 when key 141 is absent or null.
     */
    var userId: Int = -1
        private set

    /**
     * Starts as false but becomes null when key 151 carries JSON null, so it can hold false, true
     * or null.
     */
    var isRedeemable: Boolean? = false
        private set

    var cashBackColor: String? = null
        private set

    var cashBackCurrency: String? = null
        private set

    var cashBackValue: String? = null
        private set

    var btnColor: String? = null
        private set

    var btnTitle: String? = null
        private set

    var title: String? = null
        private set

    var secondaryTitle: String? = null
        private set

    var titleColor: String? = null
        private set

    var secondaryTitleColor: String? = null
        private set

    var btnTitleColor: String? = null
        private set

    var descriptionColor: String? = null
        private set

    var btnDeepLink: String? = null
        private set

    var deeplink: String? = null
        private set

    var description: String? = null
        private set

    var startDate: String? = null
        private set

    var endDate: String? = null
        private set

    /**
     * The only property with a public setter, so it can change outside parsing; it is also the
     * first key written.
     */
    var qrcode: String? = null


    /**
     * Keys go out in a fixed order that differs from the declaration order; fromJsonField accepts
     * them in any order.
     */
    protected fun toJsonBody(gson: Gson, out: JsonWriter, adapter: d_2) {
        // Compared with this rather than with null, so these fields are always written
        if (this as Any !== this.qrcode) {
            adapter.a(out, 100)
            out.value(this.qrcode)
        }
        if (this as Any !== this.deeplink) {
            adapter.a(out, 420)
            out.value(this.deeplink)
        }
        if (this as Any !== this.cashBackColor) {
            adapter.a(out, 150)
            out.value(this.cashBackColor)
        }
        if (this as Any !== this.btnColor) {
            adapter.a(out, 24)
            out.value(this.btnColor)
        }
        if (this as Any !== this.btnDeepLink) {
            adapter.a(out, 64)
            out.value(this.btnDeepLink)
        }
        if (this as Any !== this.btnTitleColor) {
            adapter.a(out, 315)
            out.value(this.btnTitleColor)
        }
        if (this as Any !== this.isRedeemable) {
            adapter.a(out, 151)
            // isRedeemable is a nullable Boolean, so this call resolves to JsonWriter's boxed
            // Boolean overload rather than the primitive one.
            out.value(this.isRedeemable)
        }
        if (this as Any !== this.btnTitle) {
            adapter.a(out, 262)
            out.value(this.btnTitle)
        }
        if (this as Any !== this.cashBackCurrency) {
            adapter.a(out, 115)
            out.value(this.cashBackCurrency)
        }
        if (this as Any !== this.secondaryTitle) {
            adapter.a(out, 327)
            out.value(this.secondaryTitle)
        }
        if (this as Any !== this.titleColor) {
            adapter.a(out, 109)
            out.value(this.titleColor)
        }
        if (this as Any !== this.endDate) {
            adapter.a(out, 282)
            out.value(this.endDate)
        }
        if (this as Any !== this.title) {
            adapter.a(out, 93)
            out.value(this.title)
        }
        if (this as Any !== this.descriptionColor) {
            adapter.a(out, 159)
            out.value(this.descriptionColor)
        }
        if (this as Any !== this.secondaryTitleColor) {
            adapter.a(out, 447)
            out.value(this.secondaryTitleColor)
        }
        if (this as Any !== this.cashBackValue) {
            adapter.a(out, 359)
            out.value(this.cashBackValue)
        }
        if (this as Any !== this.startDate) {
            adapter.a(out, 417)
            out.value(this.startDate)
        }
        // id, userId and quarterId are written with no check, so they always appear, and a card
        // never filled by parsing writes -1 for each.
        adapter.a(out, 125)
        out.value(this.id)
        if (this as Any !== this.description) {
            adapter.a(out, 356)
            out.value(this.description)
        }
        adapter.a(out, 141)
        out.value(this.userId)
        adapter.a(out, 221)
        out.value(this.quarterId)
        if (this as Any !== this.imgUrl) {
            adapter.a(out, 394)
            out.value(this.imgUrl)
        }
    }

    @Throws(IOException::class)
    fun toJson(gson: Gson, out: JsonWriter, adapter: d_2) {
        out.beginObject();

        this.toJsonBody(gson, out, adapter);
        out.endObject();
    }

    @Throws(IOException::class)
    fun fromJson(gson: Gson, reader: JsonReader, adapter: b_2) {
        reader.beginObject();
        while (reader.hasNext()) {
            // Each entry's name becomes an Int that picks the branch in fromJsonField, and every
            // branch must consume exactly one value for this loop to advance correctly.
            fromJsonField(gson, reader, adapter.a(reader));
        }
        reader.endObject();
    }

    protected fun fromJsonField(gson: Gson, reader: JsonReader, fieldName: Int) {
        // True when the next token is not JSON null, despite its name. Every branch below uses it
        // to choose between reading a value and consuming a null.
        val readNull = reader.peek() != JsonToken.NULL
        when (fieldName) {
            420 -> {
                if (readNull) {
                    // String keys also accept a JSON boolean and store its text, so true becomes
                    // "true". nextString also returns a number's text, so 12 becomes "12", and it
                    // throws for an object or array.
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.deeplink = reader.nextString();
                    } else {
                        this.deeplink = reader.nextBoolean().toString();
                    }
                } else {
                    // A JSON null clears the string property to null; the other string keys below
                    // follow the same pattern.
                    this.deeplink = null;
                    reader.nextNull();
                }
            }
            100 -> {
                if (readNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.qrcode = reader.nextString();
                    } else {
                        this.qrcode = reader.nextBoolean().toString();
                    }
                } else {
                    this.qrcode = null;
                    reader.nextNull();
                }
            }

            150 -> {
                if (readNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.cashBackColor = reader.nextString();
                    } else {
                        this.cashBackColor = reader.nextBoolean().toString();
                    }
                } else {
                    this.cashBackColor = null;
                    reader.nextNull();
                }
            }

            24 -> {
                if (readNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.btnColor = reader.nextString();
                    } else {
                        this.btnColor = reader.nextBoolean().toString();
                    }
                } else {
                    this.btnColor = null;
                    reader.nextNull();
                }
            }

            64 -> {
                if (readNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.btnDeepLink = reader.nextString();
                    } else {
                        this.btnDeepLink = reader.nextBoolean().toString();
                    }
                } else {
                    this.btnDeepLink = null;
                    reader.nextNull();
                }
            }
            315 -> {
                if (readNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.btnTitleColor = reader.nextString();
                    } else {
                        this.btnTitleColor = reader.nextBoolean().toString();
                    }
                } else {
                    this.btnTitleColor = null;
                    reader.nextNull();
                }
            }
            151 -> {
                if (readNull) {
                    // Gson's Boolean adapter reads a JSON boolean, and reads a string through
                    // Boolean.parseBoolean, so "true" gives true and any other text, such as
                    // "yes", gives false.
                    this.isRedeemable = gson.getAdapter(Boolean::class.javaObjectType).read(reader)

                } else {
                    // Unlike the Int keys, a JSON null here does clear the property, to null
                    // rather than to its default of false.
                    this.isRedeemable = null;
                    reader.nextNull();
                }
            }
            262 -> {
                if (readNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.btnTitle = reader.nextString();
                    } else {
                        this.btnTitle = reader.nextBoolean().toString();
                    }
                } else {
                    this.btnTitle = null;
                    reader.nextNull();
                }
            }
            115 -> {
                if (readNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.cashBackCurrency = reader.nextString();
                    } else {
                        this.cashBackCurrency = reader.nextBoolean().toString();
                    }
                } else {
                    this.cashBackCurrency = null;
                    reader.nextNull();
                }
            }
            327 -> {
                if (readNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.secondaryTitle = reader.nextString();
                    } else {
                        this.secondaryTitle = reader.nextBoolean().toString();
                    }
                } else {
                    this.secondaryTitle = null;
                    reader.nextNull();
                }
            }
            109 -> {
                if (readNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.titleColor = reader.nextString();
                    } else {
                        this.titleColor = reader.nextBoolean().toString();
                    }
                } else {
                    this.titleColor = null;
                    reader.nextNull();
                }
            }

            282 -> {
                if (readNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.endDate = reader.nextString();
                    } else {
                        this.endDate = reader.nextBoolean().toString();
                    }
                } else {
                    this.endDate = null;
                    reader.nextNull();
                }
            }
            93 -> {
                if (readNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.title = reader.nextString();
                    } else {
                        this.title = reader.nextBoolean().toString();
                    }
                } else {
                    this.title = null;
                    reader.nextNull();
                }
            }
            159 -> {
                if (readNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.descriptionColor = reader.nextString();
                    } else {
                        this.descriptionColor = reader.nextBoolean().toString();
                    }
                } else {
                    this.descriptionColor = null;
                    reader.nextNull();
                }
            }
            447 -> {
                if (readNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.secondaryTitleColor = reader.nextString();
                    } else {
                        this.secondaryTitleColor = reader.nextBoolean().toString();
                    }
                } else {
                    this.secondaryTitleColor = null;
                    reader.nextNull();
                }
            }
            359 -> {
                if (readNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.cashBackValue = reader.nextString();
                    } else {
                        this.cashBackValue = reader.nextBoolean().toString();
                    }
                } else {
                    this.cashBackValue = null;
                    reader.nextNull();
                }
            }
            417 -> {
                if (readNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.startDate = reader.nextString();
                    } else {
                        this.startDate = reader.nextBoolean().toString();
                    }
                } else {
                    this.startDate = null;
                    reader.nextNull();
                }
            }

            356 -> {
                if (readNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.description = reader.nextString();
                    } else {
                        this.description = reader.nextBoolean().toString();
                    }
                } else {
                    this.description = null;
                    reader.nextNull();
                }
            }
            125 -> {
                if (readNull) {
                    try {
                        // nextInt also parses a quoted integer, so "42" gives 42, while 4.5 or
                        // "abc" throws NumberFormatException, which is rethrown as
                        // JsonSyntaxException so callers see Gson's usual parse error.
                        this.id = reader.nextInt();
                    } catch (e: NumberFormatException) {
                        throw JsonSyntaxException(e);
                    }

                } else {
                    // The null is consumed but id keeps its current value, which is -1 on a fresh
                    // object.
                    reader.nextNull();
                }
            }
            141 -> {
                if (readNull) {
                    try {
                        // Same parsing rule as id: a non-integer value ends in
                        // JsonSyntaxException.
                        this.userId = reader.nextInt();
                    } catch (e: NumberFormatException) {
                        throw JsonSyntaxException(e);
                    }

                } else {
                    // userId is left unchanged on JSON null.
                    reader.nextNull();
                }
            }
            221 -> {
                if (readNull) {
                    try {
                        // Same parsing rule as id; a fractional or non-numeric value ends in
                        // JsonSyntaxException.
                        this.quarterId = reader.nextInt();
                    } catch (e: NumberFormatException) {
                        throw JsonSyntaxException(e);
                    }

                } else {
                    // quarterId is left unchanged on JSON null.
                    reader.nextNull();
                }
            }
            394 -> {
                if (readNull) {
                    if (reader.peek() != JsonToken.BOOLEAN) {
                        this.imgUrl = reader.nextString();
                    } else {
                        this.imgUrl = reader.nextBoolean().toString();
                    }
                } else {
                    this.imgUrl = null;
                    reader.nextNull();
                }
            }
            else -> {
                // Keys not listed are skipped with their whole value, so the loop in fromJson
                // stays in step.
                reader.skipValue()
            }
        }
    }
}
