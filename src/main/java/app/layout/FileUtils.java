/*
 * Static file helpers for theme downloads: they build the cache path where theme zips are stored,
 * check whether a path exists, compute a file's uppercase MD5 hex string through toHex, and format
 * byte counts as B/K/M/G text. getDownloadPath reads RemoteViewsState.appContext, so that must be
 * set before it is called.
 */
package app.layout;

import app.core.RemoteViewsState;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.DecimalFormat;

public class FileUtils
{
    /**
     * Each byte is masked to 0..255 so negative bytes don't sign-extend, then padded to two
     * lowercase hex digits; e.g. {0x0A, (byte)0xFF} gives "0aff". Null or empty input yields null
     * rather than an empty string.
     */
    public static String toHex(byte[] bytes){
        StringBuilder ret = new StringBuilder("");
        if(bytes == null || bytes.length <= 0) {
            return null;
        }
        for(byte b:bytes) {
            String tmp;
            tmp = Integer.toHexString(0xff & b);
            if(tmp.length()<2) {
                ret.append(0);
            }
            ret.append(tmp);
        }
        return ret.toString();
    }

    /**
     * Any exception thrown while building or probing the File is reported as false.
     */
    public static boolean exists(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Picks the largest 1024-based unit whose threshold the size reaches and prints one decimal;
     * e.g. 1536 is below 1048576, so 1536/1024 = 1.5 gives "1.5K".
     */
    public static String formatSize(long sizeByte) {
        DecimalFormat decimalFormat=new DecimalFormat("#.0");//格式化小数
        String fileSizeString;
        if (sizeByte <1024) {
            fileSizeString = decimalFormat.format((double) sizeByte) + "B";
        } else if (sizeByte <1048576) {
            fileSizeString = decimalFormat.format((double) sizeByte /1024) + "K";
        } else if (sizeByte <1073741824) {
            fileSizeString = decimalFormat.format((double) sizeByte /1048576) + "M";
        } else {
            fileSizeString = decimalFormat.format((double) sizeByte /1073741824) + "G";
        }
        return fileSizeString;
    }

    /**
     * Every zip goes to cacheDir/wrv_download/zipName, so themes with the same zipName share one
     * file.
     */
    public static String getDownloadPath(String zipName) {
        return RemoteViewsState.appContext.getCacheDir().getAbsolutePath()
                + File.separator+ "wrv_download"+ File.separator+ zipName;
    }

    /**
     * 获取文件MD5值
     * @param filePath 文件路径
     * @return 大写的MD5值，失败时返回null
     */
    public static String fileMd5(String filePath)
    {
        long m1 = System.currentTimeMillis();
        File file = new File(filePath);
        if(!file.exists() || !file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Only the len bytes actually read go into the digest, so a short final chunk is
            // hashed correctly.
            while((len = in.read(buffer, 0, 1024))!=-1) {
                digest.update(buffer, 0, len);
            }
            String retMd5 = toHex(digest.digest());
            if (retMd5 == null) {
                return null;
            }
            long m2 = System.currentTimeMillis();
            String usetime = "getFileMD5:usetime="+(m2-m1);
            return retMd5.toUpperCase();
        } catch(Exception e) {
            return null;
        } finally {
            // The stream is closed on every path, and a close error is swallowed so it can't
            // replace the result.
            if(in != null) {
                try {
                    in.close();
                }catch(IOException e) {
                }
            }
        }
    }


}
