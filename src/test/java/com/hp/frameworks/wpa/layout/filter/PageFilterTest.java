/*
 * Runs PageFilter end to end inside an embedded Jetty server and checks how a decorated page
 * merges its own properties with those of a layout model. A request to /page is answered with the
 * /decorator servlet's output. That output echoes the parsed page properties and the model found
 * under request attribute "layout".
 */
package com.hp.frameworks.wpa.layout.filter;

import static org.junit.Assert.assertTrue;

import com.hp.frameworks.wpa.layout.LayoutModel;
import com.hp.frameworks.wpa.layout.LayoutModelFactory;

import java.io.IOException;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.DispatcherType;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.LocalConnector;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.Test;

public class PageFilterTest {

    /** Registered under key "layout" in the test LayoutModel.properties. */
    public static class TestFactory implements LayoutModelFactory {

        /**
         * Builds a fresh map on each call. Its "meta.author" entry collides with the page's author
         * meta tag, so the test can show which source wins.
         */
        public LayoutModel createModel() {
            return new LayoutModel() {
                public Map getPropertyMap() {
                    Map map = new HashMap();
                    map.put("user", "alice");
                    map.put("meta.author", "model");
                    return map;
                }
            };
        }
    }

    @Test
    public void decoratesPageWithPagePropertiesAndModelProperties() throws Exception {
        Server server = new Server();
        // LocalConnector serves requests in memory, without opening a network port.
        LocalConnector connector = new LocalConnector(server);
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        context.setResourceBase("src/test/webapp");
        // The filter is applied only to REQUEST dispatches, so internal forwards and includes do
        // not pass through it again.
        context.addFilter(PageFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
        context.addServlet(new ServletHolder(new HttpServlet() {
            protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                resp.setContentType("text/html");
                resp.getWriter().print("<html><head><title>Hello</title>"
                        + "<meta name=\"keywords\" content=\"k1\"><meta name=\"author\" content=\"page\">"
                        + "</head><body>Body</body></html>");
            }
        }), "/page");
        context.addServlet(new ServletHolder(new HttpServlet() {
            protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                // These are the page's properties, published by the filter under this key.
                Map props = (Map) req.getAttribute(LayoutModelAwareContentProcessor.PAGE_PROPS_KEY);
                LayoutModel model = (LayoutModel) req.getAttribute("layout");
                resp.getWriter().print("decorated title=" + props.get("title")
                        + " keywords=" + props.get("meta.keywords") + " user=" + props.get("user")
                        + " author=" + props.get("meta.author") + " model=" + model.getPropertyMap().get("user"));
            }
        }), "/decorator");
        server.setHandler(context);
        server.start();
        try {
            // HTTP/1.0 closes the connection after one response, so the whole decorated reply
            // comes back as one string.
            String response = connector.getResponse("GET /page HTTP/1.0\r\n\r\n");
            assertTrue(response, response.contains(
                    "decorated title=Hello keywords=k1 user=alice author=model model=alice"));
        } finally {
            // The server is stopped in finally so a failed assertion does not leave it running.
            server.stop();
        }
    }
}
