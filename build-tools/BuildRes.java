/*
 * Build helper (no Android SDK here): run by Maven in generate-sources as
 *   java build-tools/BuildRes.java <projectDir> <framework-res.apk>
 * after the dependency plugin copied the AARs to target/aars/main and target/aars/test.
 * It unpacks the AARs' classes into target/classes (test AARs into target/test-classes), explodes their
 * res/, R.txt and assets/, patches library resources that aapt1 rejects, builds a tiny framework apk that
 * declares android:lStar, runs aapt (app R into target/generated-sources/r, target/resources.ap_), writes and
 * compiles each library package's R from its R.txt with the app's ids, and writes Robolectric's test_config.
 * Work is skipped when its inputs did not change.
 */

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class BuildRes {
    static final String APP_PACKAGE = "com.garridex.vision";
    static final String AAPT_NS = "http://schemas.android.com/aapt";
    /**
     * Absolute, normalized project root and its target directory. They are assigned at the start
     * of main and read by lStarApk, mergeAssets and writeLibraryRs, so those helpers only work
     * after main has set them.
     */
    static Path project, target;

    public static void main(String[] args) throws Exception {
        // The root is made absolute and normalized because the extraction guards compare
        // normalized entry paths with directories derived from it using startsWith. A root
        // containing ".." would make every entry fail that check.
        project = Paths.get(args[0]).toAbsolutePath().normalize();
        String frameworkRes = args[1];
        target = project.resolve("target");
        // Both lists are sorted by path. Each is empty when its directory does not exist, and the
        // later steps then simply see no libraries.
        List<Path> aars = list(target.resolve("aars/main"), ".aar");
        List<Path> testAars = list(target.resolve("aars/test"), ".aar");

        // 1. classes of the AARs
        unpackClasses(aars, target.resolve("classes"));
        unpackClasses(testAars, target.resolve("test-classes"));

        // 2. resources, assets and R.txt of the AARs, patched for aapt1
        Path exploded = target.resolve("aar");
        // The stamp combines each main AAR's file name and byte size with this script's own
        // modification time. Editing the patch logic below therefore forces a fresh explode even
        // when no AAR changed.
        String aarStamp = stamp(aars) + "|" + Files.getLastModifiedTime(Paths.get(args[0], "build-tools/BuildRes.java"));
        if (!aarStamp.equals(read(exploded.resolve(".stamp")))) {
            // The tree is wiped first so directories of AARs that are gone do not linger. The
            // in-place patches then always start from the AAR contents as shipped.
            deleteTree(exploded);
            Files.createDirectories(exploded);
            for (Path aar : aars) explode(aar, exploded.resolve(base(aar)));
            patchLibraryRes(exploded);
            Files.writeString(exploded.resolve(".stamp"), aarStamp);
        }
        List<Path> libs = new ArrayList<>();
        for (Path aar : aars) libs.add(exploded.resolve(base(aar)));
        // Boolean keys sort false before true, so libraries whose directory name starts with
        // "material-" come first and the rest follow by path. For example, [appcompat-1.0,
        // material-1.2] becomes [material-1.2, appcompat-1.0]. This order is the -S order given to
        // aapt, the precedence in mergeAssets (earlier wins) and the order in which writeLibraryRs
        // reads R.txt files.
        libs.sort(Comparator.comparing((Path p) -> !p.getFileName().toString().startsWith("material-")).thenComparing(Path::toString));

        // 3. aapt, when the app's resources, manifest, assets or the AARs changed
        Path manifest = project.resolve("src/main/AndroidManifest.xml");
        Path appRes = project.resolve("src/main/res");
        Path apk = target.resolve("resources.ap_");
        Path rDir = target.resolve("generated-sources/r");
        Path symbols = target.resolve("r-symbols");
        // Files.walk on a single file yields just that file, so treeStamp also stamps the
        // manifest. A missing assets directory stamps as "-". Test AARs are not part of this
        // stamp.
        String resStamp = aarStamp + "|" + treeStamp(appRes) + "|" + treeStamp(manifest) + "|" + treeStamp(project.resolve("src/main/assets"));
        Path resStampFile = target.resolve("r-symbols/.stamp");
        // The block also runs when the stamp matches but the apk or the generated R directory has
        // been removed.
        if (!resStamp.equals(read(resStampFile)) || !Files.exists(apk) || !Files.isDirectory(rDir)) {
            Path lstar = lStarApk();
            Path assets = mergeAssets(libs);
            deleteTree(rDir);
            // The stamp file lives inside r-symbols, so this delete also drops it. If aapt or the
            // library R step then fails, no stamp is written and the next build runs this block
            // again.
            deleteTree(symbols);
            Files.createDirectories(rDir);
            Files.createDirectories(symbols);
            // -f overwrites an existing apk and -m creates package directories under -J for
            // R.java. --auto-add-overlay lets the library -S directories add resources that the
            // app's own res does not declare.
            List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                    "-M", manifest.toString(), "-S", appRes.toString()));
            // Only libraries that actually shipped a res directory are passed as resource roots.
            for (Path lib : libs) if (Files.isDirectory(lib.resolve("res"))) { cmd.add("-S"); cmd.add(lib.resolve("res").toString()); }
            // Two -I includes are given: the real framework and the small apk from lStarApk, so
            // references to android:lStar resolve. The text symbols land in r-symbols/R.txt, which
            // writeLibraryRs reads next.
            cmd.addAll(List.of("-A", assets.toString(), "-I", frameworkRes, "-I", lstar.toString(),
                    "-J", rDir.toString(), "--output-text-symbols", symbols.toString(), "-F", apk.toString()));
            run(cmd);
            // This must follow aapt, because library R classes take their values from the R.txt
            // that aapt just wrote.
            writeLibraryRs(libs, symbols.resolve("R.txt"));
            Files.writeString(resStampFile, resStamp);
        }

        // 4. Robolectric's view of the app
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        // Robolectric looks up com/android/tools/test_config.properties on the test classpath. The
        // file is rewritten on every run, outside the stamp checks, with absolute paths because
        // project is absolute.
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk
                + "\nandroid_custom_package=" + APP_PACKAGE + "\n");
    }

    // ---- AAR classes ----
    static void unpackClasses(List<Path> aars, Path out) throws IOException {
        // The stamp lives inside the output directory, so deleting target/classes also forces a
        // new unpack.
        Path stampFile = out.resolve(".aar-classes.stamp");
        String stamp = stamp(aars);
        if (stamp.equals(read(stampFile))) return;
        Files.createDirectories(out);
        for (Path aar : aars) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    // Only classes.jar and jars under libs/ are merged. Entries with the same path
                    // in a later AAR overwrite earlier ones because of REPLACE_EXISTING.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))
                        try (InputStream in = zip.getInputStream(e)) { unzipJar(in, out); }
                }
            }
        }
        Files.writeString(stampFile, stamp);
    }

    /**
     * The stream is not closed here; the caller's try-with-resources owns the underlying entry
     * stream.
     */
    static void unzipJar(InputStream in, Path out) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // Every jar carries its own manifest and signature files at the same paths, so these
            // are left out of the merged directory tree.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
            Path p = out.resolve(n).normalize();
            // An entry such as "../x.class" normalizes to a path outside out and is skipped.
            if (!p.startsWith(out)) continue;
            Files.createDirectories(p.getParent());
            // Files.copy reads zin only up to the end of the current entry, so the loop can
            // continue with getNextEntry.
            Files.copy(zin, p, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void explode(Path aar, Path dir) throws IOException {
        // The pattern captures the API level from a qualifier directory. For example,
        // "res/values-night-v31/values.xml" yields 31 and is dropped, while "res/layout-v21/a.xml"
        // yields 21 and is kept.
        Pattern tooNew = Pattern.compile("res/[^/]*-v(\\d+)/.*");
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // Only resources, assets, R.txt and the manifest are copied. Classes were already
                // handled by unpackClasses.
                if (!(n.startsWith("res/") || n.startsWith("assets/") || n.equals("R.txt") || n.equals("AndroidManifest.xml"))) continue;
                Matcher m = tooNew.matcher(n);
                if (m.matches() && Integer.parseInt(m.group(1)) >= 30) continue; // aapt1 / API 29 framework
                Path p = dir.resolve(n).normalize();
                // This is the same containment check as in unzipJar: entries whose normalized path
                // leaves dir are skipped.
                if (!p.startsWith(dir)) continue;
                Files.createDirectories(p.getParent());
                try (InputStream in = zip.getInputStream(e)) { Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING); }
            }
        }
    }

    // ---- aapt1 patches of library resources ----
    static void patchLibraryRes(Path exploded) throws Exception {
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(exploded)) {
            // Keeps only files of the form <lib>/res/<type>/<name>.xml. Sorting makes the macro
            // collection and rewrite order the same on every run.
            xmls = s.filter(p -> p.toString().endsWith(".xml") && p.getParent().getParent().getFileName().toString().equals("res"))
                    .sorted().collect(Collectors.toList());
        }
        // <macro name="x">value</macro> (material): inline every @macro/x, then drop the macros
        Pattern macroDef = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
        // Macros are gathered from all libraries into one map, so a later file (in sorted path
        // order) that defines the same name replaces the earlier value.
        Map<String, String> macros = new HashMap<>();
        for (Path p : xmls) {
            if (!isValues(p)) continue;
            Matcher m = macroDef.matcher(Files.readString(p));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        Pattern macroRef = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        Pattern androidAttr = Pattern.compile("<attr\\s[^>]*name=\"android:[^\"]*\"[^>]*>");
        Pattern percentDimen = Pattern.compile("<dimen(\\s[^>]*)>([^<]*%)</dimen>");
        List<Path> inline = new ArrayList<>();
        for (Path p : xmls) {
            String s = Files.readString(p), o = s;
            s = macroDef.matcher(s).replaceAll("");
            // Up to ten passes let a macro whose value refers to another macro resolve. Unknown
            // names are put back unchanged by getOrDefault, so such a file stops after ten passes.
            // quoteReplacement keeps "$" or "\" in a value literal.
            for (int i = 0; i < 10 && s.contains("@macro/"); i++)
                s = macroRef.matcher(s).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
            if (isValues(p)) {
                // Example: <id name="a"/> becomes <item type="id" name="a"/>. The required
                // whitespace after "<id" keeps longer tag names untouched.
                s = s.replaceAll("<id(\\s)", "<item type=\"id\"$1").replace("</id>", "</item>");
                // Example: <attr name="android:textColor" format="color"/> becomes <attr
                // name="android:textColor"/>. Other attrs keep their format.
                s = androidAttr.matcher(s).replaceAll(r -> Matcher.quoteReplacement(r.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
                // Example: <dimen name="x">50%</dimen> becomes <item type="dimen" name="x"
                // format="fraction">50%</item>; group 1 carries the leading space and the name.
                s = percentDimen.matcher(s).replaceAll("<item type=\"dimen\"$1 format=\"fraction\">$2</item>");
            } else {
                // In layouts, drawables and similar files, "@id/foo" becomes "@+id/foo", so the id
                // is created by the file that uses it. Only values starting right after a quote
                // are changed.
                s = s.replace("\"@id/", "\"@+id/");
                if (s.contains(AAPT_NS)) inline.add(p);
            }
            // Files are rewritten only when a patch changed something.
            if (!s.equals(o)) Files.writeString(p, s);
        }
        // This is an index loop because the list grows while it runs. Files created by an
        // extraction are appended and processed too, so an aapt:attr nested inside an extracted
        // block is pulled out as well.
        for (int i = 0; i < inline.size(); i++) inline.addAll(extractAaptAttrs(inline.get(i)));
    }

    /**
     * Prefix matching also covers qualified directories such as values-night or values-v21.
     */
    static boolean isValues(Path p) { return p.getParent().getFileName().toString().startsWith("values"); }

    /** Moves each inline <aapt:attr name="A"><x/></aapt:attr> to its own file beside this one, referenced as A="@type/file_N". */
    static List<Path> extractAaptAttrs(Path file) throws Exception {
        // The parser must be namespace aware, or getElementsByTagNameNS would not find the aapt
        // elements.
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(file.toFile());
        NodeList found = doc.getElementsByTagNameNS(AAPT_NS, "attr");
        if (found.getLength() == 0) return List.of();
        // The resource type is the directory name before its first qualifier. For example,
        // "drawable-v21" gives "drawable".
        String type = file.getParent().getFileName().toString().split("-")[0];
        String name = file.getFileName().toString().replaceFirst("\\.xml$", "");
        List<Element> attrs = new ArrayList<>();
        // The matches are copied out first because the DOM NodeList is live and would shift as
        // elements are removed below.
        for (int i = 0; i < found.getLength(); i++) attrs.add((Element) found.item(i));
        List<Path> created = new ArrayList<>();
        Element root = doc.getDocumentElement();
        int n = 0;
        for (Element a : attrs) {
            if (!(a.getParentNode() instanceof Element)) continue;
            Element parent = (Element) a.getParentNode();
            Element child = null;
            for (Node c = a.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) { child = (Element) c; break; }
            // The aapt:attr element is removed even when it has no element child; in that case
            // nothing is extracted for it.
            parent.removeChild(a);
            if (child == null) continue;
            // Example: the first block in ic_check.xml becomes ic_check_aapt0, the next
            // ic_check_aapt1.
            String newName = name + "_aapt" + (n++);
            Document nd = f.newDocumentBuilder().newDocument();
            Element nr = (Element) nd.importNode(child, true);
            nd.appendChild(nr);
            // The original root's xmlns declarations are copied onto the new root, unless the
            // child already declares them, so prefixes such as android: still resolve in the new
            // file.
            NamedNodeMap ra = root.getAttributes();
            for (int i = 0; i < ra.getLength(); i++) {
                Attr x = (Attr) ra.item(i);
                if (x.getName().startsWith("xmlns:") && !nr.hasAttribute(x.getName()))
                    nr.setAttributeNS("http://www.w3.org/2000/xmlns/", x.getName(), x.getValue());
            }
            // The new file is written beside the original, in the same res type directory, so the
            // "@type/name" reference below points to it.
            Path out = file.resolveSibling(newName + ".xml");
            write(nd, out);
            created.add(out);
            String attrName = a.getAttribute("name");
            String ns = attrName.startsWith("android:") ? "http://schemas.android.com/apk/res/android" : "http://schemas.android.com/apk/res-auto";
            // Example: name="android:drawable" sets android:drawable="@drawable/ic_check_aapt0".
            // An unprefixed name gets the "app:" prefix in the res-auto namespace.
            parent.setAttributeNS(ns, attrName.contains(":") ? attrName : "app:" + attrName, "@" + type + "/" + newName);
        }
        write(doc, file);
        return created;
    }

    static void write(Document d, Path out) throws Exception {
        // An identity transformer serializes the DOM unchanged apart from the chosen UTF-8
        // encoding.
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        t.transform(new DOMSource(d), new StreamResult(out.toFile()));
    }

    // ---- extra framework apk, assets ----
    static Path lStarApk() throws Exception {
        // The apk is built once and reused as long as the file exists. Changing the text written
        // below only takes effect after target/lstar is removed.
        Path dir = target.resolve("lstar");
        Path apk = dir.resolve("android-lstar.apk");
        if (Files.exists(apk)) return apk;
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        // The library resources reference android:lStar. This declares it as a public float attr
        // at a fixed id so aapt can resolve it through the extra -I include.
        Files.writeString(dir.resolve("res/values/attrs.xml"), "<resources>\n  <attr name=\"lStar\" format=\"float\"/>\n"
                + "  <public type=\"attr\" name=\"lStar\" id=\"0x01010647\"/>\n</resources>\n");
        // Unlike the app build, this call has no -J or symbols output; only the apk is needed.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    /**
     * The directory is recreated on every aapt run, so assets removed from the app or a library do
     * not linger.
     */
    static Path mergeAssets(List<Path> libs) throws IOException {
        Path out = target.resolve("merged-assets");
        deleteTree(out);
        Files.createDirectories(out);
        List<Path> sources = new ArrayList<>();
        // The app's own assets are listed first and the libraries follow in the sorted order from
        // main.
        sources.add(project.resolve("src/main/assets"));
        for (Path lib : libs) sources.add(lib.resolve("assets"));
        for (Path src : sources) {
            if (!Files.isDirectory(src)) continue;
            try (Stream<Path> s = Files.walk(src)) {
                for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                    // The relative path is converted to a string before resolving, so paths from
                    // different file trees combine without a provider mismatch.
                    Path d = out.resolve(src.relativize(p).toString());
                    if (Files.exists(d)) continue; // the app's own and earlier libraries win
                    Files.createDirectories(d.getParent());
                    Files.copy(p, d);
                }
            }
        }
        return out;
    }

    // ---- library R classes ----
    static void writeLibraryRs(List<Path> libs, Path appRTxt) throws Exception {
        // R.txt lines read "int drawable foo 0x7f080001" or "int[] styleable Foo { 0x1, 0x2 }".
        // Splitting into at most four parts gives type, class, name and the rest, so the first
        // maps "drawable foo" to "int 0x7f080001".
        Map<String, String> ids = new HashMap<>(); // "type name" -> "int ... = value" declaration tail
        for (String line : Files.readAllLines(appRTxt)) {
            String[] t = line.split(" ", 4);
            if (t.length == 4) ids.put(t[1] + " " + t[2], t[0] + " " + t[3]);
        }
        // Sorted maps, from package to class to field, make the generated source stable. Libraries
        // sharing a package merge into one R, and a later duplicate field replaces an earlier one.
        Map<String, Map<String, TreeMap<String, String>>> packages = new TreeMap<>();
        int missing = 0;
        for (Path lib : libs) {
            Path rtxt = lib.resolve("R.txt"), man = lib.resolve("AndroidManifest.xml");
            if (!Files.exists(rtxt) || !Files.exists(man) || Files.size(rtxt) == 0) continue;
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(man));
            // Only the first package attribute in the library manifest is used. The app's own
            // package is skipped because aapt already generated that R.
            if (!m.find() || m.group(1).equals(APP_PACKAGE)) continue;
            Map<String, TreeMap<String, String>> classes = packages.computeIfAbsent(m.group(1), k -> new TreeMap<>());
            for (String line : Files.readAllLines(rtxt)) {
                String[] t = line.split(" ", 4);
                if (t.length < 4) continue;
                String decl = ids.get(t[1] + " " + t[2]);
                // For example, "int drawable foo 0x7f080001" that is absent from the app becomes
                // "int 0". A missing styleable keeps the library's own value, whether an index or
                // an array.
                if (decl == null) { decl = t[0] + " " + (t[1].equals("styleable") ? t[3] : "0"); missing++; } // e.g. only in a dropped -v31 dir
                classes.computeIfAbsent(t[1], k -> new TreeMap<>()).put(t[2], decl);
            }
        }
        Path srcDir = target.resolve("generated-sources/lib-r");
        deleteTree(srcDir);
        List<File> files = new ArrayList<>();
        for (var pkg : packages.entrySet()) {
            StringBuilder b = new StringBuilder("package ").append(pkg.getKey()).append(";\n\npublic final class R {\n");
            for (var cls : pkg.getValue().entrySet()) {
                b.append("  public static final class ").append(cls.getKey()).append(" {\n");
                for (var f : cls.getValue().entrySet()) {
                    String[] d = f.getValue().split(" ", 2);
                    // Example: the declaration "int[] { 0x1, 0x2 }" splits into "int[]" and "{
                    // 0x1, 0x2 }", which is emitted as "{0x1, 0x2}". Plain ints are emitted as
                    // they are.
                    String value = d[0].equals("int[]") ? "{" + d[1].replaceAll("^\\{|\\}$", "").trim() + "}" : d[1];
                    b.append("    public static final ").append(d[0]).append(' ').append(f.getKey()).append(" = ").append(value).append(";\n");
                }
                b.append("  }\n");
            }
            b.append("}\n");
            // Each package gets a single R.java under generated-sources/lib-r. That tree is wiped
            // above, so packages that are no longer present leave no source behind.
            Path p = srcDir.resolve(pkg.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(p.getParent());
            Files.writeString(p, b);
            files.add(p.toFile());
        }
        if (missing > 0) System.out.println("BuildRes: " + missing + " library R entries not in the app's R.txt (given id 0: only in dropped -v30+ dirs or older library versions)");
        Path classes = target.resolve("classes");
        Files.createDirectories(classes);
        // This needs a JDK, because ToolProvider returns a compiler only there. The classes are
        // compiled straight into target/classes rather than being left for Maven to compile.
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            boolean ok = javac.getTask(null, fm, null, List.of("--release", "11", "-nowarn", "-d", classes.toString()),
                    null, fm.getJavaFileObjectsFromFiles(files)).call();
            if (!ok) throw new IllegalStateException("javac of the library R classes failed");
        }
        System.out.println("BuildRes: wrote R for " + packages.size() + " library packages");
    }

    // ---- small helpers ----
    static void run(List<String> cmd) throws Exception {
        // inheritIO sends aapt's output to the build log. A nonzero exit throws with the full
        // command line.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("failed (" + p.exitValue() + "): " + String.join(" ", cmd));
    }

    static List<Path> list(Path dir, String ext) throws IOException {
        // A missing directory yields an empty mutable list instead of an exception.
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(ext)).sorted().collect(Collectors.toList());
        }
    }

    static String base(Path aar) { return aar.getFileName().toString().replaceFirst("\\.aar$", ""); }

    static String stamp(List<Path> files) throws IOException {
        StringBuilder b = new StringBuilder();
        // Example: two AARs give "a.aar:1234;b.aar:99;". Only names and sizes count, in list
        // order.
        for (Path p : files) b.append(p.getFileName()).append(':').append(Files.size(p)).append(';');
        return b.toString();
    }

    static String treeStamp(Path root) throws IOException {
        if (!Files.exists(root)) return "-";
        try (Stream<Path> s = Files.walk(root)) {
            // Paths are sorted so the walk order does not change the result. The joined string is
            // reduced to its hashCode so the stamp stays short, and directories are included with
            // their own size and time.
            return s.sorted().map(p -> {
                try { return p + ":" + Files.size(p) + ":" + Files.getLastModifiedTime(p).toMillis(); }
                catch (IOException e) { throw new UncheckedIOException(e); }
            }).collect(Collectors.joining(";")).hashCode() + "";
        }
    }

    /**
     * An absent stamp reads as null, which never equals a computed stamp, so the guarded work
     * runs.
     */
    static String read(Path p) throws IOException { return Files.exists(p) ? Files.readString(p) : null; }

    static void deleteTree(Path root) throws IOException {
        if (!Files.exists(root)) return;
        try (Stream<Path> s = Files.walk(root)) {
            // Reverse path order visits children before their parent, so each directory is empty
            // by the time it is deleted.
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }
}
