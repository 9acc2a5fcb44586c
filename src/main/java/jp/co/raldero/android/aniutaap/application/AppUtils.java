/*
 * Static helpers for the app: they find and size its storage folders, check the purchase type and
 * library slot limits, format and parse UTC times and durations, build sort keys for Japanese and
 * Latin titles, compare version strings, and report network state and free space. The sort-key
 * path runs from getKanaSortKey or getAlphaSortKey into normalizeForSort, then into getKanaRow or
 * getAlphabetRow. formatDuration and formatTime share one static StringBuilder, Formatter and
 * argument array, clearing the buffer before each use. The storage helpers prefer the older folder
 * under the external storage root and fall back to the app-specific external files folder.
 */
package jp.co.raldero.android.aniutaap.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.bus.BusProvider;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.LibraryList;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.Track;
import jp.co.raldero.android.aniutaap.cutlery.util.UserPrefs;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;

public class AppUtils {
    /**
     * Returns the folder named after the package under the external storage root if it already
     * exists; otherwise it switches to the app-specific external files folder, creating it when it
     * is missing.
     */
    public static File getAppDirectory(Context context) {
        File extfilesDir;
        File packageDir;
        packageDir = new File(getExternalStorageRoot(), context.getPackageName());
        if (!packageDir.exists()) {
            extfilesDir = context.getExternalFilesDir(null);
            packageDir = extfilesDir;
        }
        if (!packageDir.exists()) {
            packageDir.mkdir();
        }
        return packageDir;
    }

    /**
     * Returns the package-named folder only if it already exists, and null otherwise;
     * hasPackageDir and getCacheSize rely on that null.
     */
    private static File findPackageDir(Context context) {
        File packageDir = new File(getExternalStorageRoot(), context.getPackageName());
        if (packageDir.exists()) {
            return packageDir;
        } else {
            return null;
        }
    }

    /**
     * Returns the app-specific external files folder, creating it when it does not exist yet;
     * getCacheSize reads its cache_files subfolder from here.
     */
    public static File getExternalFilesDirectory(Context context) {
        File filesDir = context.getExternalFilesDir(null);
        if (!filesDir.exists()) {
            filesDir.mkdir();
        }
        return filesDir;
    }

    public static boolean hasPackageDir(Context context) {
        File packageDir;
        packageDir = findPackageDir(context);
        return packageDir != null;
    }

    private static File getExternalStorageRoot() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Removes the two given files and the package-named folder under the external root, each only
     * if it exists; File.delete removes a directory only when it is already empty.
     */
    public static void deleteFiles(Context context, File appDir, File music) {
        File fext;
        fext = new File(getExternalStorageRoot(), context.getPackageName());
        if (appDir.exists()) {
            appDir.delete();
        }
        if (music.exists()) {
            music.delete();
        }
        if (fext.exists()) {
            fext.delete();
        }
    }

    /**
     * True only when the stored purchase type is exactly "FREE".
     */
    public static boolean isFreeLicense(Context context) {
        boolean result = false;
        String type = UserPrefs.getPurchaseType(context);
        if (type.equals("FREE")) {
            result = true;
        }
        return result;
    }

    /**
     * Loads the track with the given id from the default Realm and copies it out before the Realm
     * is closed, so its getter still works afterwards. When isAuditionCare is false the answer is
     * always true; otherwise the stored enableAudition string decides, with Boolean.valueOf
     * reading only "true" (any letter case) as true.
     */
    public static boolean canAudition(String trackId, boolean isAuditionCare) {
        Realm realm = RealmManager.getDefaultRealm();
        Track track = realm.where(Track.class).equalTo("trackId", trackId).findFirst();
        track = realm.copyFromRealm(track);
        realm.close();
        return !isAuditionCare || Boolean.valueOf(track.getEnableAudition());
    }

    /**
     * Returns false and posts a SkipEvent on the bus only when the purchase type is neither "IAB"
     * nor "TEST" and isAuditionCare is false; every other case returns true with no event.
     */
    public static boolean checkPurchaseState(boolean isAuditionCare, Context context) {
        boolean result = true;
        if (!UserPrefs.getPurchaseType(context).equals("IAB") &&
                !UserPrefs.getPurchaseType(context).equals("TEST") &&
                !isAuditionCare) {
            result = false;
            BusProvider.post(new Events.SkipEvent());
            return result;
        } else {
            return result;
        }
    }

