/*
 * Builds ShapeTextView and ShapeView from Robolectric attribute sets and checks the
 * GradientDrawable each uses as its background: fill, stroke, per-corner radii, gradient colours
 * and orientation. attrs takes attribute ids and string values in alternating order, and text and
 * view build the matching view and cast its background.
 */
package com.alnedex.ui.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.alnedex.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;

/** ShapeView and ShapeTextView backgrounds from XML attributes. */
@RunWith(RobolectricTestRunner.class)
public class ShapeViewTest {

    private static AttributeSet attrs(Object... idsAndValues) {
        AttributeSetBuilder b = Robolectric.buildAttributeSet();
        // Arguments go in pairs, an attribute id at each even index followed by its value.
        for (int i = 0; i < idsAndValues.length; i += 2) {
            b.addAttribute((Integer) idsAndValues[i], (String) idsAndValues[i + 1]);
        }
        return b.build();
    }

    private static GradientDrawable text(Object... attrs) {
        return (GradientDrawable) new ShapeTextView(RuntimeEnvironment.getApplication(), attrs(attrs)).getBackground();
    }

    private static GradientDrawable view(Object... attrs) {
        return (GradientDrawable) new ShapeView(RuntimeEnvironment.getApplication(), attrs(attrs)).getBackground();
    }

    @Test
    public void shapeTextViewBackground() {
        GradientDrawable d = text(R.attr.ShapeTextView_solidColor, "#FF112233",
                R.attr.ShapeTextView_strokeColor, "#FF445566", R.attr.ShapeTextView_strokeWidth, "3px",
                R.attr.ShapeTextView_radius, "8px", R.attr.ShapeTextView_radiusLeftTop, "0px",
                R.attr.ShapeTextView_radiusRightBottom, "5px", R.attr.ShapeTextView_gradientColorStart, "#FF00FF00");
        assertEquals(0xFF112233, d.getColor().getDefaultColor());
        assertEquals(3, shadowOf(d).getStrokeWidth());
        assertEquals(0xFF445566, shadowOf(d).getStrokeColor());
        // The radii run as x,y pairs for top-left, top-right, bottom-right and bottom-left: radius
        // 8 everywhere, with top-left set to 0 and bottom-right to 5, gives {0,0,8,8,5,5,8,8}.
        assertArrayEquals(new float[] {0, 0, 8, 8, 5, 5, 8, 8}, d.getCornerRadii(), 0);
        assertNull(d.getColors()); // one gradient colour keeps the fill
        d = text(R.attr.ShapeTextView_gradientColorStart, "#FF00FF00", R.attr.ShapeTextView_gradientColorEnd, "#FF0000FF");
        assertArrayEquals(new int[] {0xFF00FF00, 0xFF0000FF}, d.getColors());
        // Two colours with no angle run left to right.
        assertEquals(GradientDrawable.Orientation.LEFT_RIGHT, d.getOrientation());
        d = text(R.attr.ShapeTextView_gradientColorAngle, "90");
        // An angle of 90 makes the gradient run bottom to top, following GradientDrawable's angle
        // convention.
        assertEquals(GradientDrawable.Orientation.BOTTOM_TOP, d.getOrientation());
    }

    @Test
    public void shapeViewBackground() {
        GradientDrawable d = view(R.attr.ShapeView_radius, "6px", R.attr.ShapeView_radiusLeftBottom, "1px",
                R.attr.ShapeView_gradientColorEnd, "#FF0000FF");
        // A single corner value replaces only its own pair: radius 6 with bottom-left 1 leaves the
        // last pair as 1,1.
        assertArrayEquals(new float[] {6, 6, 6, 6, 6, 6, 1, 1}, d.getCornerRadii(), 0);
        // An end colour alone, like a start colour alone, makes no gradient.
        assertNull(d.getColors());
        d = view(R.attr.ShapeView_gradientColorStart, "#FF00FF00", R.attr.ShapeView_gradientColorEnd, "#FF0000FF");
        assertArrayEquals(new int[] {0xFF00FF00, 0xFF0000FF}, d.getColors());
        d = view(R.attr.ShapeView_gradientColorStart, "#FF00FF00", R.attr.ShapeView_gradientColorCentre, "#FFFF0000",
                R.attr.ShapeView_gradientColorEnd, "#FF0000FF");
        // A centre colour sits between start and end.
        assertArrayEquals(new int[] {0xFF00FF00, 0xFFFF0000, 0xFF0000FF}, d.getColors());
        d = view(R.attr.ShapeView_gradientColorAngle, "315");
        // An angle of 315 maps to top-left to bottom-right.
        assertEquals(GradientDrawable.Orientation.TL_BR, d.getOrientation());
    }
}
