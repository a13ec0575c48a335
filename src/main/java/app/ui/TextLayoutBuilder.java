/*
 * Collects StaticLayout settings in public fields, and build turns them into one StaticLayout.
 * Callers set fields after construction and call build last. Because build writes back into text,
 * end and alignment, a second build sees those changes.
 */
package app.ui;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import app.textfield.TextInputLayoutHolder;

import com.google.android.material.textfield.TextInputLayout;

public final class TextLayoutBuilder {
	public CharSequence text;

	public final TextPaint paint;
	public final int width;

	public int end;
	public Layout.Alignment alignment;
	public int maxLines = Integer.MAX_VALUE;
	public TextUtils.TruncateAt ellipsize;
	public float spacingAdd = 0.0f;
	public float spacingMult = 1.0f;
	public int hyphenationFrequency = 1;
	public boolean includePad = true;
	public boolean rtl;
	public TextInputLayoutHolder inputLayout;

	/**
	 * @param text the text to render
	 * @param paint the paint to render the text with
	 * @param width the width of the text box
	 */
	public TextLayoutBuilder(CharSequence text, TextPaint paint, int width) {
		this.text = text;
		this.paint = paint;
		this.width = width;
		// end starts at the full text length, and build later clamps it to the length of the
		// possibly ellipsized text.
		this.end = text.length();
		this.alignment = Layout.Alignment.ALIGN_NORMAL;
	}

	public final StaticLayout build() {
		if (this.text == null) {
			this.text = "";
		}

		// A negative width is clamped to 0 before it is used for both ellipsizing and the layout
		// width.
		int max = Math.max(0, this.width);
		CharSequence text = this.text;
		// Single-line text is truncated up front to fit the width. This is why end must be clamped
		// next: a 50-character string cut to 30 characters moves end from 50 to 30.
		if (this.maxLines == 1) {
			text = TextUtils.ellipsize(text, this.paint, max, this.ellipsize);
		}

		this.end = Math.min(text.length(), this.end);

		// Right-to-left single-line text uses the opposite alignment; this overwrites the
		// alignment field for any later build.
		if (this.rtl && this.maxLines == 1) {
			this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
		}

		StaticLayout.Builder builderObtain = StaticLayout.Builder.obtain(text, 0, this.end, this.paint, max);
		builderObtain.setAlignment(this.alignment);
		builderObtain.setIncludePad(this.includePad);
		builderObtain.setTextDirection(this.rtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);

		TextUtils.TruncateAt truncateAt = this.ellipsize;
		if (truncateAt != null) {
			builderObtain.setEllipsize(truncateAt);
		}

		builderObtain.setMaxLines(this.maxLines);

		float spacingAdd = this.spacingAdd;
		// Line spacing is passed on only when it differs from the defaults of 0 added and a 1.0
		// multiplier.
		if (spacingAdd != 0.0f || this.spacingMult != 1.0f) {
			builderObtain.setLineSpacing(spacingAdd, this.spacingMult);
		}

		// Hyphenation only matters when text can wrap, so single-line layouts keep the builder
		// default.
		if (this.maxLines > 1) {
			builderObtain.setHyphenationFrequency(this.hyphenationFrequency);
		}

		TextInputLayoutHolder holder = this.inputLayout;
		if (holder != null) {
			// When a holder is set, the break strategy is copied from the wrapped TextInputLayout.
			builderObtain.setBreakStrategy(((TextInputLayout) holder.layout).C.getBreakStrategy());
		}

		return builderObtain.build();
	}
}
