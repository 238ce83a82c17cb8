/*
 * Coil asks this Application for its default image loader, whose OkHttp client rewrites the
 * headers of each image request before it is sent.
 */
package com.teltanex

import android.app.Application
import coil.ImageLoader
import coil.ImageLoaderFactory
import okhttp3.OkHttpClient

class GangolliApp : Application(), ImageLoaderFactory {
    override fun newImageLoader(): ImageLoader {
        // Image requests carry browser-like headers so the image host serves them
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val req = chain.request().newBuilder()
                    .header("User-Agent", "Mozilla/5.0 TeltaNex/1.0")
                    .header("Referer", "https://www.local-news.example/")
                    .header("Accept", "image/webp,image/*,*/*;q=0.8")
                    .build()
                // Each header() call replaces any value already set under that name, so these
                // three override earlier ones.
                chain.proceed(req)
            }
            .build()
        // Crossfade fades each loaded image in instead of swapping it at once.
        return ImageLoader.Builder(this)
            .okHttpClient(client)
            .crossfade(true)
            .build()
    }
}
