package com.zalmefen.adr.common.network.base

import com.google.gson.Gson
import com.google.gson.p
import proguard.optimize.gson.b_2
import proguard.optimize.gson.d_2

abstract class BaseResponse(
        var httpResponse: Int = 0,
        var code: String = "",
        var success: Boolean = false,
        var cmd: String = "",
        var message: String = ""
) {
    /**
     * Subclasses extend toJsonBody, so the wrapping calls here stay around every field.
     */
    open fun toJson(gson: Gson, out: com.google.gson.c.c_2, objectOptimizer: d_2) {
        out.c()
        toJsonBody(gson, out, objectOptimizer)
        out.d()
    }

    open fun toJsonBody(gson: Gson, out: com.google.gson.c.c_2, objectOptimizer: d_2) {
        // Each field is written after its numeric id; these ids must match the ones fromJsonField
        // switches on (60, 215, 84, 147, 112).
        objectOptimizer.a(out, 60)
        out.a(httpResponse)
        objectOptimizer.a(out, 215)
        out.b(code)
        objectOptimizer.a(out, 84)
        out.a(success)
        objectOptimizer.a(out, 147)
        out.b(cmd)
        objectOptimizer.a(out, 112)
        out.b(message)
    }

    open fun fromJson(gson: Gson, `in`: com.google.gson.c.a_2, objectOptimizer: b_2) {
        `in`.c()
        while (`in`.e()) {
            fromJsonField(gson, `in`, objectOptimizer.a(`in`))
        }
        `in`.d()
    }

    open fun fromJsonField(gson: Gson, `in`: com.google.gson.c.a_2, fieldId: Int) {
        // A JSON null leaves httpResponse and success unchanged but resets code, cmd and message
        // to "".
        val readNotNull = `in`.f() != com.google.gson.c.b_2.NULL
        when (fieldId) {
            60 -> {
                if (readNotNull) {
                    try {
                        httpResponse = `in`.n()
                    } catch (e: NumberFormatException) {
                        // The number failure is rethrown wrapped in p rather than swallowed.
                        throw p(e)
                    }
                } else {
                    `in`.k()
                }
                return
            }
            215 -> if (readNotNull) {
                // A boolean token is accepted here and stored as the string "true" or "false".
                code = if ((`in`.f() === com.google.gson.c.b_2.BOOLEAN)) `in`.j().toString() else `in`.i()
            } else {
                code = ""
                `in`.k()
            }
            84 -> if (readNotNull) {
                success = gson.a(Boolean::class.javaObjectType).read(`in`)
            } else {
                `in`.k()
            }
            147 -> if (readNotNull) {
                cmd = if ((`in`.f() === com.google.gson.c.b_2.BOOLEAN)) `in`.j().toString() else `in`.i()
            } else {
                cmd = ""
                `in`.k()
            }
            112 -> if (readNotNull) {
                message = if ((`in`.f() === com.google.gson.c.b_2.BOOLEAN)) `in`.j().toString() else `in`.i()
            } else {
                message = ""
                `in`.k()
            }
            else -> `in`.o()
        }
    }
}
