/*
 * Builds a centered list item for an effect: an image for the effect type, a name label and a
 * check button whose visibility marks selection. The constructor inflates the layout and binds the
 * three child views, and every setter and the show/hide pair then work on those bound views. The
 * checked flag is kept in step with the check button, so isChecked reports what showCheck,
 * hideCheck, select and unselect last set.
 */
package app.ui;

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

public final class EffectItemView extends LinearLayout {
    public ImageButton effectCheckButton;
    public ImageView effectTypeImage;
    public TextView effectNameText;
    /**
     * True only after showCheck, false after hideCheck; starts false.
     */
    public boolean checked;

    public EffectItemView(Context context) {
        super(context);
        // A null context throws here before any inflation.
        Intrinsics.checkNotNullParameter(context, "context");
        initViews(context, null);
    }

    public final void initViews(Context context, AttributeSet attrs) {
        // Inflating with this view as root attaches the layout's children directly to it, which is
        // what lets findViewById below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_effect_item, this);
        View effectTypeView = this.findViewById(R.id.iv_effect_type);
        // Each lookup throws at once if the layout lacks the id, so a renamed id fails at
        // construction rather than on first use.
        Intrinsics.checkNotNullExpressionValue(effectTypeView, "findViewById(R.id.iv_effect_type)");
        this.effectTypeImage = (ImageView) effectTypeView;
        View effectCheckView = this.findViewById(R.id.ibtn_effect_check);
        Intrinsics.checkNotNullExpressionValue(effectCheckView, "findViewById(R.id.ibtn_effect_check)");
        this.effectCheckButton = (ImageButton) effectCheckView;
        View effectNameView = this.findViewById(R.id.tv_effect_name);
        Intrinsics.checkNotNullExpressionValue(effectNameView, "findViewById(R.id.tv_effect_name)");
        this.effectNameText = (TextView) effectNameView;
        setGravity(Gravity.CENTER);
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final void showCheck() {
        ImageButton imageButton = this.effectCheckButton;
        // The guard throws if initViews never bound the button; the assignment after it is never
        // reached.
        if (imageButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivEffectCheck");
            imageButton = null;
        }
        imageButton.setVisibility(View.VISIBLE);
        this.checked = true;
    }

    public final void hideCheck() {
        ImageButton imageButton = this.effectCheckButton;
        if (imageButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivEffectCheck");
            imageButton = null;
        }
        // GONE rather than INVISIBLE, so the hidden button takes no space in the row.
        imageButton.setVisibility(View.GONE);
        this.checked = false;
    }

    /** The effect dialog's name for showCheck. */
    public final void select() {
        showCheck();
    }

    /** The effect dialog's name for hideCheck. */
    public final void unselect() {
        hideCheck();
    }

    @Override // android.widget.LinearLayout, android.view.View
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    public final void setEffectBg(int bg) {
        ImageView imageView = this.effectTypeImage;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivEffectType");
            imageView = null;
        }
        imageView.setImageResource(bg);
    }

    /**
     * Takes a string resource id; the String overload below sets literal text and rejects null.
     */
    public final void setEffectName(int text) {
        TextView textView = this.effectNameText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvEffectName");
            textView = null;
        }
        textView.setText(text);
    }

    public final void setEffectName(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        TextView textView = this.effectNameText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvEffectName");
            textView = null;
        }
        textView.setText(text);
    }



}
