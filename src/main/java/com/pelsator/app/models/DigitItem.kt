/*
 * Digit entry; points and isSelected stay mutable, selection starting false.
 */
package com.pelsator.app.models

data class DigitItem(
    val _id: String,
    var points: String,
    val digit: String,
    val __v: Int,
    var isSelected: Boolean = false
)
