/*
 * Builds the transition for Int-keyed animated content: the new content scales and fades in while
 * the old content scales and fades out.
 */
package my.gardatra.mp3quran.features.ui.features.player.view

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.with
import kotlin.jvm.internal.Lambda

@OptIn(ExperimentalAnimationApi::class)
internal object SurahPlayerContentTransform1 : Lambda<ContentTransform>(1),
    Function1<AnimatedContentTransitionScope<Int>, ContentTransform> {
    /**
     * The scope is never read, so every value change gets the same transition.
     */
    override fun invoke(
        scope: AnimatedContentTransitionScope<Int>
    ): ContentTransform = scaleIn() + fadeIn() with scaleOut() + fadeOut()
}
