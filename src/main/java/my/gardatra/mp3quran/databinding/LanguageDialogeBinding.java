/*
 * Exposes a card-rooted layout holding a title text and a language list as typed fields. bind
 * locates the title and then the list, stopping at the first one not found. inflate only builds
 * the tree before calling bind.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;

public final class LanguageDialogeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView addgroupTxtTitle;

  @NonNull
  public final RecyclerView rvLanguages;

  private LanguageDialogeBinding(@NonNull CardView rootView, @NonNull TextView addgroupTxtTitle,
      @NonNull RecyclerView rvLanguages) {
    this.rootView = rootView;
    this.addgroupTxtTitle = addgroupTxtTitle;
    this.rvLanguages = rvLanguages;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageDialogeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card receives no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageDialogeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.language_dialoge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageDialogeBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned just before each search, the path after this block reports
    // whichever view was missing first, the title before the list.
    missingId: {
      id = R.id.addgroup_txt_title;
      TextView addgroupTxtTitle = rootView.findViewById(id);
      if (addgroupTxtTitle == null) {
        break missingId;
      }

      id = R.id.rvLanguages;
      RecyclerView rvLanguages = rootView.findViewById(id);
      if (rvLanguages == null) {
        break missingId;
      }

      // The card root is cast only once both children exist, so a non-card root surfaces as
      // ClassCastException after the id checks pass.
      return new LanguageDialogeBinding((CardView) rootView, addgroupTxtTitle, rvLanguages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
