/*
 * Exposes a Properties object to FreeMarker so that a dotted key such as "a.b.c" can be read one
 * segment at a time. Each get call appends its segment to the key held in fKey. A call that
 * matches a property returns it as a scalar and clears fKey. A call that matches only the start of
 * longer keys returns this model, so the template's next get continues the same key. Because fKey
 * is shared across calls, a lookup left at a prefix makes the next get build on it.
 */
package ch.peldenia.imp.freemarker.properties;

import freemarker.template.TemplateHashModel;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateScalarModel;

import java.util.Properties;

public class PropertiesModel implements TemplateHashModel {

    private final Properties fProperties;
    /**
     * Dotted key built so far, from the first segment of the current lookup; null when no lookup
     * is under way.
     */
    private StringBuilder fKey;

    public PropertiesModel(Properties properties) {
        fProperties = properties;
    }

    @Override
    public TemplateModel get(String key) {

        addToKey(key);

        String property = getProperty();

        if (property == null) {
            // Example: with only "a.b" defined, get("a") finds no "a" but finds the prefix "a.",
            // so it returns this and keeps fKey as "a". get("b") then reads "a.b".
            if (isStartOfALongerKey()) {
                return this;
            }
            // No key goes on from this one, so the miss ends it as well.
            resetKey();
            return null;
        } else {
            // Cleared on a hit, so the next lookup starts a new key.
            resetKey();
            return asTemplateScalarModel(property);
        }
    }

    @Override
    public boolean isEmpty() {

        if (fProperties.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    private void addToKey(String key) {
        
        if (fKey == null) {
            fKey = new StringBuilder(key);
        } else {
            fKey.append(".").append(key);
        }
    }

    private TemplateModel asTemplateScalarModel(final String result) {
        return new TemplateScalarModel() {
            @Override
            public String getAsString() {
                return result;
            }
        };
    }

    private String getProperty() {
        return fProperties.getProperty(fKey.toString());
    }

    private boolean isStartOfALongerKey() {
        // The trailing dot keeps a key such as "ab.c" from counting as a continuation of "a".
        String prefix = fKey + ".";

        for (String name : fProperties.stringPropertyNames()) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private void resetKey() {
        fKey = null;
    }
}
