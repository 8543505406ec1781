// Android resource step of the Maven build, run by exec-maven-plugin in generate-sources as
// `java build-support/AndroidRes.java key=value ...` (single-file source launch, JDK classes only).

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Prepares Android resources for a Maven build by unpacking AAR dependencies, merging manifests
 * and compiling and linking all resources with aapt2 into a resource APK and R classes. Classes
 * from the AARs go into the main and test class directories, and their res, assets and manifests
 * go into a work directory. Resource ids are pinned from a committed R.java through an aapt2
 * stable-ids file, and after linking the generated app R.java is compared with the committed one.
 * main runs the steps in a fixed order and passes state between them through Aar objects, whose
 * dir, hasRes, hasAssets, pkg and flat fields are set by unpacking and compiling and read by later
 * steps. Arguments live in the static arg map, read through opt and req, and any failing aapt2
 * command ends the process with that command's exit code.
 */
public class AndroidRes {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String TOOLS_NS = "http://schemas.android.com/tools";
    /**
     * Part of every compile signature, so changing it makes every cached flat zip look stale and
     * forces a full recompile.
     */
    static final String CACHE_VERSION = "1";

    /**
     * Filled once by main from key=value arguments before any other method reads it; a repeated
     * key keeps its last value.
     */
    static final Map<String, String> arg = new LinkedHashMap<>();

    /**
     * An argument that is absent or given as "key=" both yield the default, so an empty value
     * cannot switch a setting off.
     */
    static String opt(String key, String def) {
        String v = arg.get(key);
        return v == null || v.isEmpty() ? def : v;
    }

    /**
     * Missing and empty values are both fatal: the process exits with code 1 rather than returning
     * null.
     */
    static String req(String key) {
        String v = arg.get(key);
        if (v == null || v.isEmpty()) {
            System.err.println("AndroidRes: missing argument " + key + "=...");
            System.exit(1);
        }
        return v;
    }

    /**
     * One AAR dependency: coord and name come from the list line, dir, hasRes, hasAssets and pkg
     * are set by unpack, and flat is set only for main AARs with resources, just before compiling.
     */
    static class Aar {
        String coord, name, pkg;
        Path file, dir;
        boolean testOnly, hasRes, hasAssets;
        Path flat;
    }

