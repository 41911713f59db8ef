/*
 * Keeps the first instance it resolves and returns that one on every later create. Both methods
 * lock on the factory itself, and create calls resolve while holding that lock, which works
 * because Kotlin's synchronized is reentrant.
 */
package koin.instance

import app.modules.ModuleManager
import koin.definition.BeanDefinition

/**
 * Single Instance Factory
 * synchronized lazy
 *
 */
class SingleInstanceFactory(koin: ModuleManager, beanDefinition: BeanDefinition) :
    InstanceFactory(
        koin,
        beanDefinition
    ) {

    private var instance: Any? = null

    override fun resolve(context: InstanceContext): Any  {
        return synchronized(this) {
            instance ?: super.resolve(context)
        } ?: throw IllegalStateException("Single instance created couldn't return value")
    }

    override fun create(context: InstanceContext): Any {
        synchronized(this) {
            if (!hasInstance()) {
                instance = resolve(context)
            }
        }
        // Read outside the lock, but it is non-null here once the block above has stored a value.
        return instance ?: throw IllegalStateException("Single instance created couldn't return value")
    }

    fun hasInstance(): Boolean = instance != null
}
