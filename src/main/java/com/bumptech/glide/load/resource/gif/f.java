/*
 * Plays GIF frames one at a time: each frame is decoded through a Glide request, held until its
 * display time, then handed to the listener while the next frame starts loading. a() starts
 * playback and e() advances the decoder and asks Glide to load that frame into a new a_2 target.
 * When the bitmap is ready, a_2 posts message 1 at its target time, and the callback c passes it
 * to a(a_2), which swaps it in, notifies the listener, queues the old frame for clearing and loads
 * the next. The flags d, e and h are read and written from these handler callbacks, so calls are
 * expected on the handler's looper.
 */
package com.bumptech.glide.load.resource.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;

import java.security.MessageDigest;
import java.util.UUID;

class f {
    /**
     * Target holding the frame now shown, so d() can return its bitmap and the next swap can clear
     * it.
     */
    private a_2 g;
    /**
     * Set by c(), so a frame that arrives after clearing is discarded instead of shown; reset by
     * a().
     */
    private boolean h;
    /**
     * True while playback runs; b() drops it, which stops the chain of loads at the next e().
     */
    private boolean d;
    /**
     * True while a frame load is in flight, so e() never starts a second one.
     */
    private boolean e;
    private final b_2 a;
    private GenericRequestBuilder<GifDecoder, GifDecoder, Bitmap, Bitmap> f_3;
    private final Handler c;
    private final GifDecoder b;

    public interface b_2 {
        void b(int frameIndex);
    }

    public f(Context context, b_2 listener, GifDecoder frameSource, int targetWidth, int targetHeight) {
        this(listener, frameSource, null, a(context, frameSource, targetWidth, targetHeight, Glide.get(context).getBitmapPool()));
    }

    f(b_2 listener, GifDecoder frameSource, Handler handler, GenericRequestBuilder<GifDecoder, GifDecoder, Bitmap, Bitmap> requestBuilder) {
        this.d = false;
        this.e = false;
        // With no handler given, one on the main looper with callback c is made, so frames reach
        // the listener on the UI thread.
        Handler handler2 = handler == null ? new Handler(Looper.getMainLooper(), new c()) : handler;
        this.a = listener;
        this.b = frameSource;
        this.c = handler2;
        this.f_3 = requestBuilder;
    }

    private static GenericRequestBuilder<GifDecoder, GifDecoder, Bitmap, Bitmap> a(Context context, GifDecoder frameSource, int targetWidth, int targetHeight, com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool) {
        GifFrameResourceDecoder frameResourceDecoder = new GifFrameResourceDecoder(bitmapPool);
        GifFrameModelLoader frameLoader = new GifFrameModelLoader();
        com.bumptech.glide.load.Encoder<GifDecoder> sourceEncoder = com.bumptech.glide.load.resource.NullEncoder.get();
        // Memory cache and disk cache are both off, so every frame is decoded anew from the
        // decoder, at the given override size.
        return Glide.with(context).using(frameLoader, GifDecoder.class).load(frameSource).as(Bitmap.class).sourceEncoder(sourceEncoder).decoder(frameResourceDecoder).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).override(targetWidth, targetHeight);
    }

    private void e() {
        if (!this.d || this.e) {
            return;
        }
        this.e = true;
        // The time is taken before advance(), so it uses the delay of the frame being left: at
        // uptime 1000 ms with a 100 ms delay, the next frame is posted for 1100 ms; if decoding
        // ends later, the message is delivered as soon as possible.
        long targetTime = SystemClock.uptimeMillis() + this.b.getNextDelay();
        this.b.advance();
        a_2 next = new a_2(this.c, this.b.getCurrentFrameIndex(), targetTime);
        // A fresh random key each time keeps Glide from treating this request as equal to the last
        // one for the same decoder.
        this.f_3.signature(new d()).into(next);
    }

    public void a() {
        if (this.d) {
            return;
        }
        this.d = true;
        this.h = false;
        e();
    }

    public void a(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        if (transformation == null) {
            throw new NullPointerException("Transformation must not be null");
        }
        this.f_3 = this.f_3.transform(new com.bumptech.glide.load.Transformation[]{transformation});
    }

    void a(a_2 next) {
        if (this.h) {
            this.c.obtainMessage(2, next).sendToTarget();
            return;
        }
        // The new frame is installed and announced before the old one is cleared, and the clear
        // goes through message 2, so it happens on a later pass of the looper.
        a_2 previous = this.g;
        this.g = next;
        this.a.b(next.b);
        if (previous != null) {
            this.c.obtainMessage(2, previous).sendToTarget();
        }
        // Clearing the in-flight flag first is what lets e() start the next load; without it
        // playback would stop after one frame.
        this.e = false;
        e();
    }

    public void b() {
        this.d = false;
    }

    public void c() {
        // Stops further loads, releases the shown frame and marks the player cleared, so a frame
        // already in flight is cleared on arrival.
        b();
        if (this.g != null) {
            Glide.clear(this.g);
            this.g = null;
        }
        this.h = true;
    }

    public Bitmap d() {
        if (this.g != null) {
            return this.g.a();
        }
        return null;
    }

    static class a_2 extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
        private Bitmap d;
        private final Handler a;
        private final int b;
        private final long c;

        public a_2(Handler handler, int index, long targetTime) {
            this.a = handler;
            this.b = index;
            this.c = targetTime;
        }

        public Bitmap a() {
            return this.d;
        }

        @Override
        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
            // The bitmap is kept for a() and the target itself is the message payload, delivered
            // no sooner than its target time.
            this.d = resource;
            Message msg = this.a.obtainMessage(1, this);
            this.a.sendMessageAtTime(msg, this.c);
        }
    }

    private class c implements Handler.Callback {
        // Message 1 delivers a loaded frame, message 2 clears a frame target.
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                a_2 target = (a_2) msg.obj;
                f.this.a(target);
                return true;
            } else if (msg.what != 2) {
                return false;
            } else {
                Glide.clear((a_2) msg.obj);
                return false;
            }
        }
    }

    static class d implements com.bumptech.glide.load.Key {
        private final UUID a;

        public d() {
            this(UUID.randomUUID());
        }

        d(UUID id) {
            this.a = id;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            throw new UnsupportedOperationException("Not implemented");
        }

        @Override
        public boolean equals(Object o) {
            // Two keys are equal only when they carry the same UUID, so each key made by the
            // no-argument constructor differs from every other.
            if (o instanceof d) {
                d other = (d) o;
                return other.a.equals(this.a);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return this.a.hashCode();
        }
    }
}
