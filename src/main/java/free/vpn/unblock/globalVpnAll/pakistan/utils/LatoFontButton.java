/*
 * Gives a button the Lato Regular typeface from the app assets. Both attribute-taking constructors
 * read the style from the layout, and the plain-context constructor skips attributes; every path
 * ends in the same font.
 */
package free.vpn.unblock.globalVpnAll.pakistan.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import free.vpn.unblock.globalVpnAll.pakistan.R;

public class LatoFontButton extends AppCompatButton {
    /**
     * Holds the last value read from the first LatoTextFont attribute, and stays null for buttons
     * built from code with only a context.
     */
    @Nullable
    String style;

    public LatoFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public LatoFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public LatoFontButton(Context context) {
        super(context);
        init();
    }

    public void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LatoTextFont);
        // Index 0 is the first attribute declared in the LatoTextFont styleable; if the layout
        // leaves it unset, this returns null and the else branch applies.
        style = a.getString(0);
        if (style != null) {
            // Every string, including "Regular", reaches the same branch, so any style value gives
            // Lato Regular.
            switch (style) {
                case "Regular":
                default:
                    this.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fontfamily/Lato-Regular.ttf"), Typeface.NORMAL);
                    break;
            }
        } else {
            this.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fontfamily/Lato-Regular.ttf"), Typeface.NORMAL);
        }
        // The TypedArray goes back to the framework pool here and must not be read afterwards.
        a.recycle();

    }

    public void init() {
        this.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fontfamily/Lato-Regular.ttf"), Typeface.NORMAL);
    }
}
