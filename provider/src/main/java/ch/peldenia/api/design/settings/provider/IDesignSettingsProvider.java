package ch.peldenia.api.design.settings.provider;

import ch.peldenia.api.image.size.ISizeHint;

import java.util.Map;

/**
 * Reads the settings of one design: layout, modules, theme and per-image hints.
 */
public interface IDesignSettingsProvider {

    Map<String, Object> getImageInfo(String imageId);

    Map<String, Object> getProperties(String themeId);

    ISizeHint getSizeHint(String imageId, ISizeHint defaults);
}
