/*
 * Central launch points for the app's screens, each building its Intent through the target
 * activity's newInstance factory and starting it from the given Activity. Most calls pass
 * fromWhere, defaulting to FROM_OTHERS, on to that factory. Splash and reciters restart the task
 * with NEW_TASK and CLEAR_TASK, wiping the back stack, while the rest push onto it. Splash and the
 * close confirmation also finish the calling activity.
 */
package my.gardatra.mp3quran.utils

import android.app.Activity
import android.content.Intent
import io.bloco.core.domain.models.Reciter
import io.bloco.core.domain.models.Soar
import io.bloco.core.domain.models.Tafasir
import my.gardatra.mp3quran.features.ui.features.aboutus.view.AboutUsActivity
import my.gardatra.mp3quran.features.ui.features.language.view.LanguageActivity
import my.gardatra.mp3quran.features.ui.features.player.view.SurahPlayerActivity
import my.gardatra.mp3quran.features.ui.features.reciters.view.CloseAppConfirmation
import my.gardatra.mp3quran.features.ui.features.reciters.view.RecitersActivity
import my.gardatra.mp3quran.features.ui.features.search.view.SearchActivity
import my.gardatra.mp3quran.features.ui.features.tafsier.view.TafseerActivity
import my.gardatra.mp3quran.features.ui.features.tafsier.view.TafseerPlayer
import my.gardatra.mp3quran.ui.SplashActivity
import my.gardatra.mp3quran.utils.ConstantApp.FROM_OTHERS

object NavigationUtils {

    fun navToSplash(mActivity: Activity, fromWhere: Int = FROM_OTHERS) {
        var intent = SplashActivity.newInstance(mActivity)
        // Clearing the task leaves splash as the root with nothing to go back to; finish() then
        // ends the caller at once.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        mActivity.startActivity(
                intent
        )
        mActivity.finish()
    }

    /**
     * Plain push: the caller stays beneath the new screen in the back stack.
     */
    fun navToLanguage(mActivity: Activity, fromWhere: Int = FROM_OTHERS) {
        mActivity.startActivity(
                LanguageActivity.newInstance(mActivity, fromWhere)
        )
    }

    fun navToReciters(mActivity: Activity, fromWhere: Int = FROM_OTHERS) {
        // The task is cleared here too, so the reciters screen becomes the root and back leaves
        // the app instead of returning to the caller.
        var intent = RecitersActivity.newInstance(mActivity, fromWhere)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        mActivity.startActivity(
                intent
        )
    }

    fun navToTafseer(mActivity: Activity, fromWhere: Int = FROM_OTHERS) {
        mActivity.startActivity(
                TafseerActivity.newInstance(mActivity, fromWhere)
        )
    }

    fun navToSearch(mActivity: Activity, fromWhere: Int = FROM_OTHERS) {
        mActivity.startActivity(
                SearchActivity.newInstance(mActivity, fromWhere)
        )
    }

    fun navToSurahPlayer(mActivity: Activity, reciter: Reciter, fromWhere: Int = FROM_OTHERS) {
        mActivity.startActivity(
                SurahPlayerActivity.newInstance(mActivity, reciter, fromWhere)
        )
    }

    /**
     * Hands over both the chosen surah and the whole surah list through the player's factory.
     */
    fun navToTafseerPlayer(mActivity: Activity, tafasir: Tafasir, soar: Soar, soarList: List<Soar>, fromWhere: Int = FROM_OTHERS) {
        mActivity.startActivity(
                TafseerPlayer.newInstance(mActivity, tafasir, soar, soarList, fromWhere)
        )
    }

    fun navToCloseAppConfirmation(mActivity: Activity, fromWhere: Int = FROM_OTHERS) {
        mActivity.startActivity(
                CloseAppConfirmation.newInstance(mActivity, fromWhere)
        )
        // The caller is finished after launch, so backing out of the confirmation does not return
        // to it.
        mActivity.finish()
    }

    fun navToAboutUs(mActivity: Activity, fromWhere: Int = FROM_OTHERS) {
        mActivity.startActivity(
                AboutUsActivity.newInstance(mActivity, fromWhere)
        )
    }
}
