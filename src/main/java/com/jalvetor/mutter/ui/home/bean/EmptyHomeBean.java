/*
 * Declares an empty class with no fields or methods, so it carries no data.
 */
package com.jalvetor.mutter.ui.home.bean;

public class EmptyHomeBean{};
