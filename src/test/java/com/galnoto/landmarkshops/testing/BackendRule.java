/*
 * JUnit runs before ahead of each test and after once it ends, so every test gets its own server
 * and an ApiServiceManager set up for it.
 */
package com.galnoto.landmarkshops.testing;

import com.galnoto.backendstub.BackendServer;
import com.galnoto.landmarkshops.api.service.ApiServiceManager;

import org.junit.rules.ExternalResource;

/**
 * Starts the backend stand-in on a free loopback port for one test and points the app at it.
 */
public class BackendRule extends ExternalResource {

    private BackendServer server;

    @Override
    protected void before() throws Throwable {
        // Port 0 lets the system pick a free port, so tests never collide on a fixed one.
        server = new BackendServer(0);
        server.start();
        System.setProperty("backend.url", server.getBaseUrl());
        // Must follow setting the property, so the API client is set up with this server's
        // address.
        ApiServiceManager.initialize();
    }

    @Override
    protected void after() {
        server.stop();
        // Cleared so a later test without this rule does not reach a stopped server.
        System.clearProperty("backend.url");
    }

    /**
     * Gives tests access to the running server.
     */
    public BackendServer server() {
        return server;
    }
}
