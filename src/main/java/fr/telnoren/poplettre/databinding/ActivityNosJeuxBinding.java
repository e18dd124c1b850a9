/*
 * Gives typed access to the views of the activity_nos_jeux layout, whose root is a
 * CoordinatorLayout. The inflate overloads create the view tree and hand its root to bind. bind
 * resolves seventeen required children in a fixed order: eight ImageViews, then nine TextViews. It
 * then either builds an immutable instance or throws a NullPointerException naming the first id it
 * did not find. Every public field is therefore non-null for any instance that exists.
 */
package fr.telnoren.poplettre.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telnoren.poplettre.R;

public final class ActivityNosJeuxBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is returned as a CoordinatorLayout by getRoot because bind
   * casts the root to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The eight ImageView fields are stored in the order bind looks them up.
   */
  @NonNull
  public final ImageView imageViewCalc;

  @NonNull
  public final ImageView imageViewCalcLogo;

  @NonNull
  public final ImageView imageViewMWordLogo;

  @NonNull
  public final ImageView imageViewMaDictee;

  @NonNull
  public final ImageView imageViewMaDicteeCollege;

  @NonNull
  public final ImageView imageViewMaDicteeCollegeLogo;

  @NonNull
  public final ImageView imageViewMaDicteeLogo;

  @NonNull
  public final ImageView imageViewWord;

  /**
   * The nine TextView fields follow the ImageViews, and bind checks them in this same order. Names
   * such as textViewWprd1 are used exactly as the R.id constants spell them, so renaming a field
   * alone would not change which id is looked up.
   */
  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textViewCalc1;

  @NonNull
  public final TextView textViewCalc2;

  @NonNull
  public final TextView textViewWord2;

  @NonNull
  public final TextView textViewWprd1;

  /**
   * The constructor is private, so callers must go through bind or inflate. It only copies the
   * references it receives and does no checks of its own.
   */
  private ActivityNosJeuxBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView imageViewCalc, @NonNull ImageView imageViewCalcLogo,
      @NonNull ImageView imageViewMWordLogo, @NonNull ImageView imageViewMaDictee,
      @NonNull ImageView imageViewMaDicteeCollege,
      @NonNull ImageView imageViewMaDicteeCollegeLogo, @NonNull ImageView imageViewMaDicteeLogo,
      @NonNull ImageView imageViewWord, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull TextView textViewCalc1, @NonNull TextView textViewCalc2,
      @NonNull TextView textViewWord2, @NonNull TextView textViewWprd1) {
    // Each assignment stores an argument unchanged. The argument order matches the new call in
    // bind, so adding a view means changing the field, the parameter list and that call together.
    this.rootView = rootView;
    this.imageViewCalc = imageViewCalc;
    this.imageViewCalcLogo = imageViewCalcLogo;
    this.imageViewMWordLogo = imageViewMWordLogo;
    this.imageViewMaDictee = imageViewMaDictee;
    this.imageViewMaDicteeCollege = imageViewMaDicteeCollege;
    this.imageViewMaDicteeCollegeLogo = imageViewMaDicteeCollegeLogo;
    this.imageViewMaDicteeLogo = imageViewMaDicteeLogo;
    this.imageViewWord = imageViewWord;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textViewCalc1 = textViewCalc1;
    this.textViewCalc2 = textViewCalc2;
    this.textViewWord2 = textViewWord2;
    this.textViewWprd1 = textViewWprd1;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNosJeuxBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false yield a detached root without layout parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNosJeuxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true, so inflate returns the
    // layout's own root, which bind needs, and not the parent. When attachToParent is true, parent
    // must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_nos_jeux, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNosJeuxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageViewCalc;
      // The first lookup. id is reassigned before every lookup, so whichever check fails leaves
      // its own id behind for the message after the block.
      ImageView imageViewCalc = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCalc == null) {
        break missingId;
      }

      id = R.id.imageViewCalcLogo;
      ImageView imageViewCalcLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCalcLogo == null) {
        break missingId;
      }

      id = R.id.imageViewMWordLogo;
      ImageView imageViewMWordLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMWordLogo == null) {
        break missingId;
      }

      id = R.id.imageViewMaDictee;
      ImageView imageViewMaDictee = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMaDictee == null) {
        break missingId;
      }

      id = R.id.imageViewMaDicteeCollege;
      ImageView imageViewMaDicteeCollege = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMaDicteeCollege == null) {
        break missingId;
      }

      id = R.id.imageViewMaDicteeCollegeLogo;
      ImageView imageViewMaDicteeCollegeLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMaDicteeCollegeLogo == null) {
        break missingId;
      }

      id = R.id.imageViewMaDicteeLogo;
      ImageView imageViewMaDicteeLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMaDicteeLogo == null) {
        break missingId;
      }

      id = R.id.imageViewWord;
      ImageView imageViewWord = ViewBindings.findChildViewById(rootView, id);
      if (imageViewWord == null) {
        break missingId;
      }

      // The TextView checks start only once all eight ImageViews are found, so a layout missing
      // both an image and a text view reports the image.
      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textViewCalc1;
      TextView textViewCalc1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewCalc1 == null) {
        break missingId;
      }

      id = R.id.textViewCalc2;
      TextView textViewCalc2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewCalc2 == null) {
        break missingId;
      }

      id = R.id.textViewWord2;
      TextView textViewWord2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewWord2 == null) {
        break missingId;
      }

      // The last check. Passing it is what lets execution reach the return below.
      id = R.id.textViewWprd1;
      TextView textViewWprd1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewWprd1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed to bind is not a CoordinatorLayout,
      // for instance a root inflated from another layout.
      return new ActivityNosJeuxBinding((CoordinatorLayout) rootView, imageViewCalc,
          imageViewCalcLogo, imageViewMWordLogo, imageViewMaDictee, imageViewMaDicteeCollege,
          imageViewMaDicteeCollegeLogo, imageViewMaDicteeLogo, imageViewWord, textView2, textView3,
          textView4, textView6, textView7, textViewCalc1, textViewCalc2, textViewWord2,
          textViewWprd1);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
