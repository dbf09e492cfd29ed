/*
 * Draws text into the shared Drawing pixel buffer using per-character alpha bitmaps. The bitmaps
 * come either from a gzip stream of pre-rendered glyphs or, on first use, from an AWT font drawn
 * into a private ARGB image. Glyphs live in a 256-page table keyed by the character's high byte
 * and are filled through getGlyph, which calls createGlyph only for fonts built from a Component.
 * Drawing moves along by each glyph's advance, clips each bitmap against Drawing's clip bounds and
 * blends it in using the colour's alpha. Once finalize has run, the disposed flag makes every
 * lookup return an empty glyph.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.zip.GZIPInputStream;

/**
 * 位图字体类，用于渲染文本。
 * <p>字体可以通过字体文件或系统可用字体安装。
 */
public final class BitmapFont {
    /**
     * 空字形（用于无效字形）
     */
    private static final Glyph emptyGlyph = new Glyph(new byte[0], 0, 0, 0, 0, 0, 0);

    /**
     * 从系统字体创建 BitmapFont
     * @param component 用于创建字体的组件
     * @param fontName 字体名称
     * @param fontSize 字体大小
     */
    public BitmapFont(Component component, String fontName, int fontSize) {
        // The AWT font is created plain at the requested point size, and the rest of the setup
        // happens in the private constructor.
        this(component, new java.awt.Font(fontName, java.awt.Font.PLAIN, fontSize));
    }

    /**
     * 从 AWT 字体创建字体
     * @param component 用于创建字体的组件
     * @param awtFont AWT字体对象
     */
    private BitmapFont(Component component, java.awt.Font awtFont) {
        // A null component is rejected up front because the metrics that size every glyph cell
        // come from it.
        if (component == null) {
            throw new IllegalArgumentException();
        } else {
            this.font = awtFont;
            this.metrics = component.getFontMetrics(this.font);
            if (this.metrics == null) {
                throw new RuntimeException();
            } else {
                this.ascent = this.metrics.getAscent();
                // The rendering cell is the font's maximum character bounds, so every glyph of
                // this font fits in one buffer of that width and height.
                Rectangle2D bounds = this.font.getMaxCharBounds(this.metrics.getFontRenderContext());
                Rectangle rect = bounds.getBounds();
                this.glyphWidth = rect.width;
                this.glyphHeight = rect.height;
                // Both cell sides must be positive or construction fails, since the pixel buffer
                // and the image are sized from them.
                if (this.glyphWidth > 0 && this.glyphHeight > 0) {
                    this.pixelCount = this.glyphWidth * this.glyphHeight;
                    this.pixels = new int[this.pixelCount];
                    int[] pixels = this.pixels;
                    int width = this.glyphWidth;
                    int height = this.glyphHeight;
                    // The masks pack alpha, red, green and blue into one int per pixel, and the
                    // raster wraps this.pixels directly. Whatever graphics draws is therefore read
                    // back by createGlyph from that array.
                    DirectColorModel colorModel = new DirectColorModel(32, 16711680, '\uff00', 255, -16777216);
                    this.image = new BufferedImage(colorModel,
                            Raster.createWritableRaster(colorModel.createCompatibleSampleModel(width, height), new DataBufferInt(pixels, width * height), null),
                            false, new Hashtable());
                    this.graphics = this.image.createGraphics();
                    if (this.graphics == null) {
                        throw new RuntimeException();
                    } else {
                        this.graphics.setFont(this.font);
                        this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                        // Text is drawn in opaque white with antialiasing, so each pixel's
                        // coverage ends up in its alpha byte, which createGlyph keeps as the glyph
                        // bitmap.
                        this.graphics.setColor(new Color(-1, true));
                        // No pages exist yet; getGlyph allocates them on demand.
                        this.glyphs = new BitmapFont.Glyph[256][];
                    }
                } else {
                    throw new RuntimeException();
                }
            }
        }
    }

    /**
     * 从字体文件数据创建 BitmapFont
     * @param data 字体文件数据
     * @throws IOException IO异常
     */
    public BitmapFont(byte[] data) throws IOException {
        this(new ByteArrayInputStream(data, 0, data.length));
    }

