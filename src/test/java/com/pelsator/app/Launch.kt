package com.pelsator.app

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelsator.app.adepters.GalidisawarMarketAdepter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Starts the app with Robolectric as its host: the manifest's launcher activity, laid out, and what
 * each card shows. Not a test (the normal run skips it): mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val name = app.packageManager.queryIntentActivities(launcher, 0)[0].activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>).setup().get()
        for (card in cards(activity)) {
            println(listOf(card.marketName, card.marketStatus, card.marketId, card.marketIdYesterday, card.tvTime, card.tvTime2)
                .joinToString(" | ") { it.text })
        }
    }
}

/** The cards that the activity's market list has laid out. */
fun cards(activity: Activity): List<GalidisawarMarketAdepter.ViewHolder> {
    val list = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
    return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as GalidisawarMarketAdepter.ViewHolder }
}
