package my.gardatra.mp3quran

import dagger.hilt.android.HiltAndroidApp
import io.bloco.core.commons.Log
import my.gardatra.mp3quran.business.app.BaseApplication
import my.gardatra.mp3quran.utils.AndroidLogger

/**
 * The Hilt application: Hilt_App builds the singleton component before BaseApplication's start
 * runs. Messages from io.bloco's Log go to logcat.
 */
@HiltAndroidApp(BaseApplication::class)
class App : Hilt_App() {

    override fun onCreate() {
        super.onCreate()
        Log.logger = AndroidLogger()
    }
}
