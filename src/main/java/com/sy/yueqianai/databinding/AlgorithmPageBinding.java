// Generated-style view binding for layout/algorithm_page.xml.
package com.sy.yueqianai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.sy.yueqianai.R;

public final class AlgorithmPageBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up once by id in bind, so later reads need no search.
   */
  @NonNull
  public final ImageView backImage;

  private AlgorithmPageBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImage) {
    this.rootView = rootView;
    this.backImage = backImage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlgorithmPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params from that
    // parent; attaching is then done by hand, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.algorithm_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlgorithmPageBinding bind(@NonNull View rootView) {
    // The casts need the layout's root to be a LinearLayout and back_image to be an ImageView; a
    // view of another type throws ClassCastException.
    return new AlgorithmPageBinding((LinearLayout) rootView,
        (ImageView) rootView.findViewById(R.id.back_image));
  }
}
