/*
 * Turns an Android project that uses aar libraries into one that plain Maven can compile and test.
 * main runs the steps in a fixed order, and each step leaves files under target for the next.
 * While the aars are staged, fixXml fills the static MACROS map, which finishStaging later reads.
 * frameworkExtension scans the staged and app resources before it calls finishStaging, and
 * finishStaging appends an ids directory to the shared resDirs list, so runAapt must come after
 * it. writeLibraryRs reads the R.txt that runAapt's aapt call writes, and writeTestConfig points
 * at that call's resource apk.
 */
import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The build's one preparing step (run by exec-maven-plugin in generate-sources):
 * copies src/main/java less excluded-sources.txt into target/app-src, unpacks the aars on the classpath
 * (classes into target/classes, test-only ones into target/test-classes), stages their res/ in a form
 * Debian's aapt (v1) reads, runs aapt once for R and the resource apk, writes one R per library package
 * and Robolectric's test_config.properties.
 * Arguments: the project's root, the android-all jar.
 */
public class Prepare {
    /**
     * The base package that every aapt call links against with -I; frameworkExtension also dumps
     * it to learn which framework symbols it already holds.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * writeLibraryRs skips any library that declares this package, and writeTestConfig passes it
     * as the custom package.
     */
    static final String APP_PACKAGE = "com.valdavio.replicapp.kebuena";
    /** Packages the sources import R from, besides the manifest's. */
    static final String EXTRA_R = "app:res:com.cyvinex.s2s";

    /**
     * main sets these once before any other method runs, and the other methods resolve their
     * project paths from them.
     */
    static Path root, target;

    /**
     * Expects the project root, then the android-all jar; with fewer arguments it fails on the
     * array access before anything is written.
     */
    public static void main(String[] args) throws Exception {
        root = Paths.get(args[0]).toAbsolutePath();
        target = root.resolve("target");
        Path androidAll = Paths.get(args[1]);
        copySources();
        Files.createDirectories(target.resolve("tmp")); // surefire's java.io.tmpdir, where Robolectric extracts its files
        List<Path> aars = readList(target.resolve("aars.txt"));
        // Any aar that is also in the main list is dropped, so each aar is unpacked into one
        // classes directory only; the copy is needed because readList can return an immutable
        // List.of.
        List<Path> testAars = new ArrayList<>(readList(target.resolve("test-aars.txt")));
        testAars.removeAll(aars);
        List<Path> resDirs = new ArrayList<>();
        Map<Path, String> rPackages = new LinkedHashMap<>();
        // Main aars get resDirs and rPackages, so their res is staged and their R.txt recorded;
        // test-only aars pass null for both, which makes unpack extract only their jars.
        for (Path aar : aars) unpack(aar, target.resolve("classes"), resDirs, rPackages);
        for (Path aar : testAars) unpack(aar, target.resolve("test-classes"), null, null);
        // Must follow every unpack, because it scans the staged res and, through finishStaging,
        // uses the macros fixXml collected while staging.
        Path ext = frameworkExtension(androidAll, resDirs);
        runAapt(resDirs, ext);
        writeLibraryRs(rPackages);
        writeTestConfig();
    }

