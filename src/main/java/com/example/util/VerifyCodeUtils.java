/*
 * Produces captcha text and renders it as a JPEG file. generateVerifyCode draws characters at
 * random from a fixed alphabet. outputImage paints a light background, twelve random noise lines
 * and then each character of the given string at a slightly jittered spot before writing the file.
 * Both methods draw from one shared Random.
 */
package com.example.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * 图形验证码工具类
 */
public class VerifyCodeUtils {

    /**
     * 只用大写字母和数字（登录时输入会转为大写），去掉易混淆的 0/O、1/I
     */
    private static final String VERIFY_CODES = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    /**
     * One instance is shared by every call and every thread.
     */
    private static final Random RANDOM = new Random();

    private VerifyCodeUtils() {
    }

    /**
     * 生成指定长度的验证码
     */
    public static String generateVerifyCode(int verifySize) {
        // A verifySize of 0 gives an empty string, and a negative size makes the StringBuilder
        // constructor throw.
        StringBuilder code = new StringBuilder(verifySize);
        for (int i = 0; i < verifySize; i++) {
            // The alphabet holds 32 characters, 8 digits and 24 letters, so each position is one
            // of 32 equally likely picks.
            code.append(VERIFY_CODES.charAt(RANDOM.nextInt(VERIFY_CODES.length())));
        }
        return code.toString();
    }

    /**
     * 画出验证码并写成 JPEG 文件（上级目录不存在时创建）
     */
    public static void outputImage(int w, int h, File outputFile, String code) throws IOException {
        File dir = outputFile.getAbsoluteFile().getParentFile();
        // A missing parent directory is created before any drawing, so a failure there throws
        // IOException early instead of inside ImageIO.write.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create directory " + dir);
        }
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(new Color(235, 235, 235));
            g.fillRect(0, 0, w, h);
            // 干扰线
            for (int i = 0; i < 12; i++) {
                g.setColor(randomColor(150, 220));
                // Random.nextInt needs w and h above zero, so a zero width or height throws
                // IllegalArgumentException here.
                g.drawLine(RANDOM.nextInt(w), RANDOM.nextInt(h), RANDOM.nextInt(w), RANDOM.nextInt(h));
            }
            int size = code.length();
            int fontSize = h * 3 / 5;
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, fontSize));
            // The width is split into size+1 slots, and each character starts half a slot in. For
            // example, w=100 and 4 characters give step 20, base x values of 10, 30, 50 and 70,
            // and a shift of 0 to 6 pixels each.
            int step = w / (size + 1);
            for (int i = 0; i < size; i++) {
                g.setColor(randomColor(20, 120));
                // For example, h=40 gives fontSize 24 and a baseline y of 20 + 8 plus 0 to 4, that
                // is 28 to 32.
                g.drawString(String.valueOf(code.charAt(i)), step / 2 + i * step + RANDOM.nextInt(step / 3 + 1),
                        h / 2 + fontSize / 3 + RANDOM.nextInt(h / 10 + 1));
            }
        } finally {
            // Disposing in finally releases the graphics context even when drawing throws, and the
            // image stays writable afterwards.
            g.dispose();
        }
        // ImageIO.write returns false when no writer handles the format, and that becomes an
        // exception rather than a silently missing file.
        if (!ImageIO.write(image, "jpg", outputFile)) {
            throw new IOException("no JPEG writer");
        }
    }

    private static Color randomColor(int from, int to) {
        // nextInt(range) gives each channel a value from `from` to to-1; for example, 150 and 220
        // give 150 to 219. `from` must be below `to`.
        int range = to - from;
        return new Color(from + RANDOM.nextInt(range), from + RANDOM.nextInt(range), from + RANDOM.nextInt(range));
    }
}
