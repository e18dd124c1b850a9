/*
 * Gives typed access to the three text views of the adapter_score row layout, the same layout and
 * ids that ScoreAdapter.getView inflates and looks up with findViewById. inflate builds the row
 * from the layout and bind checks txtViewName, txtViewNo and txtViewScore in that order. bind
 * either returns an instance holding all three or throws a NullPointerException naming the first
 * missing id.
 */
package fr.telnoren.poplettre.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telnoren.poplettre.R;

public final class AdapterScoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtViewName;

  @NonNull
  public final TextView txtViewNo;

  @NonNull
  public final TextView txtViewScore;

  /**
   * The constructor is private, so only bind creates instances, and bind passes only references it
   * has checked for null.
   */
  private AdapterScoreBinding(@NonNull LinearLayout rootView, @NonNull TextView txtViewName,
      @NonNull TextView txtViewNo, @NonNull TextView txtViewScore) {
    this.rootView = rootView;
    this.txtViewName = txtViewName;
    this.txtViewNo = txtViewNo;
    this.txtViewScore = txtViewScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the row is inflated without layout parameters from any list.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is never attached by the inflater itself. Attaching is done by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterScoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The name view is checked before the rank and score views, so it is the one reported if all
      // three are absent.
      id = R.id.txtViewName;
      TextView txtViewName = ViewBindings.findChildViewById(rootView, id);
      if (txtViewName == null) {
        break missingId;
      }

      id = R.id.txtViewNo;
      TextView txtViewNo = ViewBindings.findChildViewById(rootView, id);
      if (txtViewNo == null) {
        break missingId;
      }

      id = R.id.txtViewScore;
      TextView txtViewScore = ViewBindings.findChildViewById(rootView, id);
      if (txtViewScore == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a root that is not a LinearLayout.
      return new AdapterScoreBinding((LinearLayout) rootView, txtViewName, txtViewNo, txtViewScore);
    }
    // id still holds the constant assigned just before the failed lookup, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
