/*
 * Streams a tar archive entry by entry into a folder. untarGZip opens the file, peeks at two bytes
 * to decide whether to unwrap gzip, and hands the stream and the canonical target folder to untar.
 * untar reads 512-byte headers, takes name, size and type from fixed offsets with readString and
 * parseOctal, and consumes each entry's data and padding so that the next header lines up;
 * long-name and pax records only rename the entry that follows them.
 */
package lib.quick.core.util.common;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * Unpacks a tar archive (ustar, with GNU long names and pax path records), plain or gzip-compressed.
 * Regular files and directories are written; links and other entry kinds are skipped.
 */
public class TarUtil {

    /**
     * Headers take one block, and entry data is padded with zeros up to a whole number of blocks.
     */
    private static final int BLOCK = 512;

    /**
     * Unpacks archive into dstDir, which is created if needed. A gzip archive is recognised by its
     * magic bytes, so a plain .tar works too. Returns false if the archive can't be read or holds an
     * entry with ".." or an absolute path; entries before it stay written.
     */
    public static boolean untarGZip(File archive, String dstDir) {
        File root = new File(dstDir);
        if (!root.isDirectory() && !root.mkdirs()) {
            return false;
        }
        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(archive));
            // Marking before the two reads lets reset() rewind, so the first bytes still reach the
            // tar or gzip reader.
            in.mark(2);
            int first = in.read();
            int second = in.read();
            in.reset();
            // 0x1f 0x8b is the gzip magic number; anything else is read as plain tar.
            if (first == 0x1f && second == 0x8b) {
                in = new BufferedInputStream(new GZIPInputStream(in));
            }
            // The root is made canonical so that the containment check in untar compares like with
            // like.
            return untar(in, root.getCanonicalFile());
        } catch (IOException e) {
            return false;
        } finally {
            // Closing the outer stream also closes the wrapped gzip and file streams.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static boolean untar(InputStream in, File root) throws IOException {
        byte[] header = new byte[BLOCK];
        String longName = null;
        // A stream that ends before the zero block, or partway through a header, still returns
        // true.
        while (readFully(in, header)) {
            // An all-zero header marks the end of the archive.
            if (isZeroBlock(header)) {
                return true;
            }
            // ustar layout: name at 0 (100 bytes), octal size at 124 (12 bytes), type flag at 156.
            String name = readString(header, 0, 100);
            long size = parseOctal(header, 124, 12);
            char type = (char) header[156];
            // Only a ustar header has the 155-byte prefix at 345, which is joined before the name
            // with "/".
            if ("ustar".equals(readString(header, 257, 5))) {
                String prefix = readString(header, 345, 155);
                if (!prefix.isEmpty()) {
                    name = prefix + "/" + name;
                }
            }
            // GNU long name (L), pax per-entry (x) and pax global (g) records carry data, not
            // files; their data is read and dropped, a global record without effect.
            if (type == 'L' || type == 'x' || type == 'g') {
                byte[] data = readData(in, size);
                if (type == 'L') {
                    longName = new String(data, StandardCharsets.UTF_8).replace("\0", "");
                } else if (type == 'x') {
                    String path = paxPath(data);
                    if (path != null) {
                        longName = path;
                    }
                }
                continue;
            }
            // A long name applies to the next real entry only, then is cleared.
            if (longName != null) {
                name = longName;
                longName = null;
            }
            // Any name holding ".." anywhere, even "a..b", and any absolute name stop the unpack
            // with false.
            if (name.startsWith("/") || name.contains("..")) {
                return false;
            }
            File target = new File(root, name).getCanonicalFile();
            // The separator is part of the check, so with root /data/x a target /data/xy/f is
            // refused.
            if (!target.equals(root) && !target.getPath().startsWith(root.getPath() + File.separator)) {
                return false;
            }
            if (type == '5') {
                target.mkdirs();
                skip(in, size);
            } else if (type == '0' || type == '\0' || type == '7') {
                File parent = target.getParentFile();
                if (parent != null && !parent.isDirectory()) {
                    parent.mkdirs();
                }
                OutputStream out = new FileOutputStream(target);
                try {
                    copy(in, out, size);
                } finally {
                    out.close();
                }
                // After the data, the padding to the next block is skipped.
                skip(in, padding(size));
            } else {
                // Links and other kinds are skipped with their data and padding.
                skip(in, size + padding(size));
            }
        }
        return true;
    }

    /**
     * Pax records have the form "<length> key=value" and end with a newline; the length is not
     * used. For "25 path=dir/long/name.txt" this returns "dir/long/name.txt", the first path
     * record found.
     */
    private static String paxPath(byte[] data) {
        String records = new String(data, StandardCharsets.UTF_8);
        for (String record : records.split("\n")) {
            int space = record.indexOf(' ');
            if (space > 0 && record.startsWith("path=", space + 1)) {
                return record.substring(space + 1 + "path=".length());
            }
        }
        return null;
    }

    private static byte[] readData(InputStream in, long size) throws IOException {
        byte[] data = new byte[(int) size];
        if (!readFully(in, data)) {
            throw new IOException("truncated tar entry");
        }
        skip(in, padding(size));
        return data;
    }

    /**
     * Bytes left to the next block edge: size 700 gives 188 over, so 324; size 1024 gives 0.
     */
    private static long padding(long size) {
        long rest = size % BLOCK;
        return rest == 0 ? 0 : BLOCK - rest;
    }

    /**
     * Reads through a buffer instead of InputStream.skip, and treats an early end of stream as a
     * truncated entry.
     */
    private static void skip(InputStream in, long count) throws IOException {
        byte[] buffer = new byte[BLOCK];
        while (count > 0) {
            int read = in.read(buffer, 0, (int) Math.min(buffer.length, count));
            if (read < 0) {
                throw new IOException("truncated tar entry");
            }
            count -= read;
        }
    }

    private static void copy(InputStream in, OutputStream out, long count) throws IOException {
        byte[] buffer = new byte[8192];
        while (count > 0) {
            int read = in.read(buffer, 0, (int) Math.min(buffer.length, count));
            if (read < 0) {
                throw new IOException("truncated tar entry");
            }
            out.write(buffer, 0, read);
            count -= read;
        }
    }

    /**
     * Loops because read may return fewer bytes than asked; false when the stream ends first, even
     * partway.
     */
    private static boolean readFully(InputStream in, byte[] buffer) throws IOException {
        int offset = 0;
        while (offset < buffer.length) {
            int read = in.read(buffer, offset, buffer.length - offset);
            if (read < 0) {
                return false;
            }
            offset += read;
        }
        return true;
    }

    private static boolean isZeroBlock(byte[] block) {
        for (byte b : block) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * A field ends at its first NUL or at its full length, whichever comes first.
     */
    private static String readString(byte[] header, int offset, int length) {
        int end = offset;
        while (end < offset + length && header[end] != 0) {
            end++;
        }
        return new String(header, offset, end - offset, StandardCharsets.UTF_8);
    }

    /**
     * Leading spaces are skipped and digits read until the first non-octal byte, usually a NUL or
     * space. Example: "00000001750 " gives 1*512 + 7*64 + 5*8 = 1000.
     */
    private static long parseOctal(byte[] header, int offset, int length) {
        int i = offset;
        int end = offset + length;
        while (i < end && header[i] == ' ') {
            i++;
        }
        long value = 0;
        for (; i < end && header[i] >= '0' && header[i] <= '7'; i++) {
            value = value * 8 + (header[i] - '0');
        }
        return value;
    }
}
