/*
 * Exercises the photo upload endpoints over HTTP, without a login token. A PNG encoded in memory
 * is posted as multipart field files with a toiletName text field. The returned imgUrl is matched
 * against the expected host and path, then fetched back and compared byte for byte. Non-image
 * content and a toiletName with a ../ prefix are checked for the service's error messages. The
 * debug upload at /test/test-img is checked by reading the saved file back from a fixed absolute
 * folder and deleting it.
 */
package com.example.toilet;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.springframework.http.ResponseEntity;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The toilet photo upload (served under /img/) and the debug upload. */
class ToiletImageTest extends ToiletTestBase {

    /**
     * Encodes a 3x2 RGB image as PNG bytes, so the upload carries content ImageIO can decode;
     * setting one pixel to a non-zero colour means the image is not all black.
     */
    private static byte[] png() throws Exception {
        BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        image.setRGB(1, 1, 0x336699);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    @Test
    void downloadSavesTheImageAndItsUrlServesIt() throws Exception {
        // The toiletName becomes part of the stored file name, which is why the URL check below
        // has the form toilet_<name>.png.
        String name = unique("T10公厕");
        byte[] image = png();
        JSONObject reply = upload("/v1/img/download", "files", "photo.png", image, "image/png", null,
                Collections.singletonMap("toiletName", name));
        assertEquals("200", reply.getString("code"), reply.toJSONString());
        String url = reply.getJSONObject("data").getString("imgUrl");
        // urlName + server.port + path-pattern + file name (server.port is 0 under the random-port test server)
        assertTrue(url.matches("http://127\\.0\\.0\\.1:\\d+/img/toilet_" + name + "\\.png"), url);

        // Only the part from /img/ on is kept, so the request goes through the test client's own
        // base URL rather than the host and port written into imgUrl.
        ResponseEntity<byte[]> served = download(url.substring(url.indexOf("/img/")), null);
        assertEquals(200, served.getStatusCodeValue());
        // Byte-for-byte equality shows the served file is the uploaded image unchanged.
        assertArrayEquals(image, served.getBody());

        // the extension follows the image itself, not the content type the client declared
        reply = upload("/v1/img/download", "files", "photo", image, "application/octet-stream", null,
                Collections.singletonMap("toiletName", name));
        // Same toiletName as the first upload, so the stored name toilet_<name>.png is reused even
        // though the part's file name has no extension.
        assertTrue(reply.getJSONObject("data").getString("imgUrl").endsWith("/img/toilet_" + name + ".png"), reply.toJSONString());
    }

    @Test
    void downloadRejectsNonImagesAndNamesOutsideTheImageDirectory() throws Exception {
        String name = unique("T10校验");
        // Text bytes declared as image/png must be refused by content, not by the declared type.
        JSONObject reply = upload("/v1/img/download", "files", "photo.png", "not an image".getBytes(StandardCharsets.UTF_8),
                "image/png", null, Collections.singletonMap("toiletName", name));
        assertEquals("请使用图片文件类型上传图片！", reply.getString("message"));
        // A decodable PNG, but the name carries a ../ prefix and must be refused with 参数不正确！.
        reply = upload("/v1/img/download", "files", "photo.png", png(), "image/png", null,
                Collections.singletonMap("toiletName", "../" + name));
        assertEquals("参数不正确！", reply.getString("message"));
        // A 404 for the plain name shows that neither of the two rejected uploads stored a file
        // under the image path.
        assertEquals(404, download("/img/toilet_" + name + ".png", null).getStatusCodeValue());
    }

    @Test
    void testImgSavesTheUploadUnderTheFixedFolder() throws Exception {
        // The multipart file name is the stored file name, so it carries its own .png extension.
        String name = unique("T31") + ".png";
        byte[] image = png();
        JSONObject reply = upload("/test/test-img", "files", name, image, "image/png", null, null);
        assertEquals("200", reply.getString("code"), reply.toJSONString());
        // An absolute path, so this test needs a writable D:/java/img folder on the machine that
        // runs it.
        File saved = new File("D:/java/img/" + name);
        assertArrayEquals(image, Files.readAllBytes(saved.toPath()));
        // The file is removed so repeated runs do not accumulate files in that folder.
        Files.delete(saved.toPath());
    }
}
