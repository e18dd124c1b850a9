/*
 * Gives typed access to the views of the settings_activity layout: a FrameLayout held in the
 * settings field and five TextViews. inflate builds the view tree from the layout and passes its
 * root to bind. bind checks each required id in declaration order and returns a fully populated
 * instance. Otherwise it stops at the first lookup that returns null and throws a
 * NullPointerException carrying that view's resource name.
 */
package fr.telnoren.poplettre.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telnoren.poplettre.R;

public final class SettingsActivityBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot and cast to LinearLayout in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child that is not a TextView, and the first id bind checks.
   */
  @NonNull
  public final FrameLayout settings;

  @NonNull
  public final TextView textViewContact;

  @NonNull
  public final TextView textViewCredit;

  @NonNull
  public final TextView textViewCreditFlatIcon;

  @NonNull
  public final TextView textViewJoueur;

  @NonNull
  public final TextView textViewPolitique;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has returned
   * a view.
   */
  private SettingsActivityBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout settings,
      @NonNull TextView textViewContact, @NonNull TextView textViewCredit,
      @NonNull TextView textViewCreditFlatIcon, @NonNull TextView textViewJoueur,
      @NonNull TextView textViewPolitique) {
    this.rootView = rootView;
    this.settings = settings;
    this.textViewContact = textViewContact;
    this.textViewCredit = textViewCredit;
    this.textViewCreditFlatIcon = textViewCreditFlatIcon;
    this.textViewJoueur = textViewJoueur;
    this.textViewPolitique = textViewPolitique;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own, so the layout's root, not the parent, is what gets
    // bound. A true attachToParent with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If settings is missing, the block is left at once with R.id.settings in id, and none of
      // the text views are looked up.
      id = R.id.settings;
      FrameLayout settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.textViewContact;
      TextView textViewContact = ViewBindings.findChildViewById(rootView, id);
      if (textViewContact == null) {
        break missingId;
      }

      id = R.id.textViewCredit;
      TextView textViewCredit = ViewBindings.findChildViewById(rootView, id);
      if (textViewCredit == null) {
        break missingId;
      }

      id = R.id.textViewCreditFlatIcon;
      TextView textViewCreditFlatIcon = ViewBindings.findChildViewById(rootView, id);
      if (textViewCreditFlatIcon == null) {
        break missingId;
      }

      id = R.id.textViewJoueur;
      TextView textViewJoueur = ViewBindings.findChildViewById(rootView, id);
      if (textViewJoueur == null) {
        break missingId;
      }

      // The last lookup. If only textViewPolitique is absent, the first five checks pass and the
      // message names this id.
      id = R.id.textViewPolitique;
      TextView textViewPolitique = ViewBindings.findChildViewById(rootView, id);
      if (textViewPolitique == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException when bind is handed a root of another
      // class.
      return new SettingsActivityBinding((LinearLayout) rootView, settings, textViewContact,
          textViewCredit, textViewCreditFlatIcon, textViewJoueur, textViewPolitique);
    }
    // getResourceName turns id into its package:type/entry form, so the exception names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
