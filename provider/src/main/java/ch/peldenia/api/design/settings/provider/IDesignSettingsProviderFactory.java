/*
 * Creates a settings provider for the design folder at the given path.
 */
package ch.peldenia.api.design.settings.provider;

import ch.peldenia.api.util.path.IPath;

public interface IDesignSettingsProviderFactory {

    IDesignSettingsProvider createFor(IPath pathToDesign);
}
