/*
 * Mutable bid result record with digits, points and winning points, each a string that starts
 * empty.
 */
package com.pelsator.app.models

class GaliBidResultModel {
    var id: String = ""
    var date: String = ""
    val username: String = ""
    var bid_id: String = ""
    var game_name: String = ""
    var game_type: String = ""
    var left_digit: String = ""
    var right_digit: String = ""
    var winning_points: String = ""
    var points: String = ""
}
