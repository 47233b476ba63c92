/*
 * Robolectric tests of the download manager against the local server. Each test builds a request
 * into the app's cache folder, records start, pause, cancel, complete and error callbacks in order
 * in events, and collects every progress report. Waiting is done by idling until the expected
 * event shows up. A last test posts directly through ApiClient and checks the server's JSON
 * answers.
 */
package com.torrabex.apps.invitation_card_maker_with_photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ApiClient;
import unnamed.DownloadManager;
import unnamed.DownloadProgress;
import unnamed.DownloadRequest;
import unnamed.DownloadState;
import unnamed.OnDownloadListener;
import unnamed.StringPair;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    public final List<String> events = new ArrayList<>();
    public final List<DownloadProgress> progress = new ArrayList<>();
    public File folder;
    public byte[] card;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        folder = RuntimeEnvironment.getApplication().getCacheDir();
        // Reference bytes for card1.png, read straight from disk.
        card = Files.readAllBytes(new File("stubs/server-data/cards/1/card1.png").toPath());
    }

    public DownloadRequest request(String path, String fileName) {
        // Each call builds a new request whose file goes to folder/fileName.
        DownloadRequest request = DownloadManager.download(ApiClient.IMAGE_BASE_URL + path, folder.getPath(), fileName).build();
        request.setOnStartListener(() -> events.add("start"));
        request.setOnPauseListener(() -> events.add("pause"));
        request.setOnCancelListener(() -> events.add("cancel"));
        // Progress reports are kept whole so the last one can be checked.
        request.setOnProgressListener(progress::add);
        return request;
    }

    public OnDownloadListener listener() {
        return new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                events.add("complete");
            }

            @Override
            public void onError(String error) {
                events.add("error");
            }
        };
    }

    @Test
    public void downloadWritesTheServersBytesAndReportsProgressAndCompletion() throws Exception {
        int id = request("1/card1.png", "a.png").start(listener());
        TestServer.idleUntil(() -> events.contains("complete"));
        assertArrayEquals(card, Files.readAllBytes(new File(folder, "a.png").toPath()));
        // Exactly start then complete, with no pause, cancel or error in between.
        assertEquals(Arrays.asList("start", "complete"), events);
        DownloadProgress last = progress.get(progress.size() - 1);
        // The final report has downloaded equal to total, and both equal the file length.
        assertEquals(card.length, last.downloaded);
        assertEquals(card.length, last.total);
        // A finished id is no longer tracked and reads as UNKNOWN.
        assertEquals(DownloadState.UNKNOWN, DownloadManager.getStatus(id));
    }

    @Test
    public void pausedDownloadResumesAndCompletes() throws Exception {
        // A 500 ms server delay keeps the transfer running long enough to pause it.
        TestServer.fileDelayMillis = 500;
        DownloadRequest request = request("1/card1.png", "b.png");
        int id = request.start(listener());
        TestServer.idleUntil(() -> DownloadManager.getStatus(id) == DownloadState.RUNNING);
        DownloadManager.getInstance().pause(id);
        TestServer.idleUntil(() -> events.contains("pause"));
        assertEquals(DownloadState.PAUSED, DownloadManager.getStatus(id));
        // While paused, nothing exists yet under the target name.
        assertFalse(new File(folder, "b.png").exists());

        // The delay is removed so the resumed transfer finishes quickly.
        TestServer.fileDelayMillis = 0;
        DownloadManager.resume(id);
        TestServer.idleUntil(() -> events.contains("complete"));
        // After resuming, the whole file is present and byte-identical.
        assertArrayEquals(card, Files.readAllBytes(new File(folder, "b.png").toPath()));
    }

    @Test
    public void cancelledDownloadReportsTheCancel() {
        TestServer.fileDelayMillis = 500;
        DownloadRequest request = request("1/card1.png", "c.png");
        int id = request.start(listener());
        TestServer.idleUntil(() -> DownloadManager.getStatus(id) == DownloadState.RUNNING);
        // cancel takes the request object, while pause and resume take the id.
        DownloadManager.getInstance().cancel(request);
        TestServer.idleUntil(() -> events.contains("cancel"));
        assertFalse(events.contains("complete"));
        // A cancelled download leaves no file, and its id is forgotten.
        assertFalse(new File(folder, "c.png").exists());
        assertEquals(DownloadState.UNKNOWN, DownloadManager.getStatus(id));
    }

    @Test
    public void missingFileReportsAnErrorAndUnknownIdsAreUnknown() {
        // A path the server lacks ends in onError, not complete.
        int id = request("1/none.png", "d.png").start(listener());
        TestServer.idleUntil(() -> events.contains("error"));
        assertFalse(new File(folder, "d.png").exists());
        assertEquals(DownloadState.UNKNOWN, DownloadManager.getStatus(id));
        // An id that was never issued also reads as UNKNOWN.
        assertEquals(DownloadState.UNKNOWN, DownloadManager.getStatus(-7));
    }

    @Test
    public void apiClientReturnsTheServersListOfACategory() throws Exception {
        List<StringPair> params = Arrays.asList(new StringPair("type", ApiClient.TYPE_CARD), new StringPair("id", "2"));
        // Posts the two pairs to API_URL and parses the answer string as JSON.
        JSONObject answer = new JSONObject(new ApiClient().postRequest(ApiClient.API_URL, params));
        assertEquals("1", answer.getString("result"));
        assertEquals(2, answer.getJSONArray("data").length());
        assertEquals("card1.png", answer.getJSONArray("data").getJSONObject(0).getString("image"));
        // Category 2 has no stickers, so the sticker list answer holds an empty data array.
        assertTrue(new ApiClient().postRequest(ApiClient.STICKER_LIST_URL, Arrays.asList(new StringPair("id", "2"))).contains("\"data\":[]"));
    }
}
