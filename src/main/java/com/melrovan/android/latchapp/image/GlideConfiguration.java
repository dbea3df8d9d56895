package com.melrovan.android.latchapp.image;

import B4.AnimationOptions;

import Ef.DecodeFormatUtils;

import G4.BaseRequestOptions;

import G4.RequestOptions;

import Vj.BleDeviceCache;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import b5.ApplicationComponent;

import com.bumptech.glide.DefaultRequestOptions;
import com.bumptech.glide.GlideBuilder;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;

import E4.AppGlideModule;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import li.MacAddressCache;

import q4.DecodeFormat;

import t0.StringFormatter;

import w.DiskLruCacheFactory;

import z4.Downsampler;

import u4.SizeCalculator;

import rf.MemorySizeHelper;

import u4.MemoryCacheWrapper;

import t4.BitmapPoolWrapper;

import Dl.SizedCacheFactory;

import Dl.UncaughtStrategy;

import s4.DefaultThreadFactory;

import v4.GlideExecutor;

import v4.NamedThreadFactory;

import vk.Preconditions;

public class GlideConfiguration extends AppGlideModule {

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // Hilt entry point reached from the application context, since Glide builds this module
        // outside normal injection.
        final ApplicationComponent glideFunctionHilt = (ApplicationComponent) (GlideEntryPoint) EntryPointAccessors.fromApplication(context.getApplicationContext(), GlideEntryPoint.class);
        final Context applicationContext = glideFunctionHilt.applicationContext();
        final MacAddressCache macAddressCache = (MacAddressCache) glideFunctionHilt.macAddressCacheProvider.get();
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
        DecodeFormatUtils.checkNotNull(decodeFormat);
        // The same format is set for still and animated decoders so both honour the low-RAM
        // choice.
        final RequestOptions requestOptions = (RequestOptions) baseRequestOptions
                        .set(Downsampler.DECODE_FORMAT, decodeFormat)
                        .set(AnimationOptions.DECODE_FORMAT, decodeFormat);
        builder.defaultRequestOptionsFactory = new DefaultRequestOptions(requestOptions);

        // Memory cache and bitmap pool configurations
        final MemorySizeHelper memorySizes = new MemorySizeHelper(new SizeCalculator(context));
        // Memory cache and bitmap pool are sized from the device by the calculator rather than
        // fixed numbers.
        builder.memoryCache = new MemoryCacheWrapper(memorySizes.memoryCacheSize);
        builder.bitmapPool = new BitmapPoolWrapper(memorySizes.bitmapPoolSize);

        // Disk cache of 100 MB
        builder.diskCacheFactory = new DiskLruCacheFactory(new SizedCacheFactory(22, bleDeviceCache), 104857600);

        // Executors configurations
        int bestThreadCount = GlideExecutor.bestThreadCount;
        final DefaultThreadFactory threadFactory = new DefaultThreadFactory();
        final UncaughtStrategy uncaughtStrategy = new UncaughtStrategy(3);
        // The name is a constant, so this check never throws; it keeps the same rule as named
        // executors built elsewhere.
        if (TextUtils.isEmpty("disk-cache")) {
            throw new IllegalArgumentException(StringFormatter.concat("Name must be non-null and non-empty, but given: ", "disk-cache"));
        }
        // One core and one max thread gives a single disk-cache thread, so disk reads and writes
        // run one at a time; the priority queue orders waiting jobs.
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<>(), new NamedThreadFactory(threadFactory, "disk-cache", uncaughtStrategy, true));
        builder.diskCacheExecutor = new GlideExecutor(executor);
    }

    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface GlideEntryPoint {}
}
