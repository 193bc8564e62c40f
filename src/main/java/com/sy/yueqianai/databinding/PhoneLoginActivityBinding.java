// Generated-style view binding for layout/phone_login_activity.xml.
package com.sy.yueqianai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.sy.yueqianai.R;
import com.sy.yueqianai.omg.utils.DiyTextView;

public final class PhoneLoginActivityBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields follow the layout's ids, for example agreeCheckBox from R.id.agree_check_box; each is
   * looked up once in bind.
   */
  @NonNull
  public final CheckBox agreeCheckBox;

  /**
   * back_button and login_button are shared with other layouts' bindings; lookups stay under this
   * root, so each finds its own layout's view.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout codeContainer;

  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final LinearLayout phoneContainer;

  @NonNull
  public final EditText phoneEdit;

  /**
   * A DiyTextView, so the layout must declare that class at privacy_view, or the cast in bind
   * throws.
   */
  @NonNull
  public final DiyTextView privacyView;

  @NonNull
  public final TextView sendCodeButton;

  /**
   * Private: instances come only from bind, so all fields come from one root.
   */
  private PhoneLoginActivityBinding(@NonNull LinearLayout rootView, @NonNull CheckBox agreeCheckBox, @NonNull ImageView backButton, @NonNull LinearLayout codeContainer, @NonNull EditText codeEdit, @NonNull TextView loginButton, @NonNull LinearLayout phoneContainer, @NonNull EditText phoneEdit, @NonNull DiyTextView privacyView, @NonNull TextView sendCodeButton) {
    this.rootView = rootView;
    this.agreeCheckBox = agreeCheckBox;
    this.backButton = backButton;
    this.codeContainer = codeContainer;
    this.codeEdit = codeEdit;
    this.loginButton = loginButton;
    this.phoneContainer = phoneContainer;
    this.phoneEdit = phoneEdit;
    this.privacyView = privacyView;
    this.sendCodeButton = sendCodeButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneLoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params from that
    // parent; the manual addView then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.phone_login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneLoginActivityBinding bind(@NonNull View rootView) {
    // Nine lookups run once under rootView; the root must be a LinearLayout, and each id must hold
    // a view of the cast type, or ClassCastException is thrown.
    return new PhoneLoginActivityBinding((LinearLayout) rootView,
        (CheckBox) rootView.findViewById(R.id.agree_check_box),
        (ImageView) rootView.findViewById(R.id.back_button),
        (LinearLayout) rootView.findViewById(R.id.code_container),
        (EditText) rootView.findViewById(R.id.code_edit),
        (TextView) rootView.findViewById(R.id.login_button),
        (LinearLayout) rootView.findViewById(R.id.phone_container),
        (EditText) rootView.findViewById(R.id.phone_edit),
        (DiyTextView) rootView.findViewById(R.id.privacy_view),
        (TextView) rootView.findViewById(R.id.send_code_button));
  }
}
