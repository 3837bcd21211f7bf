/*
 * Drives CocosBridgeHandle.call with method names and JSON arguments while a game activity is
 * alive, checking key-value storage, compression, empty answers for bad input, and the answer
 * after the page is destroyed.
 */
package com.syvetor.business.cocos.bridge;

import static org.junit.Assert.*;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import stubs.cocos.CocosEngine;
import stubs.cocos.CocosGameActivity;

@RunWith(RobolectricTestRunner.class)
public class CocosBridgeHandleTest {

    /**
     * Calls the bridge without a callback id and returns its direct answer.
     */
    private static String call(String method, String args) {
        return CocosBridgeHandle.call(method, args, null);
    }

    @Test
    public void gameStoresAndCompressesDataThroughTheBridgeWhileItsPageIsOpen() throws Exception {
        ActivityController<CocosGameActivity> page = Robolectric.buildActivity(CocosGameActivity.class).setup();

        assertEquals("true", call("setItem", "{\"key\":\"level\",\"value\":\"7\"}"));
        assertEquals("7", call("getItem", "{\"key\":\"level\"}"));
        // a method without a callback form still answers when the game passes a callback id
        assertEquals("7", CocosBridgeHandle.call("getItem", "{\"key\":\"level\"}", "cb1"));
        call("removeItem", "{\"key\":\"level\"}");
        // A removed or unknown key reads back as an empty string.
        assertEquals("", call("getItem", "{\"key\":\"level\"}"));
        String packed = call("saveDateForCompress", "{\"data\":\"save-1\"}");
        // The answer is Base64 without line breaks of gzip-compressed UTF-8 data; undoing both
        // steps must yield the original string.
        byte[] data = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(packed, Base64.NO_WRAP))).readAllBytes();
        assertEquals("save-1", new String(data, "UTF-8"));

        // Unknown methods and arguments that are not JSON both answer with an empty string rather
        // than throwing.
        assertEquals("", call("noSuchMethod", "{}"));
        assertEquals("", call("getItem", "not json"));
        // an async answer is URL-encoded with a hidden charset name: it never reaches the script
        int scripts = CocosEngine.scripts().size();
        assertEquals("", CocosBridgeHandle.call("getNetworkState", "{}", "cb2"));
        CountDownLatch flushed = new CountDownLatch(1);
        // The game thread runs queued tasks in order, so once this latch task runs, anything the
        // call queued has already run.
        CocosEngine.runOnGameThread(flushed::countDown);
        assertTrue(flushed.await(5, TimeUnit.SECONDS));
        assertEquals(scripts, CocosEngine.scripts().size());

        page.pause().stop().destroy();
        // Once the page is destroyed the same bridge answers empty.
        assertEquals("", call("isCloseAd", "{}"));
    }
}
