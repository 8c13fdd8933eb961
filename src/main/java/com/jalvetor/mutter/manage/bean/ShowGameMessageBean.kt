/*
 * Declares a class with no properties, so its instances carry no data.
 */
package com.jalvetor.mutter.manage.bean

class ShowGameMessageBean
