package xyz.zendenor.happytribe.stubserver;

import static xyz.zendenor.happytribe.stubserver.StubServer.m;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

import xyz.zendenor.happytribe.stubserver.StubServer.Raw;
import xyz.zendenor.happytribe.stubserver.StubServer.Refused;

/**
 * What the stand-in serves besides JSON: placeholder images (a small solid-colour PNG made here,
 * its colour taken from the path), uploaded files, and the offline H5 package (its config, the
 * pages, and the same pages as a tar.gz).
 */
final class Assets {

    static final String[][] PAGES = {
            {"app_invite", "invite.html", "邀请好友"},
            {"app_ruleExchange", "rule_exchange.html", "兑换规则"},
            {"app_help", "help.html", "帮助中心"}};

    /** Host of the offline H5 package's pages. */
    static final String H5_HOST = "https://h5.service.example";

    private Assets() {
    }

    static void register(StubServer s) {
        State st = s.state;
        s.route("/img/*", c -> new Raw("image/png", png(c.path)));
        s.route("/upload/*", c -> {
            int n = parseIndex(c.path);
            if (n < 0 || n >= st.p.uploads.size()) {
                throw new Refused(404, "文件不存在");
            }
            return new Raw("image/png", st.p.uploads.get(n));
        });
        s.route("/h5/project.json", c -> new Raw("application/json; charset=utf-8",
                StubServer.GSON.toJson(h5Config(st.base)).getBytes(StandardCharsets.UTF_8)));
        s.route("/h5/project.tar.gz", c -> new Raw("application/gzip", tarGz()));
        s.route("/h5/*", c -> Raw.text("text/html", page(c.path.substring(c.path.lastIndexOf('/') + 1))));
        // Pages the debug screen opens in a web view (app.test.example/drainage/, pre.web.example).
        s.route("/", c -> Raw.text("text/html", page("index.html")));
        s.route("/drainage/*", c -> Raw.text("text/html", page("drainage.html")));
    }

    static int parseIndex(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".png", "");
        try {
            return Integer.parseInt(name);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * ConfigDto of the offline H5 package; no code/data envelope, as the app reads it bare. The
     * pages live on the package's own host (a port-less ".example" one, as the app cuts a page's
     * path after the host), under the paths that the archive holds them at.
     */
    static Map<String, Object> h5Config(String base) {
        List<Map<String, Object>> routes = new ArrayList<>();
        for (String[] p : PAGES) {
            routes.add(m("key", p[0], "url", H5_HOST + "/h5/" + p[1], "desc", p[2]));
        }
        return m("cdnUrl", base + "/h5/project.tar.gz", "projectHost", H5_HOST + "/h5/project",
                "projectUrl", base + "/h5/project.tar.gz", "updatedTime", 1L, "routesArr", routes);
    }

    static String page(String file) {
        String title = "页面";
        for (String[] p : PAGES) {
            if (p[1].equals(file)) {
                title = p[2];
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + file + "</p></body></html>";
    }

    /** The H5 pages as a gzip'd tar (ustar headers, 512-byte blocks). */
    static byte[] tarGz() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
                for (String[] p : PAGES) {
                    byte[] content = page(p[1]).getBytes(StandardCharsets.UTF_8);
                    byte[] h = new byte[512];
                    put(h, 0, "h5/" + p[1]);
                    put(h, 100, "0000644");
                    put(h, 108, "0000000");
                    put(h, 116, "0000000");
                    put(h, 124, String.format("%011o", content.length));
                    put(h, 136, String.format("%011o", 1L));
                    for (int i = 148; i < 156; i++) {
                        h[i] = ' ';
                    }
                    h[156] = '0';
                    put(h, 257, "ustar");
                    put(h, 263, "00");
                    int sum = 0;
                    for (byte b : h) {
                        sum += b & 0xff;
                    }
                    put(h, 148, String.format("%06o", sum));
                    h[155] = ' ';
                    gz.write(h);
                    gz.write(content);
                    gz.write(new byte[(512 - content.length % 512) % 512]);
                }
                gz.write(new byte[1024]);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(byte[] h, int at, String text) {
        byte[] b = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(b, 0, h, at, b.length);
    }

    /**
     * A 48x48 solid-colour PNG; the colour is taken from the name, so paths differ in colour. The
     * invite picture is 600x600, room for the QR code that the app draws into its corner.
     */
    static byte[] png(String name) {
        int hash = name.hashCode();
        int r = 64 + (hash & 0x7f);
        int g = 64 + ((hash >> 8) & 0x7f);
        int b = 64 + ((hash >> 16) & 0x7f);
        int size = name.contains("invite_picture") ? 600 : 48;
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < size; y++) {
                    z.write(0);
                    for (int x = 0; x < size; x++) {
                        z.write(r);
                        z.write(g);
                        z.write(b);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream ih = new DataOutputStream(ihdr);
            ih.writeInt(size);
            ih.writeInt(size);
            ih.write(new byte[]{8, 2, 0, 0, 0});
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
