/*
 * Checks that the compiled binding classes match the generated sources one for one, then inflates
 * each binding with the app's day-night theme and collects every failure into a single assertion.
 */
package com.callario.anavpn

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.callario.anavpn.databinding.ActivityMainBinding
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

class BindingsTest : AppTestBase() {
    private val pkg = ActivityMainBinding::class.java.`package`.name
    private val pkgPath = pkg.replace('.', '/')

    /** Every binding class compiled into the package, found in its class-path directory. */
    private fun bindingClasses(): List<Class<*>> {
        // checkNotNull fails at once if the class loader has no resource for the package path;
        // File(URI) then needs that resource to be a directory on disk.
        val dir = File(checkNotNull(javaClass.classLoader.getResource(pkgPath)).toURI())
        return dir.listFiles()!!.map { it.name }
            .filter { it.endsWith("Binding.class") }
            .map { Class.forName("$pkg.${it.removeSuffix(".class")}") }
    }

    @Test
    fun everyBindingInflatesItsLayout() {
        val classes = bindingClasses()
        val sources = File("src/main/java/${pkgPath}").list()!!.map { it.removeSuffix(".java") }
        // Sources with ".java" removed must equal the simple class names, so a class without a
        // source, or a source without a class, fails here before any inflation.
        assertEquals(sources.sorted(), classes.map { it.simpleName }.sorted())
        val inflater = LayoutInflater.from(ContextThemeWrapper(app, R.style.AppThemeDayNight))
        val failures = classes.mapNotNull { cls ->
            runCatching {
                // inflate is static, so it is invoked with a null receiver.
                val binding = cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
                assertNotNull(binding.root)
            }.exceptionOrNull()?.let { "${cls.simpleName}: ${(it.cause ?: it)}" }
        }
        // The message joins all failures, so one run shows every broken layout and not only the
        // first.
        assertEquals(failures.joinToString("\n"), emptyList<String>(), failures)
    }
}
