/*
 * Reads the bundled markets.json with Gson into a GameResponse and shows its result in a vertical
 * RecyclerView that GalidisawarMarketAdepter binds.
 */
package com.pelsator.app

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.pelsator.app.adepters.GalidisawarMarketAdepter
import com.pelsator.app.models.GameResponse

/**
 * The launcher: lists the markets of assets/markets.json.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val response = assets.open("markets.json").reader().use { Gson().fromJson(it, GameResponse::class.java) }
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = GalidisawarMarketAdepter(response.result, this)
        // The list is the whole content view, so the tests' cards helper finds it as the first
        // child of android.R.id.content.
        setContentView(list)
    }
}
