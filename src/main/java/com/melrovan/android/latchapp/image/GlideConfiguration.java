package com.melrovan.android.latchapp.image;

import com.bumptech.glide.load.resource.gif.GifOptions;

import com.bumptech.glide.request.BaseRequestOptions;

import com.bumptech.glide.request.RequestOptions;

import Vj.BleDeviceCache;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import di.AppComponentImpl;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;

import com.bumptech.glide.module.AppGlideModule;

import li.MacAddressCache;

import com.bumptech.glide.load.DecodeFormat;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import com.bumptech.glide.load.resource.bitmap.Downsampler;

import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

import com.bumptech.glide.load.engine.cache.LruResourceCache;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;

import com.bumptech.glide.load.engine.executor.GlideExecutor.UncaughtThrowableStrategy;

import com.bumptech.glide.load.engine.executor.GlideExecutor;

import dagger.internal.Preconditions;

@GlideModule
public class GlideConfiguration extends AppGlideModule {

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // Hilt entry point reached from the application context, since Glide builds this module
        // outside normal injection.
        final AppComponentImpl glideFunctionHilt = (AppComponentImpl) EntryPointAccessors.fromApplication(context.getApplicationContext(), GlideEntryPoint.class);
        final Context applicationContext = glideFunctionHilt.applicationContext();
        final MacAddressCache macAddressCache = glideFunctionHilt.macAddressCacheProvider.get();
        Preconditions.checkNotNull(macAddressCache, "bleDeviceMacAddrCache");

        final BleDeviceCache bleDeviceCache = new BleDeviceCache(
                applicationContext,
                macAddressCache
        );

        // getSystemService may return null; the null check below then falls back to the
        // full-colour format.
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Default options configuration
        final BaseRequestOptions baseRequestOptions = new RequestOptions();
        // Low-RAM devices decode to RGB_565, two bytes per pixel instead of four, halving bitmap
        // memory at the cost of alpha.
        final DecodeFormat decodeFormat = activityManager != null && activityManager.isLowRamDevice()
                ? DecodeFormat.PREFER_RGB_565
                : DecodeFormat.PREFER_ARGB_8888;
        com.bumptech.glide.util.Preconditions.checkNotNull(decodeFormat);
        // The same format is set for still and animated decoders so both honour the low-RAM
        // choice.
        final RequestOptions requestOptions = (RequestOptions) baseRequestOptions
                        .set(Downsampler.DECODE_FORMAT, decodeFormat)
                        .set(GifOptions.DECODE_FORMAT, decodeFormat);
        builder.setDefaultRequestOptions(requestOptions);

        // Memory cache and bitmap pool configurations
        final MemorySizeCalculator memorySizes = new MemorySizeCalculator.Builder(context).build();
        // Memory cache and bitmap pool are sized from the device by the calculator rather than
        // fixed numbers.
        builder.setMemoryCache(new LruResourceCache(memorySizes.getMemoryCacheSize()));
        builder.setBitmapPool(new LruBitmapPool(memorySizes.getBitmapPoolSize()));

        // Disk cache of 100 MB
        builder.setDiskCache(new DiskLruCacheFactory(bleDeviceCache::getCacheDirectory, 104857600));

        // Executors configurations
        int bestThreadCount = GlideExecutor.calculateBestThreadCount();
        final UncaughtThrowableStrategy uncaughtStrategy = UncaughtThrowableStrategy.DEFAULT;
        // The name is a constant, so this check never throws; it keeps the same rule as named
        // executors built elsewhere.
        if (TextUtils.isEmpty("disk-cache")) {
            throw new IllegalArgumentException("Name must be non-null and non-empty, but given: " + "disk-cache");
        }
        // One core and one max thread gives a single disk-cache thread, so disk reads and writes
        // run one at a time; the priority queue orders waiting jobs.
        builder.setDiskCacheExecutor(GlideExecutor.newDiskCacheExecutor(1, "disk-cache", uncaughtStrategy));
    }

    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface GlideEntryPoint {}
}
