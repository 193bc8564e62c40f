// Generated-style view binding for layout/chat_activity.xml.
package com.sy.yueqianai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.sy.yueqianai.R;

public final class ChatActivityBinding {
  /**
   * Top view of the layout, a LinearLayout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  /**
   * back_button also appears in the login and settings bindings; findViewById searches only under
   * this root, so the shared id finds this layout's own view.
   */
  @NonNull
  public final ImageView backButton;

  /**
   * bottomSpacer and touchMask are typed as plain View, so only View methods are reachable on them
   * without a cast.
   */
  @NonNull
  public final View bottomSpacer;

  /**
   * chatList and searchList are separate RecyclerViews, so each needs its own adapter and layout
   * manager.
   */
  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final TextView scrollDownButton;

  @NonNull
  public final RecyclerView searchList;

  @NonNull
  public final LinearLayout searchPanel;

  @NonNull
  public final TextView searchToggle;

  @NonNull
  public final TextView templateNameText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View touchMask;

  /**
   * Private: bind is the only way to build one, so every field is set together from the same root.
   */
  private ChatActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarImage, @NonNull ImageView backButton, @NonNull View bottomSpacer, @NonNull RecyclerView chatList, @NonNull TextView hintText, @NonNull EditText inputEdit, @NonNull TextView scrollDownButton, @NonNull RecyclerView searchList, @NonNull LinearLayout searchPanel, @NonNull TextView searchToggle, @NonNull TextView templateNameText, @NonNull TextView titleText, @NonNull View touchMask) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.backButton = backButton;
    this.bottomSpacer = bottomSpacer;
    this.chatList = chatList;
    this.hintText = hintText;
    this.inputEdit = inputEdit;
    this.scrollDownButton = scrollDownButton;
    this.searchList = searchList;
    this.searchPanel = searchPanel;
    this.searchToggle = searchToggle;
    this.templateNameText = templateNameText;
    this.titleText = titleText;
    this.touchMask = touchMask;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params from that
    // parent; adding it by hand afterwards means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatActivityBinding bind(@NonNull View rootView) {
    // Thirteen lookups run once, all under rootView; each id must exist in this layout with the
    // cast type, and the root must be a LinearLayout, or the cast throws ClassCastException.
    return new ChatActivityBinding((LinearLayout) rootView,
        (ImageView) rootView.findViewById(R.id.avatar_image),
        (ImageView) rootView.findViewById(R.id.back_button),
        (View) rootView.findViewById(R.id.bottom_spacer),
        (RecyclerView) rootView.findViewById(R.id.chat_list),
        (TextView) rootView.findViewById(R.id.hint_text),
        (EditText) rootView.findViewById(R.id.input_edit),
        (TextView) rootView.findViewById(R.id.scroll_down_button),
        (RecyclerView) rootView.findViewById(R.id.search_list),
        (LinearLayout) rootView.findViewById(R.id.search_panel),
        (TextView) rootView.findViewById(R.id.search_toggle),
        (TextView) rootView.findViewById(R.id.template_name_text),
        (TextView) rootView.findViewById(R.id.title_text),
        (View) rootView.findViewById(R.id.touch_mask));
  }
}