    /**
     * 从输入流创建 BitmapFont
     * @param inputStream 输入流
     * @throws IOException IO异常
     */
    private BitmapFont(InputStream inputStream) throws IOException {
        // font stays null for loaded fonts; load fills every glyph slot, so createGlyph, which
        // needs the font, is never reached for them.
        this.font = null;
        this.load(inputStream);
    }

    /**
     * 从输入流加载字体数据
     * @param inputStream 输入流
     * @throws IOException IO异常
     */
    private void load(InputStream inputStream) throws IOException {
        // The gzip stream holds three compact ints (cell width, cell height, ascent) followed by
        // exactly 65536 glyph records in character order, each read by the stream constructor of
        // Glyph.
        DataInputStream dataStream = new DataInputStream(new GZIPInputStream(inputStream));
        this.glyphWidth = readCompactInt(dataStream);
        this.glyphHeight = readCompactInt(dataStream);
        this.ascent = readCompactInt(dataStream);
        // A cell with one zero side is treated as empty in both dimensions.
        if (this.glyphWidth == 0 || this.glyphHeight == 0) {
            this.glyphWidth = this.glyphHeight = 0;
        }

        this.glyphs = new BitmapFont.Glyph[256][];

        // Every code point from 0 to 65535 gets a record, so after this loop all 256 pages exist
        // and no slot is null. A stream that ends early makes the reads throw an IOException.
        for(int i = 0; i != 65536; ++i) {
            BitmapFont.Glyph glyph = new BitmapFont.Glyph(dataStream);
            char ch = (char)i;
            if (!this.disposed) {
                int page = ch >>> 8;
                int index = ch & 255;
                BitmapFont.Glyph[] pageData;
                if ((pageData = this.glyphs[page]) != null) {
                    pageData[index] = glyph;
                } else {
                    this.glyphs[page] = pageData = new BitmapFont.Glyph[256];
                    pageData[index] = glyph;
                }
            }
        }
    }

    /**
     * 从数据流读取紧凑整数
     * @param dataStream 数据流
     * @return 紧凑整数
     * @throws IOException IO异常
     */
    static int readCompactInt(DataInputStream dataStream) throws IOException {
        // A first byte below 128 is the whole value. Otherwise three more bytes are ORed in at
        // shifts 7, 15 and 23 while the first byte keeps its own bits; e.g. 0x05 gives 5, and
        // 0x83, 0x04, 0, 0 gives 0x83 | 0x200 = 643.
        int value = dataStream.readByte() & 255;
        return (value & 128) == 0 ? value : value | (dataStream.readByte() & 255) << 7 | (dataStream.readByte() & 255) << 15 | (dataStream.readByte() & 255) << 23;
    }

    /**
     * 绘制居中字符串
     * @param text 文本
     * @param x X坐标
     * @param y Y坐标
     */
    public final void drawCenteredString(String text, int x, int y) {
        // The first pass draws the string one pixel right and down in opaque black as a shadow,
        // then the second draws it at the centred position. Centring subtracts half the summed
        // advances, e.g. a 40-pixel-wide string at x 100 starts at 80.
        this.drawString(text, x - this.stringWidth(text) / 2 + 1, y + 1, 0);
        this.drawString(text, x - this.stringWidth(text) / 2, y, 15527163);
    }

    /**
     * 绘制字符串，颜色与 drawCenteredString 的正文相同
     */
    public final void drawString(String text, int x, int y) {
        // Draws from x in the same colour, without the shadow pass that drawCenteredString adds.
        this.drawString(text, x, y, 15527163);
    }

    /**
     * 绘制字符串
     * @param text 文本
     * @param x X坐标
     * @param y Y坐标
     * @param colour 颜色
     * @return 绘制的宽度
     */
    private int drawString(String text, int x, int y, int colour) {
        if (text == null) {
            return 0;
        } else {
            // The alpha byte is forced to 255 so that multiplyAlpha in drawGlyph leaves glyph
            // coverage unchanged. Without this, a colour such as 0 would have alpha 0 and draw
            // nothing.
            colour |= -16777216;
            int width = 0;

            for(int i = 0; i != text.length(); ++i) {
                // Each character is placed at x plus the advances drawn so far, so the returned
                // total matches stringWidth for the same text.
                width += this.drawChar(text.charAt(i), width + x, y, colour);
            }

            return width;
        }
    }

