/*
 * Runs the head-picture flow end to end against a local HTTP server that receives the upload. Each
 * test opens the picker dialog with bridge command 8, clicks one of its buttons and feeds a result
 * back into the activity. The upload then goes to the server address written into the app's
 * upload_url metadata. The page is expected to get upPicCallback with the path the server returns.
 */
package com.velvador.gameclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.garvitra.bygs.aligame.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HeadIconTest extends GameTestBase {
    private static final String PATH = "http://127.0.0.1/head/p1.png";

    private HttpServer server;
    private volatile byte[] uploaded;

    @Before
    public void startUploadServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back when the metadata is
        // written.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String text = new String(body, StandardCharsets.ISO_8859_1);
            // Decoding as ISO-8859-1 maps each byte to one char, so string indexes equal byte
            // offsets. The file bytes run from just after the first blank line, which ends the
            // part headers, to the last CRLF before a boundary. For the five-byte file,
            // copyOfRange yields exactly those five bytes.
            uploaded = Arrays.copyOfRange(body, text.indexOf("\r\n\r\n") + 4, text.lastIndexOf("\r\n--"));
            byte[] answer = ("{\"path\":\"" + PATH + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // The upload address is read from the application's meta-data, so the test writes it into
        // the package info that the shadow package manager hands out.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(app)
                .applicationInfo.metaData.putString("upload_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/upload");
    }

    @After
    public void stopUploadServer() {
        server.stop(0);
    }

    private IntentForResult choose(int button) {
        // The third argument is the token. The click must start an activity for result, otherwise
        // the returned value is null.
        MainActivity.jsBridge.commonNativeMethod("8", "", "tok");
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void albumPhotoIsUploadedAndThePageGetsItsPath() throws Exception {
        startGame();
        IntentForResult pick = choose(R.id.velvador_btn_album);
        // The tests expect 998 as the album button's request code and 999 as the camera's.
        assertEquals(998, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = File.createTempFile("photo", ".png");
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(photo.toPath(), bytes);
        // The result hands back a file Uri that points at the photo just written, whose five bytes
        // must arrive unchanged at the server.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> ("javascript:upPicCallback(\"8\"," + JSONObject.quote(PATH) + ")").equals(js()));
        assertArrayEquals(bytes, uploaded);
    }

    @Test
    public void cameraPhotoIsUploadedAsASmallJpeg() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        startGame();
        IntentForResult capture = choose(R.id.velvador_btn_camera);
        assertEquals(999, capture.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The pixel pattern varies green and blue with position, so the JPEG encoder gets varied
        // content rather than one flat colour.
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                bitmap.setPixel(x, y, 0xFF000000 | ((x * 5 + y * 3) & 0xFF) << 8 | ((x * y) & 0xFF));
            }
        }
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
        waitFor(() -> ("javascript:upPicCallback(\"8\"," + JSONObject.quote(PATH) + ")").equals(js()));
        // The upload must be at most 20 KB (20480 bytes) and must start with 0xFF 0xD8, the JPEG
        // start-of-image marker.
        assertTrue(uploaded.length <= 20 * 1024);
        assertEquals((byte) 0xFF, uploaded[0]);
        assertEquals((byte) 0xD8, uploaded[1]);
    }

    @Test
    public void refusedCameraPermissionIsToasted() {
        // With the permission denied, getImgFromCamra requests it under the camera request code
        // instead of starting the camera. The test therefore replays a denied result for code 999
        // and expects the toast.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        startGame();
        choose(R.id.velvador_btn_camera);
        assertEquals(999, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(999, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("打开相机失败，请允许相机权限后再试", ShadowToast.getTextOfLatestToast());
    }
}
