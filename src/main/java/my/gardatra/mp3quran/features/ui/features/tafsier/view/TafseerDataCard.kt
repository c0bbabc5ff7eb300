/*
 * Composable for one tappable sura row on the tafseer screen. The tap hands the chosen sura, the
 * full sura list and the tafseer to NavigationUtils.navToTafseerPlayer.
 */
package my.gardatra.mp3quran.features.ui.features.tafsier.view

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.bloco.core.domain.models.Soar
import io.bloco.core.domain.models.Tafasir
import my.gardatra.mp3quran.utils.NavigationUtils

/**
 * One sura of the tafseer; a tap opens the tafseer player on it with the whole list.
 */
@Composable
fun TafseerDataCard(activity: Activity, soar: Soar, soarList: List<Soar>, tafasir: Tafasir, modifier: Modifier) {
    // Padding comes before clickable in the chain, so the outer 10 dp margin is not part of the
    // tap area.
    Card(
        modifier
            .padding(10.dp)
            .clickable { NavigationUtils.navToTafseerPlayer(activity, tafasir, soar, soarList) },
        elevation = CardDefaults.cardElevation(10.dp)
    ) {
        // Only the sura name is shown, with its own 10 dp inset inside the card.
        Text(text = soar.name, modifier = Modifier.padding(10.dp))
    }
}
