/*
 * Creates a new DesignSettingsProvider rooted at the given design path on each call, keeping no
 * state between calls.
 */
package ch.peldenia.imp.design.settings.provider;

import ch.peldenia.api.design.settings.provider.IDesignSettingsProvider;
import ch.peldenia.api.design.settings.provider.IDesignSettingsProviderFactory;
import ch.peldenia.api.util.path.IPath;

public class ProjectDesignSettingsProviderFactory implements IDesignSettingsProviderFactory {

    @Override
    public IDesignSettingsProvider createFor(IPath pathToDesign) {
        return new DesignSettingsProvider(pathToDesign);
    }

}
