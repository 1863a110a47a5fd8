package com.teltavel.rsmc.plugins.api.script.builtin

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.teltavel.rsmc.LOGGER
import com.teltavel.rsmc.plugins.api.PluginEntry
import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.plugins.api.script.InvocableScript
import com.teltavel.rsmc.plugins.api.script.ScriptProvider
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.jvm.javaType

/**
 * Builds the classes marked @BuiltinScript, keyed "builtin/<name>". The properties are matched to
 * constructor parameters by name. A property that is not already of its parameter's type is read
 * as that type through JSON when the type is a number, JSON or a collection, so an Int takes 50.0
 * and a map of definitions takes the plain maps that JSON gives.
 */
class BuiltinObjectProvider(private val classes: Map<String, KClass<out BaseScript>>) : ScriptProvider {
    private val gson = Gson()

    override fun accept(source: PluginEntry) = false

    override fun getModule(path: String, properties: Map<String, Any>): Any? {
        val type = classes[path] ?: return null
        return create(path, type, properties)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : BaseScript> get(path: String, properties: Map<String, Any>, wrapper: (InvocableScript) -> T): T? {
        val type = classes[path] ?: return null
        if (!type.isSubclassOf(BaseScript::class)) return null
        return create(path, type, properties) as T?
    }

    /**
     * Takes the constructor that uses the most properties among those that can be called with
     * them, and of those the one that needs the fewest read through JSON; a nullable parameter
     * without a property gets null.
     */
    private fun create(path: String, type: KClass<*>, properties: Map<String, Any>): Any? {
        val calls = type.constructors.mapNotNull { constructor -> arguments(constructor, properties)?.let { constructor to it } }
        val converted = { args: Map<KParameter, Any?> -> args.count { (parameter, value) -> value !== properties[parameter.name] } }
        val (constructor, args) = calls.maxWithOrNull(compareBy({ it.second.size }, { -converted(it.second) })) ?: run {
            LOGGER.error("No constructor of $path takes the properties $properties")
            return null
        }
        return try {
            constructor.callBy(args)
        } catch (e: Exception) {
            LOGGER.error("Unable to create $path from $properties", e)
            null
        }
    }

    private fun arguments(constructor: KFunction<*>, properties: Map<String, Any>): Map<KParameter, Any?>? = buildMap {
        for (parameter in constructor.parameters) {
            val value = properties[parameter.name]
            val type = parameter.type.classifier as? KClass<*> ?: return null
            when {
                value == null && parameter.isOptional -> {}
                value == null && parameter.type.isMarkedNullable -> put(parameter, null)
                value == null -> return null
                type.isInstance(value) && parameter.type.arguments.isEmpty() -> put(parameter, value)
                readable(type) || parameter.type.arguments.isNotEmpty() -> put(parameter, convert(value, parameter.type.javaType) ?: return null)
                else -> return null
            }
        }
    }

    private fun readable(type: KClass<*>) = type.isSubclassOf(Number::class) || type.isSubclassOf(JsonElement::class)

    private fun convert(value: Any, type: java.lang.reflect.Type): Any? = try {
        gson.fromJson(gson.toJsonTree(value), type)
    } catch (e: Exception) {
        null
    }
}
