/*
 * Gives typed access to the views of the activity_list_score layout. Both inflate overloads build
 * the view tree from that layout and pass its root to bind. bind looks up ten required child views
 * by id, always in the same order, and then does one of two things: it returns an instance holding
 * all ten, or it throws a NullPointerException naming the first id it could not find. The fields
 * are final, so an instance never changes after bind creates it.
 */
package fr.telnoren.poplettre.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telnoren.poplettre.R;

public final class ActivityListScoreBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private and only reachable through getRoot, and it is typed
   * as LinearLayout because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAll;

  @NonNull
  public final Button buttonExit;

  @NonNull
  public final Button buttonMonth;

  @NonNull
  public final Button buttonWeek;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * These three text view ids are the same ones that ScoreAdapter.getView looks up in the
   * adapter_score row layout, so each R.id constant here names a view in both layouts.
   */
  @NonNull
  public final TextView txtViewName;

  @NonNull
  public final TextView txtViewNo;

  @NonNull
  public final TextView txtViewScore;

  /**
   * The constructor is private, so bind is the only way to get an instance, and bind passes only
   * views it has already checked for null.
   */
  private ActivityListScoreBinding(@NonNull LinearLayout rootView, @NonNull Button buttonAll,
      @NonNull Button buttonExit, @NonNull Button buttonMonth, @NonNull Button buttonWeek,
      @NonNull ListView listView, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView txtViewName,
      @NonNull TextView txtViewNo, @NonNull TextView txtViewScore) {
    this.rootView = rootView;
    this.buttonAll = buttonAll;
    this.buttonExit = buttonExit;
    this.buttonMonth = buttonMonth;
    this.buttonWeek = buttonWeek;
    this.listView = listView;
    this.progressBar = progressBar;
    this.relativeLayout = relativeLayout;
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
  public static ActivityListScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false returns a detached root that gets no layout parameters from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call, and attaching is done by hand below, so the
    // inflated root reaches bind rather than the parent. If attachToParent is true and parent is
    // null, parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_list_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListScoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonAll;
      // findChildViewById searches below rootView. A null result breaks out with id still holding
      // R.id.buttonAll.
      Button buttonAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonAll == null) {
        break missingId;
      }

      id = R.id.buttonExit;
      Button buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.buttonMonth;
      Button buttonMonth = ViewBindings.findChildViewById(rootView, id);
      if (buttonMonth == null) {
        break missingId;
      }

      id = R.id.buttonWeek;
      Button buttonWeek = ViewBindings.findChildViewById(rootView, id);
      if (buttonWeek == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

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

      // This line is reached only when all ten lookups return a view. The cast throws
      // ClassCastException if bind was given a root that is not a LinearLayout.
      return new ActivityListScoreBinding((LinearLayout) rootView, buttonAll, buttonExit,
          buttonMonth, buttonWeek, listView, progressBar, relativeLayout, txtViewName, txtViewNo,
          txtViewScore);
    }
    // Only one id is reported: if buttonMonth and listView are both missing, the message names
    // buttonMonth, because it is checked first. getResourceName returns the id in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
