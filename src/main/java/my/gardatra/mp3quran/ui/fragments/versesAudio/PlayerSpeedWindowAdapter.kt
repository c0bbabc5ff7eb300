/*
 * Fills a list popup with one row per playback speed. Each row is inflated fresh, spans the
 * parent's width with a small margin, and is labelled with its speed followed by "x". Tapping a
 * row highlights it and hands that speed to the supplied callback.
 */
package my.gardatra.mp3quran.ui.fragments.versesAudio

import android.app.Activity
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout

import my.gardatra.mp3quran.R
import my.gardatra.mp3quran.data.room.model.PlayerSpeed
import my.gardatra.mp3quran.databinding.ItemListPopupWindowPlyerSpeedBinding

class PlayerSpeedWindowAdapter(
    private var mActivity: Activity,
    private var list: ArrayList<PlayerSpeed>,
    private val onSpeedClicked: OnSpeedClicked
) : BaseAdapter() {

    /**
     * The number of items is the number of speeds in the list.
     *
     * @see android.widget.ListAdapter.getCount
     */
    override fun getCount(): Int {
        return list.size
    }

    /**
     * Returns the speed at the given position in the list.
     *
     * @see android.widget.ListAdapter.getItem
     */
    override fun getItem(position: Int): PlayerSpeed {
        return list[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * A new binding is inflated on every call and convertView is ignored, so rows are not
     * recycled.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        return ItemListPopupWindowPlyerSpeedBinding.inflate(
            mActivity.layoutInflater
        ).apply {

            val myPoint = Point()

            val display = mActivity.windowManager.defaultDisplay
            try {
                display.getRealSize(myPoint)
            } catch (error: NoSuchMethodError) {
                display.getSize(myPoint)
            }

            root.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // setMargins takes raw pixels, so the 10 is not scaled by screen density.
                setMargins(10, 10, 10, 10)
            }

            "${getItem(position).speed}x".apply {
                // For example, a speed value of 1.5 is shown as "1.5x".
                tvSpeedRecitation.text = this
            }

            tvSpeedRecitation.setOnClickListener {
                // Only the tapped row's background changes here; other rows keep theirs.
                tvSpeedRecitation.setBackgroundResource(R.drawable.bg_selected_play_speed)
                // The speed is read from the list again at tap time, using the position captured
                // by the lambda.
                onSpeedClicked.onSpeedClicked(getItem(position))
            }

        }.root
    }

    /**
     * The adapter calls this only after the tapped row has been highlighted.
     */
    interface OnSpeedClicked {
        fun onSpeedClicked(speed: PlayerSpeed)
    }
}
