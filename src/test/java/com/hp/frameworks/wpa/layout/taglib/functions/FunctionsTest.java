/*
 * Checks the lookup order of getSiteMeshPropertyValue. Each added key form shadows the one before,
 * so "meta." beats "page.", which beats the bare key, and a key present in none of the three forms
 * gives null.
 */
package com.hp.frameworks.wpa.layout.taglib.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class FunctionsTest {

    @Test
    public void metaKeyWinsOverPageKeyWinsOverBareKey() {
        Map map = new HashMap();
        map.put("title", "bare");
        assertEquals("bare", Functions.getSiteMeshPropertyValue(map, "title"));
        map.put("page.title", "page");
        assertEquals("page", Functions.getSiteMeshPropertyValue(map, "title"));
        map.put("meta.title", "meta");
        assertEquals("meta", Functions.getSiteMeshPropertyValue(map, "title"));
        assertNull(Functions.getSiteMeshPropertyValue(map, "author"));
    }
}
