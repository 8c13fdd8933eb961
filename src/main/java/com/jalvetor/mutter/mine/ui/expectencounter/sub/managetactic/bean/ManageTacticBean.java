/*
 * Empty placeholder type with no fields or methods, so it carries no data.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.bean;

public class ManageTacticBean {
}
