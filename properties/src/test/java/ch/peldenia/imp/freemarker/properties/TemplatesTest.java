/*
 * Writes small templates under target/ and checks variable collection and the two properties
 * models against them. template writes a file and returns its path relative to the working
 * directory, which both TemplateVarCollector and the loader accept as a name. render loads with
 * RETHROW_HANDLER so that errors raise. The tests pin that collection lists dotted names in the
 * order they appear and is empty for plain text. PropertiesModel must serve dotted keys with ??
 * and ! defaults, PropertiesModelV2 must handle a key that is both a value and a prefix from
 * Properties or a Map, and an unknown name must raise.
 */
package ch.peldenia.imp.freemarker.properties;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ch.peldenia.core.util.freemarker.PeldeniaTemplateLoader;

import freemarker.template.TemplateExceptionHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class TemplatesTest {

    @Test
    void collectsTheVariablesATemplateReads() throws IOException {
        String name = template("collect.ftl", "${a.b} ${c} <#if d.e??>x</#if>");

        assertEquals(List.of("a.b", "c", "d.e"), TemplateVarCollector.collectVariables(name));
        assertEquals(List.of(), TemplateVarCollector.collectVariables(template("none.ftl", "text")));
    }

    @Test
    void propertiesModelRendersDottedKeys() throws IOException {
        Properties properties = new Properties();
        properties.setProperty("site.title", "Home");
        properties.setProperty("site.lang", "en");

        // missing?? is false and site.nothing falls back to "-", so only the two set keys print
        // beside it.
        assertEquals("- Home en", render(template("v1.ftl", "<#if missing??>x</#if>${site.nothing!\"-\"} ${site.title} ${site.lang}"),
                new PropertiesModel(properties)));
    }

    @Test
    void propertiesModelV2RendersNestedAndPlainKeys() throws IOException {
        String name = template("v2.ftl", "${a} ${a.b.c} ${a.b.d} ${x}");
        Properties properties = new Properties();
        properties.setProperty("a", "0");
        properties.setProperty("a.b.c", "1");
        properties.setProperty("a.b.d", "2");
        properties.setProperty("x", "3");

        // a is both the value 0 and the parent of a.b.c and a.b.d.
        assertEquals("0 1 2 3", render(name, new PropertiesModelV2(properties)));
        assertEquals("0 1 2 3", render(name, new PropertiesModelV2(Map.<String, Object>of("a", "0", "a.b.c", "1", "a.b.d", "2", "x", "3"))));
    }

    @Test
    void unknownVariableRaises() throws IOException {
        String name = template("unknown.ftl", "${nothing}");

        assertThrows(IllegalStateException.class, () -> render(name, new PropertiesModelV2(new Properties())));
    }

    private String render(String name, Object model) {
        return new PeldeniaTemplateLoader(TemplateExceptionHandler.RETHROW_HANDLER).loadTemplate(name).process(model);
    }

    private String template(String file, String text) throws IOException {
        Path path = Paths.get("target", file);
        Files.createDirectories(path.getParent());
        Files.writeString(path, text);
        return path.toString();
    }
}