    /**
     * Checks whether addCount more items still fit in the library and shows the matching dialog
     * when they do not. Example: FREE type, freeSlot "20", 19 items, addCount 2 gives 21 > 20, so
     * the over-slot message with 20 is shown and false is returned. With no LibraryList stored the
     * check always passes.
     */
    public static boolean checkLibrarySlot(MainActivity pThis, Context appContext, int addCount) {
        boolean result = true;
        LibraryList libraryList = pThis.getRealm().where(LibraryList.class).findFirst();
        // A missing list or an empty purchase slot value falls back to a limit of 1000 items for
        // IAB and TEST users.
        int purchaseSlot = (libraryList == null || TextUtils.isEmpty(libraryList.getPurchaseSlot())) ? 1000 : Integer.valueOf(libraryList.getPurchaseSlot());
        if (libraryList != null) {
            String type = UserPrefs.getPurchaseType(appContext);
            int libraryCount = libraryList.getList().size();
            if (type.equals("FREE") && libraryCount + addCount > Integer.valueOf(libraryList.getFreeSlot())) {
                result = false;
                pThis.getDialogHelper().showMessage(String.format(appContext.getString(R.string.msg_error_purchase_overslot), libraryList.getFreeSlot()));
            } else if ((UserPrefs.getPurchaseType(appContext).equals("IAB") ||
                    UserPrefs.getPurchaseType(appContext).equals("TEST")) &&
                    libraryCount + addCount > purchaseSlot) {
                result = false;
                pThis.getDialogHelper().showCodeDialog(0, appContext.getString(R.string.msg_error_purchase_over_limit));
            }
        }
        return result;
    }

    //return ISO8601
    public static String getUtcNowString() {
        // Calendar.MONTH starts at zero, hence the +1 below; the result has seconds precision,
        // with no fraction, and ends in Z.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("%04d", cal.get(Calendar.YEAR)));
        sb.append("-");
        sb.append(String.format("%02d", cal.get(Calendar.MONTH) + 1));
        sb.append("-");
        sb.append(String.format("%02d", cal.get(Calendar.DATE)));
        sb.append("T");
        sb.append(String.format("%02d", cal.get(Calendar.HOUR_OF_DAY)));
        sb.append(":");
        sb.append(String.format("%02d", cal.get(Calendar.MINUTE)));
        sb.append(":");
        sb.append(String.format("%02d", cal.get(Calendar.SECOND)));
        sb.append("Z");
        String str = sb.toString();
        return str;
    }

    //take ISO8601
    public static Long toMillisFromUtc(String pINUtcTimeDate) {
        Date date = null;
        Long result = 0L;
        if ((pINUtcTimeDate != null) && (!TextUtils.isEmpty(pINUtcTimeDate))) {
            try {
                TimeZone tz = TimeZone.getTimeZone("UTC");
                Calendar calendar = Calendar.getInstance(tz);
                SimpleDateFormat format = new SimpleDateFormat();
                format.setTimeZone(tz);
                format.setCalendar(calendar);
                format.applyPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");
                format.setLenient(false);
                // The pattern needs the literal T and Z and exactly this layout; a parse failure
                // is logged and leaves date null, so the result stays 0.
                date = format.parse(pINUtcTimeDate);
            } catch (ParseException e) {
                DebugLog.log("Utils.toDateFormatFromUtc: " + e);
            }
            if (date != null) {
                result = date.getTime();
            }
        }
        return result;
    }

    /**
     * Shared by formatDuration and formatTime: each call clears sb and then refills formatArgs, so
     * the returned string has to be taken with toString before the next call.
     */
    private static final Object[] formatArgs = new Object[5];
    private static StringBuilder sb = new StringBuilder();
    private static Formatter formatter = new Formatter(sb, Locale.getDefault());


