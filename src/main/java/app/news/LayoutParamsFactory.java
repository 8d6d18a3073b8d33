/*
 * Builds LinearLayout.LayoutParams. The two short forms delegate to createParamsFull with zeros
 * for the values they omit. A zero weight, gravity or margin means that value is left at its
 * default.
 */
package app.news;

import android.widget.LinearLayout;

public abstract class LayoutParamsFactory {
    public static LinearLayout.LayoutParams createParams(int w, int h) {
        return LayoutParamsFactory.createParamsFull(w, h, 0, 0, 0, 0, 0, 0);
    }

    public static LinearLayout.LayoutParams createParamsWithMargins(int w, int h,
                                                                    int start, int top, int end, int bottom) {
        return LayoutParamsFactory.createParamsFull(w, h, 0, 0, start, top, end, bottom);
    }

    public static LinearLayout.LayoutParams createParamsFull(int w, int h, float weight,
                                                             int gravity,
                                                             int start, int top, int end, int bottom) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);

        // Zero is treated as unset, so a weight or gravity cannot be explicitly set to zero here.
        if (weight != 0) {
            params.weight = weight;
        }

        if (gravity != 0) {
            params.gravity = gravity;
        }

        // Absolute margins are set only when at least one is nonzero. Start and end are then also
        // set as relative margins, so they follow layout direction in right-to-left layouts.
        if (start != 0 || top != 0 || end != 0 || bottom != 0) {
            params.setMargins(start, top, end, bottom);
        }

        if (start != 0) {
            params.setMarginStart(start);
        }

        if (end != 0) {
            params.setMarginEnd(end);
        }

        return params;
    }
}
