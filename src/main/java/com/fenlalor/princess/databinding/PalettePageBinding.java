/*
 * Gives typed access to the eight image buttons of the palette page layout, whose root is a
 * GridLayout. Both inflate overloads inflate the layout and pass it to bind, which looks each
 * button up by id in numeric order. bind stops at the first button it cannot find and throws a
 * NullPointerException naming that button. A binding is built only from a tree that contains all
 * eight buttons, so every public field is non-null once construction succeeds.
 */
package com.fenlalor.princess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlalor.princess.R;

public final class PalettePageBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  /**
   * colorButton1 through colorButton8 hold the views with ids color_button_1 through
   * color_button_8 and are fixed once the constructor has run.
   */
  @NonNull
  public final ImageButton colorButton1;

  @NonNull
  public final ImageButton colorButton2;

  @NonNull
  public final ImageButton colorButton3;

  @NonNull
  public final ImageButton colorButton4;

  @NonNull
  public final ImageButton colorButton5;

  @NonNull
  public final ImageButton colorButton6;

  @NonNull
  public final ImageButton colorButton7;

  @NonNull
  public final ImageButton colorButton8;

  /**
   * Reached only from bind, after all eight lookups have returned non-null views.
   */
  private PalettePageBinding(@NonNull GridLayout rootView, @NonNull ImageButton colorButton1,
      @NonNull ImageButton colorButton2, @NonNull ImageButton colorButton3,
      @NonNull ImageButton colorButton4, @NonNull ImageButton colorButton5,
      @NonNull ImageButton colorButton6, @NonNull ImageButton colorButton7,
      @NonNull ImageButton colorButton8) {
    this.rootView = rootView;
    this.colorButton1 = colorButton1;
    this.colorButton2 = colorButton2;
    this.colorButton3 = colorButton3;
    this.colorButton4 = colorButton4;
    this.colorButton5 = colorButton5;
    this.colorButton6 = colorButton6;
    this.colorButton7 = colorButton7;
    this.colorButton8 = colorButton8;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PalettePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the caller places getRoot() in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PalettePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the inflated GridLayout instead of parent, which bind needs
    // for its lookups; parent still supplies layout params.
    View root = inflater.inflate(R.layout.palette_page, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PalettePageBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so on a break it names the button that was missing.
    // For example, if color_button_4 and color_button_7 are both absent, the break happens at
    // color_button_4 and only that id is reported.
    missingId: {
      id = R.id.color_button_1;
      ImageButton colorButton1 = ViewBindings.findChildViewById(rootView, id);
      if (colorButton1 == null) {
        break missingId;
      }

      id = R.id.color_button_2;
      ImageButton colorButton2 = ViewBindings.findChildViewById(rootView, id);
      if (colorButton2 == null) {
        break missingId;
      }

      id = R.id.color_button_3;
      ImageButton colorButton3 = ViewBindings.findChildViewById(rootView, id);
      if (colorButton3 == null) {
        break missingId;
      }

      id = R.id.color_button_4;
      ImageButton colorButton4 = ViewBindings.findChildViewById(rootView, id);
      if (colorButton4 == null) {
        break missingId;
      }

      id = R.id.color_button_5;
      ImageButton colorButton5 = ViewBindings.findChildViewById(rootView, id);
      if (colorButton5 == null) {
        break missingId;
      }

      id = R.id.color_button_6;
      ImageButton colorButton6 = ViewBindings.findChildViewById(rootView, id);
      if (colorButton6 == null) {
        break missingId;
      }

      id = R.id.color_button_7;
      ImageButton colorButton7 = ViewBindings.findChildViewById(rootView, id);
      if (colorButton7 == null) {
        break missingId;
      }

      id = R.id.color_button_8;
      ImageButton colorButton8 = ViewBindings.findChildViewById(rootView, id);
      if (colorButton8 == null) {
        break missingId;
      }

      // The GridLayout cast comes after the lookups. A root of another type that still holds all
      // eight buttons fails with a ClassCastException rather than the missing-id error.
      return new PalettePageBinding((GridLayout) rootView, colorButton1, colorButton2,
          colorButton3, colorButton4, colorButton5, colorButton6, colorButton7, colorButton8);
    }
    // getResourceName gives the readable "package:type/entry" form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
