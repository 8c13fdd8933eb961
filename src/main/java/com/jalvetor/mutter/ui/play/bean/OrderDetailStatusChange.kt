/*
 * Same two nullable fields as OrderStatusChange; only the type tells them apart.
 */
package com.jalvetor.mutter.ui.play.bean

class OrderDetailStatusChange(val orderNo: String?, val orderSource: String?)
