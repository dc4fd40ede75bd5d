package com.pelsator.app.galidisawar

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The chart screen of the market whose name the list sets in [gameName] before starting it.
 */
class GalidisawarChartActivity : AppCompatActivity() {
    companion object {
        var gameName: String = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = gameName
    }
}
