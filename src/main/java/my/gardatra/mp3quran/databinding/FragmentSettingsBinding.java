/*
 * Holds typed references to the 34 required views of the fragment_settings layout under a
 * NestedScrollView root: ten ConstraintLayouts, ten ImageView icons, twelve TextViews and two
 * SwitchCompat toggles. Both inflate overloads turn the layout into a view tree and pass its root
 * to bind. bind looks up each view by id in turn and stops at the first one not found; otherwise
 * it hands all of them to the private constructor. That constructor is reachable only through
 * bind, so every field of a returned instance is non-null. Callers read the public final fields
 * directly, and the class keeps no other state.
 */
package my.gardatra.mp3quran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import my.gardatra.mp3quran.R;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Declared as NestedScrollView, so getRoot returns that type and bind's cast requires the layout
   * root to be one.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each ConstraintLayout field ends in Layout and is bound from the id of the same name, e.g.
   * aboutAppLayout from R.id.aboutAppLayout.
   */
  @NonNull
  public final ConstraintLayout aboutAppLayout;

  @NonNull
  public final ConstraintLayout contactLayout;

  /**
   * One of two SwitchCompat fields, bound from R.id.continuesPlaySettings_value. The field name
   * drops the id's underscore and capitalises the next letter, as with the other _value ids.
   */
  @NonNull
  public final SwitchCompat continuesPlaySettingsValue;

  @NonNull
  public final ConstraintLayout developerLayout;

  /**
   * Bound from R.id.developerSettings_value. Like languageSettingsValue it is a TextView, while
   * the other two _value views are switches.
   */
  @NonNull
  public final TextView developerSettingsValue;

  /**
   * First of ten ImageView fields, ivAboutAppIcon through ivUseDataIcon, each bound from the id
   * with exactly the same spelling.
   */
  @NonNull
  public final ImageView ivAboutAppIcon;

  @NonNull
  public final ImageView ivContactIcon;

  @NonNull
  public final ImageView ivDeveloperIcon;

  @NonNull
  public final ImageView ivLanguageIcon;

  @NonNull
  public final ImageView ivNextSuraIcon;

  @NonNull
  public final ImageView ivOurAppsIcon;

  @NonNull
  public final ImageView ivRateAppIcon;

  @NonNull
  public final ImageView ivShareAppIcon;

  @NonNull
  public final ImageView ivThemeIcon;

  @NonNull
  public final ImageView ivUseDataIcon;

  @NonNull
  public final ConstraintLayout languageLayout;

  @NonNull
  public final TextView languageSettingsValue;

  /**
   * Second SwitchCompat, bound from R.id.mobileDataSettings_value. A view under that id of another
   * type makes bind throw ClassCastException.
   */
  @NonNull
  public final SwitchCompat mobileDataSettingsValue;

  @NonNull
  public final ConstraintLayout nextSuraLayout;

  @NonNull
  public final ConstraintLayout ourAppsLayout;

  @NonNull
  public final ConstraintLayout rateAppLayout;

  @NonNull
  public final ConstraintLayout shareAppLayout;

  @NonNull
  public final ConstraintLayout themeLayout;

  /**
   * First of ten tv-prefixed TextView fields, each bound from an id of identical spelling; with
   * the two _value TextViews they make twelve.
   */
  @NonNull
  public final TextView tvAboutAppSettings;

  @NonNull
  public final TextView tvChangeLanguageSettings;

  @NonNull
  public final TextView tvContactSettings;

  @NonNull
  public final TextView tvContinuesPlaySettings;

  @NonNull
  public final TextView tvDeveloperSettings;

  @NonNull
  public final TextView tvMobileDataSettings;

  @NonNull
  public final TextView tvNightModeSettings;

  @NonNull
  public final TextView tvOurAppsSettings;

  /**
   * Spelled exactly as R.id.tvRatreAppSettings. Renaming the id in the layout removes that
   * constant, so the lookup in bind must change with it or the build fails.
   */
  @NonNull
  public final TextView tvRatreAppSettings;

  @NonNull
  public final TextView tvShareAppSettings;

  @NonNull
  public final ConstraintLayout useDataLayout;

  private FragmentSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout aboutAppLayout, @NonNull ConstraintLayout contactLayout,
      @NonNull SwitchCompat continuesPlaySettingsValue, @NonNull ConstraintLayout developerLayout,
      @NonNull TextView developerSettingsValue, @NonNull ImageView ivAboutAppIcon,
      @NonNull ImageView ivContactIcon, @NonNull ImageView ivDeveloperIcon,
      @NonNull ImageView ivLanguageIcon, @NonNull ImageView ivNextSuraIcon,
      @NonNull ImageView ivOurAppsIcon, @NonNull ImageView ivRateAppIcon,
      @NonNull ImageView ivShareAppIcon, @NonNull ImageView ivThemeIcon,
      @NonNull ImageView ivUseDataIcon, @NonNull ConstraintLayout languageLayout,
      @NonNull TextView languageSettingsValue, @NonNull SwitchCompat mobileDataSettingsValue,
      @NonNull ConstraintLayout nextSuraLayout, @NonNull ConstraintLayout ourAppsLayout,
      @NonNull ConstraintLayout rateAppLayout, @NonNull ConstraintLayout shareAppLayout,
      @NonNull ConstraintLayout themeLayout, @NonNull TextView tvAboutAppSettings,
      @NonNull TextView tvChangeLanguageSettings, @NonNull TextView tvContactSettings,
      @NonNull TextView tvContinuesPlaySettings, @NonNull TextView tvDeveloperSettings,
      @NonNull TextView tvMobileDataSettings, @NonNull TextView tvNightModeSettings,
      @NonNull TextView tvOurAppsSettings, @NonNull TextView tvRatreAppSettings,
      @NonNull TextView tvShareAppSettings, @NonNull ConstraintLayout useDataLayout) {
    // The arguments are positional and many share a type. Swapping two ConstraintLayout or
    // TextView arguments in bind's call would still compile but would put the wrong view in a
    // field.
    this.rootView = rootView;
    this.aboutAppLayout = aboutAppLayout;
    this.contactLayout = contactLayout;
    this.continuesPlaySettingsValue = continuesPlaySettingsValue;
    this.developerLayout = developerLayout;
    this.developerSettingsValue = developerSettingsValue;
    this.ivAboutAppIcon = ivAboutAppIcon;
    this.ivContactIcon = ivContactIcon;
    this.ivDeveloperIcon = ivDeveloperIcon;
    this.ivLanguageIcon = ivLanguageIcon;
    this.ivNextSuraIcon = ivNextSuraIcon;
    this.ivOurAppsIcon = ivOurAppsIcon;
    this.ivRateAppIcon = ivRateAppIcon;
    this.ivShareAppIcon = ivShareAppIcon;
    this.ivThemeIcon = ivThemeIcon;
    this.ivUseDataIcon = ivUseDataIcon;
    this.languageLayout = languageLayout;
    this.languageSettingsValue = languageSettingsValue;
    this.mobileDataSettingsValue = mobileDataSettingsValue;
    this.nextSuraLayout = nextSuraLayout;
    this.ourAppsLayout = ourAppsLayout;
    this.rateAppLayout = rateAppLayout;
    this.shareAppLayout = shareAppLayout;
    this.themeLayout = themeLayout;
    this.tvAboutAppSettings = tvAboutAppSettings;
    this.tvChangeLanguageSettings = tvChangeLanguageSettings;
    this.tvContactSettings = tvContactSettings;
    this.tvContinuesPlaySettings = tvContinuesPlaySettings;
    this.tvDeveloperSettings = tvDeveloperSettings;
    this.tvMobileDataSettings = tvMobileDataSettings;
    this.tvNightModeSettings = tvNightModeSettings;
    this.tvOurAppsSettings = tvOurAppsSettings;
    this.tvRatreAppSettings = tvRatreAppSettings;
    this.tvShareAppSettings = tvShareAppSettings;
    this.useDataLayout = useDataLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the root are not resolved against a container, and the
    // tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent, when given, only shapes the root's layout
    // params. A true attachToParent then adds the root here, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // The first missing required view is reported by the resource name of its id.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name. id is overwritten before each one, so when a
      // break leaves the block it still holds the id that failed.
      id = R.id.aboutAppLayout;
      // findViewById searches all descendants of the root, so a bound view may sit at any depth
      // inside the scroll view.
      ConstraintLayout aboutAppLayout = rootView.findViewById(id);
      if (aboutAppLayout == null) {
        break missingId;
      }

      id = R.id.contactLayout;
      ConstraintLayout contactLayout = rootView.findViewById(id);
      if (contactLayout == null) {
        break missingId;
      }

      // Example: if aboutAppLayout and contactLayout are found but no view has this id, id still
      // equals R.id.continuesPlaySettings_value at the break. The remaining 31 lookups are
      // skipped, and the message names this id.
      id = R.id.continuesPlaySettings_value;
      // A view with this id that is not a SwitchCompat throws ClassCastException on assignment
      // instead of being reported as missing.
      SwitchCompat continuesPlaySettingsValue = rootView.findViewById(id);
      if (continuesPlaySettingsValue == null) {
        break missingId;
      }

      id = R.id.developerLayout;
      ConstraintLayout developerLayout = rootView.findViewById(id);
      if (developerLayout == null) {
        break missingId;
      }

      id = R.id.developerSettings_value;
      TextView developerSettingsValue = rootView.findViewById(id);
      if (developerSettingsValue == null) {
        break missingId;
      }

      // The ten icon lookups run one after another, ivAboutAppIcon through ivUseDataIcon, each
      // leaving through the same break on null.
      id = R.id.ivAboutAppIcon;
      ImageView ivAboutAppIcon = rootView.findViewById(id);
      if (ivAboutAppIcon == null) {
        break missingId;
      }

      id = R.id.ivContactIcon;
      ImageView ivContactIcon = rootView.findViewById(id);
      if (ivContactIcon == null) {
        break missingId;
      }

      id = R.id.ivDeveloperIcon;
      ImageView ivDeveloperIcon = rootView.findViewById(id);
      if (ivDeveloperIcon == null) {
        break missingId;
      }

      id = R.id.ivLanguageIcon;
      ImageView ivLanguageIcon = rootView.findViewById(id);
      if (ivLanguageIcon == null) {
        break missingId;
      }

      id = R.id.ivNextSuraIcon;
      ImageView ivNextSuraIcon = rootView.findViewById(id);
      if (ivNextSuraIcon == null) {
        break missingId;
      }

      id = R.id.ivOurAppsIcon;
      ImageView ivOurAppsIcon = rootView.findViewById(id);
      if (ivOurAppsIcon == null) {
        break missingId;
      }

      id = R.id.ivRateAppIcon;
      ImageView ivRateAppIcon = rootView.findViewById(id);
      if (ivRateAppIcon == null) {
        break missingId;
      }

      id = R.id.ivShareAppIcon;
      ImageView ivShareAppIcon = rootView.findViewById(id);
      if (ivShareAppIcon == null) {
        break missingId;
      }

      id = R.id.ivThemeIcon;
      ImageView ivThemeIcon = rootView.findViewById(id);
      if (ivThemeIcon == null) {
        break missingId;
      }

      id = R.id.ivUseDataIcon;
      ImageView ivUseDataIcon = rootView.findViewById(id);
      if (ivUseDataIcon == null) {
        break missingId;
      }

      // languageLayout follows the icons because ids are checked alphabetically, not grouped by
      // field type.
      id = R.id.languageLayout;
      ConstraintLayout languageLayout = rootView.findViewById(id);
      if (languageLayout == null) {
        break missingId;
      }

      id = R.id.languageSettings_value;
      TextView languageSettingsValue = rootView.findViewById(id);
      if (languageSettingsValue == null) {
        break missingId;
      }

      id = R.id.mobileDataSettings_value;
      SwitchCompat mobileDataSettingsValue = rootView.findViewById(id);
      if (mobileDataSettingsValue == null) {
        break missingId;
      }

      id = R.id.nextSuraLayout;
      ConstraintLayout nextSuraLayout = rootView.findViewById(id);
      if (nextSuraLayout == null) {
        break missingId;
      }

      id = R.id.ourAppsLayout;
      ConstraintLayout ourAppsLayout = rootView.findViewById(id);
      if (ourAppsLayout == null) {
        break missingId;
      }

      id = R.id.rateAppLayout;
      ConstraintLayout rateAppLayout = rootView.findViewById(id);
      if (rateAppLayout == null) {
        break missingId;
      }

      id = R.id.shareAppLayout;
      ConstraintLayout shareAppLayout = rootView.findViewById(id);
      if (shareAppLayout == null) {
        break missingId;
      }

      id = R.id.themeLayout;
      ConstraintLayout themeLayout = rootView.findViewById(id);
      if (themeLayout == null) {
        break missingId;
      }

      // The ten tv label lookups come next, again one after another, before the final
      // useDataLayout check.
      id = R.id.tvAboutAppSettings;
      TextView tvAboutAppSettings = rootView.findViewById(id);
      if (tvAboutAppSettings == null) {
        break missingId;
      }

      id = R.id.tvChangeLanguageSettings;
      TextView tvChangeLanguageSettings = rootView.findViewById(id);
      if (tvChangeLanguageSettings == null) {
        break missingId;
      }

      id = R.id.tvContactSettings;
      TextView tvContactSettings = rootView.findViewById(id);
      if (tvContactSettings == null) {
        break missingId;
      }

      id = R.id.tvContinuesPlaySettings;
      TextView tvContinuesPlaySettings = rootView.findViewById(id);
      if (tvContinuesPlaySettings == null) {
        break missingId;
      }

      id = R.id.tvDeveloperSettings;
      TextView tvDeveloperSettings = rootView.findViewById(id);
      if (tvDeveloperSettings == null) {
        break missingId;
      }

      id = R.id.tvMobileDataSettings;
      TextView tvMobileDataSettings = rootView.findViewById(id);
      if (tvMobileDataSettings == null) {
        break missingId;
      }

      id = R.id.tvNightModeSettings;
      TextView tvNightModeSettings = rootView.findViewById(id);
      if (tvNightModeSettings == null) {
        break missingId;
      }

      id = R.id.tvOurAppsSettings;
      TextView tvOurAppsSettings = rootView.findViewById(id);
      if (tvOurAppsSettings == null) {
        break missingId;
      }

      id = R.id.tvRatreAppSettings;
      TextView tvRatreAppSettings = rootView.findViewById(id);
      if (tvRatreAppSettings == null) {
        break missingId;
      }

      id = R.id.tvShareAppSettings;
      TextView tvShareAppSettings = rootView.findViewById(id);
      if (tvShareAppSettings == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 34 views were found.
      id = R.id.useDataLayout;
      ConstraintLayout useDataLayout = rootView.findViewById(id);
      if (useDataLayout == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only after every lookup succeeds. A root of another
      // type with all children present therefore throws ClassCastException here, not the
      // missing-view message.
      return new FragmentSettingsBinding((NestedScrollView) rootView, aboutAppLayout, contactLayout,
          continuesPlaySettingsValue, developerLayout, developerSettingsValue, ivAboutAppIcon,
          ivContactIcon, ivDeveloperIcon, ivLanguageIcon, ivNextSuraIcon, ivOurAppsIcon,
          ivRateAppIcon, ivShareAppIcon, ivThemeIcon, ivUseDataIcon, languageLayout,
          languageSettingsValue, mobileDataSettingsValue, nextSuraLayout, ourAppsLayout,
          rateAppLayout, shareAppLayout, themeLayout, tvAboutAppSettings, tvChangeLanguageSettings,
          tvContactSettings, tvContinuesPlaySettings, tvDeveloperSettings, tvMobileDataSettings,
          tvNightModeSettings, tvOurAppsSettings, tvRatreAppSettings, tvShareAppSettings,
          useDataLayout);
    }
    // Reached only by a break, and every break comes after id was assigned, so the name is always
    // that of the failing lookup. getResourceName gives the package:type/entry form of that id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers of inflate or bind see that type when the layout
    // lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
