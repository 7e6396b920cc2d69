/*
 * Binds the selection palette fragment layout: sixteen colour buttons, eight history buttons, the
 * dropper and picker buttons, two inner LinearLayouts and the RelativeLayout root. Both inflate
 * overloads inflate the layout and pass it to bind, which runs 28 child lookups in a fixed order
 * and stops at the first one that fails. The root is not looked up but cast, and it serves as both
 * getRoot() and rlPaletteFragment. The private constructor receives every view positionally and
 * stores it once, so after construction all fields are non-null and never change.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlalor.princess.R;

public final class SelectionPaletteFragmentBinding implements ViewBinding {
  /**
   * bind assigns rootView and rlPaletteFragment the same object, so getRoot() and
   * rlPaletteFragment always return one RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The sixteen colour-button fields, like the constructor parameters and the lookups, follow the
   * string order of their names: color0, color1, color10 to color15, then color2 to color9. They
   * are not in numeric order.
   */
  @NonNull
  public final ImageButton color0;

  @NonNull
  public final ImageButton color1;

  @NonNull
  public final ImageButton color10;

  @NonNull
  public final ImageButton color11;

  @NonNull
  public final ImageButton color12;

  @NonNull
  public final ImageButton color13;

  @NonNull
  public final ImageButton color14;

  @NonNull
  public final ImageButton color15;

  @NonNull
  public final ImageButton color2;

  @NonNull
  public final ImageButton color3;

  @NonNull
  public final ImageButton color4;

  @NonNull
  public final ImageButton color5;

  @NonNull
  public final ImageButton color6;

  @NonNull
  public final ImageButton color7;

  @NonNull
  public final ImageButton color8;

  @NonNull
  public final ImageButton color9;

  @NonNull
  public final ImageButton colorDropperButton;

  /**
   * colorHist0 to colorHist7 are eight further ImageButtons, each looked up by its own id and
   * required to be present.
   */
  @NonNull
  public final ImageButton colorHist0;

  @NonNull
  public final ImageButton colorHist1;

  @NonNull
  public final ImageButton colorHist2;

  @NonNull
  public final ImageButton colorHist3;

  @NonNull
  public final ImageButton colorHist4;

  @NonNull
  public final ImageButton colorHist5;

  @NonNull
  public final ImageButton colorHist6;

  @NonNull
  public final ImageButton colorHist7;

  @NonNull
  public final ImageButton colorPickerButton;

  /**
   * colorPickerLayout and paletteOriginLayout are looked up as children, unlike rlPaletteFragment,
   * which is the root itself.
   */
  @NonNull
  public final LinearLayout colorPickerLayout;

  @NonNull
  public final LinearLayout paletteOriginLayout;

  @NonNull
  public final RelativeLayout rlPaletteFragment;

  /**
   * Argument order in bind must match this parameter list exactly. All but four parameters are
   * ImageButton, so swapping two of them would still compile but would store a button under the
   * wrong field.
   */
  private SelectionPaletteFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton color0, @NonNull ImageButton color1, @NonNull ImageButton color10,
      @NonNull ImageButton color11, @NonNull ImageButton color12, @NonNull ImageButton color13,
      @NonNull ImageButton color14, @NonNull ImageButton color15, @NonNull ImageButton color2,
      @NonNull ImageButton color3, @NonNull ImageButton color4, @NonNull ImageButton color5,
      @NonNull ImageButton color6, @NonNull ImageButton color7, @NonNull ImageButton color8,
      @NonNull ImageButton color9, @NonNull ImageButton colorDropperButton,
      @NonNull ImageButton colorHist0, @NonNull ImageButton colorHist1,
      @NonNull ImageButton colorHist2, @NonNull ImageButton colorHist3,
      @NonNull ImageButton colorHist4, @NonNull ImageButton colorHist5,
      @NonNull ImageButton colorHist6, @NonNull ImageButton colorHist7,
      @NonNull ImageButton colorPickerButton, @NonNull LinearLayout colorPickerLayout,
      @NonNull LinearLayout paletteOriginLayout, @NonNull RelativeLayout rlPaletteFragment) {
    this.rootView = rootView;
    this.color0 = color0;
    this.color1 = color1;
    this.color10 = color10;
    this.color11 = color11;
    this.color12 = color12;
    this.color13 = color13;
    this.color14 = color14;
    this.color15 = color15;
    this.color2 = color2;
    this.color3 = color3;
    this.color4 = color4;
    this.color5 = color5;
    this.color6 = color6;
    this.color7 = color7;
    this.color8 = color8;
    this.color9 = color9;
    this.colorDropperButton = colorDropperButton;
    this.colorHist0 = colorHist0;
    this.colorHist1 = colorHist1;
    this.colorHist2 = colorHist2;
    this.colorHist3 = colorHist3;
    this.colorHist4 = colorHist4;
    this.colorHist5 = colorHist5;
    this.colorHist6 = colorHist6;
    this.colorHist7 = colorHist7;
    this.colorPickerButton = colorPickerButton;
    this.colorPickerLayout = colorPickerLayout;
    this.paletteOriginLayout = paletteOriginLayout;
    this.rlPaletteFragment = rlPaletteFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectionPaletteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and attachToParent false: the returned root is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectionPaletteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the inflated RelativeLayout rather than parent, so bind
    // searches the right tree; parent only shapes the layout params.
    View root = inflater.inflate(R.layout.selection_palette_fragment, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectionPaletteFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching, so when a lookup returns null and breaks out of
    // this labelled block, id names that view. Because the checks follow string order, missing
    // color2 and color12 together are reported as color12, which is checked first. Success returns
    // from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.color0;
      ImageButton color0 = ViewBindings.findChildViewById(rootView, id);
      if (color0 == null) {
        break missingId;
      }

      id = R.id.color1;
      ImageButton color1 = ViewBindings.findChildViewById(rootView, id);
      if (color1 == null) {
        break missingId;
      }

      id = R.id.color10;
      ImageButton color10 = ViewBindings.findChildViewById(rootView, id);
      if (color10 == null) {
        break missingId;
      }

      id = R.id.color11;
      ImageButton color11 = ViewBindings.findChildViewById(rootView, id);
      if (color11 == null) {
        break missingId;
      }

      id = R.id.color12;
      ImageButton color12 = ViewBindings.findChildViewById(rootView, id);
      if (color12 == null) {
        break missingId;
      }

      id = R.id.color13;
      ImageButton color13 = ViewBindings.findChildViewById(rootView, id);
      if (color13 == null) {
        break missingId;
      }

      id = R.id.color14;
      ImageButton color14 = ViewBindings.findChildViewById(rootView, id);
      if (color14 == null) {
        break missingId;
      }

      id = R.id.color15;
      ImageButton color15 = ViewBindings.findChildViewById(rootView, id);
      if (color15 == null) {
        break missingId;
      }

      id = R.id.color2;
      ImageButton color2 = ViewBindings.findChildViewById(rootView, id);
      if (color2 == null) {
        break missingId;
      }

      id = R.id.color3;
      ImageButton color3 = ViewBindings.findChildViewById(rootView, id);
      if (color3 == null) {
        break missingId;
      }

      id = R.id.color4;
      ImageButton color4 = ViewBindings.findChildViewById(rootView, id);
      if (color4 == null) {
        break missingId;
      }

      id = R.id.color5;
      ImageButton color5 = ViewBindings.findChildViewById(rootView, id);
      if (color5 == null) {
        break missingId;
      }

      id = R.id.color6;
      ImageButton color6 = ViewBindings.findChildViewById(rootView, id);
      if (color6 == null) {
        break missingId;
      }

      id = R.id.color7;
      ImageButton color7 = ViewBindings.findChildViewById(rootView, id);
      if (color7 == null) {
        break missingId;
      }

      id = R.id.color8;
      ImageButton color8 = ViewBindings.findChildViewById(rootView, id);
      if (color8 == null) {
        break missingId;
      }

      id = R.id.color9;
      ImageButton color9 = ViewBindings.findChildViewById(rootView, id);
      if (color9 == null) {
        break missingId;
      }

      // The non-colour views are checked only after all sixteen colour buttons were found, so a
      // missing dropper or history button is reported only when every colour button is present.
      id = R.id.colorDropperButton;
      ImageButton colorDropperButton = ViewBindings.findChildViewById(rootView, id);
      if (colorDropperButton == null) {
        break missingId;
      }

      id = R.id.colorHist0;
      ImageButton colorHist0 = ViewBindings.findChildViewById(rootView, id);
      if (colorHist0 == null) {
        break missingId;
      }

      id = R.id.colorHist1;
      ImageButton colorHist1 = ViewBindings.findChildViewById(rootView, id);
      if (colorHist1 == null) {
        break missingId;
      }

      id = R.id.colorHist2;
      ImageButton colorHist2 = ViewBindings.findChildViewById(rootView, id);
      if (colorHist2 == null) {
        break missingId;
      }

      id = R.id.colorHist3;
      ImageButton colorHist3 = ViewBindings.findChildViewById(rootView, id);
      if (colorHist3 == null) {
        break missingId;
      }

      id = R.id.colorHist4;
      ImageButton colorHist4 = ViewBindings.findChildViewById(rootView, id);
      if (colorHist4 == null) {
        break missingId;
      }

      id = R.id.colorHist5;
      ImageButton colorHist5 = ViewBindings.findChildViewById(rootView, id);
      if (colorHist5 == null) {
        break missingId;
      }

      id = R.id.colorHist6;
      ImageButton colorHist6 = ViewBindings.findChildViewById(rootView, id);
      if (colorHist6 == null) {
        break missingId;
      }

      id = R.id.colorHist7;
      ImageButton colorHist7 = ViewBindings.findChildViewById(rootView, id);
      if (colorHist7 == null) {
        break missingId;
      }

      id = R.id.colorPickerButton;
      ImageButton colorPickerButton = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerButton == null) {
        break missingId;
      }

      // The two LinearLayouts come last among the lookups; a failure here means all 26 buttons
      // were already found.
      id = R.id.colorPickerLayout;
      LinearLayout colorPickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerLayout == null) {
        break missingId;
      }

      id = R.id.paletteOriginLayout;
      LinearLayout paletteOriginLayout = ViewBindings.findChildViewById(rootView, id);
      if (paletteOriginLayout == null) {
        break missingId;
      }

      // rlPaletteFragment comes from the root instead of a lookup, so it needs no id check. The
      // cast throws a ClassCastException if the root is not a RelativeLayout, and only after all
      // 28 lookups have passed.
      RelativeLayout rlPaletteFragment = (RelativeLayout) rootView;

      // The argument order matches the constructor, including the string order of the colour
      // buttons.
      return new SelectionPaletteFragmentBinding((RelativeLayout) rootView, color0, color1, color10,
          color11, color12, color13, color14, color15, color2, color3, color4, color5, color6,
          color7, color8, color9, colorDropperButton, colorHist0, colorHist1, colorHist2,
          colorHist3, colorHist4, colorHist5, colorHist6, colorHist7, colorPickerButton,
          colorPickerLayout, paletteOriginLayout, rlPaletteFragment);
    }
    // getResourceName converts the id left by the failed step into its "package:type/entry" name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
