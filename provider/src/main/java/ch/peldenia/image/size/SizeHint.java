/*
 * Immutable size hint holding the six values given to the constructor. The constructor takes each
 * maximum before its minimum, so new SizeHint(800, 600, 1024, 0, 768, 0) has width 800, height
 * 600, widths 0 to 1024 and heights 0 to 768. No range is checked.
 */
package ch.peldenia.image.size;

import ch.peldenia.api.image.size.ISizeHint;

public class SizeHint implements ISizeHint {

    private final int fWidth;
    private final int fHeight;
    private final int fMaxWidth;
    private final int fMinWidth;
    private final int fMaxHeight;
    private final int fMinHeight;

    public SizeHint(int width, int height, int maxWidth, int minWidth, int maxHeight, int minHeight) {
        fWidth = width;
        fHeight = height;
        fMaxWidth = maxWidth;
        fMinWidth = minWidth;
        fMaxHeight = maxHeight;
        fMinHeight = minHeight;
    }

    @Override
    public int getWidth() {
        return fWidth;
    }

    @Override
    public int getHeight() {
        return fHeight;
    }

    @Override
    public int getMinWidth() {
        return fMinWidth;
    }

    @Override
    public int getMaxWidth() {
        return fMaxWidth;
    }

    @Override
    public int getMinHeight() {
        return fMinHeight;
    }

    @Override
    public int getMaxHeight() {
        return fMaxHeight;
    }
}
