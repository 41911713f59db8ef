/*
 * Holds two agreement strings, content and detail; both must be supplied and neither can be null.
 */
package com.mi.global.shopcomponents.newmodel.privacy

data class AgreementDetail(
    val content: String,
    val detail: String,
)
