package com.jalvetor.mutter.cache.count;

/**
 * Simple data holder representing a titled text pair.
 */
public class TitleContent {
    /** Title text. */
    public String title;
    /** Content text. */
    public String content;

    /**
     * Creates a title/content pair.
     *
     * @param title title text
     * @param content body text
     */
    public TitleContent(String title, String content) {
        // Both values are stored as given, with no null or empty check.
        this.title = title;
        this.content = content;
    }
}