    public static void main(String[] args) throws Exception {
        long t0 = System.currentTimeMillis();
        for (String a : args) {
            // The split is at the first '=' only, so a value may itself contain '=' characters.
            int i = a.indexOf('=');
            if (i < 0) {
                System.err.println("AndroidRes: argument without '=': " + a);
                System.exit(1);
            }
            arg.put(a.substring(0, i), a.substring(i + 1));
        }

        String appPkg = req("package");
        Path work = Paths.get(req("work"));
        Path classes = Paths.get(req("classes"));
        Path testClasses = Paths.get(req("testClasses"));
        Path genSrc = Paths.get(req("genSrc"));
        String aapt2 = opt("aapt2", "aapt2");
        String framework = req("framework");
        Files.createDirectories(work);

        // 1. clean
        deleteTree(work.resolve("aar"));
        deleteTree(work.resolve("aar-test"));
        deleteTree(genSrc);
        Files.createDirectories(genSrc);
        Path extractedList = work.resolve("extracted-classes.txt");
        Set<String> oldExtracted = new LinkedHashSet<>();
        // Paths extracted on the previous run, used to delete class files whose AAR is no longer a
        // dependency.
        if (Files.exists(extractedList)) oldExtracted.addAll(Files.readAllLines(extractedList));

        // 2. AAR lists
        List<Aar> main = readAarList(Paths.get(req("aarListMain")), false);
        List<Aar> test = new ArrayList<>();
        if (arg.containsKey("aarListTest") && Files.exists(Paths.get(arg.get("aarListTest")))) {
            // A test AAR whose name (group, artifact and version) also appears in the main list is
            // dropped, so the same classes are not unpacked into both class directories.
            Set<String> mainNames = main.stream().map(x -> x.name).collect(Collectors.toSet());
            for (Aar x : readAarList(Paths.get(arg.get("aarListTest")), true))
                if (!mainNames.contains(x.name)) test.add(x);
        }

        // 3. unpack
        Set<String> extracted = new LinkedHashSet<>();
        // A one-element array, so unpack and extractJar can increment a counter shared with main.
        int[] written = {0};
        for (Aar x : main) unpack(x, work.resolve("aar"), classes, extracted, written);
        for (Aar x : test) unpack(x, work.resolve("aar-test"), testClasses, extracted, written);
        // Any file extracted last time but not this time came from a removed or changed dependency
        // and is deleted; the new list is then saved for the next run.
        for (String old : oldExtracted)
            if (!extracted.contains(old)) Files.deleteIfExists(Paths.get(old));
        Files.write(extractedList, extracted);

        // 4. macros
        int macros = 0;
        // Only main AARs are expanded; test-only AARs are unpacked but their resources are never
        // compiled or linked.
        for (Aar x : main) if (x.hasRes) macros += expandMacros(x.dir.resolve("res"));

        // 5. framework extension package
        Path ext = Paths.get(req("ext"));
        Path flatDir = work.resolve("flat");
        Files.createDirectories(flatDir);
        Path extApk = work.resolve("android-ext.apk");
        // The extension resources are compiled and then linked on their own into android-ext.apk,
        // which the main link later includes with -I alongside the framework jar.
        run(List.of(aapt2, "compile", "--dir", ext.resolve("res").toString(), "-o",
                flatDir.resolve("android-ext.zip").toString()));
        run(List.of(aapt2, "link", "-x", "-o", extApk.toString(), "--manifest",
                ext.resolve("AndroidManifest.xml").toString(), flatDir.resolve("android-ext.zip").toString()));

        // app res dirs (comma list), assets
        List<Path> appRes = new ArrayList<>();
        for (String r : opt("res", "").split(",")) {
            if (r.isBlank()) continue;
            Path p = Paths.get(r.trim());
            // A directory that does not exist or holds no regular file anywhere beneath it is
            // skipped, because aapt2 compile is not given an empty input.
            if (Files.isDirectory(p) && hasFile(p)) appRes.add(p);
            else System.out.println("AndroidRes: no app resources in " + p + " (skipped)");
        }
        Path assets = arg.containsKey("assets") ? Paths.get(arg.get("assets")) : null;
        // A configured assets directory that does not exist is silently ignored.
        if (assets != null && !Files.isDirectory(assets)) assets = null;

        // 6. stable ids from the committed R.java
        Path rJavaPath = Paths.get(req("rJava"));
        RClass committed = RClass.parse(Files.readString(rJavaPath));
        List<Path> allRes = new ArrayList<>();
        for (Aar x : main) if (x.hasRes) allRes.add(x.dir.resolve("res"));
        allRes.addAll(appRes);
        // Maps each R field name back to the resource name it came from, because R fields replace
        // '.' and ':' with '_'; for example, style Theme.App is field Theme_App.
        Map<String, Map<String, String>> names = scanResourceNames(allRes);
        List<String> stable = new ArrayList<>();
        List<String> noResource = new ArrayList<>();
        // Produces stable-ids lines in the form pkg:type/name = 0x7f...; styleable entries are
        // skipped here because their ints are indexes into arrays, not resource ids.
        for (var te : committed.ints.entrySet()) {
            String type = te.getKey();
            if (type.equals("styleable")) continue;
            Map<String, String> byField = names.getOrDefault(type, Map.of());
            for (var fe : te.getValue().entrySet()) {
                String resName = byField.get(fe.getKey());
                // When no scanned resource matches a committed field, the field name itself is
                // used as the resource name and the entry is reported afterwards.
                if (resName == null) {
                    noResource.add(type + "/" + fe.getKey());
                    resName = fe.getKey();
                }
                stable.add(appPkg + ":" + type + "/" + resName + " = " + hex(fe.getValue()));
            }
        }
        Map<String, String> attrNames = names.getOrDefault("attr", Map.of());
        Set<String> pinnedAttrs = new HashSet<>(committed.ints.getOrDefault("attr", Map.of()).keySet());
        Map<String, int[]> arrays = committed.arrays.getOrDefault("styleable", Map.of());
        // Attr ids can also be recovered from styleable arrays: field Foo_bar holds an index into
        // array Foo, and the id at that index is the id of attr bar.
        for (var fe : committed.ints.getOrDefault("styleable", Map.of()).entrySet()) {
            String field = fe.getKey();
            String best = null;
            for (String s : arrays.keySet())
                if (field.startsWith(s + "_") && (best == null || s.length() > best.length())) best = s;
            if (best == null) continue;
            String attr = field.substring(best.length() + 1);
            if (attr.startsWith("android_")) continue;
            int[] arr = arrays.get(best);
            int idx = fe.getValue();
            // Only in-range indexes that point at an app-package id (top byte 0x7f) are pinned;
            // framework attrs such as android_ fields and bad indexes are skipped.
            if (idx < 0 || idx >= arr.length || (arr[idx] >>> 24) != 0x7f) continue;
            // An attr already pinned from R.attr, or from an earlier styleable, is not written
            // twice.
            if (!pinnedAttrs.add(attr)) continue;
            stable.add(appPkg + ":attr/" + attrNames.getOrDefault(attr, attr) + " = " + hex(arr[idx]));
        }
        Path stableIds = work.resolve("stable-ids.txt");
        Files.write(stableIds, stable);
        if (!noResource.isEmpty()) {
            System.out.println("AndroidRes: warning: " + noResource.size() + " committed R.java entries have no resource"
                    + " (listed in " + work.resolve("no-resource.txt") + "), e.g. "
                    + noResource.subList(0, Math.min(8, noResource.size())));
        }
        // Written even when empty, so an old list never survives a clean run.
        Files.write(work.resolve("no-resource.txt"), noResource);

        // 7. manifest merge
        Path mergedManifest = work.resolve("AndroidManifest.xml");
        mergeManifests(Paths.get(req("manifest")), main, appPkg, mergedManifest);

        // 8. compile (parallel, cached by a signature of the inputs)
        List<Callable<Void>> jobs = new ArrayList<>();
        for (Aar x : main) {
            if (!x.hasRes) continue;
            x.flat = flatDir.resolve(x.name + ".zip");
            // The cache key uses the AAR path, size and modification time, so replacing the file
            // with a new version or touching it triggers a recompile.
            String sig = CACHE_VERSION + "|" + x.file + "|" + Files.size(x.file) + "|" + Files.getLastModifiedTime(x.file);
            jobs.add(compileJob(aapt2, x.dir.resolve("res"), x.flat, sig));
        }
        List<Path> appFlats = new ArrayList<>();
        for (int i = 0; i < appRes.size(); i++) {
            Path f = flatDir.resolve("app-" + i + ".zip");
            appFlats.add(f);
            jobs.add(compileJob(aapt2, appRes.get(i), f, CACHE_VERSION + "|" + treeSignature(appRes.get(i))));
        }
        // Between one and four threads, capped by the number of available processors.
        ExecutorService pool = Executors.newFixedThreadPool(Math.max(1, Math.min(4, Runtime.getRuntime().availableProcessors())));
        try {
            // invokeAll waits for every job before any result is checked; the first job that
            // failed in aapt2 ends the process through fail with that job's output.
            for (Future<Void> f : pool.invokeAll(jobs)) {
                try {
                    f.get();
                } catch (ExecutionException e) {
                    if (e.getCause() instanceof BuildFail bf) fail(bf);
                    throw e;
                }
            }
        } finally {
            pool.shutdown();
        }

        // 9. link
        Path rDir = work.resolve("r");
        deleteTree(rDir);
        Path rTxt = work.resolve("R.txt");
        Path apk = work.resolve("resources.ap_");
        List<String> link = new ArrayList<>(List.of(aapt2, "link", "-o", apk.toString(),
                "--manifest", mergedManifest.toString(), "-I", framework, "-I", extApk.toString(),
                "--java", rDir.toString(), "--non-final-ids", "--stable-ids", stableIds.toString(),
                "--auto-add-overlay", "--warn-manifest-validation", "--output-text-symbols", rTxt.toString()));
        if (arg.containsKey("excludeConfigs")) link.addAll(List.of("--exclude-configs", arg.get("excludeConfigs")));
        if (arg.containsKey("extraPackages")) link.addAll(List.of("--extra-packages", arg.get("extraPackages")));
        // With overlay semantics the last -R wins a conflict, so libraries are passed in reverse
        // list order, letting earlier dependencies override later ones, and app resources are
        // passed last so they override all libraries.
        for (int i = main.size() - 1; i >= 0; i--)
            if (main.get(i).hasRes) link.addAll(List.of("-R", main.get(i).flat.toString()));
        for (Path f : appFlats) link.addAll(List.of("-R", f.toString()));
        if (assets != null) link.addAll(List.of("-A", assets.toString()));
        for (Aar x : main) if (x.hasAssets) link.addAll(List.of("-A", x.dir.resolve("assets").toString()));
        // A failing link exits inside run, so linkOut is always the tool's output here.
        String linkOut = run(link);
        printLimited(linkOut, 40);

        // 10. library R classes
        RTxt table = RTxt.parse(rTxt);
        // Keyed and sorted by library package; AARs that share a package are merged into one R
        // class.
        Map<String, RTxt> byPkg = new TreeMap<>();
        List<String> missingNotes = new ArrayList<>();
        for (Aar x : main) {
            // Libraries with no manifest package, or with the app's own package, get no separate R
            // class because the app R already covers them.
            if (x.pkg == null || x.pkg.equals(appPkg)) continue;
            Path libR = x.dir.resolve("R.txt");
            RTxt sym = byPkg.computeIfAbsent(x.pkg, k -> new RTxt());
            if (!Files.exists(libR)) {
                // A library that ships no R.txt gets every symbol of the final table in its R
                // class.
                sym.addAll(table);
                continue;
            }
            RTxt own = RTxt.parse(libR);
            // Each symbol the library declares takes its value from the final linked table, so
            // library code sees the ids of the merged app; symbols the link did not produce are
            // counted and left out.
            for (var e : own.entries.entrySet()) {
                RTxt.Sym v = table.entries.get(e.getKey());
                if (v == null) missingNotes.add(x.name + ": " + e.getKey());
                else sym.entries.put(e.getKey(), v);
            }
        }
        int libClasses = 0, libFields = 0;
        for (var e : byPkg.entrySet()) {
            // A package whose symbols were all missing from the final table gets no R.java.
            if (e.getValue().entries.isEmpty()) continue;
            Path out = genSrc.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, e.getValue().toJava(e.getKey()));
            libClasses++;
            libFields += e.getValue().entries.size();
        }
        if (!missingNotes.isEmpty()) {
            Map<String, Long> perLib = missingNotes.stream()
                    .collect(Collectors.groupingBy(n -> n.substring(0, n.indexOf(':')), TreeMap::new, Collectors.counting()));
            System.out.println("AndroidRes: note: " + missingNotes.size()
                    + " library R.txt symbols are not in the final table (left out of the library R classes): " + perLib);
        }

