/*
 * Collects the fragment_about layout's text views, images and social buttons into final fields.
 * inflate builds the layout and hands its root to bind. bind requires seven views and looks up
 * four more that may be absent, storing null for those. Unlike the other bindings in this package,
 * the root is kept as a plain View, so bind never casts it and accepts a root of any class.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView developerTextView;

  @NonNull
  public final ImageButton facebookButton;

  /**
   * Fields marked Nullable, that is ibYoutube, llRate, mp3QuranTextView and topView, must be
   * null-checked before use.
   */
  @Nullable
  public final ImageButton ibYoutube;

  @NonNull
  public final ImageButton instagramButton;

  @Nullable
  public final LinearLayout llRate;

  @NonNull
  public final ImageView mp3QuranImageView;

  @Nullable
  public final TextView mp3QuranTextView;

  @NonNull
  public final ImageView gardatraImageView;

  @Nullable
  public final LinearLayout topView;

  @NonNull
  public final ImageButton twitterButton;

  @NonNull
  public final TextView versionText;

  private FragmentAboutBinding(@NonNull View rootView, @NonNull TextView developerTextView,
      @NonNull ImageButton facebookButton, @Nullable ImageButton ibYoutube,
      @NonNull ImageButton instagramButton, @Nullable LinearLayout llRate,
      @NonNull ImageView mp3QuranImageView, @Nullable TextView mp3QuranTextView,
      @NonNull ImageView gardatraImageView, @Nullable LinearLayout topView,
      @NonNull ImageButton twitterButton, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.developerTextView = developerTextView;
    this.facebookButton = facebookButton;
    this.ibYoutube = ibYoutube;
    this.instagramButton = instagramButton;
    this.llRate = llRate;
    this.mp3QuranImageView = mp3QuranImageView;
    this.mp3QuranTextView = mp3QuranTextView;
    this.gardatraImageView = gardatraImageView;
    this.topView = topView;
    this.twitterButton = twitterButton;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent fails at addView after the layout has already been
    // inflated.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // On a missing required view, leave the block with its id kept for the error message.
    // Views present only in some layout variants may be null.
    int id;
    missingId: {
      id = R.id.developer_textView;
      TextView developerTextView = rootView.findViewById(id);
      if (developerTextView == null) {
        break missingId;
      }

      id = R.id.facebook_button;
      ImageButton facebookButton = rootView.findViewById(id);
      if (facebookButton == null) {
        break missingId;
      }

      // Optional lookups pass their id straight to findViewById and leave id untouched. The error
      // path can therefore only report one of the seven required views.
      ImageButton ibYoutube = rootView.findViewById(R.id.ibYoutube);

      id = R.id.instagram_button;
      ImageButton instagramButton = rootView.findViewById(id);
      if (instagramButton == null) {
        break missingId;
      }

      LinearLayout llRate = rootView.findViewById(R.id.llRate);

      id = R.id.mp3Quran_ImageView;
      ImageView mp3QuranImageView = rootView.findViewById(id);
      if (mp3QuranImageView == null) {
        break missingId;
      }

      TextView mp3QuranTextView = rootView.findViewById(R.id.mp3Quran_TextView);

      id = R.id.gardatra_ImageView;
      ImageView gardatraImageView = rootView.findViewById(id);
      if (gardatraImageView == null) {
        break missingId;
      }

      LinearLayout topView = rootView.findViewById(R.id.topView);

      id = R.id.twitter_button;
      ImageButton twitterButton = rootView.findViewById(id);
      if (twitterButton == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      return new FragmentAboutBinding(rootView, developerTextView, facebookButton, ibYoutube,
          instagramButton, llRate, mp3QuranImageView, mp3QuranTextView, gardatraImageView, topView,
          twitterButton, versionText);
    }
    // Example: with developer_textView present and facebook_button absent, id equals
    // R.id.facebook_button and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
