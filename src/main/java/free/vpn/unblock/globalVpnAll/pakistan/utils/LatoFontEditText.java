/*
 * Sets the Lato Regular typeface from the app assets on an editable text field. Unlike its button
 * and text siblings, every constructor here calls the no-argument init.
 */
package free.vpn.unblock.globalVpnAll.pakistan.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import free.vpn.unblock.globalVpnAll.pakistan.R;

public class LatoFontEditText extends AppCompatEditText {
    @Nullable
    String style;

    public LatoFontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Calling the no-argument init means style stays null and the layout's LatoTextFont value
        // is never read during construction.
        init();
    }

    public LatoFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LatoFontEditText(Context context) {
        super(context);
        init();
    }

    /**
     * Reads the first LatoTextFont attribute into style, then applies Lato Regular whether or not
     * it was set; it runs only when called directly.
     */
    public void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LatoTextFont);
        style = a.getString(0);
        if (style != null) {
            switch (style) {
                case "Regular":
                default:
                    this.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fontfamily/Lato-Regular.ttf"), Typeface.NORMAL);
                    break;
            }
        } else {
            this.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fontfamily/Lato-Regular.ttf"), Typeface.NORMAL);
        }
        // The TypedArray is recycled after reading so the framework can reuse it.
        a.recycle();

    }

    public void init() {
        // Loads the font file from the assets folder again on every call; nothing is cached.
        this.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fontfamily/Lato-Regular.ttf"), Typeface.NORMAL);
    }
}
