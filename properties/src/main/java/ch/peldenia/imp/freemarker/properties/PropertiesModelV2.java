/*
 * Turns flat property keys with dots into a tree of FreeMarker hashes, built once in the
 * constructor. Each key is split on dots. Its leading segments become nested SimpleHash entries,
 * walked from the root fModel through the shared cursor fCurrentHash, and its last segment is
 * stored as a string in the innermost hash. Keys are handled in sorted order, so a key that is
 * also a prefix of another key is converted into a ScalarHash and keeps its value. Lookups are
 * handed straight to the root hash.
 */
package ch.peldenia.imp.freemarker.properties;

import freemarker.template.SimpleHash;
import freemarker.template.SimpleScalar;
import freemarker.template.TemplateHashModel;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;
import freemarker.template.TemplateScalarModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public class PropertiesModelV2 implements TemplateHashModel {

    /**
     * stringPropertyNames and getProperty both include the Properties defaults, so inherited
     * entries are copied too; entries whose key or value is not a String are left out.
     */
    private static Map<String, Object> toMap(Properties properties) {

        Map<String, Object> result = new HashMap<String, Object>(properties.size());

        for (String name : properties.stringPropertyNames()) {
            result.put(name, properties.getProperty(name));
        }

        return result;
    }

    /**
     * A hash that also answers as a scalar with the value of its own key.
     */
    private static class ScalarHash extends SimpleHash implements TemplateScalarModel {

        private final String fValue;

        private ScalarHash(String value) {
            fValue = value;
        }

        @Override
        public String getAsString() {
            return fValue;
        }
    }

    /**
     * Hash that the next segment goes into. It is reset to fModel for each key and moves one level
     * down for each leading segment.
     */
    private SimpleHash fCurrentHash;
    private final SimpleHash fModel = new SimpleHash();

    public PropertiesModelV2(Map<String, Object> properties) {
        build(properties);
    }

    public PropertiesModelV2(Properties properties) {
        this(toMap(properties));
    }

    public TemplateModel get(String key) throws TemplateModelException {
        return fModel.get(key);
    }

    public boolean isEmpty() {

        if (fModel.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the child hash for key inside fCurrentHash, creating an empty one when it is absent
     * or wrapping an existing scalar when there is one.
     */
    private SimpleHash addHashIfMissing(String key) {

        TemplateModel existing = safeGetFromCurrentHash(key);

        if (existing instanceof SimpleHash) {
            return (SimpleHash) existing;
        }

        // A key such as "a" beside "a.b" keeps its value on the hash that holds "b".
        SimpleHash result = existing == null ? new SimpleHash() : new ScalarHash(((SimpleScalar) existing).getAsString());

        fCurrentHash.put(key, result);

        return result;
    }

    private void addLastSegmentAsScalar(String[] segments, String value) {
        putScalar(segments[segments.length - 1], value);
    }

    private void addLeadingSegmentsAsHashes(String[] segments) {

        for (int i = 0; i < segments.length - 1; i++) {
            fCurrentHash = addHashIfMissing(segments[i]);
        }
    }

    private void addSegments(String key, String value) {

        // Example: "db.user" gives ["db", "user"], so "db" becomes a hash under the root and
        // "user" is stored in it. A key without dots stays in the root hash.
        String[] segments = key.split("\\.");

        if (segments.length > 1) {
            addLeadingSegmentsAsHashes(segments);
        }

        addLastSegmentAsScalar(segments, value);
    }

    /**
     * Map keys and values must be Strings, or building throws ClassCastException.
     */
    private void build(Map<String, Object> properties) {

        // Sorted, so that a key such as "a" is in place before "a.b" needs its hash.
        Iterator<String> iterator = new TreeMap<String, Object>(properties).keySet().iterator();

        while (iterator.hasNext()) {

            // Without this reset, a key's segments would be added under the hash left over from
            // the previous key.
            fCurrentHash = fModel;

            String key = iterator.next();
            String value = (String) properties.get(key);

            addSegments(key, value);
        }
    }

    private void putScalar(String key, String value) {
        fCurrentHash.put(key, value);
    }

    /**
     * Turns the checked exception from SimpleHash.get into an unchecked one, so the building
     * methods need no throws clause.
     */
    private TemplateModel safeGetFromCurrentHash(String key) {

        try {
            return fCurrentHash.get(key);
        } catch (TemplateModelException e) {
            throw new IllegalStateException(e);
        }
    }

}
