package com.jalvetor.mutter;

/**
 * Build-wide settings of the app. TEST_ENV selects the test server's host map (assets/urltest.json)
 * instead of the production one (assets/urlprod.json).
 */
public class AppConfig {
    public static final boolean TEST_ENV = false;
}
