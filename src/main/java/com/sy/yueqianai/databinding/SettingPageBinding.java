// Generated-style view binding for layout/setting_page.xml.
package com.sy.yueqianai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.sy.yueqianai.R;

public final class SettingPageBinding {
  /**
   * Top view of the layout, a LinearLayout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The rows are typed as TextView, so their layout views must be TextView or a subclass of it.
   */
  @NonNull
  public final TextView aboutRow;

  @NonNull
  public final TextView agreementRow;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView contactRow;

  @NonNull
  public final TextView feedbackRow;

  /**
   * login_button is also used by the login binding; lookups stay under this root, so this field
   * finds the settings page's own view.
   */
  @NonNull
  public final TextView loginButton;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView privacyRow;

  /**
   * Private: instances come only from bind, directly or through inflate.
   */
  private SettingPageBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutRow, @NonNull TextView agreementRow, @NonNull ImageView backButton, @NonNull TextView contactRow, @NonNull TextView feedbackRow, @NonNull TextView loginButton, @NonNull TextView phoneText, @NonNull TextView privacyRow) {
    this.rootView = rootView;
    this.aboutRow = aboutRow;
    this.agreementRow = agreementRow;
    this.backButton = backButton;
    this.contactRow = contactRow;
    this.feedbackRow = feedbackRow;
    this.loginButton = loginButton;
    this.phoneText = phoneText;
    this.privacyRow = privacyRow;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params from that
    // parent; attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.setting_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingPageBinding bind(@NonNull View rootView) {
    // Eight lookups run once under rootView; the root must be a LinearLayout, and each id must
    // hold a view of the cast type.
    return new SettingPageBinding((LinearLayout) rootView,
        (TextView) rootView.findViewById(R.id.about_row),
        (TextView) rootView.findViewById(R.id.agreement_row),
        (ImageView) rootView.findViewById(R.id.back_button),
        (TextView) rootView.findViewById(R.id.contact_row),
        (TextView) rootView.findViewById(R.id.feedback_row),
        (TextView) rootView.findViewById(R.id.login_button),
        (TextView) rootView.findViewById(R.id.phone_text),
        (TextView) rootView.findViewById(R.id.privacy_row));
  }
}
