/*
 * Shows a bottom sheet of menu shortcuts in a four-column grid. Each shortcut swaps the activity's
 * main content for another screen and then closes the sheet. The view binding is created in
 * onCreateView, used in onViewCreated to size the grid cells and attach click handlers, and
 * released in onDestroy. Every handler goes through replaceFragment, which finds the target by its
 * tag, so choosing the screen already on display only dismisses the sheet.
 */
package my.gardatra.mp3quran.ui.fragments.more

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import my.gardatra.mp3quran.R
import my.gardatra.mp3quran.databinding.DialogMoreBottomSheetBinding
import my.gardatra.mp3quran.ui.fragments.BlindModeMenuFragment
import my.gardatra.mp3quran.ui.fragments.SettingsFragment
import my.gardatra.mp3quran.ui.fragments.personalMoshaf.DownloadsViewpagerFragment
import my.gardatra.mp3quran.ui.fragments.playlists.PlaylistFragment
import my.gardatra.mp3quran.ui.fragments.recentAddedPager.RecentlyAddedViewpagerFragment
import my.gardatra.mp3quran.ui.fragments.recentlyPlayed.RecentlyPlayedViewpagerFragment
import my.gardatra.mp3quran.ui.fragments.tadabor.TadaborFragment
import my.gardatra.mp3quran.ui.fragments.video.VideoFragment

class MoreBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Holds the inflated layout from onCreateView until onDestroy; binding exposes it as nullable,
     * so every use goes through safe calls.
     */
    private var _binding: DialogMoreBottomSheetBinding? = null
    private val binding get() = _binding

    companion object {
        val TAG: String = MoreBottomSheetFragment::class.java.simpleName
        fun newInstance(): MoreBottomSheetFragment {
            return MoreBottomSheetFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogMoreBottomSheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated: CALLED")

        // Give every grid cell a quarter of the screen width minus the side spacing
        binding?.moreGridLayout?.let { grid ->
            val screenWidth = grid.resources.displayMetrics.widthPixels
            // space_large is counted once for each side of the grid.
            val horizontalPadding = grid.resources.getDimensionPixelSize(R.dimen.space_large) * 2
            val columnCount = 4
            // Integer division drops any remainder, e.g. a 1080 px screen with space_large at 16
            // px gives (1080 - 32) / 4 = 262 px per cell.
            val computedItemWidth = (screenWidth - horizontalPadding) / columnCount

            // Only direct children of the grid are resized, so each menu entry must be a top-level
            // cell.
            for (index in 0 until grid.childCount) {
                val child = grid.getChildAt(index)
                val oldLayoutParams: ViewGroup.LayoutParams = child.layoutParams

                // Copying the existing params keeps the child's height while only the width is
                // overridden; assigning them back makes the grid lay out again.
                val computedLayoutParams = GridLayout.LayoutParams(oldLayoutParams)
                computedLayoutParams.width = computedItemWidth
                child.layoutParams = computedLayoutParams
            }
        }

        binding?.apply {
            // Each entry passes a fresh instance with its screen's TAG, which replaceFragment uses
            // both to detect the visible screen and to tag the new one.
            blindModeLayout.setOnClickListener {
                Log.d(TAG, "Blind Mode clicked: ")
                replaceFragment(
                    BlindModeMenuFragment.newInstance(),
                    BlindModeMenuFragment.TAG
                )
            }
            recentlyAddedLayout.setOnClickListener {
                Log.d(TAG, "RecentlyAdded clicked: ")
                replaceFragment(
                    RecentlyAddedViewpagerFragment.getInstance(),
                    RecentlyAddedViewpagerFragment.TAG
                )
            }
            tadaborLayout.setOnClickListener {
                Log.d(TAG, "Tadabor clicked: ")
                replaceFragment(TadaborFragment.newInstance(), TadaborFragment.TAG)
            }
            videosLayout.setOnClickListener {
                Log.d(TAG, "Videos clicked: ")
                replaceFragment(VideoFragment.newInstance(), VideoFragment.TAG)
            }
            downloadsLayout.setOnClickListener {
                Log.d(TAG, "Downloads clicked: ")
                replaceFragment(
                    DownloadsViewpagerFragment.getInstance(),
                    DownloadsViewpagerFragment.TAG
                )
            }
            recenltyPlayedLayout.setOnClickListener {
                Log.d(TAG, "RecentlyPlayed clicked: ")
                replaceFragment(
                    RecentlyPlayedViewpagerFragment.getInstance(),
                    RecentlyPlayedViewpagerFragment.TAG
                )
            }
            playlistLayout.setOnClickListener {
                Log.d(TAG, "Playlist clicked: ")
                replaceFragment(
                    PlaylistFragment.getInstance(),
                    PlaylistFragment.TAG
                )
            }
            settingsLayout.setOnClickListener {
                Log.d(TAG, "Settings clicked: ")
                replaceFragment(
                    SettingsFragment.getInstance(),
                    SettingsFragment.TAG
                )
            }
        }
    }

    /**
     * Replaces the content of fragmentHolder with fragmentInstance under tag, without a back-stack
     * entry, and always closes the sheet. When a visible fragment already has this tag, no
     * transaction is made and the passed instance goes unused.
     */
    private fun replaceFragment(fragmentInstance: Fragment, tag: String) {
        // The activity's manager is used because fragmentHolder is replaced at activity level, not
        // inside this dialog.
        val fragmentManager = requireActivity().supportFragmentManager
        val existingFragment = fragmentManager.findFragmentByTag(tag)
        if (existingFragment != null && existingFragment.isVisible) {
            dismiss()
            return
        }
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(
            R.id.fragmentHolder,
            fragmentInstance,
            tag
        )
        // Once the activity has saved its state, the change is committed allowing state loss, so
        // it may be lost if the activity is recreated.
        if (!fragmentManager.isStateSaved) fragmentTransaction.commit()
        else fragmentTransaction.commitAllowingStateLoss()
        dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the binding so the inflated views are not kept past the fragment's destruction.
        _binding = null
    }
}
