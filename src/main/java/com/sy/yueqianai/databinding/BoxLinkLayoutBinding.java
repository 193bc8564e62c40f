// Generated-style view binding for layout/box_link_layout.xml.
package com.sy.yueqianai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.sy.yueqianai.R;

public final class BoxLinkLayoutBinding {
  /**
   * Root of the inflated layout, a FrameLayout; getRoot is its only accessor.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each field is found once in bind by the matching snake-case id, for example adBanner from
   * R.id.ad_banner.
   */
  @NonNull
  public final FrameLayout adBanner;

  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final ProgressBar panel;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView title;

  /**
   * Private: instances come only from bind, called directly or through inflate.
   */
  private BoxLinkLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adBanner, @NonNull LinearLayout adView, @NonNull TextView actionText, @NonNull TextView closeButton, @NonNull ProgressBar panel, @NonNull ImageView statusIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.adView = adView;
    this.actionText = actionText;
    this.closeButton = closeButton;
    this.panel = panel;
    this.statusIcon = statusIcon;
    this.title = title;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoxLinkLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params from that
    // parent; the view is then added by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.box_link_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoxLinkLayoutBinding bind(@NonNull View rootView) {
    // Every lookup searches only under rootView, so the ids must belong to this layout; each cast
    // fixes the view type the layout must keep, and the root itself must be a FrameLayout.
    return new BoxLinkLayoutBinding((FrameLayout) rootView,
        (FrameLayout) rootView.findViewById(R.id.ad_banner),
        (LinearLayout) rootView.findViewById(R.id.ad_view),
        (TextView) rootView.findViewById(R.id.action_text),
        (TextView) rootView.findViewById(R.id.close_button),
        (ProgressBar) rootView.findViewById(R.id.panel),
        (ImageView) rootView.findViewById(R.id.status_icon),
        (TextView) rootView.findViewById(R.id.title));
  }
}
