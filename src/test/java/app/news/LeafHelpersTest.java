package app.news;

import static org.junit.Assert.*;

import android.widget.LinearLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeafHelpersTest {
    @Test
    public void blankBase64DecodesToEmpty() {
        assertEquals("", Base64Decoder.decode("  \n "));
        assertEquals("ok", Base64Decoder.decode("b2s="));
    }

    @Test
    public void zeroMarginsStayUnset() {
        LinearLayout.LayoutParams p = LayoutParamsFactory.createParamsWithMargins(10, 20, 0, 0, 0, 0);
        assertEquals(0, p.leftMargin);
        assertFalse(p.isMarginRelative());
        p = LayoutParamsFactory.createParamsWithMargins(10, 20, 8, 0, 0, 4);
        assertEquals(8, p.getMarginStart());
        assertEquals(4, p.bottomMargin);
        assertTrue(p.isMarginRelative());
    }
}