    /**
     * 绘制字符
     * @param ch 字符
     * @param x X坐标
     * @param y Y坐标
     * @param colour 颜色
     * @return 字符宽度
     */
    private int drawChar(char ch, int x, int y, int colour) {
        BitmapFont.Glyph glyph = this.getGlyph(ch);
        // The bitmap's top-left is placed at the pen position plus the glyph offsets, then raised
        // by ascent, so a glyph whose offsetY equals ascent starts exactly at y.
        drawGlyph(glyph.bitmap, glyph.width, glyph.height, x + glyph.offsetX, y + glyph.offsetY - this.ascent, colour);
        return glyph.advance;
    }

    /**
     * 计算字符串宽度
     * @param text 文本
     * @return 字符串宽度
     */
    private int stringWidth(String text) {
        if (text == null) {
            return 0;
        } else {
            int width = 0;
            int length = text.length();

            for(int i = 0; i != length; ++i) {
                width += this.charWidth(text.charAt(i));
            }

            return width;
        }
    }

    /**
     * 获取字符宽度
     * @param ch 字符
     * @return 字符宽度
     */
    private int charWidth(char ch) {
        // Asking for a width can render and cache the glyph as a side effect.
        return this.getGlyph(ch).advance;
    }

    /**
     * 获取字形
     * @param ch 字符
     * @return 字形
     */
    private BitmapFont.Glyph getGlyph(char ch) {
        // After disposal the table is gone, so every character measures and draws as the empty
        // glyph with zero advance.
        if (this.disposed) {
            return emptyGlyph;
        } else {
            // The high byte picks the page and the low byte the slot, e.g. 0x4E2D goes to page
            // 0x4E, slot 0x2D.
            int page = ch >>> 8;
            int index = ch & 255;
            BitmapFont.Glyph[] pageData;
            BitmapFont.Glyph glyph;
            if ((pageData = this.glyphs[page]) != null && (glyph = pageData[index]) != null) {
                return glyph;
            } else {
                // On a miss the glyph is rendered. A character the AWT font cannot display caches
                // the empty glyph, so it is not tried again.
                glyph = this.createGlyph(ch);
                if (glyph == null) {
                    glyph = emptyGlyph;
                }

                if (pageData == null) {
                    this.glyphs[page] = pageData = new BitmapFont.Glyph[256];
                }

                return pageData[index] = glyph;
            }
        }
    }

    /**
     * 颜色混合
     * @param background 背景颜色
     * @param foreground 前景颜色
     * @param alpha Alpha值
     * @return 混合后的颜色
     */
    private static int blendColor(int background, int foreground, int alpha) {
        // Alpha 0 and 255 return one colour unchanged; between them each channel becomes (fg*alpha
        // + bg*(255-alpha)) >> 8.
        if (alpha == 0) {
            return background;
        } else if (alpha == 255) {
            return foreground;
        } else {
            int inverseAlpha = 255 - alpha;
            // 红色和蓝色通道一起计算，绿色单独计算，保留前景的Alpha
            int redBlue = (foreground & 0xff00ff) * alpha + (background & 0xff00ff) * inverseAlpha & ~0xff00ff;
            int green = (foreground & 0xff00) * alpha + (background & 0xff00) * inverseAlpha & 0xff0000;
            // Red and blue sit 16 bits apart, so their products do not collide, and the masks keep
            // each channel's high byte; e.g. alpha 128 over black turns 0xFF00FF into 0x7F007F
            // after the shift. The result keeps the foreground's alpha byte.
            return foreground & ~0xffffff | (redBlue | green) >>> 8;
        }
    }

