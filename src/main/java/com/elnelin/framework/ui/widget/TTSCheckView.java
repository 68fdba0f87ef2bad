/*
 * A row widget that inflates a layout holding a type icon, a check button and a name label, and
 * caches those three views once at construction. Callers can then set the icon and the name, and
 * show or hide the check mark. Every setter reads a cached view, and raises Kotlin's
 * uninitialized-property error if initView has not filled it. showCheck and hideCheck keep the
 * public checked flag in step with the button's visibility.
 */
package com.elnelin.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnelin.R;

import kotlin.jvm.internal.Intrinsics;

public final class TTSCheckView extends LinearLayout {
   public ImageView ivTtsType;
   public ImageButton ivTtsCheck;
   public TextView tvTtsName;
   public boolean checked;

   /**
    * Both arguments must be non-null; a null context or null attrs fails the Kotlin check before
    * anything is inflated, so this view is built from XML or with explicit attributes.
    */
   public TTSCheckView(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(attrs, "attrs");
      this.initView(context, attrs);
   }

   /**
    * Inflates layout o2 with this view as the root, so its children become this view's own. The
    * casts below need an ImageView, an ImageButton and a TextView under ids A6, z6 and Li, or they
    * throw ClassCastException. The context and attrs parameters are unused, since getContext()
    * supplies the inflater.
    */
   public final void initView(Context context, AttributeSet attrs) {
      LayoutInflater.from(this.getContext()).inflate(R.layout.o2, this);
      View view = this.findViewById(R.id.A6);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.iv_tts_type)");
      this.ivTtsType = (ImageView)view;
      view = this.findViewById(R.id.z6);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.iv_tts_check)");
      this.ivTtsCheck = (ImageButton)view;
      view = this.findViewById(R.id.Li);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv_tts_name)");
      this.tvTtsName = (TextView)view;
      this.setGravity(Gravity.CENTER);
   }

   /**
    * The checked flag is not read inside this class; it only mirrors the button's state for
    * callers.
    */
   public final void showCheck() {
      ImageButton checkButton = this.ivTtsCheck;
      View checkView = checkButton;
      if (checkButton == null) {
         Intrinsics.throwUninitializedPropertyAccessException("ivTtsCheck");
         checkView = null;
      }

      checkView.setVisibility(View.VISIBLE);
      this.checked = true;
   }

   /**
    * INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift when
    * toggled.
    */
   public final void hideCheck() {
      ImageButton checkButton = this.ivTtsCheck;
      Object checkView = checkButton;
      if (checkButton == null) {
         Intrinsics.throwUninitializedPropertyAccessException("ivTtsCheck");
         checkView = null;
      }

      ((View)checkView).setVisibility(View.INVISIBLE);
      this.checked = false;
   }

   @Override
   public void onFinishInflate() {
      super.onFinishInflate();
   }

   public final void setTtsBg(int resId) {
      ImageView typeView = this.ivTtsType;
      ImageView target = typeView;
      if (typeView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("ivTtsType");
         target = null;
      }

      target.setImageResource(resId);
   }

   /**
    * Takes a string resource id; the overload below takes literal text, which must be non-null.
    */
   public final void setTtsName(int resId) {
      TextView nameView = this.tvTtsName;
      TextView target = nameView;
      if (nameView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvTtsName");
         target = null;
      }

      target.setText(resId);
   }

   public final void setTtsName(String text) {
      Intrinsics.checkNotNullParameter(text, "text");
      TextView nameView = this.tvTtsName;
      TextView target = nameView;
      if (nameView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvTtsName");
         target = null;
      }

      target.setText(text);
   }
}
