package com.pelsator.app.galidisawar

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pelsator.app.models.GalidisawarModel

/**
 * The game type screen of the open market that the list sets in [galidisawarModel] before starting it.
 */
class GalidisawarGameTypeActivity : AppCompatActivity() {
    companion object {
        var galidisawarModel = GalidisawarModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = galidisawarModel.games_name
    }
}