        // 11. id check
        Path aaptR = rDir.resolve(appPkg.replace('.', '/')).resolve("R.java");
        RClass generated = RClass.parse(Files.readString(aaptR));
        int mismatches = 0, checked = 0, absent = 0;
        // Each committed int is compared with the aapt2 R.java; a field aapt2 did not generate
        // counts as absent, not as a mismatch.
        for (var te : committed.ints.entrySet()) {
            Map<String, Integer> gen = generated.ints.getOrDefault(te.getKey(), Map.of());
            for (var fe : te.getValue().entrySet()) {
                Integer g = gen.get(fe.getKey());
                if (g == null) {
                    absent++;
                    continue;
                }
                checked++;
                if (!g.equals(fe.getValue())) {
                    mismatches++;
                    System.out.println("MISMATCH R." + te.getKey() + "." + fe.getKey() + ": committed "
                            + hexOrInt(te.getKey(), fe.getValue()) + ", aapt " + hexOrInt(te.getKey(), g));
                }
            }
        }
        // Styleable arrays are compared element by element, so a change in the order of attr ids
        // counts as a mismatch.
        for (var te : committed.arrays.entrySet()) {
            Map<String, int[]> gen = generated.arrays.getOrDefault(te.getKey(), Map.of());
            for (var fe : te.getValue().entrySet()) {
                int[] g = gen.get(fe.getKey());
                if (g == null) {
                    absent++;
                    continue;
                }
                checked++;
                if (!Arrays.equals(g, fe.getValue())) {
                    mismatches++;
                    System.out.println("MISMATCH R." + te.getKey() + "." + fe.getKey() + ": committed "
                            + hexArr(fe.getValue()) + ", aapt " + hexArr(g));
                }
            }
        }

