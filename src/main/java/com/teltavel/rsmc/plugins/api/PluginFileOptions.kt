package com.teltavel.rsmc.plugins.api

import com.google.gson.JsonElement
import java.io.Reader

/**
 * [infoFile] names the entry that describes a plugin; entries with one of the [configTypes]
 * extensions are read as data.
 */
class PluginFileOptions(val infoFile: String, val configTypes: List<ConfigType>)

class ConfigType(val extension: String, val parse: (Reader) -> JsonElement)
