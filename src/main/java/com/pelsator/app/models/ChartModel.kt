/*
 * Chart row holding open, close and date strings, empty by default.
 */
package com.pelsator.app.models

class ChartModel {
    var open: String = ""
    var date: String = ""
    var close: String = ""
}