    /**
     * The whole text is split on the platform path separator (':' on Unix); a missing or blank
     * file gives an empty list.
     */
    static List<Path> readList(Path file) throws IOException {
        if (!Files.exists(file)) return List.of();
        String text = Files.readString(file).trim();
        if (text.isEmpty()) return List.of();
        return Arrays.stream(text.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    /**
     * Each line of excluded-sources.txt is a path relative to src/main/java with '/' separators,
     * matched exactly; blank lines and lines starting with # are ignored.
     */
    static void copySources() throws IOException {
        Set<String> excluded = new HashSet<>();
        Path list = root.resolve("excluded-sources.txt");
        if (Files.exists(list)) {
            for (String line : Files.readAllLines(list)) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) excluded.add(line);
            }
        }
        Path src = root.resolve("src/main/java"), out = target.resolve("app-src");
        // Rebuilt from scratch so that a file deleted or newly excluded does not linger from an
        // earlier run.
        deleteTree(out);
        try (Stream<Path> files = Files.walk(src)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Normalised to '/' so exclusion entries match on every platform, e.g.
                // foo\Bar.java becomes foo/Bar.java.
                String rel = src.relativize(f).toString().replace(File.separatorChar, '/');
                if (excluded.contains(rel)) continue;
                Path dest = out.resolve(rel);
                Files.createDirectories(dest.getParent());
                Files.copy(f, dest);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse order lists a directory's contents before the directory itself (a/b sorts
            // after a), so each directory is empty by the time it is deleted; a missing directory
            // is a no-op.
            for (Path p : files.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    /** Unpacks one aar: classes.jar and libs/*.jar into classesDir; res/ staged; R.txt's package noted. */
    static void unpack(Path aar, Path classesDir, List<Path> resDirs, Map<Path, String> rPackages) throws IOException {
        // The stage is named after the aar file without .aar, e.g. foo-1.0.aar stages into
        // target/aar/foo-1.0.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path stage = target.resolve("aar/" + name);
        // There is one marker per destination, .done-classes or .done-test-classes. Once it
        // exists, later runs skip extracting jars and res, but they still re-read the manifest and
        // R.txt and re-register the staged res.
        Path done = stage.resolve(".done-" + classesDir.getFileName());
        boolean fresh = !Files.exists(done);
        String manifest = null;
        byte[] rTxt = null;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // unzip overwrites, so when two jars hold the same entry, the one that comes later
                // in the aar wins.
                if (fresh && (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))) {
                    try (InputStream in = zip.getInputStream(e)) { unzip(in, classesDir); }
                } else if (n.equals("AndroidManifest.xml")) {
                    // The manifest and R.txt are read on every run, because rPackages is rebuilt
                    // on each run.
                    manifest = new String(zip.getInputStream(e).readAllBytes(), "UTF-8");
                } else if (n.equals("R.txt")) {
                    rTxt = zip.getInputStream(e).readAllBytes();
                } else if (fresh && resDirs != null && n.startsWith("res/")) {
                    Path dest = stage.resolve(n);
                    Files.createDirectories(dest.getParent());
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    if (n.endsWith(".xml")) data = fixXml(n, new String(data, "UTF-8")).getBytes("UTF-8");
                    Files.write(dest, data);
                }
            }
        }
        // Created even when the aar has no res, so the marker below can still be written.
        Files.createDirectories(stage);
        // On reruns this comes from the staging left by the first run.
        if (resDirs != null && Files.isDirectory(stage.resolve("res"))) resDirs.add(stage.resolve("res"));
        // A library R is recorded only for a non-empty R.txt and a manifest with a package
        // attribute; the first package= match in the text is taken.
        if (rPackages != null && rTxt != null && rTxt.length > 0 && manifest != null) {
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
            if (m.find()) {
                Files.write(stage.resolve("R.txt"), rTxt);
                rPackages.put(stage.resolve("R.txt"), m.group(1));
            }
        }
        // Written last, so an unpack that throws midway leaves no marker and is redone on the next
        // run.
        Files.write(done, new byte[0]);
    }