    /**
     * Same strict yyyy-MM-dd'T'HH:mm:ss'Z' parse as toMillisFromUtc, but with Locale.ROOT; any
     * ParseException gives 0.
     */
    public static long parseUtcMillis(String value) {
        try {
            TimeZone tz = TimeZone.getTimeZone("UTC");
            Calendar calendar = Calendar.getInstance(tz);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
            format.setTimeZone(tz);
            format.setCalendar(calendar);
            format.setLenient(false);
            return format.parse(value).getTime();   // format error throws java.text.ParseException
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /**
     * Inverse of parseUtcMillis at seconds precision: the milliseconds are dropped, so a round
     * trip truncates to the whole second.
     */
    public static String formatUtc(long variableValue) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.setTimeInMillis(variableValue);
        return String.format(Locale.ROOT, "%04d-%02d-%02dT%02d:%02d:%02dZ",
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH),
                cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
    }


    /**
     * Fills five arguments for the player_time template: whole hours, total minutes, minutes
     * within the hour, total seconds and seconds within the minute. The template picks which of
     * them it shows. Example: 3725 gives 1, 62, 2, 3725, 5.
     */
    public static String formatDuration(Context context, long seconds)
    {
        String template = context.getString(R.string.player_time);
        sb.setLength(0);
        formatArgs[0] = seconds / 3600;
        formatArgs[1] = seconds / 60;
        formatArgs[2] = (seconds / 60) % 60;
        formatArgs[3] = seconds;
        formatArgs[4] = seconds % 60;
        return formatter.format(template, formatArgs).toString();
    }

    /**
     * Example: "abc1234" gives "234"; null or a string shorter than three characters gives "".
     */
    public static String getLastThreeChars(String str)
    {
        if (str == null)
        {
            return "";
        }
        if (str.length() < 3)
        {
            return "";
        }
        return str.substring(str.length() - 3);
    }


    /**
     * Builds "Raldero/<versionName> (Linux; U; <OS release>; <language>; <model>)", adding a space
     * and the device id only when one is given.
     */
    public static String buildUserAgent(Context context, String deviceId)
    {
        String versionName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            versionName = packageInfo.versionName;
        }
        catch (NameNotFoundException e) {
            // not found...
        }

        Locale locale = Locale.getDefault();

        String userDeviceId  = TextUtils.isEmpty(deviceId) ? "" : " " + deviceId;
        return "Raldero/" + versionName +" (Linux; U; " + Build.VERSION.RELEASE + "; " + locale.getLanguage() + "; " + Build.MODEL + ")" + userDeviceId;
    }

    /**
     * Zero or negative input gives "". Below one hour the output is minutes:seconds, with seconds
     * padded to two digits: 125 gives "2:05". From one hour on the hours are added with width 2
     * and the minutes are not padded: 3725 gives " 1:2:05". The hour argument is taken modulo 60.
     */
    public static String formatTime(long dwPos)
    {
        if (dwPos <= 0)
        {
            return "";
        }
        formatArgs[0] = (dwPos/60/60)%60;
        formatArgs[1] = (dwPos/60)%60;
        formatArgs[2] = dwPos%60;
        sb.setLength(0);
        String format = "%2$d:%3$02d"; // sec 60 min
        if (dwPos/(60*60)>0) //min 60 hour
        {
            format = "%1$2d:%2$d:%3$02d"; // sec 60 min 60
        }
        String ret = formatter.format(format, formatArgs).toString();
        return ret;
    }

    /**
     * A row heading from getKanaRow or getAlphabetRow. Ordering uses the index only and ignores
     * the label; the "＃" row uses Integer.MAX_VALUE so that it sorts after every real row.
     */
    public static class SortKey implements Comparable
    {
        public int index;
        public String label;

        @Override
        public int compareTo(Object obj) {
            return this.compareIndex((SortKey)obj);
        }

        public SortKey(int index, String label) {
            this.index = index;
            this.label = label;
        }

        public int compareIndex(SortKey sortKey) {
            int ret = 0;
            ret = index - sortKey.index;
            return ret;
        }
    }

    /**
     * Adds up the bytes in <package dir>/cache_files, when that folder exists, and in <external
     * files dir>/cache_files. digit 2, 3 or 4 divides by 1000, 1000000 or 1000000000 (decimal kB,
     * MB, GB, rounded down); any other value returns bytes. Example: 2500000 bytes with digit 3
     * gives 2.
     */
    public static long getCacheSize(Context context, int digit)
    {
        if (context == null)
        {
            return 0;
        }
        final File packageDir = findPackageDir(context);
        //first cache files
        long cacheSize = 0;
        File externalCacheDir;
        if(packageDir != null)
        {
            externalCacheDir = new File(packageDir.getAbsolutePath() + "/cache_files");
            if(externalCacheDir.exists())
            {
                try {
                    // A failure while summing this folder leaves its part at 0 instead of aborting
                    // the whole count.
                    cacheSize = calculateSize(externalCacheDir);
                }catch (Exception e){

                }
            }
        }
        //to new style cache files
        //cache path from /package_dir/cache_files to filesdir/cache_files
        File filesDir = getExternalFilesDirectory(context);
        File internalCacheFilesDir = new File(filesDir.getAbsolutePath() + "/cache_files");
        if(!internalCacheFilesDir.exists())
        {
            cacheSize+=0;
        }
        else
        {
            try {
                cacheSize=cacheSize+calculateSize(internalCacheFilesDir);
            }catch (Exception e)
            {
                cacheSize+=0;
            }
        }
        switch (digit)
        {
            case 2:
                cacheSize=cacheSize/1000;
                break;
            case 3:
                cacheSize=cacheSize/1000000;
                break;
            case 4:
                cacheSize=cacheSize/1000000000;
                break;
            default:
                break;
        }
        return cacheSize;
    }
    
