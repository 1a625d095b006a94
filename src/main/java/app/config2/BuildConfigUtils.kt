/*
 * Reads build-configuration constants by name through reflection, first from a BuildConfig class
 * in the flavor package from getFlavorPackage, and falls back to the compiled-in BuildConfig when
 * that class or field is missing or not accessible. The typed getters return null when the value
 * has a different type.
 */
package app.config2

import android.content.Context
import com.valdavio.replicapp.kebuena.BuildConfig

fun Context?.getBooleanField(fieldName: String): Boolean? {
    val field = getField2(fieldName)
    return if ( field is Boolean ) { field } else { null }
}

fun Context?.getIntegerField(fieldName: String): Int? {
    val field = getField2(fieldName)
    return if ( field is Int ) { field } else { null }
}

fun Context?.getStringField(fieldName: String): String? {
    val field = getField2(fieldName)
    return if ( field is String ) { field } else { null }
}

/**
 * A null receiver returns null at once, with no fallback; get(null) reads the field statically.
 */
fun Context?.getField2(fieldName: String): Any? {
    val context = this ?: return null
    try
    {
        return Class.forName(context.getFlavorPackage() + ".BuildConfig").getField(fieldName).get(null)
    }
    catch (e : ClassNotFoundException)
    {
        return getBuildConfigField(fieldName)
    }
    catch (e : NoSuchFieldException)
    {
        return getBuildConfigField(fieldName)
    }
    catch (e : IllegalAccessException)
    {
        return getBuildConfigField(fieldName)
    }
}

fun getBuildConfigField(fieldName: String): Any? {
    try
    {
        return BuildConfig::class.java.getField(fieldName).get(null)
    }
    catch (e : ClassNotFoundException)
    {
        e.printStackTrace()
        return null
    }
    catch (e : NoSuchFieldException)
    {
        e.printStackTrace()
        return null
    }
    catch (e : IllegalAccessException)
    {
        e.printStackTrace()
        return null
    }
}

fun Context.getFlavorPackage() : String
{
    // Only one suffix is removed, .dev first: a.b.dev and a.b.beta give a.b, but a.b.dev.beta
    // gives a.b.dev.
    var pkg = packageName.removeSuffix(".dev")
    if ( pkg == packageName ) pkg = pkg.removeSuffix(".beta")
    return pkg
}

/**
 * JvmName is needed because this wrapper and the extension would otherwise compile to the same JVM
 * signature.
 */
@JvmName("getIntegerFieldOf")
fun getIntegerField(context: Context?, fieldName: String): Int? = context.getIntegerField(fieldName)