    static void unzip(InputStream in, Path dir) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            // Directories are skipped, and so is META-INF, except its .kotlin_module files, which
            // Kotlin compilation reads.
            if (e.isDirectory() || (e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module"))) continue;
            Path dest = dir.resolve(e.getName());
            Files.createDirectories(dest.getParent());
            Files.copy(zin, dest, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");
    /**
     * fixXml fills this as it stages definitions and finishStaging reads it; values are trimmed,
     * and a later definition of a name replaces an earlier one.
     */
    static final Map<String, String> MACROS = new HashMap<>();

    /** What aapt v1 cannot read in current AndroidX / Material resources, rewritten to a form it can. */
    static String fixXml(String name, String xml) {
        // e.g. <id name="x"/> becomes <item type="id" name="x"/>.
        xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // Only percentage dimens are rewritten: <dimen name="w">50%</dimen> becomes an item of
        // type dimen, and ordinary dimens stay as they are.
        xml = xml.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
        Matcher m = MACRO.matcher(xml);
        while (m.find()) MACROS.put(m.group(1), m.group(2).trim());
        // Definitions are removed once recorded; their uses are inlined later by finishStaging,
        // after every aar has been staged.
        xml = MACRO.matcher(xml).replaceAll("");
        // Matches any path containing /values, so qualified folders such as values-v21 are
        // included.
        if (name.contains("/values")) {
            // constraintlayout: format= on android: attrs, and an attr named twice in one styleable
            xml = xml.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
            xml = xml.replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
            StringBuilder out = new StringBuilder();
            // Each declare-styleable block is rebuilt keeping only the first attr of each name;
            // the same name in different blocks stays in each, and text between blocks is copied
            // unchanged.
            Matcher s = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>").matcher(xml);
            int last = 0;
            while (s.find()) {
                out.append(xml, last, s.start());
                Set<String> seen = new HashSet<>();
                StringBuilder block = new StringBuilder();
                // Matches either a self-closing attr or one with a body up to </attr>, so enum or
                // flag children are kept or dropped together with their attr.
                Matcher a = Pattern.compile("(?s)<attr\\s+name=\"([^\"]+)\"(?:[^>]*/>|[^>]*>.*?</attr>)").matcher(s.group());
                int l2 = 0;
                while (a.find()) {
                    block.append(s.group(), l2, a.start());
                    if (seen.add(a.group(1))) block.append(a.group());
                    l2 = a.end();
                }
                // Appends the rest of the block after its last attr, closing tag included.
                block.append(s.group().substring(l2));
                out.append(block);
                last = s.end();
            }
            out.append(xml.substring(last));
            xml = out.toString();
        }
        return xml;
    }

    /** Inlines @macro/ uses, and declares every @id/ that is referenced, in the staged resources. */
    static void finishStaging(List<Path> resDirs) throws IOException {
        // A TreeSet keeps the written ids.xml sorted and free of duplicates.
        Set<String> ids = new TreeSet<>();
        // Only quoted references of the exact form "@id/name" are counted; @+id/ declarations do
        // not match.
        Pattern idRef = Pattern.compile("\"@id/([A-Za-z0-9_.]+)\"");
        for (Path res : resDirs) {
            List<Path> xmls;
            try (Stream<Path> s = Files.walk(res)) {
                xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
            }
            for (Path p : xmls) {
                String xml = Files.readString(p);
                String fixed = xml;
                if (fixed.contains("@macro/")) {
                    Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(fixed);
                    StringBuilder b = new StringBuilder();
                    while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(MACROS.getOrDefault(m.group(1), "@null")));
                    m.appendTail(b);
                    fixed = b.toString();
                }
                Matcher m = idRef.matcher(fixed);
                while (m.find()) ids.add(m.group(1));
                // Files are rewritten in place and only when changed, so a later run that skips
                // staging finds their macros already inlined.
                if (!fixed.equals(xml)) Files.writeString(p, fixed);
            }
        }
        // Written even when no ids were found, giving an empty resources file.
        Path idsFile = target.resolve("aar-ids/res/values/ids.xml");
        Files.createDirectories(idsFile.getParent());
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) b.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(idsFile, b.append("</resources>\n").toString());
        // Appends target/aar-ids/res to the caller's list, which runAapt then passes as one more
        // -S directory.
        resDirs.add(idsFile.getParent().getParent());
    }

    /**
     * Framework symbols newer than Debian's framework-res.apk (API 29) that the resources name: a small
     * extension package "android" whose public.xml pins each one to its id in android-all.
     */
    static Path frameworkExtension(Path androidAll, List<Path> resDirs) throws Exception {
        Set<String> known = new HashSet<>();
        // The dump has one spec line per framework symbol, and each line becomes a type/name key
        // such as attr/x.
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+)/([A-Za-z0-9_.]+):");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                if (m.find()) known.add(m.group(1) + "/" + m.group(2));
            }
        }
        // The output is read to its end before waitFor, so a full pipe cannot stall the process.
        p.waitFor();
        List<Path> all = new ArrayList<>(resDirs);
        // The app's own res is scanned for framework uses, but it is not in resDirs, so
        // finishStaging does not touch it.
        if (Files.isDirectory(root.resolve("src/main/res"))) all.add(root.resolve("src/main/res"));
        Set<String> used = new TreeSet<>();
        // Loose on purpose: any android:name in any xml counts as attr/name, layout_* names
        // included; names that are not fields of android.R$attr are dropped below.
        Pattern attrUse = Pattern.compile("(?:name=\"android:|\\?android:attr/|\\?android:|android:)([A-Za-z_][A-Za-z0-9_]*)");
        Pattern refUse = Pattern.compile("@android:([a-z]+)/([A-Za-z0-9_.]+)");
        for (Path res : all) {
            try (Stream<Path> s = Files.walk(res)) {
                for (Path x : (Iterable<Path>) s.filter(f -> f.toString().endsWith(".xml"))::iterator) {
                    String xml = Files.readString(x);
                    Matcher m = attrUse.matcher(xml);
                    while (m.find()) used.add("attr/" + m.group(1));
                    m = refUse.matcher(xml);
                    while (m.find()) used.add(m.group(1) + "/" + m.group(2));
                }
            }
        }
        // Runs only after the scan, so the scan sees the text before macros are inlined and before
        // aar-ids is added to resDirs.
        finishStaging(resDirs);
        Map<String, Integer> ids = new TreeMap<>();
        // With a null parent, only the android-all jar and the bootstrap classes are searched, so
        // android.R comes from that jar and not from this tool's classpath.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String u : used) {
                // Only symbols that the framework apk lacks get an entry.
                if (known.contains(u)) continue;
                String type = u.substring(0, u.indexOf('/')), n = u.substring(u.indexOf('/') + 1);
                try {
                    Class<?> c = Class.forName("android.R$" + type, false, loader);
                    // Field names use '_' where resource names use '.', e.g. style/Theme.Foo is
                    // looked up as R.style.Theme_Foo.
                    ids.put(u, c.getField(n.replace('.', '_')).getInt(null));
                } catch (ReflectiveOperationException e) {
                    // not a framework symbol (e.g. android:layout_* matched loosely): nothing to add
                }
            }
        }
        Path dir = target.resolve("framework-ext");
        // Regenerated on every run, so symbols that are no longer used drop out.
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        StringBuilder values = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (Map.Entry<String, Integer> e : ids.entrySet()) {
            String type = e.getKey().substring(0, e.getKey().indexOf('/')), n = e.getKey().substring(e.getKey().indexOf('/') + 1);
            // Each symbol needs a definition as well as its public entry; the values are
            // placeholders, and an attr accepts any of the listed formats.
            switch (type) {
                case "attr": values.append("  <attr name=\"").append(n).append("\" format=\"reference|color|dimension|boolean|integer|float|fraction|string\"/>\n"); break;
                case "color": values.append("  <color name=\"").append(n).append("\">#000000</color>\n"); break;
                case "dimen": values.append("  <dimen name=\"").append(n).append("\">0dp</dimen>\n"); break;
                case "string": values.append("  <string name=\"").append(n).append("\"></string>\n"); break;
                case "id": values.append("  <item type=\"id\" name=\"").append(n).append("\"/>\n"); break;
                default: values.append("  <item type=\"").append(type).append("\" name=\"").append(n).append("\">@null</item>\n");
            }
            // Pins the symbol to android-all's id, written as eight hex digits, so the app
            // resolves it to the same id that android-all gives it.
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, n, e.getValue()));
        }
        Files.writeString(dir.resolve("res/values/values.xml"), values.append("</resources>\n").toString());
        Files.writeString(dir.resolve("res/values/public.xml"), pub.append("</resources>\n").toString());
        Path apk = dir.resolve("framework-ext.apk");
        // -x is aapt's option for extending (non-application) resource ids, used here for this
        // package named android.
        run("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString());
        return apk;
    }

    /**
     * One aapt run covers the app and all staged libraries; it writes R.java under
     * generated-sources/r, the text symbols that writeLibraryRs reads, and resources.ap_ for the
     * test config.
     */
    static void runAapt(List<Path> resDirs, Path ext) throws Exception {
        Path gen = target.resolve("generated-sources/r");
        // Cleared first so that R classes of packages no longer present do not stay behind;
        // writeLibraryRs later writes into the same directory.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path symbols = target.resolve("r-txt");
        Files.createDirectories(symbols);
        // -m creates the package directories under -J, and --auto-add-overlay lets a resource
        // defined only in a later -S directory be added instead of failing.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", root.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-I", ext.toString()));
        // The app's res goes before every library directory, and aapt gives precedence to the
        // first directory that defines a resource.
        if (Files.isDirectory(root.resolve("src/main/res"))) cmd.addAll(List.of("-S", root.resolve("src/main/res").toString()));
        for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));
        Path assets = root.resolve("src/main/assets");
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        // --extra-packages takes the colon-separated EXTRA_R list and generates the same R in each
        // of those packages.
        cmd.addAll(List.of("--extra-packages", EXTRA_R, "-J", gen.toString(),
                "--output-text-symbols", symbols.toString(), "-F", target.resolve("resources.ap_").toString()));
        run(cmd.toArray(new String[0]));
    }

    /** One R per library package, holding only the symbols of that aar's R.txt, valued from the app's R.txt. */
    static void writeLibraryRs(Map<Path, String> rPackages) throws IOException {
        Map<String, String> values = new HashMap<>();
        // Each line reads "javaType type name value", e.g. "int id title 0x7f0a0012" maps the key
        // "id title" to "int 0x7f0a0012"; the limit of 4 keeps the spaces inside an int[] value's
        // braces.
        for (String line : Files.readAllLines(target.resolve("r-txt/R.txt"))) {
            String[] p = line.split(" ", 4);
            if (p.length == 4) values.put(p[1] + " " + p[2], p[0] + " " + p[3]);
        }
        Map<String, Map<String, Set<String>>> byPackage = new TreeMap<>();
        for (Map.Entry<Path, String> e : rPackages.entrySet()) {
            // Packages that aapt already generated, the app's and those in EXTRA_R, are skipped so
            // that no class is written twice.
            if (e.getValue().equals(APP_PACKAGE) || Arrays.asList(EXTRA_R.split(":")).contains(e.getValue())) continue;
            // Two aars with the same package merge into one R.
            Map<String, Set<String>> types = byPackage.computeIfAbsent(e.getValue(), k -> new TreeMap<>());
            for (String line : Files.readAllLines(e.getKey())) {
                String[] p = line.split(" ", 4);
                // A library symbol is kept only when the app's R.txt has it, and it takes the
                // app's value, so its ids match the packaged resources.
                if (p.length == 4 && values.containsKey(p[1] + " " + p[2])) types.computeIfAbsent(p[1], k -> new TreeSet<>()).add(p[2]);
            }
        }
        Path gen = target.resolve("generated-sources/r");
        for (Map.Entry<String, Map<String, Set<String>>> e : byPackage.entrySet()) {
            StringBuilder b = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, Set<String>> t : e.getValue().entrySet()) {
                b.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String n : t.getValue()) {
                    String[] v = values.get(t.getKey() + " " + n).split(" ", 2);
                    // An int[] value is a brace list, so it becomes new int[] { ... }.
                    String value = v[0].equals("int[]") ? "new int[] " + v[1] : v[1];
                    b.append("    public static ").append(v[0]).append(' ').append(n).append(" = ").append(value).append(";\n");
                }
                b.append("  }\n");
            }
            // e.g. package a.b.c goes to generated-sources/r/a/b/c/R.java.
            Path out = gen.resolve(e.getKey().replace('.', '/') + "/R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, b.append("}\n").toString());
        }
    }

    static void writeTestConfig() throws IOException {
        // The resource apk named here is the resources.ap_ that runAapt wrote; both paths are
        // written as file URIs.
        Path out = target.resolve("generated-test-resources/com/android/tools/test_config.properties");
        Files.createDirectories(out.getParent());
        Files.writeString(out, "android_merged_manifest=" + root.resolve("src/main/AndroidManifest.xml").toUri() + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_").toUri() + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    /**
     * The tool's merged output is read before waiting and printed only on a non-zero exit; the
     * exception names the first two arguments, e.g. "aapt package failed: 1".
     */
    static void run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        int rc = p.waitFor();
        if (rc != 0) {
            System.err.println(out);
            throw new IllegalStateException(cmd[0] + " " + cmd[1] + " failed: " + rc);
        }
    }
}
