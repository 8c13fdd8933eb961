/*
 * Writes a Bitmap into the device's shared image collection through MediaStore and reports the
 * outcome as a Boolean. It builds the row's metadata, inserts it to get a content URI, and then
 * streams the compressed bitmap into that URI. The app-wide context from NanApplication supplies
 * the ContentResolver, so callers pass no Context.
 */
package com.jalvetor.mutter.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.jalvetor.mutter.base.app.NanApplication

class ImageSaver {

    companion object {
        /**
         * 将Bitmap保存到系统相册
         * @param bitmap 要保存的Bitmap
         * @param displayName 图片文件名（带扩展名，如 "demo.jpg"）
         * @param mimeType 图片类型（如 "image/jpeg"、"image/png"）
         * @param compressFormat 压缩格式（JPEG/PNG）
         * @return 是否保存成功
         */
        @JvmStatic
        fun saveImageToGallery(
            bitmap: Bitmap,
            displayName: String,
            mimeType: String,
            compressFormat: Bitmap.CompressFormat
        ): Boolean {
            val context = NanApplication.context
            return try {
                val contentValues = ContentValues().apply {
                    // 图片名称
                    put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
                    // 图片类型
                    put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                    // 存储路径
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // From Android 10 (API 29), the row is placed by a DCIM folder relative to
                        // the collection; older versions instead get an absolute file path under
                        // external storage built from displayName.
                        put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
                    } else {
                        @Suppress("DEPRECATION")
                        put(
                            MediaStore.Images.Media.DATA,
                            "${Environment.getExternalStorageDirectory().path}/${Environment.DIRECTORY_DCIM}/$displayName"
                        )
                    }
                }

                val resolver: ContentResolver = context.contentResolver
                // 插入图片，获取URI
                val uri = resolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )
                // A null URI from insert or a null stream from openOutputStream makes the chain
                // yield null, which is not equal to true; use closes the stream after compress
                // returns.
                val saved = uri?.let {// 写入Bitmap到URI流
                    resolver.openOutputStream(it)?.use { outputStream ->
                        // 压缩Bitmap（质量90%）
                        bitmap.compress(compressFormat, 90, outputStream)
                    }
                } == true
                // Returns true only when the insert gave a URI, the stream opened and compress
                // succeeded; a thrown exception also gives false.
                saved
            } catch (e: Exception) {
                // Any exception from building, inserting, opening or compressing is swallowed here
                // and reported only as false.
                false
            }
        }


    }

}