    /**
     * 渲染字形到缓冲区
     * @param data 像素数据
     * @param width 字形宽度
     * @param height 字形高度
     * @param startX 起始X坐标
     * @param startY 起始Y坐标
     * @param colour 颜色
     */
    private static void drawGlyph(byte[] data, int width, int height, int startX, int startY, int colour) {
        // A zero-sized bitmap, such as the empty glyph or a blank character, draws nothing.
        if (width > 0 && height > 0) {
            int offsetX = 0;
            int offsetY = 0;
            int drawWidth = width;
            int drawHeight = height;
            
            // 获取可绘制区域
            int clipX = Drawing.clipLeft;
            int clipY = Drawing.clipTop;
            int clipWidth = Drawing.clipRight;
            int clipHeight = Drawing.clipBottom;
            
            // 裁剪X坐标
            if (startX < clipX) {
                // Cutting from the left also skips the same number of source columns; e.g. startX
                // -3 with clipLeft 0 starts at source column 3 with 3 fewer columns.
                int cutLeft = clipX - startX;
                offsetX += cutLeft;
                drawWidth -= cutLeft;
                startX = clipX;
            }
            
            // 裁剪Y坐标
            if (startY < clipY) {
                int cutTop = clipY - startY;
                offsetY += cutTop;
                drawHeight -= cutTop;
                startY = clipY;
            }
            
            // 裁剪宽度
            if (startX + drawWidth > clipWidth) {
                // clipRight and clipBottom act as exclusive edges: a 10-pixel glyph at x 95 with
                // clipRight 100 keeps 5 columns.
                drawWidth = clipWidth - startX;
            }
            
            // 裁剪高度
            if (startY + drawHeight > clipHeight) {
                drawHeight = clipHeight - startY;
            }
            
            // 确保绘制区域有效
            if (drawWidth > 0 && drawHeight > 0) {
                // Each visible pixel's coverage is scaled by the colour's alpha and blended over
                // the existing pixel. The result is then written back through Drawing.drawPixel
                // with its alpha byte cleared.
                int bufferStride = Drawing.width;
                
                // 计算起始索引
                int dataIndex = offsetX + offsetY * width;
                // Source rows step by the glyph width and destination rows by Drawing.width, so
                // after each row both indices advance by their own stride.
                int bufferIndex = startX + startY * bufferStride;
                int[] buffer = Drawing.pixels;
                
                // 边界检查
                if (bufferIndex > buffer.length - 1) {
                    bufferIndex = buffer.length - 1;
                }
                
                // 逐行渲染
                for(int row = 0; row != drawHeight; ++row) {
                    // 渲染一行
                    for(int col = 0; col != drawWidth; ++col) {
                        // 获取Alpha值
                        int alpha = data[dataIndex + col] & 255;
                        // 乘以颜色Alpha
                        alpha = multiplyAlpha(alpha, colour >>> 24);
                        // 获取背景颜色
                        int bgColor = buffer[bufferIndex + col];
                        // 混合颜色
                        int finalColor = blendColor(bgColor, colour, alpha) & 16777215;
                        // 写入缓冲区
                        Drawing.drawPixel(buffer, bufferIndex + col, finalColor, 255);
                    }
                    
                    // 移动到下一行
                    dataIndex += width;
                    bufferIndex += bufferStride;
                }
            }
        }
    }

