/*
 * Binds a list of market rows into RecyclerView cards and decides for each row whether it is open
 * for play or shown as closed. onBindViewHolder compares the current clock time with a shared
 * start time from preferences and the row's close time. It then wires the card tap either to the
 * game type screen or to showCloseDialog. Both launched screens get their data through static
 * fields set just before startActivity, so those assignments must stay ahead of the launch. A
 * stored status of "0" closes every row regardless of time, and any parse or other failure also
 * falls back to the closed state.
 */
package com.pelsator.app.adepters

import android.app.Activity
import android.content.Intent
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.pelsator.app.Common
import com.pelsator.app.R
import com.pelsator.app.galidisawar.GalidisawarChartActivity
import com.pelsator.app.galidisawar.GalidisawarGameTypeActivity
import com.pelsator.app.models.GalidisawarModel

import java.text.SimpleDateFormat
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Calendar
import java.util.Locale

/**
 * The list is read only by position and size; context is an Activity because it starts activities
 * and builds dialogs.
 */
class GalidisawarMarketAdepter(private val itemList: List<GalidisawarModel>,
private val context: Activity) : RecyclerView.Adapter<GalidisawarMarketAdepter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the returned view itself, while passing
        // parent still gives the view its layout params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_game_card, parent, false)
        return  ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Seeded with the same default that the preference lookup falls back to.
        var startTimeStr = "5:00 AM"
        val item = itemList[position]
        holder.marketName.text = item.games_name
        // The Intent carries no extras, so the name reaches the chart screen only through this
        // static field, which is set before the launch.
        holder.ll_chart.setOnClickListener {
            GalidisawarChartActivity.gameName = item.games_name
            context.startActivity(Intent(context, GalidisawarChartActivity::class.java))
        }
        // A recycled row may still blink from an open market; only Play Now starts it again.
        holder.marketStatus.clearAnimation()
        try {
            val formatter = DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH)
            // Trimmed and uppercased because the h:mm a pattern with English locale needs
            // "AM"/"PM" in that form, so a lowercase "pm" is normalised before parsing; a null
            // stored value becomes "5:00 AM".
            startTimeStr = Common(context).preference.getString("start_time", "5:00 AM")?.trim()?.uppercase(
                Locale.ENGLISH
            ) ?: "5:00 AM"
            // A bare time such as "7:30" becomes "7:30 AM", so a missing marker is always read as
            // morning.
            if (!startTimeStr.contains("AM") && !startTimeStr.contains("PM")) {
                startTimeStr += " AM" // fallback if AM/PM missing
            }
            var closeTimeStr = item.close_time.trim().uppercase(Locale.ENGLISH)
            if (!closeTimeStr.contains("AM") && !closeTimeStr.contains("PM")) {
                closeTimeStr += " AM" // fallback if AM/PM missing
            }
            // A string outside the pattern, such as "17:30 PM", throws DateTimeParseException
            // here, which sends the row to the closed state in the catch below.
            val gameStartTime = LocalTime.parse(startTimeStr, formatter)
            val gameEndTime = LocalTime.parse(closeTimeStr, formatter)
            val currentTime = LocalTime.now()
            // Strict comparisons make the exact start or close minute count as closed; for a
            // same-day window with start 5:00 AM, close 3:00 PM and now 4:00 PM, the result is
            // false.
            val isTimeValid = if (gameStartTime.isBefore(gameEndTime)) {
                currentTime.isAfter(gameStartTime) && currentTime.isBefore(gameEndTime)
            } else {
                // The window crosses midnight. With start 5:00 AM and close 2:00 AM, 11:30 PM and
                // 1:00 AM are open while 3:00 AM is closed. Equal start and close times also land
                // here and count as open at every other moment.
                currentTime.isAfter(gameStartTime) || currentTime.isBefore(gameEndTime)
            }

            // Debug logs
            Log.d("GALIDISAWAR_DEBUG", "Game: ${item.games_name}, Start: $startTimeStr, End: $closeTimeStr, Current: $currentTime, isTimeValid: $isTimeValid, game_status: ${item.game_status}")

            // A stored status of "0" overrides the time check and closes every row; the "" default
            // never matches.
            if (Common(context).preference.getString("status", "") == "0") {
                Log.d("TAG", "status: " + Common(context).preference.getString("status", ""))
                holder.itemView.setOnClickListener {
                    showCloseDialog(item)
                }
                holder.marketStatus.text = "Closed"
                holder.marketStatus.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.m3_ref_palette_error50
                    )
                )
                holder.marketIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_close))
            } else if (item.game_status == "1" && isTimeValid) {
                holder.marketStatus.text = "Play Now"
                holder.marketStatus.setTextColor(ContextCompat.getColor(context, R.color.black))
                holder.marketIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.play_game
                    )
                )
                val blink = AnimationUtils.loadAnimation(holder.itemView.context, R.anim.blink)
                holder.marketStatus.startAnimation(blink)
                holder.itemView.setOnClickListener {
                    // The game type screen gets the model only through this static field, so it
                    // must be assigned before the launch.
                    GalidisawarGameTypeActivity.galidisawarModel = item
                    context.startActivity(
                        Intent(
                            context,
                            GalidisawarGameTypeActivity::class.java
                        )
                    )
                }
            } else {
                holder.itemView.setOnClickListener {
                    showCloseDialog(item)
                }
                holder.marketStatus.text = "Closed"
                holder.marketStatus.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.m3_ref_palette_error50
                    )
                )
                holder.marketIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_close))
            }
        } catch (ex: DateTimeParseException) {
            Log.e("TimeError", "Error parsing time: ${ex.message}")
            ex.printStackTrace()
            holder.itemView.setOnClickListener {
                showCloseDialog(item)
            }
            holder.marketStatus.text = "Closed"
            holder.marketStatus.setTextColor(ContextCompat.getColor(context, R.color.m3_ref_palette_error50))
            holder.marketIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_close))
        } catch (ex: Exception) {
            Log.e("AppError", "Unexpected error: ${ex.message}")
            ex.printStackTrace()
            holder.itemView.setOnClickListener {
                showCloseDialog(item)
            }
            holder.marketStatus.text = "Closed"
            holder.marketStatus.setTextColor(ContextCompat.getColor(context, R.color.m3_ref_palette_error50))
            holder.marketIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_close))
        }

        // The digits are joined as strings, so left "4" and right "7" give "47", not a sum.
        holder.marketId.text = item.left_digit + item.right_digit

        // An empty yesterday_result shows "--" as a placeholder.
        if (item.yesterday_result.length > 0) {
            holder.marketIdYesterday.text = item.yesterday_result
        } else {
            holder.marketIdYesterday.text = "--"
        }

        Log.d("ADAPTER_TIME", "Game: "+item.games_name+", open_time: "+item.open_time+", close_time: "+item.close_time)
        val contentOpen = SpannableString(item.open_time)
        contentOpen.setSpan(UnderlineSpan(), 0, contentOpen.length, 0)
        holder.tvTime.text = context.getString(R.string.open1)+contentOpen

        val contentClose = SpannableString(item.close_time)
        contentClose.setSpan(UnderlineSpan(), 0, contentClose.length, 0)
        holder.tvTime2.text = context.getString(R.string.close1)+contentClose
        // Made visible on every bind, whatever the layout's initial visibility is.
        holder.tvTime2.visibility = View.VISIBLE
        Log.d("ADAPTER_TIME", "Set tvTime: "+holder.tvTime.text+", tvTime2: "+holder.tvTime2.text)
    }

    private fun getCurrentDate(): String {
        val c = Calendar.getInstance().time
        println("DATE crntTime => $c")
        val df = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
        val formattedDate = df.format(c)
        Log.d("DATE", "getCurrentDate: $formattedDate")
        return formattedDate
    }

    /**
     * Looks up each child view once when the row is inflated, so every later bind reuses these
     * references.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val marketName: TextView
        val marketStatus: TextView
        val marketId: TextView
        val marketIdYesterday: TextView
        val marketIcon: ImageView
        val ll_chart: LinearLayout
        val tvTime: TextView
        val tvTime2: TextView

        init {
            marketName = itemView.findViewById(R.id.marketName)
            marketStatus = itemView.findViewById(R.id.marketStatus)
            marketId = itemView.findViewById(R.id.marketId)
            marketIdYesterday = itemView.findViewById(R.id.marketIdyesterday)
            marketIcon = itemView.findViewById(R.id.marketIcon)
            ll_chart = itemView.findViewById(R.id.ll_chart)
            tvTime = itemView.findViewById(R.id.tvTime)
            tvTime2 = itemView.findViewById(R.id.tvTime2)
        }
    }

    /**
     * Builds a fresh dialog on each tap that shows the market name with its open and close times.
     * Because it is cancelable, btClose, back or an outside tap dismisses it.
     */
    fun showCloseDialog(item: GalidisawarModel){
        val builder = AlertDialog.Builder(context)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.close_dialog, null)
        builder.setView(dialogView)
        builder.setCancelable(true)
        val dialog = builder.create()
        val window = dialog.window
        // A transparent window background means only the inflated layout's own background is
        // drawn.
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        val marketName: TextView = dialogView.findViewById(R.id.marketName)
        val openResultTime: TextView = dialogView.findViewById(R.id.openResultTime)
        val closeResultTime: TextView = dialogView.findViewById(R.id.closeResultTime)
        val btClose: TextView = dialogView.findViewById(R.id.btClose)

        marketName.setText(item.games_name)
        openResultTime.setText(item.open_time)
        closeResultTime.setText(item.close_time)
        btClose.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }


    /**
     * The row count follows the list passed in, which the adapter never changes.
     */
    override fun getItemCount(): Int {
        return itemList.size
    }
}
