/*
 * Four setters, each for one String field: title, subtitle, content and hint.
 */
package com.jalvetor.mutter.contract.api;

public interface StringFieldView {

    void setTitle(String title);

    void setSubtitle(String subtitle);

    void setContent(String content);

    void setHint(String hint);
}
