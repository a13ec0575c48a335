/*
 * Routes a font-load result to one of two targets, chosen by kind. With kind 0 the target is a
 * TextWidthHelper: its width is marked dirty and the StatefulCallback held in delegateRef, if
 * present, is told through onChanged. Any other kind treats the target as a Chip and refreshes its
 * text, layout and drawing.
 */
package app.ui;

import android.graphics.Typeface;

import app.chip.ChipContent;
import app.text.FontCallback;

import com.google.android.material.chip.Chip;

public final class FontCallbackAdapter extends FontCallback {
	public final int kind;
	public final Object target;

	public FontCallbackAdapter(int kind, Object target) {
		super();
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onFontLoaded(Typeface typeface, boolean synchronous) {
		switch(kind) {
			case 0:
				// For kind 0 a synchronous load changes nothing here. Only an asynchronous arrival
				// forces the width to be measured again.
				if (!synchronous) {
					TextWidthHelper helper = (TextWidthHelper) target;
					helper.textWidthDirty = true;
					StatefulCallback statefulCallback = (StatefulCallback) helper.delegateRef.get();
					if (statefulCallback != null) {
						statefulCallback.onChanged();
					}
				}
				break;
			default:
				Chip obj = (Chip) target;
				ChipContent content = obj.m;
				// Setting the text again makes the chip measure with the new typeface before the
				// relayout and redraw. The text comes from the chip content when showText is set.
				obj.setText(content.showText ? content.text : obj.getText());
				obj.requestLayout();
				obj.invalidate();
		}
	}

	@Override
	public final void onFontFailed(int i) {
		// A failure marks the width dirty whether or not the load was synchronous. Other kinds
		// ignore failures.
		switch(kind) {
			case 0:
				TextWidthHelper helper = (TextWidthHelper) target;
				helper.textWidthDirty = true;
				StatefulCallback statefulCallback = (StatefulCallback) helper.delegateRef.get();
				if (statefulCallback != null) {
					statefulCallback.onChanged();
				}
				break;
		}
	}
}
