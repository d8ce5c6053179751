/*
 * Builds a Module by hand from a JSON object. The name is read only when present and not JSON
 * null. The data field is handed to the context as KYCData only when it is an object, and any
 * other shape leaves data null.
 */
package com.torlano.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.torlano.models.KYCData
import com.torlano.models.Module
import java.lang.reflect.Type

class ModuleDeserializer : JsonDeserializer<Module> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Module {
        // A root that is not a JSON object makes Gson throw here.
        val jsonObject = json.asJsonObject
        val module = Module()
        module.name = jsonObject.get("name")?.takeIf { !it.isJsonNull }?.asString

        val dataElement = jsonObject.get("data")
        if (dataElement != null && dataElement.isJsonObject) {
            val kycData = context.deserialize<KYCData>(dataElement, KYCData::class.java)
            module.data = kycData
        } else {
            module.data = null
        }
        return module
    }
}
