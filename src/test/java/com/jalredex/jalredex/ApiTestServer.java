/*
 * A JUnit rule that starts a MockWebServer before each test and points api.base.url at its root,
 * so services built during the test send their requests there; afterwards it clears the property
 * first, then shuts the server down.
 */
package com.jalredex.jalredex;

import org.junit.rules.ExternalResource;

import java.io.IOException;

import okhttp3.mockwebserver.MockWebServer;

/** A local test server that api.base.url points at while a test runs. */
public class ApiTestServer extends ExternalResource {

    public final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws Throwable {
        server.start();
        System.setProperty("api.base.url", server.url("/").toString());
    }

    @Override
    protected void after() {
        System.clearProperty("api.base.url");
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
