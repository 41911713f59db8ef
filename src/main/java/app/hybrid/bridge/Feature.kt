/*
 * A mutable name and action set for one feature. BridgeConfig keys features by this name and
 * checks the actions in isAllowed.
 */
package app.hybrid.bridge

/**
 * Hybrid 配置中 feature 的数据模型类
 */
data class Feature(private var name: String = "", private var actions: Set<String> = HashSet()) {
    fun getActions(): Set<String> {
        return actions
    }

    fun getName(): String {
        return name
    }

    fun setActions(actions: Set<String>) {
        this.actions = actions
    }

    fun setName(name: String) {
        this.name = name
    }

}
