/*
 * Configures Glide for the whole app through annotation processing, giving it a disk cache in
 * internal storage and an LRU memory cache of fixed sizes, and adding no extra components.
 */
package ai.zile.app.base.ext.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.module.AppGlideModule

@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {

    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder
                .setDiskCache(
                        InternalCacheDiskCacheFactory(context, getDiskCacheName(context), getDiskCacheSize())
                )
                .setMemoryCache(LruResourceCache(getMemoryCacheSize().toLong()))
    }

    /**
     * 默认禁止 AppGlideModule 的 Manifest 解析
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }

    private fun getDiskCacheName(context: Context): String {
        // Folder name inside the app's internal cache directory that holds Glide's disk cache.
        return "demo-android-app"
    }

    private fun getDiskCacheSize(): Long {
        // 512 × 1024 × 1024 = 536,870,912 bytes (512 MiB); the Long operand makes the last
        // multiplication Long.
        return 1024 * 1024 * 512.toLong()
    }

    private fun getMemoryCacheSize(): Int {
        // 20 × 1024 × 1024 = 20,971,520 bytes, converted to Long for LruResourceCache.
        return 1024 * 1024 * 20
    }


}
