/*
 * Part of the stand-in for the loan platform's API (stubs/backend), a small working replacement
 * used by tests and local runs; not the real platform. This class draws the captcha images it
 * issues (a small built-in pixel font, so no system fonts are needed) and stands in for the
 * face-match engine: it compares two photos by their downscaled grey levels.
 */
package stubs.backend;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Base64;
import java.util.Map;
import java.util.Random;

final class Pictures {
    private Pictures() {
    }

    /** 3x5 glyphs, rows top to bottom; only letters and digits that cannot be mistaken for others. */
    private static final Map<Character, String> GLYPHS = Map.ofEntries(
        Map.entry('2', "111001111100111"), Map.entry('3', "111001111001111"), Map.entry('4', "101101111001001"),
        Map.entry('5', "111100111001111"), Map.entry('6', "111100111101111"), Map.entry('7', "111001001001001"),
        Map.entry('8', "111101111101111"), Map.entry('9', "111101111001111"), Map.entry('A', "010101111101101"),
        Map.entry('C', "111100100100111"), Map.entry('E', "111100110100111"), Map.entry('F', "111100110100100"),
        Map.entry('H', "101101111101101"), Map.entry('K', "101101110101101"), Map.entry('L', "100100100100111"),
        Map.entry('P', "110101110100100"), Map.entry('R', "110101110101101"), Map.entry('T', "111010010010010"),
        Map.entry('U', "101101101101111"), Map.entry('X', "101101010101101"), Map.entry('Y', "101101010010010"));

    static final String CAPTCHA_CHARACTERS = "23456789ACEFHKLPRTUXY";

    static String captchaText(Random random) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 5; i++) text.append(CAPTCHA_CHARACTERS.charAt(random.nextInt(CAPTCHA_CHARACTERS.length())));
        return text.toString();
    }

    /** The text drawn in dark, slightly shifted letters over light noise, as a Base64 PNG. */
    static String captchaImage(String text, Random random) {
        int scale = 4;
        int width = (text.length() * 4 + 1) * scale;
        int height = 9 * scale;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int grey = 215 + random.nextInt(40);
                image.setRGB(x, y, grey << 16 | grey << 8 | grey);
            }
        }
        for (int c = 0; c < text.length(); c++) {
            String glyph = GLYPHS.get(text.charAt(c));
            int left = (1 + c * 4) * scale;
            int top = (2 + random.nextInt(3) - 1) * scale;
            int ink = random.nextInt(60) << 16 | random.nextInt(60) << 8 | (40 + random.nextInt(80));
            for (int i = 0; i < 15; i++) {
                if (glyph.charAt(i) != '1') continue;
                for (int dx = 0; dx < scale; dx++) {
                    for (int dy = 0; dy < scale; dy++) {
                        image.setRGB(left + (i % 3) * scale + dx, top + (i / 3) * scale + dy, ink);
                    }
                }
            }
        }
        return Base64.getEncoder().encodeToString(png(image));
    }

    /**
     * How alike two photos are, from 0 to 1: both are shrunk to 8x8 grey levels and compared cell
     * by cell. The same photo, re-encoded, scores close to 1. Null when either is not an image.
     */
    static Double faceMatch(byte[] first, byte[] second) {
        int[] a = greyThumbnail(first);
        int[] b = greyThumbnail(second);
        if (a == null || b == null) return null;
        double difference = 0;
        for (int i = 0; i < a.length; i++) difference += Math.abs(a[i] - b[i]);
        return Math.round((1 - difference / a.length / 255) * 1000) / 1000.0;
    }

    private static int[] greyThumbnail(byte[] bytes) {
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
        if (image == null) return null;
        int[] cells = new int[64];
        int w = image.getWidth();
        int h = image.getHeight();
        for (int cell = 0; cell < 64; cell++) {
            int x0 = (cell % 8) * w / 8;
            int x1 = Math.max(x0 + 1, (cell % 8 + 1) * w / 8);
            int y0 = (cell / 8) * h / 8;
            int y1 = Math.max(y0 + 1, (cell / 8 + 1) * h / 8);
            long sum = 0;
            int count = 0;
            for (int x = x0; x < Math.min(x1, w); x++) {
                for (int y = y0; y < Math.min(y1, h); y++) {
                    int rgb = image.getRGB(x, y);
                    sum += (299 * (rgb >> 16 & 0xff) + 587 * (rgb >> 8 & 0xff) + 114 * (rgb & 0xff)) / 1000;
                    count++;
                }
            }
            cells[cell] = (int) (sum / count);
        }
        return cells;
    }

    private static byte[] png(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
