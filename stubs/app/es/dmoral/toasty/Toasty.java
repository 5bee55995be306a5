/*
 * Stand-in for Toasty (es.dmoral.toasty.Toasty), which no registry here serves. It keeps only the
 * calls that the app makes and hands them on to android.widget.Toast with the configured gravity.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public final class Toasty {
    private static int gravity = Gravity.BOTTOM;
    private static int xOffset = 0;
    private static int yOffset = 0;

    private Toasty() {}

    public static Toast normal(Context context, CharSequence message) {
        return make(context, message);
    }

    /**
     * Toasty's error toast has its own colour and icon; in this stub it is the same plain Toast as
     * normal().
     */
    public static Toast error(Context context, CharSequence message) {
        return make(context, message);
    }

    private static Toast make(Context context, CharSequence message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, xOffset, yOffset);
        return toast;
    }

    public static final class Config {
        private int gravity = Toasty.gravity;
        private int xOffset = Toasty.xOffset;
        private int yOffset = Toasty.yOffset;

        private Config() {}

        public static Config getInstance() {
            return new Config();
        }

        public Config setGravity(int gravity, int xOffset, int yOffset) {
            this.gravity = gravity;
            this.xOffset = xOffset;
            this.yOffset = yOffset;
            return this;
        }

        public void apply() {
            Toasty.gravity = gravity;
            Toasty.xOffset = xOffset;
            Toasty.yOffset = yOffset;
        }
    }
}