    /**
     * 从字符创建字形
     * @param ch 字符
     * @return 字形对象
     */
    private BitmapFont.Glyph createGlyph(char ch) {
        // Characters the AWT font cannot render return null, which getGlyph replaces with the
        // empty glyph.
        if (!this.font.canDisplay(ch)) {
            return null;
        } else {
            int pixelCount = this.pixelCount;
            int width = this.glyphWidth;
            int height = this.glyphHeight;
            int[] pixels = this.pixels;
            
            // 清空像素缓冲区
            for(int i = 0; i != pixelCount; ++i) {
                // The buffer is the image's backing array, so it must be cleared; otherwise the
                // previous character's pixels would merge into this one's bounds.
                pixels[i] = 0;
            }
            
            // 将字符绘制到图像
            this.graphics.drawString(String.valueOf(ch), 0, this.metrics.getMaxAscent());
            
            // 计算实际字形边界
            int left = width;
            // The character is drawn with its baseline at the maximum ascent, and the scan below
            // finds the box of pixels with non-zero alpha. left starts at width and the other
            // edges at 0; right and bottom are exclusive.
            int right = 0;
            int top = 0;
            int bottom = 0;
            int index = 0;
            
            // top only advances while rows are empty from the top, since the top == y test fails
            // once a row with ink has been passed. bottom ends one past the last row with ink.
            for(int y = 0; y != height; ++y) {
                int leftOffset = width; // 默认为最大宽度（空行）
                
                // 查找左边界
                for(int x = 0; x != width; ++x) {
                    if ((pixels[index + x] & -16777216) != 0) {
                        leftOffset = x;
                        break;
                    }
                }
                
                index += width;
                
                if (leftOffset != width) {
                    // 当前行有像素，更新底部边界
                    bottom = y + 1;
                    
                    // 查找右边界
                    int scanCount = width - leftOffset - 1;
                    // The backward scan from the row's right end needs at most width - right
                    // columns, because columns left of the current right bound cannot widen it. A
                    // row whose only ink is at leftOffset keeps rightOffset = leftOffset + 1.
                    if (scanCount > width - right) {
                        scanCount = width - right;
                    }
                    int rightOffset = leftOffset + 1;
                    
                    for(int x = 0; x != scanCount; ++x) {
                        // index already points past this row, so index - x - 1 is column
                        // width-1-x, and a hit gives the exclusive edge width - x; e.g. width 10
                        // with ink in columns 2 to 5 stops at x 4 and gives 6.
                        if ((pixels[index - x - 1] & -16777216) != 0) {
                            rightOffset = width - x;
                            break;
                        }
                    }
                    
                    // 更新全局右边界和左边界
                    if (left > leftOffset) {
                        left = leftOffset;
                    }
                    
                    if (right < rightOffset) {
                        right = rightOffset;
                    }
                } else if (top == y) {
                    // 空行，更新顶部边界
                    top = y + 1;
                }
            }
            
            // 边界校正
            if (left < 0) {
                right += left;
                left = 0;
            }
            
            if (top < 0) {
                bottom += top;
                top = 0;
            }
            
            // For a character with no ink, left stays at width and top reaches height while right
            // and bottom stay 0, so these corrections produce a 0 by 0 bitmap.
            if (left > right) {
                right = left;
            }
            
            if (top > bottom) {
                bottom = top;
            }
            
            int glyphWidth = right - left;
            int glyphHeight = bottom - top;
            // Only the alpha byte of each pixel inside the box is copied, one byte per pixel in
            // row order. The box's left and top become the glyph offsets, the metrics char width
            // its advance and the cell height its lineHeight.
            byte[] bitmap = new byte[glyphWidth * glyphHeight];
            int bitmapIndex = 0;
            index = left + top * width;
            
            // 提取字形位图
            for(int y = 0; y != glyphHeight; ++y) {
                for(int x = 0; x != glyphWidth; ++x) {
                    bitmap[bitmapIndex + x] = (byte)(pixels[index + x] >>> 24);
                }
                
                bitmapIndex += glyphWidth;
                index += width;
            }
            
            // 创建并返回字形
            return new BitmapFont.Glyph(bitmap, glyphWidth, glyphHeight, left, top, this.metrics.charWidth(ch), height);
        }
    }

    /**
     * Alpha通道乘法
     * @param value 基础值
     * @param alpha Alpha值
     * @return 结果值
     */
    private static int multiplyAlpha(int value, int alpha) {
        // Scales a 0-255 value by a 0-255 alpha using (alpha+1)/256 instead of a division: alpha
        // 255 keeps 255, and alpha 0 gives 0.
        return (value * (alpha + 1)) >>> 8;
    }

