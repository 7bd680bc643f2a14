package ch.peldenia.api.image.size;

/**
 * Sizes of an image in pixels.
 */
public interface ISizeHint {

    int getWidth();

    int getHeight();

    int getMinWidth();

    int getMaxWidth();

    int getMinHeight();

    int getMaxHeight();
}
