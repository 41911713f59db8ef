package gw

/**
 * What the search filter dialog reports when confirmed: the lowest and highest price, whether
 * only goods in stock and only discounted goods are wanted.
 */
typealias SearchFilterCallback = (minPrice: Float, maxPrice: Float, inStockOnly: Boolean, discountOnly: Boolean) -> Unit
