/*
 * Immutable rule giving a type its min and max values as strings.
 */
package com.pelsator.app.models

data class DigitRule(val type: String, val min_value: String, val max_value: String)
