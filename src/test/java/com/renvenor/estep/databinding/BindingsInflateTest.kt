/*
 * Finds every generated view-binding class by listing the binding sources in the module's source
 * tree. It calls each class's static inflate with an inflater themed like the app, then gathers
 * every failure into one assertion.
 */
package com.renvenor.estep.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import com.renvenor.estep.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.InvocationTargetException

/** Every binding class inflates its layout with the app's theme: each bound view is there, with its declared type. */
@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {

    @Test
    fun everyBindingInflates() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Estep))
        // The basedir system property must name the module directory. list() returns null if the
        // folder is missing, and the !! then ends the test.
        val names = File(System.getProperty("basedir"), "src/main/java/com/renvenor/estep/databinding").list()!!
            .filter { it.endsWith("Binding.java") }.map { it.removeSuffix(".java") }.sorted()
        val failures = names.mapNotNull { name ->
            try {
                // The inflate(LayoutInflater, ViewGroup, boolean) overload is looked up by
                // reflection. A missing class or method throws outside the catch, so it stops the
                // test instead of being listed.
                Class.forName("com.renvenor.estep.databinding.$name")
                    .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, inflater, null, false)
                null
            } catch (e: InvocationTargetException) {
                "$name: ${e.targetException}"
            }
        }
        // Comparing against an empty string makes the failure message list every failing binding
        // with its exception, one per line.
        assertEquals("bindings that fail to inflate", "", failures.joinToString("\n"))
    }
}
