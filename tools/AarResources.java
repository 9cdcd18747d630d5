/*
 * Build helper for compiling an Android app with plain Maven + Debian's aapt (v1), no Android SDK / Gradle.
 * Run with the JDK's single-file source launcher (Java 11+):  java tools/AarResources.java key=value ...
 *
 *  1. unpacks every AAR listed in mainAars (file written by dependency:build-classpath, includeTypes=aar) into workDir,
 *     copies the content of classes.jar (+ libs/*.jar) into classesDir (so kotlinc/javac/surefire see it);
 *     AARs only in testAars go to testClassesDir (e.g. androidx.test:monitor needed by Robolectric).
 *  2. rewrites copies of the library res/ folders (and of the app's) for aapt v1 + the API 29 framework-res.apk:
 *     - drops res/<qualifiers>-vNN dirs with NN > frameworkApi (values-v31, color-v31 ... use API 31+ framework resources)
 *     - expands aapt2 <macro> resources (@macro/x -> value) and deletes the <macro> definitions
 *     - <id name="x"/>  ->  <item type="id" name="x"/>
 *     - <dimen name="x">30%</dimen>  ->  <item name="x" type="dimen" format="fraction">30%</item>
 *     - <attr name="android:foo" format=".."/> inside declare-styleable: format removed (aapt v1: "already defined")
 *     - <attr name="android:lStar"/> (attrs unknown to the framework-res) -> local attr android_lStar (keeps the
 *       R.styleable.X_android_lStar field that the library code uses); <item name="android:unknown"> and
 *       android:unknown="..." XML attributes are removed
 *     - "@id/x" -> "@+id/x" in non-values XML (forward references inside a layout)
 *  3. runs `aapt package` -> resources .ap_ + R.java of the app package (genDir) + R.txt.
 *  4. writes R classes of every library package (symbols from the AAR's R.txt, ids from the app R.txt),
 *     compiles them with the in-process javac into classesDir.
 *  5. writes com/android/tools/test_config.properties for Robolectric (BuildConfig.java is the app's own source).
 *  Packages listed in ownR= (comma separated) keep the R.java that stands in the app's sources: none is generated.
 */
import java.io.*;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.BasicFileAttributes;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;

public class AarResources {
  static Map<String, String> opt = new LinkedHashMap<>();
  static final Charset UTF8 = StandardCharsets.UTF_8;
  static int maxApi;                       // API level of the framework-res.apk given to aapt
  static Set<String> frameworkAttrs;       // android:attr names known by that framework-res.apk
  static Map<String, String> macros = new HashMap<>();
  static Set<String> compatAttrs = new TreeSet<>();   // unknown android:X attrs used in styleables -> local android_X
  static int removedItems, removedAttrs, renamedIds, fractions, macroUses;

