/*
 * Builds a Glide cache Key from the installed app's version code and keeps one Key per package
 * name in a shared concurrent map. obtain looks in the map first and otherwise calls create, which
 * reads PackageInfo through getPackageInfo and turns it into a string through getVersionString. If
 * the package cannot be resolved, that string is a random UUID, so the key equals no earlier one.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ObjectKey;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class ApplicationVersionSignature {
    /**
     * Keyed by package name; this class never removes entries, so a stored key is reused for the
     * rest of the process.
     */
    public final static ConcurrentMap<String, Key> signatureCache = new ConcurrentHashMap<>();

    public static Key obtain(Context context) {
        String packageName = context.getPackageName();
        Key key = signatureCache.get(packageName);
        if (key == null) {
            key = ApplicationVersionSignature.create(context);

            // putIfAbsent settles a race between two threads that both missed: whichever stored
            // first wins and both return that same key.
            Key currentKey = signatureCache.putIfAbsent(packageName, key);
            if (currentKey != null) key = currentKey;
        }

        return key;
    }

    public static Key create(Context context) {
        String versionCode = getVersionString(getPackageInfo(context));
        return new ObjectKey(versionCode);
    }

    public static String getVersionString(PackageInfo packageInfo) {
        // Example: versionCode 42 becomes the string "42".
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo info = null;
        try {
            // Flags 0 requests no optional sections; only versionCode is read from the result.
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
        }
        return info;
    }
}