    /**
     * 释放字体资源
     */
    @Override
    protected final void finalize() throws Throwable {
        // The flag is set before anything is dropped, so later getGlyph calls return the empty
        // glyph instead of touching the nulled table. Failures from dispose or flush are printed
        // rather than stopping the rest, and super.finalize always runs.
        try {
            if (!this.disposed) {
                this.disposed = true;
                this.glyphs = null;
                this.pixels = null;
                this.metrics = null;
                Graphics2D graphics;
                if ((graphics = this.graphics) != null) {
                    this.graphics = null;
                    try {
                        graphics.dispose();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                BufferedImage image;
                if ((image = this.image) != null) {
                    this.image = null;
                    try {
                        image.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } finally {
            super.finalize();
        }
    }

    /**
     * 字形包装类
     */
    public static class Glyph {
        /** 位图数据（字节数组，每个值0-255表示Alpha强度） */
        public final byte[] bitmap;
        /** 位图宽度（像素） */
        public final int width;
        /** 位图高度（像素） */
        public final int height;
        /** 相对于原点的X偏移（像素） */
        public final int offsetX;
        /** 相对于原点的Y偏移（像素） */
        public final int offsetY;
        /** 字符推进宽度（像素） */
        public final int advance;
        /** 行高（像素） */
        public final int lineHeight;

        /**
         * 创建新字形
         * @param bitmap 位图数据
         * @param width 宽度
         * @param height 高度
         * @param offsetX X偏移
         * @param offsetY Y偏移
         * @param advance 推进宽度
         * @param lineHeight 行高
         */
        public Glyph(byte[] bitmap, int width, int height, int offsetX, int offsetY, int advance, int lineHeight) {
            // 参数验证
            if (width < 0 || height < 0 || width * height > bitmap.length) {
                // A negative size, or one larger than the bitmap holds, collapses to 0 by 0 so
                // drawGlyph skips it. Negative offsets and metrics are raised to 0, and the bitmap
                // array is stored as given.
                width = height = 0;
            }
            
            if (offsetX < 0) offsetX = 0;
            if (offsetY < 0) offsetY = 0;
            if (advance < 0) advance = 0;
            if (lineHeight < 0) lineHeight = 0;
            
            this.bitmap = bitmap;
            this.width = width;
            this.height = height;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.advance = advance;
            this.lineHeight = lineHeight;
        }

        /**
         * 从输入流创建字形
         * @param inputStream 输入流
         * @throws IOException IO异常
         */
        public Glyph(InputStream inputStream) throws IOException {
            // The stream must be a DataInputStream or the cast fails. A record is a flags byte,
            // then width and height if bit value 1 is set, then width*height bitmap bytes. After
            // that come offsetX if bit values 1 and 2 are set, offsetY if 1 and 4 are set, advance
            // if 8 is set and lineHeight if 16 is set; e.g. flags 0x0B reads size, bitmap, offsetX
            // and advance.
            DataInputStream dataStream = (DataInputStream)inputStream;
            int flags = dataStream.readByte() & 255;
            int width = 0;
            int height = 0;
            
            // 读取位图数据
            if ((flags & 1) != 0) {
                width = BitmapFont.readCompactInt(dataStream);
                height = BitmapFont.readCompactInt(dataStream);
                // A zero side makes both zero, so no bitmap bytes are read; whether the offsets
                // are read still depends only on the flags.
                if (width == 0 || height == 0) {
                    width = height = 0;
                }
            }
            
            // 读取位图字节
            byte[] bitmap = new byte[width * height];
            
            for(int i = 0; i != bitmap.length; ++i) {
                bitmap[i] = dataStream.readByte();
            }
            
            // 读取偏移量
            int offsetX = 0;
            if ((flags & 3) == 3) {
                offsetX = BitmapFont.readCompactInt(dataStream);
            }
            
            int offsetY = 0;
            if ((flags & 5) == 5) {
                offsetY = BitmapFont.readCompactInt(dataStream);
            }
            
            int advance = 0;
            if ((flags & 8) != 0) {
                advance = BitmapFont.readCompactInt(dataStream);
            }
            
            int lineHeight = 0;
            if ((flags & 16) != 0) {
                lineHeight = BitmapFont.readCompactInt(dataStream);
            }
            
            this.width = width;
            this.height = height;
            this.bitmap = bitmap;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.advance = advance;
            this.lineHeight = lineHeight;
        }
    }

    /** The actual Java font object is exposed here if required */
    public final java.awt.Font font;
    /** Determines if the font is no longer valid */
    private boolean disposed;
    /** Glyphs indexed by character, paged in chunks of 256 characters */
    private BitmapFont.Glyph[][] glyphs;
    /** Maximum glyph image width */
    private int glyphWidth;
    /** Maximum glyph image height */
    private int glyphHeight;
    /** Pixel buffer used to create glyph images */
    private int[] pixels;
    /** Pixels in the pixel buffer */
    private int pixelCount;
    /** Ascent above baseline */
    private int ascent;
    /** AWT graphics device used to create glyph images */
    private Graphics2D graphics;
    /** AWT image used to create glyph images */
    private BufferedImage image;
    /** Font metrics used to create glyph images */
    private FontMetrics metrics;

}