        // 12. Robolectric config
        Path cfgDir = Paths.get(req("testConfigDir")).resolve("com/android/tools");
        Files.createDirectories(cfgDir);
        // Absolute paths are written so the test run can find the merged manifest and resource APK
        // from any working directory.
        Files.writeString(cfgDir.resolve("test_config.properties"),
                "android_merged_manifest=" + mergedManifest.toAbsolutePath() + "\n"
                        + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                        + "android_custom_package=" + appPkg + "\n");

        // 13. summary
        System.out.println("AndroidRes: " + main.size() + " AARs (+" + test.size() + " test-only), "
                + extracted.size() + " extracted class files (" + written[0] + " written), "
                + (macros > 0 ? macros + " macros expanded, " : "")
                + stable.size() + " stable ids, " + noResource.size() + " R.java entries without resource, "
                + libClasses + " library R classes (" + libFields + " fields), id check: " + checked + " checked, "
                + absent + " not generated, " + mismatches + " mismatches, "
                + (System.currentTimeMillis() - t0) + " ms");
        // Mismatches fail the build with exit code 2 unless failOnIdMismatch=false; any other
        // value keeps the check strict.
        if (mismatches > 0 && !"false".equals(opt("failOnIdMismatch", "true"))) {
            System.err.println("AndroidRes: " + mismatches + " resource id mismatches with the committed R.java");
            System.exit(2);
        }
    }

    // ---------------------------------------------------------------- AARs

    static List<Aar> readAarList(Path list, boolean testOnly) throws IOException {
        // A missing list file yields an empty list rather than an error.
        List<Aar> out = new ArrayList<>();
        if (!Files.exists(list)) return out;
        for (String line : Files.readAllLines(list)) {
            // Text after " -- " is trailing annotation and is dropped before parsing.
            int m = line.indexOf(" -- ");
            if (m >= 0) line = line.substring(0, m);
            line = line.trim();
            if (!line.contains(":aar:")) continue;
            String[] p = line.split(":");
            if (p.length < 6) continue;
            Aar x = new Aar();
            String path;
            String version;
            // Six fields are group:artifact:aar:version:scope:path, for example
            // g:a:aar:1.0:compile:/x/a.aar, giving coord g:a:1.0 and name g_a-1.0. With more
            // fields a classifier comes before the version, and everything from the seventh field
            // on is rejoined with ':' so a path such as C:\x\a.aar survives the split.
            if (p.length == 6) {
                version = p[3];
                path = p[5];
            } else {
                version = p[4];
                path = String.join(":", Arrays.copyOfRange(p, 6, p.length));
            }
            x.coord = p[0] + ":" + p[1] + ":" + version;
            x.name = p[0] + "_" + p[1] + "-" + version;
            x.file = Paths.get(path);
            x.testOnly = testOnly;
            out.add(x);
        }
        return out;
    }

    /**
     * Copies the manifest, R.txt, res, assets and jni trees into the AAR's own directory and
     * extracts classes.jar and any jar under libs/ into classesDir. The manifest package is then
     * read with a regex so later steps can make names absolute and group R classes.
     */
    static void unpack(Aar x, Path aarRoot, Path classesDir, Set<String> extracted, int[] written) throws IOException {
        x.dir = aarRoot.resolve(x.name);
        Files.createDirectories(x.dir);
        try (ZipFile zip = new ZipFile(x.file.toFile())) {
            for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements(); ) {
                ZipEntry e = en.nextElement();
                String n = e.getName();
                // Entry names containing ".." are skipped so no copy can land outside the AAR
                // directory.
                if (e.isDirectory() || n.contains("..")) continue;
                if (n.equals("AndroidManifest.xml") || n.equals("R.txt") || n.startsWith("res/")
                        || n.startsWith("assets/") || n.startsWith("jni/")) {
                    Path dst = x.dir.resolve(n);
                    Files.createDirectories(dst.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, dst, StandardCopyOption.REPLACE_EXISTING);
                    }
                    if (n.startsWith("res/")) x.hasRes = true;
                    if (n.startsWith("assets/")) x.hasAssets = true;
                } else if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) {
                        extractJar(in, classesDir, extracted, written);
                    }
                }
            }
        }
        Path mf = x.dir.resolve("AndroidManifest.xml");
        if (Files.exists(mf)) {
            Matcher m = Pattern.compile("\\bpackage\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(mf));
            if (m.find()) x.pkg = m.group(1);
        }
    }

    /**
     * Matches signature files directly under META-INF, for example META-INF/CERT.RSA, which would
     * not match the extracted classes.
     */
    static final Pattern SIGNATURE = Pattern.compile("META-INF/[^/]+\\.(SF|RSA|DSA)");

    /**
     * Writes each jar entry under dir and records its absolute path in extracted. An entry whose
     * file already holds the same bytes is not rewritten and is not counted in written, so an
     * unchanged file keeps its modification time.
     */
    static void extractJar(InputStream raw, Path dir, Set<String> extracted, int[] written) throws IOException {
        ZipInputStream zin = new ZipInputStream(raw);
        Path root = dir.toAbsolutePath().normalize();
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // Module descriptors, multi-release variants, the jar manifest and signature files are
            // left out of the class directory.
            if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/versions/")
                    || n.equals("META-INF/MANIFEST.MF") || SIGNATURE.matcher(n).matches()) continue;
            Path dst = root.resolve(n).normalize();
            // After normalizing, any entry that resolves outside the target directory is skipped.
            if (!dst.startsWith(root)) continue;
            byte[] data = zin.readAllBytes();
            extracted.add(dst.toString());
            if (Files.exists(dst) && Files.size(dst) == data.length && Arrays.equals(Files.readAllBytes(dst), data))
                continue;
            Files.createDirectories(dst.getParent());
            Files.write(dst, data);
            written[0]++;
        }
    }

    // ---------------------------------------------------------------- macros

    static final Pattern MACRO_DEF = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@(?:[\\w.]+:)?macro/([\\w.]+)");

    static int expandMacros(Path res) throws IOException {
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) {
            xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        Map<Path, String> texts = new LinkedHashMap<>();
        Map<String, String> defs = new HashMap<>();
        for (Path p : xmls) {
            String t = Files.readString(p, StandardCharsets.UTF_8);
            if (!t.contains("macro")) continue;
            Matcher m = MACRO_DEF.matcher(t);
            while (m.find()) defs.put(m.group(1), m.group(2).trim());
            texts.put(p, t);
        }
        if (texts.isEmpty()) return 0;
        for (var e : texts.entrySet()) {
            String t = MACRO_DEF.matcher(e.getValue()).replaceAll("");
            // Up to ten passes let a macro body that refers to another macro resolve too; an
            // unknown name is replaced by itself, so it stays unchanged and the loop stops after
            // ten passes.
            for (int i = 0; i < 10 && MACRO_REF.matcher(t).find(); i++) {
                t = MACRO_REF.matcher(t).replaceAll(mr -> Matcher.quoteReplacement(defs.getOrDefault(mr.group(1), mr.group())));
            }
            // Only files whose text actually changed are rewritten.
            if (!t.equals(e.getValue())) Files.writeString(e.getKey(), t, StandardCharsets.UTF_8);
        }
        return defs.size();
    }

    // ---------------------------------------------------------------- resource names (field name -> resource name)

    static final Set<String> VALUE_TYPES = Set.of("string", "color", "dimen", "bool", "integer", "fraction", "style",
            "array", "plurals", "attr", "drawable", "id", "layout", "anim", "xml", "mipmap", "raw", "menu", "font",
            "animator", "interpolator", "transition");
    /**
     * Matches an opening or self-closing tag and its attribute list, so name and type can be read
     * without an XML parser.
     */
    static final Pattern TAG = Pattern.compile("<([\\w-]+)((?:\\s+[\\w:]+\\s*=\\s*\"[^\"]*\")*)\\s*/?>");
    static final Pattern ATTR = Pattern.compile("([\\w:]+)\\s*=\\s*\"([^\"]*)\"");
    static final Pattern PLUS_ID = Pattern.compile("@\\+id/([\\w.]+)");
    static final Pattern COMMENT = Pattern.compile("<!--.*?-->", Pattern.DOTALL);

    /**
     * Builds, per resource type, a map from R field name to resource name. File resources use the
     * directory name up to the first '-' and the file name up to the first '.', so
     * drawable-hdpi/icon.9.png gives drawable/icon. Every XML file adds its @+id/ names, and
     * values files add the names of their recognised tags; comments are stripped first so
     * commented-out entries do not count.
     */
    static Map<String, Map<String, String>> scanResourceNames(List<Path> resDirs) throws IOException {
        Map<String, Map<String, String>> out = new HashMap<>();
        for (Path res : resDirs) {
            List<Path> files;
            try (Stream<Path> s = Files.walk(res)) {
                files = s.filter(Files::isRegularFile).collect(Collectors.toList());
            }
            for (Path f : files) {
                String dir = f.getParent().getFileName().toString();
                String base = dir.contains("-") ? dir.substring(0, dir.indexOf('-')) : dir;
                String fn = f.getFileName().toString();
                boolean xml = fn.endsWith(".xml");
                if (!base.equals("values")) {
                    int dot = fn.indexOf('.');
                    put(out, base, dot > 0 ? fn.substring(0, dot) : fn);
                }
                if (!xml) continue;
                String t = COMMENT.matcher(Files.readString(f, StandardCharsets.UTF_8)).replaceAll("");
                Matcher pm = PLUS_ID.matcher(t);
                while (pm.find()) put(out, "id", pm.group(1));
                if (!base.equals("values")) continue;
                Matcher m = TAG.matcher(t);
                while (m.find()) {
                    String tag = m.group(1);
                    Map<String, String> at = new HashMap<>();
                    Matcher am = ATTR.matcher(m.group(2));
                    while (am.find()) at.put(am.group(1), am.group(2));
                    String name = at.get("name");
                    if (name == null || name.startsWith("android:")) continue;
                    String type;
                    switch (tag) {
                        case "item":
                            type = at.get("type");
                            if (type == null) continue;
                            break;
                        // String and integer arrays are R.array entries, and enum and flag values
                        // are R.id entries.
                        case "string-array": case "integer-array": type = "array"; break;
                        case "enum": case "flag": type = "id"; break;
                        default:
                            // Tags outside VALUE_TYPES, such as declare-styleable and resources,
                            // declare nothing of their own, but their nested attr and item tags
                            // are still matched separately.
                            if (!VALUE_TYPES.contains(tag)) continue;
                            type = tag;
                    }
                    put(out, type, name);
                }
            }
        }
        return out;
    }

    static void put(Map<String, Map<String, String>> out, String type, String name) {
        // putIfAbsent keeps the first directory's name when two resource names map to the same
        // field; directories are scanned with the main AARs first and the app's last.
        out.computeIfAbsent(type, k -> new HashMap<>()).putIfAbsent(name.replace('.', '_').replace(':', '_'), name);
    }

    // ---------------------------------------------------------------- manifest merge

    static final Set<String> TOP_UNIQUE = Set.of("uses-permission", "uses-permission-sdk-23", "permission",
            "permission-group", "uses-feature");
    static final Set<String> NO_ABSOLUTE = Set.of("meta-data", "uses-permission", "uses-permission-sdk-23",
            "uses-feature", "uses-library", "uses-native-library", "permission", "permission-group", "action",
            "category", "property");
    static final Set<String> COMPONENTS = Set.of("activity", "activity-alias", "service", "provider", "receiver",
            "application", "instrumentation");

    /**
     * Starts from the app manifest, or a minimal one holding only the package and an empty
     * application, and copies in library elements. Unique top-level entries are added only if
     * absent, queries are always added, and application children are added unless the app already
     * declares the same tag and name, in which case only new meta-data is merged. Elements the app
     * marks tools:node="remove" are never copied, and tools attributes are removed before writing.
     */
    static void mergeManifests(Path appManifest, List<Aar> aars, String appPkg, Path out) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc;
        if (Files.exists(appManifest)) {
            doc = f.newDocumentBuilder().parse(appManifest.toFile());
        } else {
            System.out.println("AndroidRes: warning: " + appManifest + " missing, using an empty manifest");
            doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(("<manifest xmlns:android=\"" + ANDROID_NS
                    + "\" package=\"" + appPkg + "\"><application/></manifest>").getBytes(StandardCharsets.UTF_8)));
        }
        Element root = doc.getDocumentElement();
        Element app = firstChild(root, "application");
        if (app == null) {
            app = doc.createElement("application");
            root.appendChild(app);
        }
        // elements the app removes with tools:node="remove"
        Set<String> removed = new HashSet<>();
        // Keys are tag|android:name, for example activity|p.q.Main, matching how skip builds its
        // keys.
        for (Element e : descendants(root))
            if ("remove".equals(e.getAttributeNS(TOOLS_NS, "node"))) removed.add(e.getTagName() + "|" + name(e));

        for (Aar x : aars) {
            Path mf = x.dir == null ? null : x.dir.resolve("AndroidManifest.xml");
            if (mf == null || !Files.exists(mf)) continue;
            Element lib = f.newDocumentBuilder().parse(mf.toFile()).getDocumentElement();
            for (Element c : children(lib)) {
                String tag = c.getTagName();
                if (skip(c, removed)) continue;
                if (TOP_UNIQUE.contains(tag)) {
                    // A permission or feature is taken only if the app has none of that name,
                    // either as written or with ${applicationId} replaced by the app package.
                    if (findChild(root, tag, name(c)) == null
                            && findChild(root, tag, name(c).replace("${applicationId}", appPkg)) == null)
                        root.insertBefore(importClean(doc, c, x.pkg, appPkg), app);
                } else if (tag.equals("queries")) {
                    root.insertBefore(importClean(doc, c, x.pkg, appPkg), app);
                } else if (tag.equals("application")) {
                    for (Element ac : children(c)) {
                        if (skip(ac, removed)) continue;
                        // Library component names are made absolute with the library package
                        // before lookup, so a library's .Foo cannot collide with the app's own
                        // .Foo.
                        String n = absolute(ac.getTagName(), name(ac), x.pkg);
                        Element existing = findChild(app, ac.getTagName(), n);
                        if (existing == null) {
                            app.appendChild(importClean(doc, ac, x.pkg, appPkg));
                        } else {
                            for (Element md : children(ac)) {
                                if (!md.getTagName().equals("meta-data") || skip(md, removed)) continue;
                                if (findChild(existing, "meta-data", name(md)) == null)
                                    existing.appendChild(importClean(doc, md, x.pkg, appPkg));
                            }
                        }
                    }
                }
            }
        }
        // app's own tools: markup
        for (Element e : descendants(root)) {
            // The app's own removal markers are taken out only now, after every library has been
            // checked against them.
            if ("remove".equals(e.getAttributeNS(TOOLS_NS, "node")) && e.getParentNode() != null)
                e.getParentNode().removeChild(e);
        }
        // No library package here, so app names stay as written; only ${applicationId} is replaced
        // and tools attributes are dropped.
        cleanTree(root, null, appPkg);
        root.removeAttribute("xmlns:tools");
        Transformer tr = TransformerFactory.newInstance().newTransformer();
        tr.setOutputProperty(OutputKeys.INDENT, "yes");
        // Indent width for the JDK's built-in XSLT transformer; other transformers may ignore this
        // key.
        tr.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
        Files.createDirectories(out.getParent());
        try (OutputStream os = Files.newOutputStream(out)) {
            tr.transform(new DOMSource(doc), new StreamResult(os));
        }
    }

    static boolean skip(Element e, Set<String> removed) {
        // The element's own root package attribute is used to make its name absolute, so a
        // library's .Foo is checked as lib.pkg.Foo against the removal keys.
        return "remove".equals(e.getAttributeNS(TOOLS_NS, "node")) || removed.contains(e.getTagName() + "|" + name(e))
                || removed.contains(e.getTagName() + "|" + absolute(e.getTagName(), name(e),
                        e.getOwnerDocument().getDocumentElement().getAttribute("package")));
    }

    static String name(Element e) {
        // DOM returns an empty string, not null, when the attribute is absent.
        return e.getAttributeNS(ANDROID_NS, "name");
    }

    /**
     * With pkg p.q, .Foo becomes p.q.Foo for any tag not in NO_ABSOLUTE, and a component name
     * without dots such as Foo becomes p.q.Foo. Dotted names and every NO_ABSOLUTE tag, such as
     * meta-data, are returned unchanged.
     */
    static String absolute(String tag, String n, String pkg) {
        if (n == null || n.isEmpty() || pkg == null || NO_ABSOLUTE.contains(tag)) return n;
        if (n.startsWith(".")) return pkg + n;
        if (COMPONENTS.contains(tag) && !n.contains(".")) return pkg + "." + n;
        return n;
    }

    static Element importClean(Document doc, Element e, String libPkg, String appPkg) {
        // Deep import into the app document, then the copy is cleaned so it carries no tools
        // attributes or placeholders.
        Element c = (Element) doc.importNode(e, true);
        cleanTree(c, libPkg, appPkg);
        return c;
    }

    static void cleanTree(Element e, String libPkg, String appPkg) {
        NamedNodeMap attrs = e.getAttributes();
        // Iterates backwards because removing an attribute shrinks the live NamedNodeMap, which
        // would otherwise skip the next attribute.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            if (TOOLS_NS.equals(a.getNamespaceURI())
                    || ("xmlns:tools".equals(a.getName()))) {
                e.removeAttributeNode(a);
                continue;
            }
            String v = a.getValue();
            if (v.contains("${applicationId}")) a.setValue(v.replace("${applicationId}", appPkg));
        }
        if (libPkg != null) {
            String n = name(e);
            String abs = absolute(e.getTagName(), n, libPkg);
            // Only a name that absolute actually changed is rewritten, keeping the android
            // namespace and prefix.
            if (n != null && !n.isEmpty() && !abs.equals(n)) e.setAttributeNS(ANDROID_NS, "android:name", abs);
        }
        for (Element c : children(e)) cleanTree(c, libPkg, appPkg);
    }

    static List<Element> children(Element e) {
        List<Element> out = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element) out.add((Element) n);
        return out;
    }

    static List<Element> descendants(Element e) {
        List<Element> out = new ArrayList<>();
        // The live NodeList is copied into a list so callers can remove elements while iterating.
        NodeList nl = e.getElementsByTagName("*");
        for (int i = 0; i < nl.getLength(); i++) out.add((Element) nl.item(i));
        return out;
    }

    static Element firstChild(Element e, String tag) {
        for (Element c : children(e)) if (c.getTagName().equals(tag)) return c;
        return null;
    }

    static Element findChild(Element parent, String tag, String n) {
        for (Element c : children(parent))
            if (c.getTagName().equals(tag) && name(c).equals(n)) return c;
        return null;
    }

    // ---------------------------------------------------------------- aapt2

    static class BuildFail extends Exception {
        /**
         * Exit code, combined stdout and stderr, and the command line, so fail can report the
         * failure after the job thread has ended.
         */
        final int code;
        final String output;
        final List<String> cmd;

        BuildFail(int code, String output, List<String> cmd) {
            super("exit " + code);
            this.code = code;
            this.output = output;
            this.cmd = cmd;
        }
    }

    static String exec(List<String> cmd) throws IOException, InterruptedException, BuildFail {
        // Stderr is merged into stdout, and the output is read completely before waitFor, so the
        // child cannot block on a full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        if (rc != 0) throw new BuildFail(rc, out, cmd);
        return out;
    }

    static String run(List<String> cmd) throws Exception {
        try {
            return exec(cmd);
        } catch (BuildFail bf) {
            // fail exits the process, so the null return is never reached.
            fail(bf);
            return null;
        }
    }

    static void fail(BuildFail bf) {
        System.err.println(bf.output);
        System.err.println("AndroidRes: command failed (exit " + bf.code + "): " + String.join(" ", bf.cmd));
        // Exit code 0 is mapped to 1 so a failure is never reported as success.
        System.exit(bf.code == 0 ? 1 : bf.code);
    }

    static Callable<Void> compileJob(String aapt2, Path res, Path flat, String sig) {
        // Skips aapt2 when the flat zip exists and its .sig file holds exactly this signature. The
        // old zip is deleted first and the signature written only after a successful compile, so a
        // failed run leaves no zip and the next run recompiles.
        return () -> {
            Path sigFile = Paths.get(flat + ".sig");
            if (Files.exists(flat) && Files.exists(sigFile) && Files.readString(sigFile).equals(sig)) return null;
            Files.deleteIfExists(flat);
            String out = exec(List.of(aapt2, "compile", "--dir", res.toString(), "-o", flat.toString()));
            printLimited(out, 20);
            Files.writeString(sigFile, sig);
            return null;
        };
    }

    /**
     * Joins each regular file's relative path, size and modification time, in sorted path order,
     * and returns the hex string hash of that text with its length, for example 1a2b3c:245.
     * Adding, removing, resizing or touching any file changes the result.
     */
    static String treeSignature(Path dir) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()))
                sb.append(dir.relativize(p)).append(':').append(Files.size(p)).append(':')
                        .append(Files.getLastModifiedTime(p).toMillis()).append('\n');
        }
        return Integer.toHexString(sb.toString().hashCode()) + ":" + sb.length();
    }

    static void printLimited(String out, int max) {
        if (out == null || out.isBlank()) return;
        String[] lines = out.split("\n");
        for (int i = 0; i < Math.min(max, lines.length); i++) System.out.println("aapt2: " + lines[i]);
        // Long tool output is cut to max lines, followed by a count of the lines left out.
        if (lines.length > max) System.out.println("aapt2: ... (" + (lines.length - max) + " more lines)");
    }

    // ---------------------------------------------------------------- R.java / R.txt

    static class RClass {
        final Map<String, Map<String, Integer>> ints = new LinkedHashMap<>();
        final Map<String, Map<String, int[]>> arrays = new LinkedHashMap<>();
        static final Pattern CLASS = Pattern.compile("class\\s+(\\w+)\\s*\\{");
        static final Pattern INT = Pattern.compile("static\\s+(?:final\\s+)?int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|-?\\d+)\\s*;");
        static final Pattern ARR = Pattern.compile("static\\s+(?:final\\s+)?int\\[\\]\\s+(\\w+)\\s*=\\s*\\{([^}]*)\\}\\s*;");

        static RClass parse(String text) {
            RClass r = new RClass();
            // Comments are removed first so commented-out fields and class names are not matched.
            text = text.replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("//[^\n]*", "");
            Matcher cm = CLASS.matcher(text);
            List<int[]> spans = new ArrayList<>();
            List<String> types = new ArrayList<>();
            boolean outer = true;
            // The first class match is the outer R and is skipped. Each inner class body runs from
            // its opening brace to the next inner class header, or to the end of the text, so
            // nested inner classes are not expected.
            while (cm.find()) {
                if (outer) { // class R
                    outer = false;
                    continue;
                }
                types.add(cm.group(1));
                spans.add(new int[] {cm.end(), 0});
            }
            for (int i = 0; i < spans.size(); i++)
                spans.get(i)[1] = i + 1 < spans.size() ? spans.get(i + 1)[0] : text.length();
            for (int i = 0; i < spans.size(); i++) {
                String body = text.substring(spans.get(i)[0], spans.get(i)[1]);
                String type = types.get(i);
                Matcher im = INT.matcher(body);
                while (im.find())
                    r.ints.computeIfAbsent(type, k -> new LinkedHashMap<>()).put(im.group(1), parseInt(im.group(2)));
                Matcher am = ARR.matcher(body);
                while (am.find())
                    r.arrays.computeIfAbsent(type, k -> new LinkedHashMap<>()).put(am.group(1), parseArr(am.group(2)));
            }
            return r;
        }
    }

    /**
     * Symbols from an aapt2 text symbols file, where each line is kind, type, name and value, for
     * example int drawable icon 0x7f080001 or int[] styleable Foo { 0x7f010001, 0x7f010002 }.
     */
    static class RTxt {
        record Sym(String kind, String value) {}

        final Map<String, Sym> entries = new LinkedHashMap<>(); // key "type name"

        static RTxt parse(Path p) throws IOException {
            RTxt r = new RTxt();
            for (String line : Files.readAllLines(p)) {
                line = line.trim();
                if (line.isEmpty()) continue;
                // The limit of four keeps the whole int[] initializer, spaces included, as the
                // value.
                String[] parts = line.split("\\s+", 4);
                if (parts.length < 4) continue;
                r.entries.put(parts[1] + " " + parts[2], new Sym(parts[0], parts[3]));
            }
            return r;
        }

        /**
         * Entries with the same type and name are overwritten by those of o.
         */
        void addAll(RTxt o) {
            entries.putAll(o.entries);
        }

        /**
         * Writes a Java source with one nested class per type, sorted by type name, and fields in
         * entry order. The fields are not final, matching the --non-final-ids app R class.
         */
        String toJava(String pkg) {
            Map<String, List<String>> byType = new TreeMap<>();
            for (var e : entries.entrySet()) {
                String[] tn = e.getKey().split(" ", 2);
                String decl = e.getValue().kind().equals("int[]")
                        ? "    public static int[] " + tn[1] + " = " + e.getValue().value() + ";"
                        : "    public static int " + tn[1] + " = " + e.getValue().value() + ";";
                byType.computeIfAbsent(tn[0], k -> new ArrayList<>()).add(decl);
            }
            StringBuilder sb = new StringBuilder();
            sb.append("/* Generated by build-support/AndroidRes.java from the library's R.txt and the final resource table. */\n");
            sb.append("package ").append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
            for (var t : byType.entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n    private ")
                        .append(t.getKey()).append("() {}\n");
                for (String d : t.getValue()) sb.append(d).append('\n');
                sb.append("  }\n");
            }
            sb.append("}\n");
            return sb.toString();
        }
    }

    static int parseInt(String s) {
        s = s.trim();
        // Hex is parsed as a long and then cast, so ids with the top bit set still fit: 0x80000000
        // becomes -2147483648.
        return s.startsWith("0x") || s.startsWith("0X") ? (int) Long.parseLong(s.substring(2), 16) : Integer.parseInt(s);
    }

    static int[] parseArr(String s) {
        // Empty items are dropped, so an empty initializer or a trailing comma gives no extra
        // zero.
        return Arrays.stream(s.split(",")).map(String::trim).filter(x -> !x.isEmpty()).mapToInt(AndroidRes::parseInt).toArray();
    }

    static String hex(int v) {
        // Zero-padded to eight digits, with negative values shown in two's complement, for example
        // -1 as 0xffffffff.
        return String.format("0x%08x", v);
    }

    static String hexOrInt(String type, int v) {
        // Styleable ints are indexes, so they print in decimal; all other ints are ids and print
        // in hex.
        return type.equals("styleable") ? Integer.toString(v) : hex(v);
    }

    static String hexArr(int[] a) {
        return Arrays.stream(a).mapToObj(AndroidRes::hex).collect(Collectors.joining(", ", "{", "}"));
    }

    // ---------------------------------------------------------------- files

    static boolean hasFile(Path dir) throws IOException {
        // True when any regular file exists at any depth under dir; a tree of empty directories
        // counts as empty.
        try (Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order puts a/b before a, so every child is deleted before its
            // directory.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
