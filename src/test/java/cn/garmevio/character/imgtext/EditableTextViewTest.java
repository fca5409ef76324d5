/*
 * Builds a one-page, one-item text container by hand, puts it on an EditableTextView, then checks
 * the tap pick, the colour change and the drawn pixels in that order. The draw comes after the
 * colour change, so the pixels it counts show the new colour.
 */
package cn.garmevio.character.imgtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashMap;

import cn.garmevio.character.imgtext.model.ImgTextItem;

/**
 * The picture text group (nothing in the app fills one yet): a page's text drawn in its
 * colour, picked by a tap, and a new colour that keeps the text's transparency.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditableTextViewTest {

    @Test
    public void aTappedTextIsPickedAndANewColourKeepsItsAlpha() {
        ImgTextItem item = new ImgTextItem();
        item.bounds = new RectF(10, 10, 190, 90);
        item.imagePath = "横排";
        item.attributes = new HashMap<>();
        item.attributes.put("0", "WWW");
        // Half-transparent red, whose alpha 0x80 the new colour must keep.
        item.color = 0x80ff0000;
        TextPage page = new TextPage();
        page.content = new TextContent();
        page.content.items = new ArrayList<>();
        page.content.items.add(item);
        TextContainer container = new TextContainer();
        container.pages = new ArrayList<>();
        container.pages.add(page);
        EditableTextView view = new EditableTextView(RuntimeEnvironment.getApplication());
        view.setContainer(container);

        // The point (100, 50) lies inside the item's bounds of 10..190 by 10..90, so the tap picks
        // that item.
        assertSame(item, view.pickText(100, 50));
        // Alpha 0x80 from the item and 0000ff from Color.BLUE give 0x800000ff.
        assertEquals(0x800000ff, container.applySize(Color.BLUE, true));

        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int blue = 0;
        // Scans row 60, which lies inside the bounds, and counts pixels with some blue and no red.
        // Half-alpha blue drawn on a clear bitmap passes this test, and the old red would not.
        for (int x = 10; x < 190; x++) {
            int c = bitmap.getPixel(x, 60);
            if (Color.blue(c) > 0x60 && Color.red(c) == 0) {
                blue++;
            }
        }
        view.stopEditing();
        assertTrue(blue > 10);
    }
}
