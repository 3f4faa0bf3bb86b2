/*
 * Decodes only the deflated protobuf form; a zip-packed SVGA 1.x asset, which the library also
 * plays, fails to inflate here and ends in onError.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.InflaterInputStream;

/**
 * Stand-in for the SVGA player's parser (com.opensource.svgaplayer, not served here). It reads an
 * SVGA 2.x asset (a zlib-deflated protobuf movie) and keeps the movie parameters: view box width
 * (field 1), height (2), fps (3) and frame count (4) of the params message (field 2). Sprites and
 * images are skipped, because no renderer draws them here. The result is delivered on the main
 * thread: onComplete with the movie, or onError when the asset is missing or unreadable.
 */
public class SVGAParser {
    private static SVGAParser shared;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static synchronized SVGAParser shareParser() {
        if (shared == null) {
            shared = new SVGAParser(null);
        }
        return shared;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromAssets(String name, final ParseCompletion callback, PlayCallback playCallback) {
        Context ctx = context != null ? context : shareParser().context;
        SVGAVideoEntity entity = null;
        if (ctx != null) {
            // The asset is read and inflated on the calling thread, so SVGAImageView's constructor
            // decodes on the thread that builds the view; the library decodes on a worker thread,
            // and only the posted result matches it.
            try (InputStream in = new InflaterInputStream(ctx.getAssets().open(name))) {
                entity = readMovie(readAll(in));
            } catch (IOException | RuntimeException e) {
                entity = null;
            }
        }
        final SVGAVideoEntity result = entity;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    callback.onComplete(result);
                } else {
                    callback.onError();
                }
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Finds the params message (field 2) of the movie and reads its four fields. */
    private static SVGAVideoEntity readMovie(byte[] movie) {
        ByteBuffer in = ByteBuffer.wrap(movie).order(ByteOrder.LITTLE_ENDIAN);
        while (in.hasRemaining()) {
            int tag = (int) readVarint(in);
            if (tag == (2 << 3 | 2)) {
                int length = (int) readVarint(in);
                ByteBuffer params = in.slice().order(ByteOrder.LITTLE_ENDIAN).limit(length);
                float width = 0;
                float height = 0;
                int fps = 20;
                int frames = 0;
                while (params.hasRemaining()) {
                    int paramTag = (int) readVarint(params);
                    switch (paramTag) {
                        case 1 << 3 | 5:
                            width = params.getFloat();
                            break;
                        case 2 << 3 | 5:
                            height = params.getFloat();
                            break;
                        case 3 << 3:
                            fps = (int) readVarint(params);
                            break;
                        case 4 << 3:
                            frames = (int) readVarint(params);
                            break;
                        default:
                            skip(params, paramTag & 7);
                    }
                }
                return new SVGAVideoEntity(width, height, fps, frames);
            }
            skip(in, tag & 7);
        }
        throw new IllegalArgumentException("no movie params");
    }

    private static long readVarint(ByteBuffer in) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = in.get();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    private static void skip(ByteBuffer in, int wireType) {
        switch (wireType) {
            case 0:
                readVarint(in);
                break;
            case 1:
                in.position(in.position() + 8);
                break;
            case 2:
                int length = (int) readVarint(in);
                in.position(in.position() + length);
                break;
            case 5:
                in.position(in.position() + 4);
                break;
            default:
                throw new IllegalArgumentException("wire type " + wireType);
        }
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Callers pass null; the stand-in plays no audio. */
    public interface PlayCallback {
    }
}
