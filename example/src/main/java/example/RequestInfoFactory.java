package example;

import com.hp.frameworks.wpa.layout.LayoutModel;
import com.hp.frameworks.wpa.layout.LayoutModelFactory;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Registered under key "info": a new model for every request, holding the time it was made.
 */
public class RequestInfoFactory implements LayoutModelFactory {

    public LayoutModel createModel() {
        final Map properties = new HashMap();
        properties.put("servedAt", new Date().toString());
        properties.put("site", "Layout example");
        return new LayoutModel() {
            public Map getPropertyMap() {
                return properties;
            }
        };
    }
}
