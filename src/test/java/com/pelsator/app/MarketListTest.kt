/*
 * Exercises the market list under Robolectric, reading the set-up MainActivity's laid-out rows
 * through cards. store writes start_time and status to the shared preferences named in Common, and
 * bind runs one market through a fresh adapter and holder, so the status cases can vary both the
 * settings and the market. Times come from at, relative to now, so each window check is tied to
 * the moment of the run. Taps are checked through the next started intent or the latest dialog.
 */
package com.pelsator.app

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelsator.app.adepters.GalidisawarMarketAdepter
import com.pelsator.app.galidisawar.GalidisawarChartActivity
import com.pelsator.app.galidisawar.GalidisawarGameTypeActivity
import com.pelsator.app.models.GalidisawarModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MarketListTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own set-up activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Now plus [minutes], as the markets write their times. */
    private fun at(minutes: Long) = LocalTime.now().plusMinutes(minutes).format(DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH))

    private fun store(startTime: String, status: String = "1") {
        // commit writes synchronously, so the values are in place before bind runs.
        Common(activity).preference.edit().putString("start_time", startTime).putString("status", status).commit()
    }

    /** One market bound as the list binds it. */
    private fun bind(market: GalidisawarModel): GalidisawarMarketAdepter.ViewHolder {
        val adapter = GalidisawarMarketAdepter(listOf(market), activity)
        // The holder is created and bound through the adapter's public entry points, as
        // RecyclerView would do for position 0.
        return adapter.createViewHolder(RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }, 0).also { adapter.bindViewHolder(it, 0) }
    }

    @Test
    fun listShowsEveryMarketOfTheAsset() {
        val cards = cards(activity)
        // Names are expected in asset order; cards holds only the rows that were laid out.
        assertEquals(listOf("Desawar", "Faridabad", "Ghaziabad"), cards.map { it.marketName.text.toString() })
        with(cards[0]) {
            assertEquals("47", marketId.text.toString())
            assertEquals("31", marketIdYesterday.text.toString())
            assertEquals("Open: 5:00 AM", tvTime.text.toString())
            assertEquals("Close: 4:30 AM", tvTime2.text.toString())
        }
        assertEquals("--", cards[1].marketIdYesterday.text.toString())
    }

    @Test
    fun statusFollowsStoredSettingsAndTimeWindow() {
        fun status(start: String, close: String, gameStatus: String = "1", stored: String = "1"): String {
            store(start, stored)
            return bind(GalidisawarModel(games_name = "Market", close_time = close, game_status = gameStatus)).marketStatus.text.toString()
        }
        // An open window with both flags at 1 shows Play Now; each of the next three lines breaks
        // one condition: a future start, stored status 0, game status 0.
        assertEquals("Play Now", status(at(-60), at(60)))
        assertEquals("Closed", status(at(60), at(120)))
        assertEquals("Closed", status(at(-60), at(60), stored = "0"))
        assertEquals("Closed", status(at(-60), at(60), gameStatus = "0"))
        // Start after close: the window runs past midnight.
        assertEquals("Play Now", status(at(-60), at(-120)))
        // No AM or PM on the start, lower case on the close.
        assertEquals("Play Now", status(at(-60).substringBefore(' '), at(60).lowercase()))
        // A close time that doesn't parse gives Closed instead of an exception.
        assertEquals("Closed", status(at(-60), "soon"))
    }

    @Test
    fun chartTapOpensThatMarketsChart() {
        // Card 1 is Faridabad, so its name must reach the chart screen through that screen's
        // companion field, which the built activity shows as its title.
        cards(activity)[1].ll_chart.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(GalidisawarChartActivity::class.java.name, intent.component!!.className)
        assertEquals("Faridabad", Robolectric.buildActivity(GalidisawarChartActivity::class.java, intent).setup().get().title)
    }

    @Test
    fun openCardTapOpensThatMarketsGameTypes() {
        store(at(-60))
        val market = GalidisawarModel(games_name = "Open market", close_time = at(60), game_status = "1")
        bind(market).itemView.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(GalidisawarGameTypeActivity::class.java.name, intent.component!!.className)
        // assertSame shows the tapped market's own instance is handed over through the companion
        // field.
        assertSame(market, GalidisawarGameTypeActivity.galidisawarModel)
        assertEquals("Open market", Robolectric.buildActivity(GalidisawarGameTypeActivity::class.java, intent).setup().get().title)
    }

    @Test
    fun closedCardTapShowsDialogThatCloses() {
        // Card 2 is expected closed, so the tap shows the dialog with that market's name and
        // result times instead of starting an activity.
        cards(activity)[2].itemView.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Ghaziabad", dialog.findViewById<TextView>(R.id.marketName).text.toString())
        assertEquals("5:00 AM", dialog.findViewById<TextView>(R.id.openResultTime).text.toString())
        assertEquals("8:50 PM", dialog.findViewById<TextView>(R.id.closeResultTime).text.toString())
        dialog.findViewById<TextView>(R.id.btClose).performClick()
        assertFalse(dialog.isShowing)
        // A row that showed an open market, rebound to one whose close time doesn't parse.
        store(at(-60))
        val row = bind(GalidisawarModel(games_name = "Open market", close_time = at(60), game_status = "1"))
        // Rebinding the same holder from a second adapter checks that the click action is set
        // again on each bind, not kept from the open market.
        GalidisawarMarketAdepter(listOf(GalidisawarModel(games_name = "Unparsed", close_time = "soon")), activity).bindViewHolder(row, 0)
        row.itemView.performClick()
        // No activity starts; the dialog shows the newly bound name.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("Unparsed", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.marketName).text.toString())
    }
}
