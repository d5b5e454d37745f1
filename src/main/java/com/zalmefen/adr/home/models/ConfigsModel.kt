/*
 * Holds a flat set of app configuration values and reads or writes them as one JSON object with
 * Gson's streaming JsonReader and JsonWriter. Reading starts at fromJson$15, which opens the
 * object and, for each entry, takes an Int from intReader.a and passes it to fromJsonField$15.
 * That method switches on the Int, fills the matching property and skips entries with no case.
 * Writing runs through toJson$15, which wraps toJsonBody$15 in an object; the body hands each
 * property's Int to intWriter.a before writing the value. Both directions work on the same var
 * properties, so a model is filled in place rather than rebuilt.
 */
package com.zalmefen.adr.home.models

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import proguard.optimize.gson.a_2
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

/**
 * All 37 properties are constructor parameters, so the generated equals, hashCode, toString and
 * copy cover every one; because all are var, reading into a model also changes its hashCode, which
 * matters if it is already a key in a hash-based collection. Only faqs has a default, so the
 * primary constructor needs every other argument. Flags such as demographics_is_active and
 * is_captcha_verification are String?, while is_aldar_employee_supported, is_arabic_supported and
 * enable_in_app_update are Boolean?, so each kind follows a different read rule below.
 */
data class ConfigsModel(
  var license_agreement: String?,
  var terms_and_conditions: String?,
  var privacy_policy: String?,
  var faqs: String? = null,
  var demographics_form_cancelable: String?,
  var demographics_is_active: String?,
  var is_captcha_verification: String?,
  var is_s_p: String?,
  var countries_version: Int,
  var filters_version: Int,
  var contact_email: String?,
  var locations_version: Int,
  var tutorials_max_allowed_sessions: Int?,
  var tutorials_max_allowed_sessions_group_trans: Int?,
  var tutorials_version_group_trans: Int?,
  var hotel_rule_of_use: String?,
  var help_and_live_chat: String?,
  var charity_donation_deeplink: String?,
  var gdpr_consent_title: String?,
  var gdpr_consent_message: String?,
  var gdpr_consent_yes: String?,
  var gdpr_consent_no: String?,
  var tag_type_points: String?,
  var tag_type_rewards: String?,
  var is_aldar_employee_supported: Boolean?,
  var is_arabic_supported: Boolean?,
  var snackBarLinkCardTitle: String?,
  var snackBarLinkCardDesc: String?,
  var snackBarLinkCardActionText: String?,
  var snackBarLinkCardFooterText: String?,
  var in_app_update_mode: Int?,
  var enable_in_app_update: Boolean?,
  var app_update_downloading_text: String?,
  var app_update_downloaded_text: String?,
  var app_update_installing_text: String?,
  var app_update_error: String?,
  var latest_app_version: String?,
) {
  // No-argument constructor leaving every field unset.
  constructor() : this(
    null, null, null, null, null, null, null, null, 0, 0, null, 0, null, null, null, null, null, null, null,
    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null
  )

  /**
   * Properties whose keys are absent from the JSON keep the value they had before the call, so on
   * a model from the no-argument constructor they stay null, or 0 for the three version Ints. A
   * key that appears twice is applied twice and the later value wins.
   */
  @Throws(IOException::class)
  fun `fromJson$15`(gson: Gson?, reader: JsonReader, intReader: b_2) {
    // beginObject throws IllegalStateException when the next token is not an object start, for
    // example when the payload is an array or a bare null.
    reader.beginObject()
    // Every branch of fromJsonField$15 consumes exactly one value, including the null branches and
    // the final skip; if a branch left its value unread, the next pass of this loop would start on
    // that value instead of on the next entry.
    while (reader.hasNext()) `fromJsonField$15`(gson, reader, intReader.a(reader))
    reader.endObject()
  }

  /**
   * isNonNull is taken from a single peek before any branch consumes a token, and each case uses
   * it to decide whether to consume a null or read a real value.
   */
  @Throws(IOException::class)
  protected fun `fromJsonField$15`(gson: Gson?, reader: JsonReader, fieldIndex: Int) {
    // peek does not consume, so the string branches can peek again afterwards to choose between a
    // boolean read and a string read.
    val isNonNull = reader.peek() != JsonToken.NULL
    // Any Int without a case reaches the final else, where skipValue discards the whole value,
    // nested objects and arrays included, so keys the model has no property for are ignored rather
    // than raising an error.
    when (fieldIndex) {
      261 -> {
        // The null check has to come first because nextString throws on a NULL token; nextNull
        // consumes it and the return leaves the method with the property set to null.
        if (!isNonNull) {
          this.license_agreement = null
          reader.nextNull()
          return
        }

        // Every String? property follows this rule: a JSON boolean is stored as its text and
        // anything else goes through nextString. For example true becomes "true", and the number 5
        // becomes "5" because nextString also accepts numbers; an object or array here makes
        // nextString throw IllegalStateException.
        if (reader.peek() === JsonToken.BOOLEAN) {
          this.license_agreement = java.lang.Boolean.toString(reader.nextBoolean())
        } else {
          this.license_agreement = reader.nextString()
        }
      }

      21 -> {
        if (!isNonNull) {
          this.terms_and_conditions = null
          reader.nextNull()
          return
        }

        if (reader.peek() === JsonToken.BOOLEAN) {
          this.terms_and_conditions = java.lang.Boolean.toString(reader.nextBoolean())
        } else {
          this.terms_and_conditions = reader.nextString()
        }
      }

      371 -> {
        if (!isNonNull) {
          this.privacy_policy = null
          reader.nextNull()
          return
        }

        if (reader.peek() === JsonToken.BOOLEAN) {
          this.privacy_policy = java.lang.Boolean.toString(reader.nextBoolean())
        } else {
          this.privacy_policy = reader.nextString()
        }
      }

      22 -> {
        if (!isNonNull) {
          this.faqs = null
          reader.nextNull()
          return
        }

        if (reader.peek() === JsonToken.BOOLEAN) {
          this.faqs = java.lang.Boolean.toString(reader.nextBoolean())
        } else {
          this.faqs = reader.nextString()
        }
      }

      80 -> {
        if (!isNonNull) {
          this.demographics_form_cancelable = null
          reader.nextNull()
          return
        }

        if (reader.peek() === JsonToken.BOOLEAN) {
          this.demographics_form_cancelable = java.lang.Boolean.toString(reader.nextBoolean())
        } else {
          this.demographics_form_cancelable = reader.nextString()
        }
      }

      301 -> {
        if (!isNonNull) {
          this.demographics_is_active = null
          reader.nextNull()
          return
        }

        if (reader.peek() === JsonToken.BOOLEAN) {
          this.demographics_is_active = java.lang.Boolean.toString(reader.nextBoolean())
        } else {
          this.demographics_is_active = reader.nextString()
        }
      }

      171 -> {
        if (!isNonNull) {
          this.is_captcha_verification = null
          reader.nextNull()
          return
        }

        if (reader.peek() === JsonToken.BOOLEAN) {
          this.is_captcha_verification = java.lang.Boolean.toString(reader.nextBoolean())
        } else {
          this.is_captcha_verification = reader.nextString()
        }
      }

      325 -> {
        if (!isNonNull) {
          this.is_s_p = null
          reader.nextNull()
          return
        }

        if (reader.peek() === JsonToken.BOOLEAN) {
          this.is_s_p = java.lang.Boolean.toString(reader.nextBoolean())
        } else {
          this.is_s_p = reader.nextString()
        }
      }

      // The three plain Int properties take a different path. nextInt also accepts a numeric
      // string, so 12 and "12" both store 12, while 1.5 or "abc" raise NumberFormatException,
      // rethrown as JsonSyntaxException. On JSON null the token is consumed but the property keeps
      // its previous value, 0 on a fresh model, since an Int cannot hold null.
      31 -> {
        if (isNonNull) {
          this.countries_version =
            try {
              reader.nextInt()
            } catch (e: NumberFormatException) {
              // Rethrowing as JsonSyntaxException makes a bad number fail with the same exception
              // type Gson uses for other malformed input, so one catch around the read covers
              // both.
              throw JsonSyntaxException(e)
            }
        } else reader.nextNull()
      }

      94 -> {
        if (isNonNull) {
          this.filters_version =
            try {
              reader.nextInt()
            } catch (e: NumberFormatException) {
              throw JsonSyntaxException(e)
            }
        } else reader.nextNull()
      }

      358 -> {
        if (!isNonNull) {
          this.contact_email = null
          reader.nextNull()
          return
        }

        if (reader.peek() === JsonToken.BOOLEAN) {
          this.contact_email = java.lang.Boolean.toString(reader.nextBoolean())
        } else {
          this.contact_email = reader.nextString()
        }
      }

      241 -> {
        if (isNonNull) {
          this.locations_version =
            try {
              reader.nextInt()
            } catch (e: NumberFormatException) {
              throw JsonSyntaxException(e)
            }
        } else reader.nextNull()
      }

      340 -> {
        if (!isNonNull) {
          this.tutorials_max_allowed_sessions = null
          reader.nextNull()
          return
        }

        // Nullable Int properties are read through Gson's Integer adapter instead of nextInt. gson
        // must be non-null whenever this key carries a non-null value, because the !! throws
        // NullPointerException otherwise; a JSON null is handled above before gson is touched.
        this.tutorials_max_allowed_sessions =
          gson!!.getAdapter(Int::class.javaObjectType).read(reader)
      }

      277 -> {
        if (!isNonNull) {
          this.tutorials_max_allowed_sessions_group_trans = null
          reader.nextNull()
          return
        }

        this.tutorials_max_allowed_sessions_group_trans =
          gson!!.getAdapter(Int::class.javaObjectType).read(reader)
      }

      202 -> {
        if (!isNonNull) {
          this.tutorials_version_group_trans = null
          reader.nextNull()
          return
        }

        this.tutorials_version_group_trans =
          gson!!.getAdapter(Int::class.javaObjectType).read(reader)
      }

      196 -> {
        if (!isNonNull) {
          this.hotel_rule_of_use = null
          reader.nextNull()
          return
        }

        if (reader.peek() === JsonToken.BOOLEAN) {
          this.hotel_rule_of_use = java.lang.Boolean.toString(reader.nextBoolean())
        } else {
          this.hotel_rule_of_use = reader.nextString()
        }
      }

      275 -> {
        if (!isNonNull) {
          this.help_and_live_chat = null
          reader.nextNull()
          return
        }

        if (reader.peek() === JsonToken.BOOLEAN) {
          this.help_and_live_chat = java.lang.Boolean.toString(reader.nextBoolean())
        } else {
          this.help_and_live_chat = reader.nextString()
        }
      }

      14 -> {
        if (!isNonNull) {
          this.charity_donation_deeplink = null
          reader.nextNull()
          return
        }

        if (reader.peek() === JsonToken.BOOLEAN) {
          this.charity_donation_deeplink = java.lang.Boolean.toString(reader.nextBoolean())
        } else {
          this.charity_donation_deeplink = reader.nextString()
        }
      }

      453 -> {
        if (!isNonNull) {
          this.gdpr_consent_title = null
          reader.nextNull()
          return
        }

        if (reader.peek() === JsonToken.BOOLEAN) {
          this.gdpr_consent_title = java.lang.Boolean.toString(reader.nextBoolean())
        } else {
          this.gdpr_consent_title = reader.nextString()
        }
      }

      463 -> {
        if (!isNonNull) {
          this.gdpr_consent_message = null
          reader.nextNull()
          return
        }

        if (reader.peek() === JsonToken.BOOLEAN) {
          this.gdpr_consent_message = java.lang.Boolean.toString(reader.nextBoolean())
        } else {
          this.gdpr_consent_message = reader.nextString()
        }
      }

      246 -> {
        if (!isNonNull) {
          this.gdpr_consent_yes = null
          reader.nextNull()
          return
        }

        if (reader.peek() === JsonToken.BOOLEAN) {
          this.gdpr_consent_yes = java.lang.Boolean.toString(reader.nextBoolean())
        } else {
          this.gdpr_consent_yes = reader.nextString()
        }
      }

      81 -> {
        if (!isNonNull) {
          this.gdpr_consent_no = null
          reader.nextNull()
          return
        }

        if (reader.peek() === JsonToken.BOOLEAN) {
          this.gdpr_consent_no = java.lang.Boolean.toString(reader.nextBoolean())
        } else {
          this.gdpr_consent_no = reader.nextString()
        }
      }

      180 -> {
        if (!isNonNull) {
          this.tag_type_points = null
          reader.nextNull()
          return
        }

        if (reader.peek() === JsonToken.BOOLEAN) {
          this.tag_type_points = java.lang.Boolean.toString(reader.nextBoolean())
        } else {
          this.tag_type_points = reader.nextString()
        }
      }

      162 -> {
        if (!isNonNull) {
          this.tag_type_rewards = null
          reader.nextNull()
          return
        }

        if (reader.peek() === JsonToken.BOOLEAN) {
          this.tag_type_rewards = java.lang.Boolean.toString(reader.nextBoolean())
        } else {
          this.tag_type_rewards = reader.nextString()
        }
      }

      395 -> {
        if (!isNonNull) {
          this.is_aldar_employee_supported = null
          reader.nextNull()
          return
        }

        // Gson's Boolean adapter also accepts a string token and parses it with
        // Boolean.parseBoolean, so "TRUE" gives true and "yes" gives false, while a number here
        // makes the read throw.
        this.is_aldar_employee_supported =
          gson!!.getAdapter(Boolean::class.javaObjectType).read(reader)
      }

      287 -> {
        if (!isNonNull) {
          this.is_arabic_supported = null
          reader.nextNull()
          return
        }

        this.is_arabic_supported =
          gson!!.getAdapter(Boolean::class.javaObjectType).read(reader)
      }

      468 -> {
        if (!isNonNull) {
          this.snackBarLinkCardTitle = null
          reader.nextNull()
          return
        }

        if (reader.peek() === JsonToken.BOOLEAN) {
          this.snackBarLinkCardTitle = java.lang.Boolean.toString(reader.nextBoolean())
        } else {
          this.snackBarLinkCardTitle = reader.nextString()
        }
      }

      455 -> {
        if (!isNonNull) {
          this.snackBarLinkCardDesc = null
          reader.nextNull()
          return
        }

        if (reader.peek() === JsonToken.BOOLEAN) {
          this.snackBarLinkCardDesc = java.lang.Boolean.toString(reader.nextBoolean())
        } else {
          this.snackBarLinkCardDesc = reader.nextString()
        }
      }

      240 -> {
        if (!isNonNull) {
          this.snackBarLinkCardActionText = null
          reader.nextNull()
          return
        }

        if (reader.peek() === JsonToken.BOOLEAN) {
          this.snackBarLinkCardActionText = java.lang.Boolean.toString(reader.nextBoolean())
        } else {
          this.snackBarLinkCardActionText = reader.nextString()
        }
      }

      396 -> {
        if (!isNonNull) {
          this.snackBarLinkCardFooterText = null
          reader.nextNull()
          return
        }

        if (reader.peek() === JsonToken.BOOLEAN) {
          this.snackBarLinkCardFooterText = java.lang.Boolean.toString(reader.nextBoolean())
        } else {
          this.snackBarLinkCardFooterText = reader.nextString()
        }
      }

      // in_app_update_mode follows the nullable Int path: a JSON 2 stores 2, and a JSON null
      // stores null rather than keeping the old value as the three plain version Ints do.
      250 -> {
        if (!isNonNull) {
          this.in_app_update_mode = null
          reader.nextNull()
          return
        }

        this.in_app_update_mode =
          gson!!.getAdapter(Int::class.javaObjectType).read(reader)
      }

      135 -> {
        if (!isNonNull) {
          this.enable_in_app_update = null
          reader.nextNull()
          return
        }

        this.enable_in_app_update =
          gson!!.getAdapter(Boolean::class.javaObjectType).read(reader)
      }

      448 -> {
        if (!isNonNull) {
          this.app_update_downloading_text = null
          reader.nextNull()
          return
        }

        if (reader.peek() === JsonToken.BOOLEAN) {
          this.app_update_downloading_text = java.lang.Boolean.toString(reader.nextBoolean())
        } else {
          this.app_update_downloading_text = reader.nextString()
        }
      }

      285 -> {
        if (!isNonNull) {
          this.app_update_downloaded_text = null
          reader.nextNull()
          return
        }

        if (reader.peek() === JsonToken.BOOLEAN) {
          this.app_update_downloaded_text = java.lang.Boolean.toString(reader.nextBoolean())
        } else {
          this.app_update_downloaded_text = reader.nextString()
        }
      }

      19 -> {
        if (!isNonNull) {
          this.app_update_installing_text = null
          reader.nextNull()
          return
        }

        if (reader.peek() === JsonToken.BOOLEAN) {
          this.app_update_installing_text = java.lang.Boolean.toString(reader.nextBoolean())
        } else {
          this.app_update_installing_text = reader.nextString()
        }
      }

      467 -> {
        if (!isNonNull) {
          this.app_update_error = null
          reader.nextNull()
          return
        }

        if (reader.peek() === JsonToken.BOOLEAN) {
          this.app_update_error = java.lang.Boolean.toString(reader.nextBoolean())
        } else {
          this.app_update_error = reader.nextString()
        }
      }

      347 -> {
        if (!isNonNull) {
          this.latest_app_version = null
          reader.nextNull()
          return
        }

        if (reader.peek() === JsonToken.BOOLEAN) {
          this.latest_app_version = java.lang.Boolean.toString(reader.nextBoolean())
        } else {
          this.latest_app_version = reader.nextString()
        }
      }

      else -> reader.skipValue()
    }
  }

  /**
   * Only this method writes the surrounding braces; toJsonBody$15 writes just the name/value
   * pairs, so it has to run between beginObject and endObject as it does here.
   */
  @Throws(IOException::class)
  fun `toJson$15`(gson: Gson?, writer: JsonWriter, intWriter: d_2) {
    writer.beginObject()
    `toJsonBody$15`(gson, writer, intWriter)
    writer.endObject()
  }

  /**
   * Properties are written in declaration order, and each one's Int passed to intWriter.a is the
   * same Int that fromJsonField$15 switches on for that property, for example 261 for
   * license_agreement on both sides. When a property is added or an Int changed, both methods need
   * the matching edit or a written value is read back into a different property or skipped.
   */
  @Throws(IOException::class)
  protected fun `toJsonBody$15`(gson: Gson?, writer: JsonWriter, intWriter: d_2) {
    // Each check compares the model itself with a field, so it always passes and every field is written.
    if ((this as Any) !== this.license_agreement) {
      intWriter.a(writer, 261)
      // JsonWriter.value(String) with a null argument writes a JSON null instead of throwing,
      // subject to the writer's serializeNulls setting.
      writer.value(this.license_agreement)
    }

    if ((this as Any) !== this.terms_and_conditions) {
      intWriter.a(writer, 21)
      writer.value(this.terms_and_conditions)
    }

    if ((this as Any) !== this.privacy_policy) {
      intWriter.a(writer, 371)
      writer.value(this.privacy_policy)
    }

    if ((this as Any) !== this.faqs) {
      intWriter.a(writer, 22)
      writer.value(this.faqs)
    }

    if ((this as Any) !== this.demographics_form_cancelable) {
      intWriter.a(writer, 80)
      writer.value(this.demographics_form_cancelable)
    }

    if ((this as Any) !== this.demographics_is_active) {
      intWriter.a(writer, 301)
      writer.value(this.demographics_is_active)
    }

    if ((this as Any) !== this.is_captcha_verification) {
      intWriter.a(writer, 171)
      writer.value(this.is_captcha_verification)
    }

    if ((this as Any) !== this.is_s_p) {
      intWriter.a(writer, 325)
      writer.value(this.is_s_p)
    }

    // The three version Ints have no null state, so they are written with no surrounding check;
    // the as Number cast selects JsonWriter's value(Number) overload, and a fresh model writes 0
    // for each.
    intWriter.a(writer, 31)
    writer.value(this.countries_version as Number)
    intWriter.a(writer, 94)
    writer.value(this.filters_version as Number)
    if ((this as Any) !== this.contact_email) {
      intWriter.a(writer, 358)
      writer.value(this.contact_email)
    }

    intWriter.a(writer, 241)
    writer.value(this.locations_version as Number)
    if ((this as Any) !== this.tutorials_max_allowed_sessions) {
      intWriter.a(writer, 340)
      // Nullable Int properties are written through the object returned by a_2.a rather than
      // writer.value, mirroring the read side's use of Gson's Integer adapter; the same property
      // value is passed both to a_2.a and to write.
      a_2.a(gson, Int::class.javaObjectType, this.tutorials_max_allowed_sessions).write(writer, this.tutorials_max_allowed_sessions)
    }

    if ((this as Any) !== this.tutorials_max_allowed_sessions_group_trans) {
      intWriter.a(writer, 277)
      a_2.a(gson, Int::class.javaObjectType, this.tutorials_max_allowed_sessions_group_trans).write(writer, this.tutorials_max_allowed_sessions_group_trans)
    }

    if ((this as Any) !== this.tutorials_version_group_trans) {
      intWriter.a(writer, 202)
      a_2.a(gson, Int::class.javaObjectType, this.tutorials_version_group_trans).write(writer, this.tutorials_version_group_trans)
    }

    if ((this as Any) !== this.hotel_rule_of_use) {
      intWriter.a(writer, 196)
      writer.value(this.hotel_rule_of_use)
    }

    if ((this as Any) !== this.help_and_live_chat) {
      intWriter.a(writer, 275)
      writer.value(this.help_and_live_chat)
    }

    if ((this as Any) !== this.charity_donation_deeplink) {
      intWriter.a(writer, 14)
      writer.value(this.charity_donation_deeplink)
    }

    if ((this as Any) !== this.gdpr_consent_title) {
      intWriter.a(writer, 453)
      writer.value(this.gdpr_consent_title)
    }

    if ((this as Any) !== this.gdpr_consent_message) {
      intWriter.a(writer, 463)
      writer.value(this.gdpr_consent_message)
    }

    if ((this as Any) !== this.gdpr_consent_yes) {
      intWriter.a(writer, 246)
      writer.value(this.gdpr_consent_yes)
    }

    if ((this as Any) !== this.gdpr_consent_no) {
      intWriter.a(writer, 81)
      writer.value(this.gdpr_consent_no)
    }

    if ((this as Any) !== this.tag_type_points) {
      intWriter.a(writer, 180)
      writer.value(this.tag_type_points)
    }

    if ((this as Any) !== this.tag_type_rewards) {
      intWriter.a(writer, 162)
      writer.value(this.tag_type_rewards)
    }

    if ((this as Any) !== this.is_aldar_employee_supported) {
      intWriter.a(writer, 395)
      // JsonWriter.value(Boolean) writes true, false or, for null, a null value, and the reader
      // accepts all three forms for this property.
      writer.value(this.is_aldar_employee_supported)
    }

    if ((this as Any) !== this.is_arabic_supported) {
      intWriter.a(writer, 287)
      writer.value(this.is_arabic_supported)
    }

    if ((this as Any) !== this.snackBarLinkCardTitle) {
      intWriter.a(writer, 468)
      writer.value(this.snackBarLinkCardTitle)
    }

    if ((this as Any) !== this.snackBarLinkCardDesc) {
      intWriter.a(writer, 455)
      writer.value(this.snackBarLinkCardDesc)
    }

    if ((this as Any) !== this.snackBarLinkCardActionText) {
      intWriter.a(writer, 240)
      writer.value(this.snackBarLinkCardActionText)
    }

    if ((this as Any) !== this.snackBarLinkCardFooterText) {
      intWriter.a(writer, 396)
      writer.value(this.snackBarLinkCardFooterText)
    }

    if ((this as Any) !== this.in_app_update_mode) {
      intWriter.a(writer, 250)
      a_2.a(gson, Int::class.javaObjectType, this.in_app_update_mode).write(writer, this.in_app_update_mode)
    }

    if ((this as Any) !== this.enable_in_app_update) {
      intWriter.a(writer, 135)
      writer.value(this.enable_in_app_update)
    }

    if ((this as Any) !== this.app_update_downloading_text) {
      intWriter.a(writer, 448)
      writer.value(this.app_update_downloading_text)
    }
    if ((this as Any) !== this.app_update_downloaded_text) {
      intWriter.a(writer, 285)
      writer.value(this.app_update_downloaded_text)
    }
    if ((this as Any) !== this.app_update_installing_text) {
      intWriter.a(writer, 19)
      writer.value(this.app_update_installing_text)
    }
    if ((this as Any) !== this.app_update_error) {
      intWriter.a(writer, 467)
      writer.value(this.app_update_error)
    }
    // Like every String? property, latest_app_version is written as a string, so a value that
    // arrived as the JSON number 3 goes back out as "3" rather than 3, and one that arrived as
    // true goes out as "true".
    if ((this as Any) !== this.latest_app_version) {
      intWriter.a(writer, 347)
      writer.value(this.latest_app_version)
    }
  }
}