  public static void main(String[] args) throws Exception {
    for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
    long t0 = System.currentTimeMillis();
    Path work = path("workDir"), classes = path("classesDir"), testClasses = path("testClassesDir"), gen = path("genDir");
    Path manifest = path("manifest"), appRes = path("res"), appAssets = path("assets");
    Path framework = path("framework"), apk = path("apk"), testConfig = path("testConfig");
    String aapt = opt.getOrDefault("aapt", "aapt");
    maxApi = Integer.parseInt(opt.getOrDefault("frameworkApi", "29"));
    if (!Files.isRegularFile(framework))
      throw new IllegalStateException(framework + " not found: apt-get install -y aapt android-framework-res");
    List<Path> mainAars = readList(path("mainAars")), testAars = readList(path("testAars"));
    testAars.removeAll(mainAars);

    // ---------- up-to-date check ----------
    String fp = fingerprint(mainAars, testAars, manifest, appRes, appAssets, framework, Paths.get(opt.getOrDefault("self", "tools/AarResources.java")));
    Path stamp = work.resolve("stamp.txt");
    Path extractedList = work.resolve("extracted-files.txt");   // class files this tool put into classesDir/testClassesDir
    if (Files.exists(stamp) && Files.readString(stamp).equals(fp) && Files.exists(apk) && Files.exists(testConfig)
        && Files.exists(extractedList) && Files.readAllLines(extractedList).stream().allMatch(f -> Files.exists(Paths.get(f)))) {
      System.out.println("[aar-resources] up to date");
      return;
    }
    if (Files.exists(extractedList))   // remove classes of a previous (different) AAR set
      for (String f : Files.readAllLines(extractedList)) Files.deleteIfExists(Paths.get(f));
    deleteTree(work); deleteTree(gen);
    Files.createDirectories(work); Files.createDirectories(gen); Files.createDirectories(classes); Files.createDirectories(testClasses);

    // ---------- 1. unpack ----------
    List<Lib> libs = new ArrayList<>();
    int n = 0;
    for (Path aar : mainAars) libs.add(unpack(aar, work.resolve("aars").resolve(String.format("%03d-%s", n++, libName(aar))), classes, true));
    for (Path aar : testAars) unpack(aar, work.resolve("test-aars").resolve(libName(aar)), testClasses, false);
    Files.write(work.resolve("duplicate-classes.txt"), duplicates);
    if (!duplicates.isEmpty())
      System.out.printf("[aar-resources] WARNING: %d classes exist in more than one AAR (first one kept), see %s%n",
          duplicates.size(), work.resolve("duplicate-classes.txt"));

    // ---------- 2. sanitize library resources ----------
    frameworkAttrs = frameworkAttrs(aapt, framework, work);
    // the app's own res/ goes through the same rewrites (on a copy), so aapt2-era sources work unchanged
    Path appResCopy = work.resolve("app-res");
    boolean sanitizeApp = Boolean.parseBoolean(opt.getOrDefault("sanitizeAppRes", "true"));
    if (sanitizeApp && Files.isDirectory(appRes)) { copyTree(appRes, appResCopy); appRes = appResCopy; }
    if (sanitizeApp && Files.isDirectory(appRes)) collectMacros(appRes);
    for (Lib l : libs) if (l.res != null) collectMacros(l.res);
    if (sanitizeApp && Files.isDirectory(appRes)) sanitize(appRes);
    for (Lib l : libs) if (l.res != null) sanitize(l.res);
    Path extraRes = work.resolve("extra-res");
    Files.createDirectories(extraRes.resolve("values"));
    StringBuilder extra = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    for (String a : compatAttrs)
      extra.append("  <attr name=\"android_").append(a).append("\" format=\"reference|string|integer|float|boolean|color|dimension|fraction\"/>\n");
    Files.writeString(extraRes.resolve("values/aar_compat_attrs.xml"), extra.append("</resources>\n").toString());
    System.out.printf("[aar-resources] sanitized: %d macros (%d uses), %d <id> tags, %d fraction dimens, %d unknown android:* items/attrs removed, compat attrs %s%n",
        macros.size(), macroUses, renamedIds, fractions, removedItems + removedAttrs, compatAttrs);

    // merged assets (aapt v1 takes a single -A)
    Path assets = work.resolve("assets");
    Files.createDirectories(assets);
    if (Files.isDirectory(appAssets)) copyTree(appAssets, assets);
    for (Lib l : libs) if (l.assets != null) copyTree(l.assets, assets);

    // ---------- 3. aapt ----------
    Path symbols = work.resolve("symbols");
    Files.createDirectories(symbols); Files.createDirectories(apk.getParent());
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
        "-M", manifest.toString(), "-I", framework.toString(), "-J", gen.toString(), "--output-text-symbols", symbols.toString(),
        "-F", apk.toString(), "-A", assets.toString()));
    if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
    cmd.add("-S"); cmd.add(extraRes.toString());
    for (Lib l : libs) if (l.res != null) { cmd.add("-S"); cmd.add(l.res.toString()); }
    Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), UTF8);
    int rc = p.waitFor();
    Files.writeString(work.resolve("aapt.log"), out);
    if (rc != 0) { System.err.println(out); throw new RuntimeException("aapt failed (rc=" + rc + "), command in " + work.resolve("aapt-command.txt")); }

    // ---------- 4. library R classes ----------
    String appPackage = manifestPackage(manifest);
    Map<String, String[]> appSymbols = readSymbols(symbols.resolve("R.txt"));
    Map<String, Map<String, String[]>> byPackage = new TreeMap<>();  // package -> "type name" -> {javaType, value}
    Set<String> unresolved = new TreeSet<>();  // stale transitive entries of old R.txt files, or only in dropped -v3x dirs
    Set<String> ownR = new HashSet<>(Arrays.asList(opt.getOrDefault("ownR", "").split(",")));
    for (Lib l : libs) {
      if (l.pkg == null || l.pkg.equals(appPackage) || l.rTxt == null || ownR.contains(l.pkg)) continue;
      for (String key : readSymbols(l.rTxt).keySet()) {
        String[] v = appSymbols.get(key);
        if (v != null) byPackage.computeIfAbsent(l.pkg, k -> new TreeMap<>()).put(key, v);
        else unresolved.add(l.pkg + ":" + key.replace(' ', '/'));
      }
    }
    Files.write(work.resolve("unresolved-library-symbols.txt"), unresolved);
    Path rSrc = work.resolve("r-src");
    List<File> rFiles = new ArrayList<>();
    for (var e : byPackage.entrySet()) rFiles.add(writeR(rSrc, e.getKey(), e.getValue()));
    if (!rFiles.isEmpty()) {
      JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
      try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, UTF8)) {
        boolean ok = javac.getTask(null, fm, null, List.of("-d", classes.toString(), "-nowarn", "-g:none", "--release", "8"), null,
            fm.getJavaFileObjectsFromFiles(rFiles)).call();
        if (!ok) throw new RuntimeException("compiling library R classes failed");
      }
    }

    // ---------- 5. Robolectric build-system config ----------
    Files.createDirectories(testConfig.getParent());
    Properties props = new Properties();
    props.setProperty("android_merged_manifest", manifest.toAbsolutePath().toString());
    props.setProperty("android_merged_assets", assets.toAbsolutePath().toString());
    props.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
    props.setProperty("android_custom_package", appPackage);
    try (Writer w = Files.newBufferedWriter(testConfig)) { props.store(w, "generated by tools/AarResources.java"); }

    for (String pkg : byPackage.keySet())   // the compiled library R classes
      try (Stream<Path> r = Files.list(classes.resolve(pkg.replace('.', '/')))) {
        r.filter(f -> f.getFileName().toString().matches("R(\\$.*)?\\.class")).forEach(f -> extracted.add(f.toString()));
      }
    Files.write(extractedList, extracted);
    Files.writeString(stamp, fp);
    System.out.printf("[aar-resources] %d AARs (+%d test-only), %d library R classes (%d R.txt symbols without a resource, see %s), %s in %d ms%n",
        libs.size(), testAars.size(), rFiles.size(), unresolved.size(), work.relativize(work.resolve("unresolved-library-symbols.txt")),
        apk.getFileName(), System.currentTimeMillis() - t0);
  }

  // ------------------------------------------------------------------ unpacking
  static class Lib { String pkg; Path res, assets, rTxt; }

  static String libName(Path aar) {   // <localrepo>/<group path>/<artifactId>/<version>/<artifactId>-<version>.aar
    return aar.getParent().getParent().getFileName() + "-" + aar.getParent().getFileName();
  }

  static Lib unpack(Path aar, Path dir, Path classesOut, boolean withRes) throws IOException {
    Lib lib = new Lib();
    try (ZipFile z = new ZipFile(aar.toFile())) {
      for (ZipEntry e : Collections.list(z.entries())) {
        String name = e.getName();
        if (e.isDirectory()) continue;
        if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
          try (ZipInputStream jar = new ZipInputStream(z.getInputStream(e))) { copyClasses(jar, classesOut); }
        } else if (withRes && (name.startsWith("res/") || name.startsWith("assets/") || name.equals("AndroidManifest.xml") || name.equals("R.txt"))) {
          Path target = dir.resolve(name).normalize();
          if (!target.startsWith(dir)) continue;
          Files.createDirectories(target.getParent());
          try (InputStream in = z.getInputStream(e)) { Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING); }
        }
      }
    }
    if (!withRes) return lib;
    if (Files.isDirectory(dir.resolve("res"))) lib.res = dir.resolve("res");
    if (Files.isDirectory(dir.resolve("assets"))) lib.assets = dir.resolve("assets");
    if (Files.isRegularFile(dir.resolve("R.txt"))) lib.rTxt = dir.resolve("R.txt");
    if (Files.isRegularFile(dir.resolve("AndroidManifest.xml"))) lib.pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
    return lib;
  }

  static List<String> extracted = new ArrayList<>();
  static Set<String> extractedSet = new HashSet<>();
  static List<String> duplicates = new ArrayList<>();

  static void copyClasses(ZipInputStream jar, Path out) throws IOException {
    for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
      String n = e.getName();
      if (e.isDirectory() || n.endsWith("module-info.class") || n.equals("META-INF/MANIFEST.MF")
          || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
      Path t = out.resolve(n).normalize();
      if (!t.startsWith(out)) continue;
      if (!extractedSet.add(t.toString())) {   // same file in two AARs: keep the first, like a classpath would
        if (n.endsWith(".class")) duplicates.add(n);
        continue;
      }
      Files.createDirectories(t.getParent());
      Files.copy(jar, t, StandardCopyOption.REPLACE_EXISTING);
      extracted.add(t.toString());
    }
  }

  // ------------------------------------------------------------------ sanitizing for aapt v1 / API 29
  static final Pattern MACRO_DEF = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
  static final Pattern MACRO_REF = Pattern.compile("@(?:[\\w.]+:)?macro/([\\w.]+)");
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(?:/>|>\\s*</id>)");
  static final Pattern ATTR_TAG = Pattern.compile("<attr\\b([^>]*?)(/?)>");
  static final Pattern NAME_ATTR = Pattern.compile("\\bname=\"android:([^\"]+)\"");
  static final Pattern FORMAT_ATTR = Pattern.compile("\\s+format=\"[^\"]*\"");
  static final Pattern ANDROID_ITEM = Pattern.compile("\\s*<item\\s+name=\"android:([\\w]+)\"[^>]*?(?:/>|>.*?</item>)", Pattern.DOTALL);
  static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
  static final Pattern ANDROID_XML_ATTR = Pattern.compile("\\s+android:([\\w]+)=\"[^\"]*\"");
  static final Pattern V_QUALIFIER = Pattern.compile(".*-v(\\d+)$");

  static void collectMacros(Path res) throws IOException {
    for (Path f : xmlFiles(res, true)) {
      String s = Files.readString(f, UTF8);
      if (!s.contains("<macro")) continue;
      Matcher m = MACRO_DEF.matcher(s);
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
      Files.writeString(f, MACRO_DEF.matcher(s).replaceAll(""), UTF8);
    }
  }

  static String expandMacros(String s) {
    for (int depth = 0; depth < 10 && s.contains("macro/"); depth++) {
      Matcher m = MACRO_REF.matcher(s);
      StringBuilder sb = new StringBuilder();
      while (m.find()) {
        String v = macros.get(m.group(1));
        if (v == null) throw new RuntimeException("undefined macro " + m.group());
        macroUses++;
        m.appendReplacement(sb, Matcher.quoteReplacement(v));
      }
      s = m.appendTail(sb).toString();
    }
    return s;
  }

  static void sanitize(Path res) throws IOException {
    // resources qualified for a newer API than the framework-res.apk (values-v31, color-v31, ...) reference
    // framework resources aapt cannot see; drop them (at run time the unqualified fallbacks are used).
    try (Stream<Path> dirs = Files.list(res)) {
      for (Path d : dirs.collect(Collectors.toList())) {
        Matcher m = V_QUALIFIER.matcher(d.getFileName().toString());
        if (m.matches() && Integer.parseInt(m.group(1)) > maxApi) deleteTree(d);
      }
    }
    for (Path f : xmlFiles(res, false)) {
      String s = Files.readString(f, UTF8), o = s;
      boolean values = f.getParent().getFileName().toString().startsWith("values");
      if (s.contains("macro/")) s = expandMacros(s);
      if (values) {
        s = replace(ID_TAG, s, m -> { renamedIds++; return "<item type=\"id\" name=\"" + m.group(1) + "\"/>"; });
        s = replace(FRACTION_DIMEN, s, m -> { fractions++; return "<item name=\"" + m.group(1) + "\" type=\"dimen\" format=\"fraction\">" + m.group(2) + "</item>"; });
        s = replace(ATTR_TAG, s, m -> {
          Matcher nm = NAME_ATTR.matcher(m.group(1));
          if (!nm.find()) return m.group();
          String attrs = FORMAT_ATTR.matcher(m.group(1)).replaceAll("");   // (re)defining a framework attr's format: aapt v1 error
          if (!frameworkAttrs.contains(nm.group(1))) {                      // attr newer than the framework: use a local stand-in
            compatAttrs.add(nm.group(1));
            attrs = attrs.replace("android:" + nm.group(1), "android_" + nm.group(1));
          }
          return "<attr" + attrs + m.group(2) + ">";
        });
        s = replace(ANDROID_ITEM, s, m -> frameworkAttrs.contains(m.group(1)) ? m.group() : drop(true));
      } else {
        s = s.replace("\"@id/", "\"@+id/");   // forward references to ids declared later in the same layout
        s = replace(ANDROID_XML_ATTR, s, m -> frameworkAttrs.contains(m.group(1)) ? m.group() : drop(false));
      }
      if (!s.equals(o)) Files.writeString(f, s, UTF8);
    }
  }

  static String drop(boolean item) { if (item) removedItems++; else removedAttrs++; return ""; }

  interface Repl { String apply(Matcher m); }
  static String replace(Pattern p, String s, Repl r) {
    Matcher m = p.matcher(s);
    StringBuilder sb = new StringBuilder();
    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(r.apply(m)));
    return m.appendTail(sb).toString();
  }

  static Set<String> frameworkAttrs(String aapt, Path framework, Path work) throws Exception {
    Process p;
    try {
      p = new ProcessBuilder(aapt, "dump", "resources", framework.toString()).redirectErrorStream(true).start();
    } catch (IOException e) {
      throw new IllegalStateException("cannot run '" + aapt + "': apt-get install -y aapt android-framework-res", e);
    }
    Set<String> attrs = new HashSet<>();
    Pattern spec = Pattern.compile("spec resource 0x0101[0-9a-f]{4} android:attr/(\\w+)");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), UTF8))) {
      for (String line; (line = r.readLine()) != null; ) { Matcher m = spec.matcher(line); if (m.find()) attrs.add(m.group(1)); }
    }
    p.waitFor();
    if (attrs.size() < 1000) throw new RuntimeException("could not read attrs of " + framework);
    return attrs;
  }

  // ------------------------------------------------------------------ R classes
  /** R.txt line: "int attr foo 0x7f010001" or "int[] styleable Foo { 0x.., 0x.. }"  -> "type name" -> {javaType, value} */
  static Map<String, String[]> readSymbols(Path rTxt) throws IOException {
    Map<String, String[]> m = new LinkedHashMap<>();
    for (String line : Files.readAllLines(rTxt, UTF8)) {
      String[] t = line.trim().split(" ", 4);
      if (t.length < 4) continue;
      m.put(t[1] + " " + t[2], new String[] { t[0], t[3] });
    }
    return m;
  }

  static File writeR(Path root, String pkg, Map<String, String[]> symbols) throws IOException {
    Map<String, StringBuilder> types = new TreeMap<>();
    for (var e : symbols.entrySet()) {
      String[] tn = e.getKey().split(" ");
      types.computeIfAbsent(tn[0], k -> new StringBuilder())
          .append("    public static final ").append(e.getValue()[0]).append(' ').append(tn[1]).append(" = ")
          .append(e.getValue()[1]).append(";\n");
    }
    StringBuilder src = new StringBuilder("package " + pkg + ";\n\n/** Generated from the AAR's R.txt with the app's resource ids. */\npublic final class R {\n");
    for (var e : types.entrySet())
      src.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
    Path f = root.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(f.getParent());
    Files.writeString(f, src.append("}\n").toString(), UTF8);
    return f.toFile();
  }

  // ------------------------------------------------------------------ helpers
  static Path path(String key) {
    String v = opt.get(key);
    if (v == null) throw new IllegalArgumentException("missing option " + key + "=...");
    return Paths.get(v);
  }

  static List<Path> readList(Path f) throws IOException {
    String s = Files.readString(f).trim();
    if (s.isEmpty()) return new ArrayList<>();
    return Arrays.stream(s.split(Pattern.quote(File.pathSeparator))).map(String::trim).filter(x -> !x.isEmpty())
        .map(Paths::get).collect(Collectors.toCollection(ArrayList::new));
  }

  static String manifestPackage(Path manifest) throws IOException {
    Matcher m = Pattern.compile("\\bpackage\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest, UTF8));
    return m.find() ? m.group(1) : null;
  }

  static List<Path> xmlFiles(Path res, boolean valuesOnly) throws IOException {
    try (Stream<Path> s = Files.walk(res)) {
      return s.filter(f -> f.toString().endsWith(".xml") && Files.isRegularFile(f))
          .filter(f -> !valuesOnly || f.getParent().getFileName().toString().startsWith("values"))
          .collect(Collectors.toList());
    }
  }

  static String fingerprint(List<Path> main, List<Path> test, Path... inputs) throws Exception {
    MessageDigest md = MessageDigest.getInstance("SHA-256");
    for (Path p : main) md.update(("M" + p).getBytes(UTF8));
    for (Path p : test) md.update(("T" + p).getBytes(UTF8));
    for (Path in : inputs) {
      if (!Files.exists(in)) { md.update(("missing " + in).getBytes(UTF8)); continue; }
      try (Stream<Path> s = Files.walk(in)) {
        for (Path f : s.sorted().collect(Collectors.toList())) {
          BasicFileAttributes a = Files.readAttributes(f, BasicFileAttributes.class);
          md.update((f + "|" + a.size() + "|" + a.lastModifiedTime().toMillis()).getBytes(UTF8));
        }
      }
    }
    for (var e : opt.entrySet()) md.update((e.getKey() + "=" + e.getValue()).getBytes(UTF8));
    return HexFormat.of().formatHex(md.digest());
  }

  static void copyTree(Path from, Path to) throws IOException {
    try (Stream<Path> s = Files.walk(from)) {
      for (Path f : s.collect(Collectors.toList())) {
        Path t = to.resolve(from.relativize(f).toString());
        if (Files.isDirectory(f)) Files.createDirectories(t);
        else if (!Files.exists(t)) Files.copy(f, t);   // first (app, then libs in declaration order) wins
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
    }
  }
}
