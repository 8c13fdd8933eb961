/*
 * Mutable holder for one int count that can be shared by reference.
 */
package com.jalvetor.mutter.dynamic.publish.data;

/**
 * @desc	  : 计数器自定义类
 */
public class Counter {
    public int count;
}
