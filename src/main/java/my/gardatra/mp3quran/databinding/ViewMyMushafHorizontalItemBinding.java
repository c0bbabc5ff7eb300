/*
 * Gives typed access to the views of the view_my_mushaf_horizontal_item layout: a root
 * ConstraintLayout, an icon container, a favourite image, a sura title image and two text views.
 * Both inflate overloads build the hierarchy and pass its root to bind. bind looks up every child
 * by id and returns an instance only when all five are found.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;

public final class ViewMyMushafHorizontalItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout iconLayout;

  @NonNull
  public final ImageView ivFavourite;

  @NonNull
  public final AppCompatImageView ivSuraTitle;

  @NonNull
  public final TextView tvSuraTitle;

  @NonNull
  public final TextView tvTitle;

  private ViewMyMushafHorizontalItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout iconLayout, @NonNull ImageView ivFavourite,
      @NonNull AppCompatImageView ivSuraTitle, @NonNull TextView tvSuraTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.iconLayout = iconLayout;
    this.ivFavourite = ivFavourite;
    this.ivSuraTitle = ivSuraTitle;
    this.tvSuraTitle = tvSuraTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyMushafHorizontalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container, and
    // the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyMushafHorizontalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the returned View the layout root rather than the
    // parent, which is what bind needs; attaching is then done by hand below. attachToParent set
    // to true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_my_mushaf_horizontal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyMushafHorizontalItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first child that
    // was not found, and the lookups after it are skipped.
    missingId: {
      id = R.id.iconLayout;
      ConstraintLayout iconLayout = rootView.findViewById(id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.ivFavourite;
      ImageView ivFavourite = rootView.findViewById(id);
      if (ivFavourite == null) {
        break missingId;
      }

      id = R.id.ivSuraTitle;
      AppCompatImageView ivSuraTitle = rootView.findViewById(id);
      if (ivSuraTitle == null) {
        break missingId;
      }

      id = R.id.tvSuraTitle;
      TextView tvSuraTitle = rootView.findViewById(id);
      if (tvSuraTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind expects a view whose top element is of that
      // type.
      return new ViewMyMushafHorizontalItemBinding((ConstraintLayout) rootView, iconLayout,
          ivFavourite, ivSuraTitle, tvSuraTitle, tvTitle);
    }
    // The numeric id is turned into its resource name, so the exception message reads as the
    // missing view's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
