/*
 * Shows a menu with two text entries that open the blind-mode screen and its help screen. The view
 * is inflated in onCreateView. Once the host activity exists, onActivityCreated sets the
 * activity's collapsing toolbar title and gives each entry a font and a click listener.
 */
package my.gardatra.mp3quran.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.mp3quran_blindmode.BlindModeActivity
import com.example.mp3quran_blindmode.BlindModeHelpActivity
import com.google.android.material.appbar.CollapsingToolbarLayout
import my.gardatra.mp3quran.R
import my.gardatra.mp3quran.business.Locale
import my.gardatra.mp3quran.ui.utilities.AppFont

class BlindModeMenuFragment : Fragment() {

    companion object {
        val TAG: String = BlindModeMenuFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): BlindModeMenuFragment = BlindModeMenuFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_blind_mode_menu, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The toolbar belongs to the host activity, so the title is set only when that activity's
        // layout contains this id; otherwise nothing happens.
        activity?.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout)
                ?.let { it.title = getString(R.string.title_blind_mode) }

        // view!! depends on onCreateView having returned a non-null view, which it does before
        // this callback runs. If a TextView is missing from the layout, its setup is skipped.
        view!!.findViewById<TextView>(R.id.tvActivateMode)?.also { activateButton ->
            activateButton.typeface = AppFont.getFont(activity, AppFont.TypeOfFont.Screan_Title, Locale.getCurrent(activity))
            activateButton.setOnClickListener {
                // The intent is built from the button's own context rather than the fragment's
                // activity reference.
                startActivity(Intent(activateButton.context, BlindModeActivity::class.java))
            }
        }

        view!!.findViewById<TextView>(R.id.tvShowHelp)?.also { helpButton ->
            helpButton.typeface = AppFont.getFont(activity, AppFont.TypeOfFont.Screan_Title, Locale.getCurrent(activity))
            helpButton.setOnClickListener { startActivity(Intent(helpButton.context, BlindModeHelpActivity::class.java)) }
        }
    }
}
