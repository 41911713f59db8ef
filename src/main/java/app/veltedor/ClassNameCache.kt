/*
 * Caches the Java class name for each ClassRef in a ConcurrentHashMap. getFullName returns the
 * cached name when present; otherwise it resolves the class through ClassReflect.toJavaClass and
 * stores its name. Two threads that miss at the same time may both resolve and store.
 */
package app.veltedor

import app.classmapping.ClassReflect
import app.reflection.ClassRef

import java.util.concurrent.ConcurrentHashMap

object ClassNameCache {
    private val nameCache: MutableMap<ClassRef, String> = ConcurrentHashMap<ClassRef, String>()

    fun getFullName(classRef: ClassRef): String {
        val name: String? = this.nameCache.get(classRef)
        if (name != null) {
            return name
        } else {
            val result: String = this.saveCache(classRef)
            return result
        }
    }

    /**
     * Resolves the class and writes its name, always overwriting any entry already cached.
     */
    fun saveCache(classRef: ClassRef): String {
        val clazz: Class<*> = ClassReflect.toJavaClass(classRef)
        val name: String = clazz.name
        this.nameCache.set(classRef, name)
        return name
    }
}
