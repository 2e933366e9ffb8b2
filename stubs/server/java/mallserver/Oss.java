// Stands for Aliyun OSS (photo uploads) and the image hosts: PUT stores an object, GET serves it back; also
// placeholder images for the seed data and QR code images (the QR service the app links to).
package mallserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public final class Oss {

    void register(MallServer s) {
        s.route("PUT", "oss/{bucket}/{**}", r -> {
            String key = r.var("bucket") + "/" + r.var("**");
            r.db().objects.put(key, r.raw);
            String type = r.header("Content-Type");
            r.db().objects.put(key + "#type", (type == null ? "application/octet-stream" : type).getBytes("UTF-8"));
            // The empty 200 here carries no ETag header, unlike Aliyun OSS, which returns the
            // stored object's ETag when a PutObject succeeds.
            MallServer.Raw out = new MallServer.Raw(200, "text/plain", new byte[0]);
            return out;
        });
        s.get("oss/{bucket}/{**}", r -> {
            String key = r.var("bucket") + "/" + r.var("**");
            byte[] b = r.db().objects.get(key);
            // This stub answers a missing key with a plain-text 404, where Aliyun OSS answers 404
            // with an XML error body whose code is NoSuchKey.
            if (b == null) {
                return new MallServer.Raw(404, "text/plain", "no such object".getBytes("UTF-8"));
            }
            return new MallServer.Raw(200, new String(r.db().objects.get(key + "#type"), "UTF-8"), b);
        });
        // placeholder art for the seed: a plain colour picked from the name
        s.get("img/{name}", r -> {
            int rgb = 0x404040 | (r.var("name").hashCode() & 0xBFBFBF);
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 48; x++) {
                for (int y = 0; y < 48; y++) {
                    img.setRGB(x, y, rgb);
                }
            }
            return png(img);
        });
        s.get("api.php", r -> {
            String text = r.query.getOrDefault("text", "");
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            BitMatrix bm = new QRCodeWriter().encode(text.isEmpty() ? " " : text, BarcodeFormat.QR_CODE, 200, 200, hints);
            BufferedImage img = new BufferedImage(bm.getWidth(), bm.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < bm.getWidth(); x++) {
                for (int y = 0; y < bm.getHeight(); y++) {
                    img.setRGB(x, y, bm.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            return png(img);
        });
    }

    private static MallServer.Raw png(BufferedImage img) throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        return new MallServer.Raw(200, "image/png", bo.toByteArray());
    }
}
