/*
 * Stand-in for AppCompat's ContextThemeWrapper (AppCompat is not in the build). Glide's
 * DrawableDecoderCompat names this class in a method that the JVM's verifier checks before the class
 * runs; without it every Glide placeholder or error drawable fails with NoClassDefFoundError. With it,
 * Glide finds AppCompatResources missing at run time and falls back to the framework's drawables,
 * as it does on a device without AppCompat.
 */
package androidx.appcompat.view;

import android.content.Context;
import android.content.res.Resources;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {

    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, 0);
        getTheme().setTo(theme);
    }
}
