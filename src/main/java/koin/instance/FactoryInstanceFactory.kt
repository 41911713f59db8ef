/*
 * Produces a new object on every create call by handing straight to resolve, and keeps no
 * reference to it.
 */
package koin.instance

import app.modules.ModuleManager
import koin.definition.BeanDefinition

/**
 * Factory Instance Factory
 *
 */
class FactoryInstanceFactory(koin: ModuleManager, beanDefinition: BeanDefinition) :
    InstanceFactory(
        koin,
        beanDefinition
    ) {
    override fun create(context: InstanceContext): Any = resolve(context)
}
