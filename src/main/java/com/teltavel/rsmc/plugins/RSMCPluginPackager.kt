package com.teltavel.rsmc.plugins

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Packs each plugin folder into a zip of the same name beside it, replacing an older zip, so
 * plugins can be written as plain folders.
 */
object RSMCPluginPackager {
    fun pack(dir: File) {
        dir.listFiles { file -> file.isDirectory }?.forEach { folder ->
            ZipOutputStream(File(dir, "${folder.name}.zip").outputStream()).use { zip ->
                folder.walkTopDown().filter { it.isFile }.sortedBy { it.path }.forEach { file ->
                    zip.putNextEntry(ZipEntry(file.relativeTo(folder).invariantSeparatorsPath))
                    file.inputStream().use { it.copyTo(zip) }
                    zip.closeEntry()
                }
            }
        }
    }
}
