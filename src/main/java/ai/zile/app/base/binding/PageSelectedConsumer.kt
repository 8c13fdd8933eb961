/*
 * RxJava Consumer of Int used to receive selected ViewPager page indices.
 */
package ai.zile.app.base.binding

import io.reactivex.functions.Consumer

interface PageSelectedConsumer : Consumer<Int>
