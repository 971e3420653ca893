/*
 * Gathers the helper routines the SDK uses for configuration, request signing and device data.
 * gameInfoExist loads build-time string resources into UserParam, and getSign produces the
 * signature that every form and payment request carries. The device getters return plain strings
 * and fall back to empty ones where a lookup fails. The last helpers read preferences and finished
 * DownloadManager downloads.
 */
package com.pridanix.util;

import android.app.DownloadManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.pridanix.bean.UserParam;
import com.pridanix.sdk.Sdk;

import java.io.File;
import java.math.BigInteger;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

public class SdkUtils {

    /**
     * Returns false when any of the seven string resources is missing, because config then passes
     * id 0 to getString and gets Resources.NotFoundException. Values read before the missing one
     * are already stored in UserParam.
     */
    public static boolean gameInfoExist(Context context) {
        try {
            UserParam.setProductCode(config(context, "product_code"));
            UserParam.setGame(config(context, "game"));
            // gdt and toutiao must be numeric strings; parseInt errors are not caught here and
            // reach the caller.
            UserParam.setGdt(Integer.parseInt(config(context, "gdt")));
            UserParam.setGdtSourceId(config(context, "gdt_source_id"));
            UserParam.setGdtKey(config(context, "gdt_key"));
            UserParam.setToutiao(Integer.parseInt(config(context, "toutiao")));
            UserParam.setTtAppid(config(context, "tt_appid"));
            return true;
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    private static String config(Context context, String name) {
        return context.getString(ResUtil.getIdentifier(context, name, "string"));
    }

    // MD5 of k=v&k=v in the map's order, the product key appended
    public static String getSign(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        // The product key follows the last pair with no separator, so {a=1, b=2} with key K hashes
        // a=1&b=2K. Values go in unencoded through their toString, and a null key adds the text
        // null.
        sb.append(UserParam.getProductKey());
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            // BigInteger drops leading zero bytes, so %032x pads the hex back to 32 digits; a
            // digest starting with 0x0a still begins with 0a.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getImei(Context context) {
        try {
            // Returns the empty string when the id is null or the call throws, for example without
            // the phone-state permission.
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceModel() { return Build.MODEL; }
    public static String getDeviceVersion() { return Build.VERSION.RELEASE; }
    /**
     * The bytes use the platform default charset, and NO_WRAP keeps the result on one line.
     */
    public static String getBase64(String text) { return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP); }
    public static String getOaid(Context context) { return ""; } // no OAID service is built in

    public static String getMac() {
        try {
            // A device without wlan0 gives a null interface or address. The resulting exception,
            // like any other, turns into an empty string; otherwise each of the six bytes prints
            // as two uppercase hex digits joined by colons.
            byte[] mac = NetworkInterface.getByName("wlan0").getHardwareAddress();
            return String.format("%02X:%02X:%02X:%02X:%02X:%02X", mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getUuid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("sdk_uuid", Context.MODE_PRIVATE);
        // The first call stores a random UUID and every later call reads it back, so
        // SetUsernameActivity sends the same uuid for as long as this app data exists.
        if (!sp.contains("uuid")) {
            sp.edit().putString("uuid", UUID.randomUUID().toString()).apply();
        }
        // apply writes to disk later but updates the in-memory preferences at once, so this read
        // already sees the new value.
        return sp.getString("uuid", "");
    }

    public static String getAndroidid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * These two delegate to Sdk, and the product code getter below ignores its context and reads
     * UserParam.
     */
    public static String getChannel(Context context) { return Sdk.getInstance().getChannel(context); }
    public static String getLoadType(Context context) { return Sdk.getInstance().getLoadType(context); }
    public static String getProductCode(Context context) { return UserParam.getProductCode(); }
    public static String getPackageName(Context context) { return context.getPackageName(); }

    public static boolean isDiffDayTip(Context context) {
        // The day is formatted in the default time zone. The result is true when the stored
        // UpdateTime is absent or names another day, and nothing in this class writes that value.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return !today.equals(context.getSharedPreferences("LastUpdateTipTime", Context.MODE_PRIVATE).getString("UpdateTime", ""));
    }

    public static File getFileFromUri(Uri uri, Context context) {
        DownloadManager downloader = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // ContentUris.parseId takes the download id from the last path segment of uri, which must
        // be numeric.
        Cursor cursor = downloader.query(new DownloadManager.Query().setFilterById(ContentUris.parseId(uri)));
        try {
            cursor.moveToFirst();
            // COLUMN_LOCAL_URI holds a file URI whose path becomes the returned File, and the
            // cursor is closed in every case.
            return new File(Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))).getPath());
        } finally {
            cursor.close();
        }
    }
}