    /**
     * Sums file lengths recursively; directories add only their contents, and a directory whose
     * listing returns null counts as 0.
     */
    private static long calculateSize(File f) throws IOException
    {
        long totalSize = 0;

        if(f == null)
        {
            return 0;
        }
        if (f.isDirectory())
        {
            File[] fileList = f.listFiles();
            if(fileList!=null)
            {
                for(int i=0;i < fileList.length;i++)
                {
                    totalSize = totalSize + calculateSize(fileList[i]);
                }
            }
        }
        else
        {
            totalSize = f.length();
        }
        return totalSize;
    }

    /**
     * Rounds seconds up to whole minutes: 60 gives "1", 61 gives "2", 0 gives "0". ROUND_UP rounds
     * away from zero, so -61 gives "-2".
     */
    public static String toMinutesString(long dltime)
    {
        String minituesString = "";
        try
        {
            final BigDecimal radix = BigDecimal.valueOf(dltime);
            BigDecimal result = radix.divide(BigDecimal.valueOf(60), 0, BigDecimal.ROUND_UP);
            minituesString = result.toString();
        }
        catch (Exception e)
        {

        }
        return minituesString;
    }

    /**
     * 与えた文字列の正規化後の先頭1文字を、ヒラガナ・アルファベット・数字の順にソートするためのキー文字列を返す。
     * @param str ソート対象文字列
     * @return ソート用キー文字
     */
    public static String getKanaSortKey(final String str)
    {
        // The title is normalized first, so half-width kana, full-width Latin letters, lower case
        // and katakana all reach the row lookup in one form.
        String result = normalizeForSort(str);
        // 記号・特殊文字の処理
        {
            SortKey row = getKanaRow(result);

            // Characters outside every row range, such as "!" or kanji, get the lowest-priority
            // prefix "9" straight away.
            if ("＃".equals(row.label))
            {
                result = "9" + result;
                return result;
            }
        }

        final char c = result.charAt(0);
        final String keyCode;
        if (isHiragana(c))
        {
            keyCode="1";
        }
        else if (Character.isLetter(c))
        {
            keyCode="2";
        }
        else if (Character.isDigit(c))
        {
            keyCode="3";
        }
        else
        {
            keyCode="9";
        }
        // Examples: "アニメ" becomes "あにめ", key "1あにめ"; "Bleach" gives "2BLEACH"; "7th" gives "37TH";
        // "!abc" gives "9!ABC".
        result = keyCode + result;
        return result;
    }

    /**
     * 与えた文字列の正規化後の先頭1文字を、アルファベット・数字の順にソートするためのキー文字列を返す（ヒラガナ・記号は末尾）。
     * @param str ソート対象文字列
     * @return ソート用キー文字
     */
    public static String getAlphaSortKey(final String str)
    {
        String result = normalizeForSort(str);
        // 記号・特殊文字の処理
        {
            // getAlphabetRow has no kana rows, so hiragana titles fall into "＃" here and are
            // placed after Latin letters and digits.
            SortKey alphaPosition = getAlphabetRow(result);

            if ("＃".equals(alphaPosition.label))
            {
                result = "9" + result;
                return result;
            }
        }

        final char c = result.charAt(0);
        final String keyCode;
        if (isHiragana(c))
        {
            keyCode="9";
        }
        else if (Character.isLetter(c))
        {
            keyCode="1";
        }
        else if (Character.isDigit(c))
        {
            keyCode="2";
        }
        else
        {
            keyCode="9";
        }
        // Examples: "Bleach" gives "1BLEACH", "7th" gives "27TH", "アニメ" gives "9あにめ".
        result = keyCode + result;
        return result;
    }


