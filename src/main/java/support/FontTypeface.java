package support;

import android.content.Context;
import android.graphics.Typeface;

import com.wiwo.hischool.R;

/**
 * The app's Open Sans faces, read from the font files in assets that the font strings name.
 */
public class FontTypeface {

    private final Context context;

    public FontTypeface(Context context) {
        this.context = context;
    }

    private Typeface load(int path) {
        return Typeface.createFromAsset(context.getAssets(), context.getString(path));
    }

    public Typeface getHeaderTypeface() {
        return load(R.string.semibold_opensan);
    }

    public Typeface getSubheaderTypeface() {
        return load(R.string.semibold_opensan);
    }

    public Typeface getDescriptionTypeface() {
        return load(R.string.regular_opensan);
    }

    public Typeface getTagTypeface() {
        return load(R.string.italic_opensan);
    }
}
