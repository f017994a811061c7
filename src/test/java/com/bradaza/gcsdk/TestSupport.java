package com.bradaza.gcsdk;

import android.app.Activity;
import android.os.Looper;

import com.bradaza.gcsdk.bean.GCOSdkConfigBean;
import com.bradaza.gcsdk.callback.GCOCallback;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.helper.GCGsonHelper;

import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import gcstandin.server.GameServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the server stand-in, a game Activity with the host's SDK config, fresh singletons. */
public final class TestSupport {

    /**
     * One server for every test in the JVM, so its state (sent codes, accounts) carries across
     * tests.
     */
    private static GameServer server;

    private TestSupport() {
    }

    /** The server stand-in, started once for the test JVM. */
    public static synchronized GameServer server() {
        // Synchronized, so two callers cannot start two servers.
        if (server == null) {
            server = GameServer.start();
        }
        return server;
    }

    public static String webUrl() {
        return "http://127.0.0.1:" + GameServer.settings().getProperty("port");
    }

    /** A plain game Activity whose SharedPreferences hold the SDK config the host framework writes. */
    public static Activity gameActivity(String enableCertification) {
        // Reset before building, so init below runs against fresh singletons.
        resetSingletons();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GCOSdkConfigBean config = new GCOSdkConfigBean();
        config.setWebUrl(webUrl());
        config.setEnableCertification(enableCertification);
        writeSdkConfig(activity, config);
        // init result is discarded; tests that check init use their own callback.
        GCOfficial.getInstance().init(activity, new android.os.Handler(Looper.getMainLooper()), new Recorder());
        return activity;
    }

    /** Writes the SDK config as the host framework does; login() reads it. */
    public static void writeSdkConfig(Activity activity, GCOSdkConfigBean config) {
        activity.getSharedPreferences(GCOSysConfig.SDK_CONFIG_OFFICIAL, 0).edit()
                .putString(GCOSysConfig.SDK_INIT_CONFIG_OFFICIAL, GCGsonHelper.gson().toJson(config)).commit();
    }

    /** Clears every self-typed static singleton of the SDK, so each test starts as a new game process. */
    public static void resetSingletons() {
        // Scans compiled classes under target/classes, relative to the working directory.
        Path root = new File("target/classes").toPath();
        List<String> names;
        try (Stream<Path> files = Files.walk(root.resolve("com/bradaza"))) {
            names = files.map(p -> root.relativize(p).toString())
                    .filter(n -> n.endsWith(".class") && !n.contains("$"))
                    .map(n -> n.substring(0, n.length() - 6).replace(File.separatorChar, '.'))
                    .collect(Collectors.toList());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        for (String name : names) {
            try {
                // false keeps static initializers from running just to be scanned.
                Class<?> type = Class.forName(name, false, TestSupport.class.getClassLoader());
                for (Field field : type.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    // Only a non-final static field of the class's own type counts as a singleton;
                    // a final one cannot be cleared this way.
                    if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && field.getType() == type) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            } catch (Throwable ignored) {
                // a class that cannot load here holds no singleton the tests use
            }
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void idleUntil(String what, BooleanSupplier condition) {
        // Up to 15 seconds; the 20 ms sleeps give network threads time to post their results.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps waiting until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** A game callback that records what it receives: "success:<json>", "fail:<json>", "cancel". */
    public static class Recorder implements GCOCallback {
        /**
         * Callbacks may come from other threads while the test reads, hence a copy-on-write list.
         */
        public final List<String> events = new CopyOnWriteArrayList<>();

        @Override
        public void onSuccess(String result) {
            events.add("success:" + result);
        }

        @Override
        public void onFail(String result) {
            events.add("fail:" + result);
        }

        @Override
        public void onCancel() {
            events.add("cancel");
        }
    }
}
