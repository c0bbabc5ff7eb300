/*
 * Turns touches, flings and shakes on a full-screen layout into calls on a ModeController, and
 * plays the voice output it asks for through a bound SoundPlayerService. Every touch on the centre
 * view reaches onTouch, which feeds both a fling detector and a GestureDetectorCompat. Taps and
 * long presses are matched against four corner views, and anything else counts as the centre. The
 * activity is passed to the controller as its listener, so voice, vibration and mode callbacks
 * come back here. The service is bound only between onStart and onStop, and the shake sensor is
 * registered only between onResume and onPause.
 */
package com.example.mp3quran_blindmode

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Rect
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.speech.SpeechRecognizer
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import com.example.mp3quran_blindmode.utils.BlindModeDataParser
import com.example.mp3quran_blindmode.utils.CustomGestureDetector
import com.example.mp3quran_blindmode.utils.OnFlingListener
import com.example.mp3quran_blindmode.utils.ShakeDetector
import com.example.mp3quran_blindmode.utils.SoundPlayerService
import com.example.mp3quran_blindmode.utils.VoiceCallback
import com.example.mp3quran_blindmode.utils.VoicePlayerCallback
import com.example.mp3quran_blindmode.utils.vibrate
import kotlin.math.abs

class BlindModeActivity : AppCompatActivity(), View.OnTouchListener,
    ModeController.ActivityInteractionListener, VoicePlayerCallback {

    /**
     * Set in onServiceConnected and cleared on disconnect; voice calls use safe calls, so requests
     * made while unbound do nothing.
     */
    var playerService: SoundPlayerService? = null

    private lateinit var modeController: ModeController
    private lateinit var mDetector: GestureDetectorCompat
    private lateinit var mFlingDetector: CustomGestureDetector
    private var mAccelerometer: Sensor? = null
    private var mSensorManager: SensorManager? = null
    private var mShakeDetector: ShakeDetector? = null
    private lateinit var blindModePlayerInteraction: BlindModePlayerInteraction
    /**
     * Corner areas are recomputed on every event from the current layout. They are tested in the
     * order TR, TL, BR, BL, so a point inside overlapping areas goes to the first match.
     */
    private val simpleGesture = object : GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Event x/y are relative to the touched view and are compared unchanged with each
            // corner view's parent-relative bounds. For example, a tap at (10,10) with viewTopLeft
            // at (0,0,200,200) and no earlier match calls onShortPressTL.
            val rectTopRight = areaOf(R.id.viewTopRight)
            val rectTopLeft = areaOf(R.id.viewTopLeft)
            val rectBottomRight = areaOf(R.id.viewBottomRight)
            val rectBottomLeft = areaOf(R.id.viewBottomLeft)
            if (rectTopRight.contains(e.x.toInt(), e.y.toInt())) {
                modeController.onShortPressTR()
            } else if (rectTopLeft.contains(e.x.toInt(), e.y.toInt())) {
                modeController.onShortPressTL()
            } else if (rectBottomRight.contains(e.x.toInt(), e.y.toInt())) {
                modeController.onShortPressBR()
            } else if (rectBottomLeft.contains(e.x.toInt(), e.y.toInt())) {
                modeController.onShortPressBL()
            } else {
                modeController.onShortPressCenter()
            }
            return super.onSingleTapUp(e)
        }

        // Runs once the finger has been held long enough, without waiting for the finger to lift.
        override fun onLongPress(e: MotionEvent) {
            super.onLongPress(e)
            val rectTopRight = areaOf(R.id.viewTopRight)
            val rectTopLeft = areaOf(R.id.viewTopLeft)
            val rectBottomRight = areaOf(R.id.viewBottomRight)
            val rectBottomLeft = areaOf(R.id.viewBottomLeft)
            if (rectTopRight.contains(e.x.toInt(), e.y.toInt())) {
                modeController.onLongPressTR()
            } else if (rectTopLeft.contains(e.x.toInt(), e.y.toInt())) {
                modeController.onLongPressTL()
            } else if (rectBottomRight.contains(e.x.toInt(), e.y.toInt())) {
                modeController.onLongPressBR()
            } else if (rectBottomLeft.contains(e.x.toInt(), e.y.toInt())) {
                modeController.onLongPressBL()
            } else {
                modeController.onLongPressCenter()
            }
        }

        // Returning true here makes onTouch return true for ACTION_DOWN, so the view keeps getting
        // the rest of the gesture's events.
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }
    }
    private val flingListener = object : OnFlingListener {
        override fun onOnePointerFling(vX: Float, vY: Float): Boolean {
            Log.d("SWIPE", "1 Pointer => Vx:$vX, Vy:$vY")
            return when {
                // A vertical swipe needs vertical speed to dominate and to pass 1500. The
                // horizontal checks use 1200 and do not test dominance. Example: vX=-1300 and
                // vY=-1400 fail the vertical test because -1400 is not below -1500, so the gesture
                // falls through to a left swipe.
                abs(vY) > abs(vX) && vY < -1500f -> {
                    modeController.onSwipeUp()
                    true
                }

                abs(vY) > abs(vX) && vY > 1500f -> {
                    modeController.onSwipeDown()
                    true
                }

                vX < -1200f -> {
                    modeController.onSwipeLeft()
                    true
                }

                vX > 1200f -> {
                    modeController.onSwipeRight()
                    true
                }

                else -> {
                    false
                }
            }
        }

        override fun onTwoPointersFling(vX: Float, vY: Float): Boolean {
            Log.d("SWIPE", "2 Pointers => Vx:$vX, Vy:$vY")
            return when {
                // Two-finger flings look only at vertical speed, and vX is ignored. For example,
                // vX=3000 and vY=-1600 give a two-finger swipe up.
                vY < -1500f -> {
                    modeController.onSwipeTwoFingersUp()
                    true
                }

                vY > 1500f -> {
                    modeController.onSwipeTwoFingersDown()
                    true
                }

                else -> {
                    false
                }
            }
        }
    }
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {
            playerService = null
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The safe cast leaves playerService null if the binder is of another type.
            val binder = service as? SoundPlayerService.LocalBinder
            playerService = binder?.service
        }
    }

    // Screen bounds of the given touch area view
    private fun areaOf(viewId: Int): Rect {
        val view = findViewById<View>(viewId)
        return Rect(view.left, view.top, view.right, view.bottom)
    }

    override fun onPlayVoice(txtToSpeech: String, voiceCallback: VoiceCallback) {
        // Only this overload logs a missing service; the resId overload below silently does
        // nothing.
        if (playerService == null) {
            Log.e("VOICE", "playerService = null")
        } else {
            playerService?.playSound(this, txtToSpeech, voiceCallback)
        }
    }

    override fun onPlayVoice(resId: Int, voiceCallback: VoiceCallback) {
        playerService?.playSound(this, resId, voiceCallback)
    }

    override fun stopVoice() {
        playerService?.stopSound()
    }

    override fun onModeChanged(modeName: String) {
        Log.d("TEXT", modeName)
    }

    /**
     * Results are only logged, one line per candidate, and a null list logs just the header.
     */
    override fun onVoiceRecognized(results: ArrayList<String>?) {
        val text = StringBuilder()
        text.append("recognition results:")
        results?.forEach { text.append("\n-$it") }
        Log.d("TEXT", text.toString())
    }

    override fun onVibrate() {
        vibrate(this)
    }

    override fun onCreate(instance: Bundle?) {
        super.onCreate(instance)

        setContentView(R.layout.fragment_blindmode)

        mDetector = GestureDetectorCompat(this, simpleGesture)
        mFlingDetector = CustomGestureDetector(this, flingListener)

        // If recognition is unavailable, the user is offered the store page and the activity
        // finishes on either button. In that case no microphone permission is requested here.
        if (!SpeechRecognizer.isRecognitionAvailable(this)) {
            AlertDialog.Builder(this)
                .setMessage(R.string.message_download_google_search)
                .setPositiveButton(android.R.string.yes) { _, _->
                    try {
                        // Opens the store app first and falls back to the web URL if no activity
                        // handles the market scheme.
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse(
                                    "market://details?id=com.google.android.googlequicksearchbox"
                                )
                            )
                        )
                    } catch (exception: ActivityNotFoundException) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse(
                                    "https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox"
                                )
                            )
                        )
                    }
                    finish()
                }
                .setNegativeButton(android.R.string.no) {
                        dialog, _ -> dialog.dismiss();finish()
                }
                .create()
                .show()

        } else if (!hasPermission(this)) {
            requestPermission(this)
        }

        // Runs whether or not the permission is granted yet, so the controller exists before the
        // touch listener is set. It is rebuilt once the grant arrives.
        initializeController()

        findViewById<ImageView>(R.id.tvCenter).setOnTouchListener(this)

        intent.extras?.apply {
            getParcelableArrayList<Parcelable>("reciter")
        }
        mSensorManager =
            getSystemService(Context.SENSOR_SERVICE) as SensorManager
        mAccelerometer = mSensorManager!!
            .getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        mShakeDetector = ShakeDetector()
        mShakeDetector!!.setOnShakeListener(object : ShakeDetector.OnShakeListener {
            override fun onShake(count: Int) {
                // Only a count above 1 vibrates and closes the screen, so a single shake does
                // nothing.
                if (count > 1) {
                    vibrate(this@BlindModeActivity)
                    finish()
                }
            }
        })
        // One vibration confirms that the screen has opened.
        vibrate(this)
    }

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // Each event goes to both detectors; only the gesture detector's result decides whether
        // the event is consumed.
        mFlingDetector.onTouchEvent(event)
        return mDetector.onTouchEvent(event)
    }

    private fun hasPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * Checks again, so nothing is requested if the permission is already granted. Request code 42
     * must match the check in onRequestPermissionsResult.
     */
    private fun requestPermission(activity: Activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) ==
            PackageManager.PERMISSION_DENIED
        ) {
            ActivityCompat.requestPermissions(
                activity, arrayOf(
                    Manifest.permission.RECORD_AUDIO
                ),
                42
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only one permission is requested, so only grantResults[0] is read. An empty result, as
        // when the request is cancelled, or a denial finishes the activity.
        if (requestCode == 42
            && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            // The old controller is destroyed before a new one is built, so two controllers never
            // run at once.
            if (::modeController.isInitialized) modeController.destroy()
            initializeController()
            // isFirstRun is cleared only after the permission is granted.
            with(UserPreferences(this)) {
                if (isFirstRun)
                    isFirstRun = false
            }

        } else finish()
    }

    /**
     * Takes the player interaction from the application, which must implement BlindModeProvider or
     * the cast throws, and stops any current playback. It then registers a state listener that
     * swaps the play/pause icon and forwards sura changes. The listener reads the modeController
     * field when called, so after a rebuild it reaches the newest controller.
     */
    private fun initializeController() {

        blindModePlayerInteraction =
            (applicationContext as BlindModeProvider).providePlayerInteraction()
        // Playback is stopped on every initialization, including the rebuild after the permission
        // grant.
        blindModePlayerInteraction.onStop()
        (applicationContext as BlindModeProvider).setPlayerStateListener(object :
            PlayerStateLister {
            override fun onPlay() {
                findViewById<ImageView>(R.id.ivPlayerStatus).setImageResource(R.drawable.ic_blind_puse)
            }

            override fun onPause() {
                findViewById<ImageView>(R.id.ivPlayerStatus).setImageResource(R.drawable.ic_blind_play)
            }

            override fun onStop() {
                findViewById<ImageView>(R.id.ivPlayerStatus).setImageResource(R.drawable.ic_blind_play)
            }

            override fun onSuraChanged(sura: Int) {
                modeController.setSura(sura)
            }

        })

        modeController =
            ModeController(
                this@BlindModeActivity, BlindModeDataParser(resources, packageName),
                blindModePlayerInteraction, this@BlindModeActivity
            )
    }

    override fun onStart() {
        super.onStart()
        val serviceIntent =
            Intent(this, SoundPlayerService::class.java)
        // Paired with unbindService in onStop; playerService stays null until the connection
        // callback arrives.
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE)
    }

    override fun onResume() {
        super.onResume()
        // The shake listener is active only while resumed. If the device has no accelerometer,
        // mAccelerometer is null.
        mSensorManager?.registerListener(
            mShakeDetector,
            mAccelerometer,
            SensorManager.SENSOR_DELAY_UI
        )
    }

    override fun onPause() {
        // Unregisters before super.onPause so no shake events arrive once the activity is paused.
        mSensorManager?.unregisterListener(mShakeDetector)
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        unbindService(serviceConnection)
    }

    override fun onDestroy() {
        // initializeController runs in every onCreate, so the controller is always set by the time
        // the activity is destroyed.
        modeController.destroy()
        if (::blindModePlayerInteraction.isInitialized)
            blindModePlayerInteraction.onStop()
        // Stops any voice and removes the state listener registered in initializeController.
        playerService?.stopSound()
        (applicationContext as BlindModeProvider).removePlayerStateListener()
        super.onDestroy()
    }
}
