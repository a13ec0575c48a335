// Stand-in for Material ChipDrawable (compile only): whether to draw the text, and the text.
package app.chip;

public class ChipContent {
    public boolean showText;
    public CharSequence text;
}