    public static String trimWhitespace(final String str)
    {
        if (TextUtils.isEmpty(str)) return str;
        // \s+ などではスペースが連続しないとマッチしない。先頭や末尾のスペースだけを除去するなら ^\s などと書く。
        return str.replaceAll("^[\\s　]*", "").replaceAll("[\\s　]*$", "");
    }

    // JISカナ -> ASCII に正規化
    // カタカナ -> ヒラガナに正規化
    public static String normalizeForSort(final String str)
    {
        String result = null;

        if (TextUtils.isEmpty(str))
        {
            return str;
        }

        // NFKC has to come before the kana conversion: it turns half-width kana into full-width,
        // for example "ｶﾞ" into "ガ", which katakanaToHiragana then maps to "が". It also turns
        // full-width Latin letters into ASCII, which the English-locale upper-casing then
        // capitalizes.
        result = trimWhitespace(str);
        // JISカナ -> ASCII
        Normalizer.Form form = Normalizer.Form.NFKC;
        result = Normalizer.normalize(result, form);
        result = result.toUpperCase(Locale.ENGLISH);

        result = replaceSpecialChars(result);

        // ひらがな変換
        result = katakanaToHiragana(result);

        return result;
    }


    /**
     * Maps curly single and double quotes and the backquote-like opening quote to their ASCII
     * forms, and the full-width yen sign to a backslash; every other character is copied
     * unchanged.
     */
    private static String replaceSpecialChars(final String str) {
        final StringBuilder builder = new StringBuilder(str.length());
        for (final char c : str.toCharArray()) {
            switch (c) {
                case '’': builder.append('\''); break;
                case '”': builder.append('"'); break;
                case '‘': builder.append('`'); break;
                case '￥': builder.append('\\'); break;
                default: builder.append(c); break;
            }
        }
        return builder.toString();
    }

    // 濁点・半濁点もついたカタカナをひらがなに変換
    /**
     * カタカナ→ひらがな 変換
     *
     * @param str 変換対象文字列
     * @return 変換後文字列
     */
    public static String katakanaToHiragana(final String str) {
        // Katakana from "ァ" to "ン" sit exactly 0x60 above the matching hiragana, so subtracting
        // that offset converts them; for example "カ" becomes "か". "ヴ", "ヵ" and "ヶ" are mapped to
        // the plain "う", "か" and "け".
        final StringBuffer sb = new StringBuffer(str);

        for(int i = 0; i < sb.length(); i++) {
            final int chara = sb.charAt(i);
            if(chara >= 12449 && chara <= 12531) { //「ァ」〜「ン」まで
                sb.setCharAt(i, (char)(chara - 0x60));
            }else if( chara == 12532 ){ //「ヴ」
                sb.setCharAt(i, 'う' );
            }else if( chara == 12533){ //「ヵ」
                sb.setCharAt(i, 'か' );
            }else if( chara == 12534){ //「ヶ」
                sb.setCharAt(i, 'け' );
            }
        }

        return sb.toString();
    }

    /**
     * True for the hiragana block from "ぁ" to "ん"; marks such as "゛" or the long vowel sign "ー"
     * fall outside it.
     */
    public static boolean isHiragana(char pINChar){
        boolean b = false;
        if (pINChar >= 12353 && pINChar <= 12435){
            b = true;
        }
        return b;
    }

    /**
     * Matches the first character, after kana conversion, against each pair of neighbouring
     * headings by char-code order and returns the first heading whose range contains it. Examples:
     * "き" lies between "か" and "さ" and gives index 1 with label "か"; "B" gives index 12 with label
     * "B"; a digit lies between "0" and ":" and gives index 38 with label "1". No match, or empty
     * input, gives "＃".
     */
    public static SortKey getKanaRow(String str)
    {
        int index;
        int length;

        if (!TextUtils.isEmpty(str))
        {
            str = AppUtils.katakanaToHiragana(str.substring(0, 1));

            // The trailing "ア" only closes the "わ" range, so "を" and "ん" still land under "わ". "["
            // closes the "Z" range and ":" closes the digit range.
            String heiders = "あかさたなはまやらわア" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "[" + "0" + ":";
            length = heiders.length();

            // 隣り合う見出し文字の範囲に入るかを順に調べる
            for (index = 0; index < length - 1; index++) {
                String find = heiders.substring(index, index + 1);
                String next = heiders.substring(index + 1, index + 2);
                if ((str.compareTo(find)>=0) && (str.compareTo(next)<0))
                {
                    if ("0".equals(find))
                    {
                        find = "1";
                    }
                    SortKey sortKey = new SortKey(index, find);
                    return sortKey;
                }
            }
        }

        return new SortKey(Integer.MAX_VALUE, "＃");
    }

