package exposure

/**
 * A view that carries the data to report when it becomes visible on screen.
 */
interface ExposableView {
    fun bindData(): Any?
}
