package com.gardebex.dm.util;

import com.github.junrar.Junrar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压 zip 或 rar 文件到指定目录
 */
public class FileExtractor {

    /**
     * @param srcPath 压缩文件路径, 以 .zip 或 .rar 结尾
     * @param destDir 解压目录
     * @return 解压成功返回 true
     */
    public static boolean fileExtractor(String srcPath, String destDir) throws Exception {
        File dest = new File(destDir);
        if (!dest.isDirectory() && !dest.mkdirs()) {
            return false;
        }
        String lower = srcPath.toLowerCase();
        if (lower.endsWith(".zip")) {
            unZip(new File(srcPath), dest);
            return true;
        } else if (lower.endsWith(".rar")) {
            return !Junrar.extract(new File(srcPath), dest).isEmpty();
        }
        return false;
    }

    private static void unZip(File src, File dest) throws IOException {
        ZipFile zip = new ZipFile(src);
        try {
            java.util.Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName());
                String destCanonical = dest.getCanonicalPath();
                String outCanonical = out.getCanonicalPath();
                if (!outCanonical.equals(destCanonical)
                        && !outCanonical.startsWith(destCanonical + File.separator)) {
                    throw new IOException("Zip entry outside destination directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                OutputStream os = new FileOutputStream(out);
                try {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    os.close();
                    in.close();
                }
            }
        } finally {
            zip.close();
        }
    }
}
