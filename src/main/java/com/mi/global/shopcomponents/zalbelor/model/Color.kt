/*
 * Holds five non-null strings as one immutable value, compared field by field.
 */
package com.mi.global.shopcomponents.zalbelor.model

data class Color(
    val theme: String,
    val content: String,
    val text: String,
    val task_text: String,
    val task_process: String
)