    public static SortKey getAlphabetRow(final String str)
    {
        int index;
        int length;

        if (!TextUtils.isEmpty(str))
        {
            // Only the first character is converted and checked; the returned index counts from 0
            // at "A", so digits land on index 27 with label "1".
            String temp = AppUtils.katakanaToHiragana(str.substring(0, 1));

            String heiders = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "[" + "0" + ":";
            length = heiders.length();

            // 隣り合う見出し文字の範囲に入るかを順に調べる
            for (index = 0; index < length - 1; index++) {
                String find = heiders.substring(index, index + 1);
                String next = heiders.substring(index + 1, index + 2);
                if ((temp.compareTo(find)>=0) && (temp.compareTo(next)<0))
                {
                    if ("0".equals(find))
                    {
                        find = "1";
                    }
                    SortKey ret = new SortKey(index, find);
                    return ret;
                }
            }
        }

        return new SortKey(Integer.MAX_VALUE, "＃");
    }

    /**
     * Compares dot-separated parts as integers, so "1.10" is newer than "1.9". If all shared parts
     * are equal, the version with more parts is newer: "1.2" against "1.2.0" gives -1. A part that
     * is not a number throws NumberFormatException.
     */
    public static int compareVersions(String myVersion, String latestVersion) {
        String[] verA = myVersion.split("\\.");
        String[] verB = latestVersion.split("\\.");

        for (int i = 0; i < Math.min(verA.length, verB.length); i++) {
            int numA = Integer.valueOf(verA[i]);
            int numB = Integer.valueOf(verB[i]);
            if (numA < numB) {
                return -1;
            } else if (numA > numB) {
                return 1;
            }
        }

        if (verA.length < verB.length) {
            return -1;
        } else if (verA.length > verB.length) {
            return 1;
        }
        return 0;
    }

    /**
     * Offline means only that no active network is reported; a network that is connected but has
     * no working route still counts as online.
     */
    public static boolean isOffline(Context context) {
        ConnectivityManager con = null;
        con = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // active wifi lte 3g
        NetworkInfo info = con.getActiveNetworkInfo();

        if (info == null) {
            return true;
        }
        return false;
    }

    public static boolean hasEnoughStorage(Context context) {
        return hasStorageAtLeast(context, 10.0f);
    }

    /**
     * The stored value under "FORC_VALUE83", which defaults to "EXT", selects whether free space
     * is measured on external storage or on the internal data partition. Example: 4096-byte blocks
     * times 2560 free blocks gives 10.0 MB, which passes the 10 MB check of hasEnoughStorage.
     */
    public static boolean hasStorageAtLeast(Context context, float sizeInMegaBytes) {
        boolean enough = true;
        String setCharged = PreferenceStore.getString(context, "FORC_VALUE83", "EXT");
        float freeSpace = "EXT".equals(setCharged) ? getExternalSpaceMb() : getInternalSpaceMb();
        if (freeSpace < sizeInMegaBytes) {
            enough = false;
        }

        return enough;
    }

    private static float getInternalSpaceMb()
    {
        File path = Environment.getDataDirectory();
        float freeSpace = getFreeSpaceMb(path);
        return freeSpace;
    }

    private static float getExternalSpaceMb()
    {
        File path = Environment.getExternalStorageDirectory();
        float freeSpace = getFreeSpaceMb(path);
        return freeSpace;
    }

    /**
     * Multiplies the block size by the available block count and divides by 1048576, in float. A
     * path that StatFs rejects is logged and reports 0, so any storage check on it fails.
     */
    private static float getFreeSpaceMb(File path)
    {
        float freeSpace = 0f;
        try {
            StatFs stat = new StatFs(path.getAbsolutePath());
            freeSpace = ((float)stat.getBlockSizeLong() * (float)stat.getAvailableBlocksLong()) / (1024 * 1024);
        }
        catch (IllegalArgumentException e) {
            DebugLog.log("can't get size."+e);
        }
        return freeSpace;
    }
}
