/*
 * Shows eight help images in a swipeable pager and speaks a recorded explanation for the selected
 * page. Voice playback goes through SoundPlayerService, which is bound in onStart and unbound in
 * onStop. Page changes play nothing until onServiceConnected has set playerService. Each page
 * position picks both an image from imageResList and a voice resource named from that same
 * position, so the two must stay in step.
 */
package com.example.mp3quran_blindmode

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.example.mp3quran_blindmode.utils.SoundPlayerService
import com.example.mp3quran_blindmode.utils.VoiceCallback
import com.example.mp3quran_blindmode.utils.getResIdByName

class BlindModeHelpActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blindmode_help)
        // Array order is page order: page p shows imageResList[p] and plays voice_help_{p+1}, so
        // adding an image needs a matching voice resource.
        val imageResList = arrayOf(
            R.raw.image_help_1,
            R.raw.image_help_2,
            R.raw.image_help_3,
            R.raw.image_help_4,
            R.raw.image_help_5,
            R.raw.image_help_6,
            R.raw.image_help_7,
            R.raw.image_help_8
        )
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { finish() }
        with(findViewById<ViewPager>(R.id.viewPager)) {
            adapter = object : PagerAdapter() {
                // Each page's key object is the inflated view that instantiateItem returns, so a
                // page matches only its own view.
                override fun isViewFromObject(view: View, obj: Any) = view == obj

                override fun getCount() = imageResList.size

                // Inflates without attaching, then adds the view by hand; destroyItem removes that
                // same view when the pager drops the page.
                override fun instantiateItem(container: ViewGroup, position: Int): Any {
                    val view = LayoutInflater.from(this@BlindModeHelpActivity)
                        .inflate(R.layout.view_help_page, container, false)
                            as ViewGroup
                    view.findViewById<ImageView>(R.id.ivHelp)
                        .setImageResource(imageResList[position])
                    container.addView(view)
                    return view
                }

                override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
                    container.removeView(view as View)
                }
            }
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                override fun onPageSelected(position: Int) {
                    playPageVoice(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

            })
        }
    }

    /**
     * Builds the voice name from the 0-based page, so position 2 gives voice_help_3. While
     * playerService is null, the ?. call skips playback. The callback ignores both start and
     * finish.
     */
    private fun playPageVoice(position: Int) {
        playerService?.playSound(
            this,
            getResIdByName("voice_help_${position + 1}"),
            object : VoiceCallback {
                override fun onVoiceStarted() {

                }

                override fun onVoiceFinished() {

                }
            }
        )
    }

    /**
     * Set in onServiceConnected and cleared only in onServiceDisconnected.
     */
    private var playerService: SoundPlayerService? = null

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {
            playerService = null
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // If the binder is not a SoundPlayerService.LocalBinder, playerService stays null and
            // the announcement below plays nothing.
            playerService = (service as? SoundPlayerService.LocalBinder)?.service
            // Binding finishes after the pager is built, so the shown page (the first, on a first
            // start) is announced here.
            playPageVoice(findViewById<ViewPager>(R.id.viewPager).currentItem)
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with unbindService in onStop. BIND_AUTO_CREATE starts the sound service if it is
        // not already running.
        Intent(this, SoundPlayerService::class.java).apply {
            bindService(this, serviceConnection, BIND_AUTO_CREATE)
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops the current voice before the binding made in onStart is released.
        playerService?.stopSound()
        unbindService(serviceConnection)
    }
}
