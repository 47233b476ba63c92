/*
 * Exercises helper classes from the unnamed package under Robolectric. These are a Gson bean
 * adapter factory, a transcoder registry, a length-checking input stream, a per-package version
 * key, a pooled bitmap resource, a parcelable binder wrapper and two runnables. Each test builds
 * its object directly, drives it through public calls and checks the results with plain asserts.
 * gson() returns a new Gson on every call, so no adapter state carries between asserts. drain and
 * roundTrip hold the repeated stream-reading and parcel steps.
 */
package com.torrabex.apps.invitation_card_maker_with_photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Parcel;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ApplicationVersionSignature;
import unnamed.BeanJsonAdapterFactory;
import unnamed.BitmapResource;
import unnamed.JsonAdapterAnnotationTypeAdapterFactory;
import unnamed.LimitedInputStream;
import unnamed.NotifyRunnable;
import unnamed.Payload;
import unnamed.Result;
import unnamed.ResultSource;
import unnamed.RunTask;
import unnamed.SafeBinderParcel;
import unnamed.TranscoderRegistry;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * Writes "seats" as the JSON name but also accepts "places" when reading; table keeps its
     * field name because the factory uses the IDENTITY naming policy.
     */
    public static class Guest {
        @SerializedName(value = "seats", alternate = {"places"})
        public int seats;
        public int table;
    }

    /**
     * Two fields claim the same JSON name, which the bean adapter must reject when it is built for
     * this type.
     */
    public static class Twice {
        @SerializedName("seats")
        public int a;
        @SerializedName("seats")
        public int b;
    }

    public static Gson gson() {
        // Built with no instance creators, the IDENTITY policy so unannotated names stay as
        // written, and the default excluder; Gson consults registered factories before its
        // built-in reflective one, so this factory handles both test classes.
        BeanJsonAdapterFactory factory = new BeanJsonAdapterFactory(new ConstructorConstructor(Collections.emptyMap(), true, Collections.emptyList()),
                FieldNamingPolicy.IDENTITY, Excluder.DEFAULT, new JsonAdapterAnnotationTypeAdapterFactory());
        return new GsonBuilder().registerTypeAdapterFactory(factory).create();
    }

    @Test
    public void beanAdapterWritesThePrimaryNameReadsAlternatesAndRefusesDuplicateNames() {
        Guest guest = new Guest();
        guest.seats = 2;
        guest.table = 7;
        // Fields come out in declaration order, seats then table, with no spaces.
        assertEquals("{\"seats\":2,\"table\":7}", gson().toJson(guest));
        // "places" fills seats through the alternate name, and the unknown "extra" key is skipped
        // rather than failing the read.
        assertEquals(4, gson().fromJson("{\"places\":4,\"extra\":1}", Guest.class).seats);
        // A JSON null yields a null object, not an empty Guest.
        assertNull(gson().fromJson("null", Guest.class));
        // Two fields mapped to "seats" make serialization throw instead of silently writing one of
        // them.
        assertThrows(IllegalArgumentException.class, () -> gson().toJson(new Twice()));
    }

    @Test
    public void transcoderRegistryGivesUnitRegisteredOrThrows() {
        TranscoderRegistry registry = new TranscoderRegistry();
        // Object is a supertype of Bitmap, so the unit transcoder comes back with nothing
        // registered.
        assertSame(UnitTranscoder.get(), registry.getTranscoder(Bitmap.class, Object.class));
        // The lambda returns null because only its identity is checked below.
        ResourceTranscoder<Bitmap, byte[]> toBytes = (Resource<Bitmap> resource, com.bumptech.glide.load.Options options) -> null;
        registry.register(Bitmap.class, byte[].class, toBytes);
        assertSame(toBytes, registry.getTranscoder(Bitmap.class, byte[].class));
        assertEquals(Collections.singletonList(byte[].class), registry.getTranscodeClasses(Bitmap.class, byte[].class));
        // String has no registration and is not assignable to byte[], so getTranscoder throws
        // while getTranscodeClasses just returns an empty list.
        assertThrows(IllegalArgumentException.class, () -> registry.getTranscoder(String.class, byte[].class));
        assertTrue(registry.getTranscodeClasses(String.class, byte[].class).isEmpty());
    }

    /**
     * Reads in 4-byte chunks until -1 and sums the counts, for example 10 bytes arrive as 4 + 4 +
     * 2; the small buffer forces several reads, so the end-of-stream check is reached through the
     * bulk read path.
     */
    public static int drain(InputStream in) throws IOException {
        int total = 0;
        byte[] buffer = new byte[4];
        for (int n; (n = in.read(buffer)) != -1; ) total += n;
        return total;
    }

    @Test
    public void limitedStreamFailsAShortStreamAndPassesAWholeOne() throws IOException {
        assertEquals(10, drain(LimitedInputStream.wrap(new ByteArrayInputStream(new byte[10]), 10)));
        // Only 6 of the declared 10 bytes exist, so reaching the end early raises IOException
        // instead of returning -1.
        assertThrows(IOException.class, () -> drain(LimitedInputStream.wrap(new ByteArrayInputStream(new byte[6]), 10)));
        // Covers the single-byte read path: the one real byte (0) is returned, then the missing
        // second byte throws.
        InputStream single = LimitedInputStream.wrap(new ByteArrayInputStream(new byte[1]), 2);
        assertEquals(0, single.read());
        assertThrows(IOException.class, single::read);
    }

    @Test
    public void versionSignatureIsOneKeyPerPackage() {
        Key first = ApplicationVersionSignature.obtain(RuntimeEnvironment.getApplication());
        // obtain caches one key per package, so a second call returns the same instance.
        assertSame(first, ApplicationVersionSignature.obtain(RuntimeEnvironment.getApplication()));
        assertEquals(new ObjectKey(ApplicationVersionSignature.getVersionString(
                ApplicationVersionSignature.getPackageInfo(RuntimeEnvironment.getApplication()))), first);
    }

    @Test
    public void recycledBitmapGoesBackToThePool() {
        // A 1 MiB pool is far larger than the 400-byte bitmap, so the recycled bitmap is kept
        // rather than evicted.
        LruBitmapPool pool = new LruBitmapPool(1 << 20);
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        BitmapResource resource = BitmapResource.create(bitmap, pool);
        // 10 × 10 pixels × 4 bytes per ARGB_8888 pixel = 400.
        assertEquals(400, resource.getSize());
        // Recycling hands the bitmap to the pool, and a get with the same width, height and config
        // returns that exact instance.
        resource.recycle();
        assertSame(bitmap, pool.get(10, 10, Bitmap.Config.ARGB_8888));
        // A null bitmap gives a null resource, but a null pool is rejected at construction.
        assertNull(BitmapResource.create(null, pool));
        assertThrows(NullPointerException.class, () -> new BitmapResource(bitmap, null));
    }

    /**
     * Writes the value and rewinds to position 0 before reading, since reading from the write
     * position would find no data; the parcel is recycled only after the copy is read back.
     */
    public static SafeBinderParcel roundTrip(SafeBinderParcel value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SafeBinderParcel back = SafeBinderParcel.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return back;
    }

    @Test
    public void safeBinderParcelRoundTrips() {
        Binder binder = new Binder();
        SafeBinderParcel back = roundTrip(new SafeBinderParcel(true, binder));
        assertTrue(back.isEnabled());
        // An in-process Binder reads back as the same object.
        assertSame(binder, back.getBinder().asBinder());
        // A disabled flag and a null binder must also survive the round trip, as false and null.
        SafeBinderParcel empty = roundTrip(new SafeBinderParcel(false, null));
        assertFalse(empty.isEnabled());
        assertNull(empty.getBinder());
    }

    @Test
    public void runnablesDeliverToTheirListenerAndReceiver() {
        List<Object> got = new ArrayList<>();
        ResultSource source = new ResultSource();
        Result result = new Result("done");
        // With no listener set, the run still counts a delivery but adds nothing to got.
        new NotifyRunnable(source, result).run();
        assertEquals(1, source.delivered);
        source.listener = got::add;
        new NotifyRunnable(source, result).run();
        assertEquals(2, source.delivered);
        Payload payload = new Payload("card");
        new RunTask(got::add, payload).run();
        // got holds only the second delivery and then the payload, which proves the first run
        // reached no listener.
        assertEquals(java.util.Arrays.asList(result, payload), got);
    }
}
