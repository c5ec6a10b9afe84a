/*
 * Tests how LayoutModelManager builds its key-to-factory map from registration files, and how
 * failures surface. Each test builds a manager over throwaway registration files through
 * managerOver. It then checks the resulting modelMap, the exception thrown at startup, or the
 * exception PageFilter raises when a factory throws.
 */
package com.hp.frameworks.wpa.layout.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.frameworks.wpa.layout.LayoutException;
import com.hp.frameworks.wpa.layout.LayoutModel;
import com.hp.frameworks.wpa.layout.LayoutModelFactory;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LayoutModelManagerTest {

    /**
     * Nested factories are named by their binary name, which is this class name, then "$", then
     * the nested name, as reflective class lookup expects.
     */
    private static final String FACTORY = LayoutModelManagerTest.class.getName();

    /**
     * The factories are public static so the manager can create them from a registration.
     * SecondFactory subclasses FirstFactory, so only an exact class check can tell the two apart.
     */
    public static class FirstFactory implements LayoutModelFactory {
        public LayoutModel createModel() {
            return null;
        }
    }

    public static class SecondFactory extends FirstFactory {
    }

    public static class FailingFactory implements LayoutModelFactory {
        public LayoutModel createModel() {
            throw new LayoutException("no model");
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Builds a manager whose context class loader sees one registration file per given text. */
    private LayoutModelManager managerOver(String... registrations) throws Exception {
        // Each text goes into its own temporary root, so two registrations of one key come from
        // two distinct files, searched in argument order.
        URL[] urls = new URL[registrations.length];
        for (int i = 0; i < registrations.length; i++) {
            File root = folder.newFolder();
            File file = new File(root, "META-INF/com/hp/frameworks/wpa/layout/LayoutModel.properties");
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), registrations[i].getBytes(StandardCharsets.ISO_8859_1));
            urls[i] = root.toURI().toURL();
        }
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        // The null parent keeps the test registration file already on the classpath out of the
        // merge.
        thread.setContextClassLoader(new URLClassLoader(urls, null));
        try {
            return new LayoutModelManager();
        } finally {
            // Restoring the loader in finally means a constructor failure, as in the missing-class
            // test, does not leave this loader on the thread for later tests.
            thread.setContextClassLoader(previous);
        }
    }

    @Test
    public void mergesRegistrationsAndFirstRegistrationOfAKeyWins() throws Exception {
        LayoutModelManager manager = managerOver(
                "shared=" + FACTORY + "$FirstFactory\n",
                "shared=" + FACTORY + "$SecondFactory\nother=" + FACTORY + "$SecondFactory\n");
        // Two keys: "shared" comes from the first file and "other" from the second, and the second
        // file's "shared" entry is dropped.
        assertEquals(2, manager.modelMap.size());
        // An exact class comparison is used because a SecondFactory would also pass an instanceof
        // FirstFactory check.
        assertEquals(FirstFactory.class, manager.modelMap.get("shared").getClass());
        assertEquals(SecondFactory.class, manager.modelMap.get("other").getClass());
    }

    @Test
    public void missingFactoryClassFailsStartNamingIt() throws Exception {
        try {
            managerOver("missing=com.example.NoSuchFactory\n");
            fail("expected LayoutManagerException");
        } catch (LayoutManagerException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("com.example.NoSuchFactory"));
        }
    }

    @Test(expected = LayoutException.class)
    public void factoryFailureFailsTheRequest() throws Exception {
        PageFilter filter = new PageFilter();
        filter.modelManager = managerOver("broken=" + FACTORY + "$FailingFactory\n");
        // With null arguments, the test passes only if the factory's LayoutException escapes
        // before any of them is used.
        filter.doFilter(null, null, null);
    }
}
