/*
 * Turns a Uri into a File: content URIs are copied into the app cache under the provider's display
 * name, file URIs map straight to their path, and any other scheme yields null.
 */
package com.renvenor.estep.utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

object UriToFileConverter {

    fun uriToFile(context: Context, uri: Uri): File? {
        return when (uri.scheme) {
            "content" -> {
                val fileName = getFileName(context, uri)
                // only the last path segment of the provider-supplied name is used, so the copy stays in the cache dir
                val tempFile = fileName?.let { File(context.cacheDir, File(it).name) } ?: return null

                // If openInputStream returns null, nothing is copied, but tempFile is still
                // returned.
                copyInputStreamToFile(context.contentResolver.openInputStream(uri), tempFile)
                tempFile
            }
            "file" -> File(uri.path!!)
            else -> null
        }
    }

    private fun getFileName(context: Context, uri: Uri): String? {
        return context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (!cursor.moveToFirst()) return@use null
            cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
        }
    }

    private fun copyInputStreamToFile(inputStream: InputStream?, file: File) {
        inputStream?.use { input ->
            FileOutputStream(file).use { output ->
                input.copyTo(output)
            }
        }
    }

}
