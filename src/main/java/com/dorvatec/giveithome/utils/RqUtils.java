/*
 * Renders text as a 300-pixel square QR code with ZXing, optionally paints a logo in its centre,
 * and writes the picture as a JPEG to destPath. An existing file at destPath is overwritten, and
 * encoding or I/O failures propagate to the caller.
 */
package com.dorvatec.giveithome.utils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * 二维码生成工具类
 */
public class RqUtils {

    private static final int QRCODE_SIZE = 300;
    private static final int LOGO_SIZE = 60;

    /**
     * 生成二维码(可带logo)并以jpg写入目标文件
     *
     * @param text     二维码内容
     * @param logoPath logo图片路径,为空则不加logo
     * @param destPath 存放路径
     * @param compress 是否压缩logo
     */
    public static void encode(String text, String logoPath, String destPath, boolean compress) throws Exception {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII text be encoded, and a margin of 1 keeps the quiet border to one
        // module.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, QRCODE_SIZE, QRCODE_SIZE, hints);
        BufferedImage qr = MatrixToImageWriter.toBufferedImage(matrix);
        // The QR bitmap is copied onto a fresh RGB canvas, which the logo is painted over and
        // which is the picture that gets written.
        BufferedImage image = new BufferedImage(QRCODE_SIZE, QRCODE_SIZE, BufferedImage.TYPE_INT_RGB);
        Graphics2D graph = image.createGraphics();
        graph.drawImage(qr, 0, 0, null);
        // A null or empty logoPath skips the logo entirely.
        if (logoPath != null && !logoPath.isEmpty()) {
            Image logo = ImageIO.read(new File(logoPath));
            // With compress the logo is forced to 60 by 60; otherwise it keeps its own size,
            // capped at 300 on each side.
            int width = compress ? LOGO_SIZE : Math.min(logo.getWidth(null), QRCODE_SIZE);
            int height = compress ? LOGO_SIZE : Math.min(logo.getHeight(null), QRCODE_SIZE);
            // Centres the logo, so a 60 by 60 logo lands at 120,120 and a 100 by 80 one at
            // 100,110.
            graph.drawImage(logo, (QRCODE_SIZE - width) / 2, (QRCODE_SIZE - height) / 2, width, height, null);
        }
        graph.dispose();
        ImageIO.write(image, "jpg", new File(destPath));
    }
}
