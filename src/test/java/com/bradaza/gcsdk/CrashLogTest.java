package com.bradaza.gcsdk;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.bradaza.gcsdk.bean.GCOSdkConfigBean;
import com.bradaza.gcsdk.bean.db.GCDbCrashLogBean;
import com.bradaza.gcsdk.bean.db.GCDbThreadBean;
import com.bradaza.gcsdk.callback.GCOHttpResultCallback;
import com.bradaza.gcsdk.config.GCOCodeMsgConfig;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.db.GCDbHelper;
import com.bradaza.gcsdk.global.GCOGlobalGame;
import com.bradaza.gcsdk.helper.GCDeviceHelper;
import com.bradaza.gcsdk.helper.GCErrorLogHelper;
import com.bradaza.gcsdk.helper.GCGsonHelper;
import com.bradaza.gcsdk.helper.GCHttpHelper;
import com.bradaza.gcsdk.helper.GCUrlHelper;
import com.bradaza.gcsdk.thread.GCWriteDbThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import gcstandin.server.GameServer;

import com.sun.net.httpserver.HttpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

    /**
     * Unique per test instance, so rows and uploaded logs left by other tests are filtered out.
     */
    private final String marker = "crash-test-" + System.nanoTime();

    @Test
    public void aStoredLogIsUploadedWithItsFieldsByTheNextReportAndLeavesTheDatabase() {
        Activity activity = game("", GCOSysConfig.CONFIG_SWITCH_ON);

        // before login the SDK config is not loaded, so the report is only stored
        GCErrorLogHelper.sendErrorLog(4321, marker);
        // The row's data field holds the whole log as a JSON string.
        JsonObject stored = data(GCGsonHelper.gson().toJsonTree(store(marker)).getAsJsonObject());
        assertEquals(4321, stored.get("code").getAsInt());
        assertEquals("error", stored.get("crashLabel").getAsString());

        login(activity); // login's own upload or the next report sends it
        GCErrorLogHelper.sendCrashLog(marker + "-next");
        // The test waits for both the upload and the row's deletion, since deletion follows the
        // upload.
        TestSupport.idleUntil("the stored log uploaded and deleted", () -> !received(TestSupport.server()).isEmpty()
                && rows().stream().noneMatch(row -> marker.equals(data(row).get("crashLog").getAsString())));

        JsonObject log = received(TestSupport.server()).get(0);
        assertEquals(4321, log.get("code").getAsInt());
        assertEquals("error", log.get("crashLabel").getAsString());
        assertEquals("1001", log.get("gameId").getAsString());
        String deviceId = GCDeviceHelper.getGCDeviceId();
        // The device id must match in the top-level field and in the nested device bean.
        assertTrue(deviceId.startsWith("0_"));
        assertEquals(deviceId, log.get("deviceId").getAsString());
        assertEquals(deviceId, log.getAsJsonObject("gcParamDeviceBean").get("gcDeviceId").getAsString());
        assertEquals(android.os.Build.MODEL, log.get("brandType").getAsString());
    }

    @Test
    public void aLogThatCannotBeUploadedIsSentByTheNextProcessLoginWithLogsOn() throws Exception {
        int port;
        // The port is bound and released so that nothing listens on it, and the upload then fails
        // as a network error.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String dataUrl = "http://127.0.0.1:" + port;
        Activity activity = game(dataUrl, GCOSysConfig.CONFIG_SWITCH_ON);
        GCErrorLogHelper.sendCrashLog(marker);
        store(marker);

        // nothing listens on the port: login's upload fails and the row stays
        login(activity);
        waitForLog(GCOCodeMsgConfig.NETWORK_ERROR_MSG);
        assertEquals(1, rows().size());

        // a server that answers an error, in a new process
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        failing.createContext("/", exchange -> {
            // A 500 with length -1 sends no body, which the SDK logs as a result error rather than
            // a network error.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            login(game(dataUrl, GCOSysConfig.CONFIG_SWITCH_ON));
            waitForLog(GCOCodeMsgConfig.NETWORK_RESULT_ERROR_MSG);
        } finally {
            failing.stop(0);
        }
        assertEquals(1, rows().size());

        GameServer back = GameServer.start(port);
        try {
            // logs switched off: a new process's login sends nothing
            login(game(dataUrl, GCOSysConfig.CONFIG_SWITCH_OFF));
            // The second gives an upload time to arrive if one were sent. None should.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, rows().size());
            assertTrue(back.crashLogs().isEmpty());

            // logs on: the stored log, and no report of the failed uploads, is sent and removed
            login(game(dataUrl, GCOSysConfig.CONFIG_SWITCH_ON));
            TestSupport.idleUntil("the stored log uploaded and deleted", () -> received(back).size() == 1 && rows().isEmpty());
            assertEquals(1, back.crashLogs().size());
            // sendCrashLog stores code 0 with the label "crash", while sendErrorLog keeps the
            // given code with the label "error".
            assertEquals(0, received(back).get(0).get("code").getAsInt());
            assertEquals("crash", received(back).get(0).get("crashLabel").getAsString());
        } finally {
            back.stop();
        }
    }

    @Test
    public void theIdCounterRestartsOnlyWhenAnEmptiedTableHadCountedPastTheThreshold() {
        // without login nothing is uploaded; rows are deleted here as a successful upload deletes them
        game("", GCOSysConfig.CONFIG_SWITCH_ON);

        GCDbCrashLogBean a = report("a");
        assertEquals(1, id(a));
        delete(a);
        GCDbCrashLogBean b = report("b");
        assertEquals(2, id(b)); // a small counter is kept

        // The autoincrement counter is pushed straight to the threshold. A counter at the
        // threshold is kept, and only one past it restarts at 1 once the table is empty.
        GCDbHelper.getDb().getDatabase().execSQL("UPDATE sqlite_sequence SET seq=? WHERE name='gc_crash_log'",
                new Object[]{GCOSysConfig.SQLITE_CLEAR_THRESHOLD});
        delete(b);
        GCDbCrashLogBean c = report("c");
        assertEquals(GCOSysConfig.SQLITE_CLEAR_THRESHOLD + 1, id(c)); // so is one at the threshold

        delete(c);
        // After c the counter is one past the threshold and the table is empty, so the next insert
        // starts again at 1.
        assertEquals(1, id(report("d")));
    }

    /** A game process after init, with the host's SDK config naming dataUrl and enableLog. */
    @Test
    public void anUploadWhoseHeadersCannotBeBuiltFailsThroughItsCallback() {
        game("", GCOSysConfig.CONFIG_SWITCH_ON);
        // A null game version stops the request headers from being built.
        GCOGlobalGame.getInstance().setGameVersion(null); // what init keeps for a package without a versionName
        List<String> failed = new ArrayList<>();
        GCHttpHelper.getInstance().asyncPostByteData(GCUrlHelper.GET_CRASH_URL(), new byte[1], GCOSysConfig.SEND_DATA_KEY, true, new GCOHttpResultCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailed(String errorMsg) {
                failed.add(errorMsg);
            }
        });
        // The failure arrives before the call returns, since nothing here idles or waits.
        assertEquals(1, failed.size());
    }

    /**
     * Each call acts as a fresh game process: a new activity, a reset database config and a new
     * SDK config file.
     */
    private static Activity game(String dataUrl, String enableLog) {
        TestSupport.server();
        Activity activity = TestSupport.gameActivity("open");
        try {
            // The field is reached by name, so renaming it in GCDbHelper fails every test here
            // with an AssertionError.
            Field daoConfig = GCDbHelper.class.getDeclaredField("daoConfig");
            daoConfig.setAccessible(true);
            daoConfig.set(null, null); // a new process opens the database in its own files directory
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        GCOSdkConfigBean config = new GCOSdkConfigBean();
        config.setWebUrl(TestSupport.webUrl());
        config.setDataUrl(dataUrl);
        config.setEnableLog(enableLog);
        TestSupport.writeSdkConfig(activity, config);
        return activity;
    }

    /** Login is where the SDK loads the host's config; from then on a report asks for an upload. */
    private static void login(Activity activity) {
        GCOfficial.getInstance().login(activity, new TestSupport.Recorder());
    }

    /** The stored crash rows, as JSON ({"id":..,"data":"<log json>"}). */
    private static List<JsonObject> rows() {
        List<JsonObject> rows = new ArrayList<>();
        try {
            // Rows are turned into JSON through Gson to read their id and data fields.
            for (GCDbCrashLogBean bean : GCDbHelper.getDb().selector(GCDbCrashLogBean.class).findAll()) {
                rows.add(GCGsonHelper.gson().toJsonTree(bean).getAsJsonObject());
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return rows;
    }

    private static JsonObject data(JsonObject row) {
        return JsonParser.parseString(row.get("data").getAsString()).getAsJsonObject();
    }

    private static int id(GCDbCrashLogBean bean) {
        return GCGsonHelper.gson().toJsonTree(bean).getAsJsonObject().get("id").getAsInt();
    }

    /** The logs with this test's marker that the server received. */
    private List<JsonObject> received(GameServer server) {
        return server.crashLogs().stream().map(log -> JsonParser.parseString(log).getAsJsonObject())
                .filter(log -> marker.equals(log.get("crashLog").getAsString())).collect(Collectors.toList());
    }

    /** Waits until the row of the log crashLog is stored and returns it. */
    private static GCDbCrashLogBean store(String crashLog) {
        // An array holder so the lambda can set the result. The last matching row wins.
        GCDbCrashLogBean[] found = new GCDbCrashLogBean[1];
        TestSupport.idleUntil("the row of " + crashLog, () -> {
            try {
                for (GCDbCrashLogBean bean : GCDbHelper.getDb().selector(GCDbCrashLogBean.class).findAll()) {
                    if (crashLog.equals(data(GCGsonHelper.gson().toJsonTree(bean).getAsJsonObject()).get("crashLog").getAsString())) {
                        found[0] = bean;
                    }
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private GCDbCrashLogBean report(String log) {
        GCErrorLogHelper.sendCrashLog(marker + log);
        return store(marker + log);
    }

    /** Queues the row's deletion on the writer thread, as a successful upload does. */
    private static void delete(GCDbCrashLogBean bean) {
        GCDbThreadBean delete = new GCDbThreadBean();
        delete.setActionType(GCOSysConfig.SQLITE_ACTION_DELETE);
        delete.setGcDbBaseBean(bean);
        // The ids asserted above assume this delete is applied before the next report's insert,
        // since both go through the same writer thread.
        GCWriteDbThread.getInstance().addEnqueue(delete);
    }

    private static void waitForLog(String message) {
        // Passes once any line logged under the SDK tag contains the message.
        TestSupport.idleUntil("the log " + message, () -> ShadowLog.getLogsForTag(GCOSysConfig.TAG).stream()
                .anyMatch(log -> log.msg.contains(message)));
    }
}
