/*
 * Market entry data class; every parameter defaults to an empty string, so Kotlin also generates a
 * no-argument constructor.
 */
package com.pelsator.app.models

data class GalidisawarModel(
    var games_name: String = "",
    var games_name_hindi: String = "",
    var open_time: String = "",
    var close_time: String = "",
    var market_status: String = "",
    var left_digit: String = "",
    var right_digit: String = "",
    var game_status: String = "",
    var yesterday_result: String = ""
)
