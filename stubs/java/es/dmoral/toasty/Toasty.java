// Stand-in for Toasty (not served by any registry here): real toasts that carry the given text;
// the icon flag adds a sign before it.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        // A plain toast with a sign character in front; the library's toast is tinted and has a
        // drawn icon.
        return Toast.makeText(context, (withIcon ? "✖ " : "") + message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, (withIcon ? "✔ " : "") + message, duration);
    }
}
