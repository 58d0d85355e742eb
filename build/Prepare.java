// Build helper, run by exec-maven-plugin in generate-sources (JDK only, as a single-file program):
//  1. copies the first commit's files listed in build/sources/*.txt into target/listed-src, the compiler's source root
//     (one glob a line, relative to src/main/java; a line starting with ! excludes), so javac sees no other file;
//  2. unpacks the AAR dependencies: classes.jar and libs/*.jar into target/classes (test AARs into target/test-classes),
//     res folders kept for aapt (aapt v1 rejects format= on android: attributes inside declare-styleable: dropped);
//  3. runs Debian's aapt v1 over src/main/res and the AARs' res: R classes into target/generated-sources/r,
//     the resource package (read by Robolectric) into target/resources.ap_.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Each step resolves its paths against the two static fields below, so main must set them before
 * it calls anything else.
 */
public class Prepare {
    /**
     * base is the project root from args[0] and target is the build directory from args[1], both
     * made absolute so that later resolve and startsWith checks compare full paths.
     */
    static Path base, target;

    /**
     * The order is required: the sources are copied first, then the main AARs fill the package and
     * res lists, then the test AARs pass null lists so that they add nothing to aapt, and aapt
     * runs last on what was collected.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        copyListedSources();
        List<String> packages = new ArrayList<>();
        List<Path> resDirs = new ArrayList<>();
        for (String aar : readList(target.resolve("aars-main.txt")))
            unpack(Paths.get(aar), target.resolve("classes"), packages, resDirs);
        for (String aar : readList(target.resolve("aars-test.txt")))
            unpack(Paths.get(aar), target.resolve("test-classes"), null, null);
        aapt(packages, resDirs);
    }

    /**
     * A missing or blank file gives an empty list. Otherwise the trimmed text is split on the
     * platform path separator, so on Unix "a.aar:b.aar\n" gives [a.aar, b.aar].
     */
    static List<String> readList(Path file) throws IOException {
        if (!Files.exists(file)) return Collections.emptyList();
        String text = new String(Files.readAllBytes(file)).trim();
        if (text.isEmpty()) return Collections.emptyList();
        return Arrays.asList(text.split(File.pathSeparator));
    }

    /**
     * A file under src/main/java is copied when its relative path matches at least one include
     * glob and no exclude glob, so with no include line nothing is copied. Lines starting with #
     * are skipped.
     */
    static void copyListedSources() throws IOException {
        Path src = base.resolve("src/main/java"), out = target.resolve("listed-src");
        List<PathMatcher> include = new ArrayList<>(), exclude = new ArrayList<>();
        try (Stream<Path> lists = Files.list(base.resolve("build/sources"))) {
            for (Path list : lists.filter(p -> p.toString().endsWith(".txt")).sorted().collect(Collectors.toList()))
                for (String line : Files.readAllLines(list)) {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith("#")) continue;
                    boolean not = line.startsWith("!");
                    // The text after ! is trimmed again, so "! com/x/Y.java" and "!com/x/Y.java"
                    // exclude the same file.
                    PathMatcher m = FileSystems.getDefault().getPathMatcher("glob:" + (not ? line.substring(1).trim() : line));
                    (not ? exclude : include).add(m);
                }
        }
        // The old copy is removed first so that a file dropped from the lists does not stay behind
        // from an earlier run. The copy below also relies on this, because it has no
        // REPLACE_EXISTING.
        deleteTree(out);
        List<Path> files;
        try (Stream<Path> walk = Files.walk(src)) {
            files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        int n = 0;
        for (Path f : files) {
            Path rel = src.relativize(f);
            if (include.stream().anyMatch(m -> m.matches(rel)) && exclude.stream().noneMatch(m -> m.matches(rel))) {
                Path to = out.resolve(rel);
                Files.createDirectories(to.getParent());
                Files.copy(f, to, StandardCopyOption.COPY_ATTRIBUTES);
                n++;
            }
        }
        // The root is created even when nothing matched, so the compiler step still finds its
        // source directory.
        Files.createDirectories(out);
        System.out.println("[prepare] " + n + " listed source files");
    }

    /**
     * Sorting the walk in reverse puts every path after its parent's path, so children are deleted
     * before their directory and each directory is empty when its turn comes.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> walk = Files.walk(dir)) {
            for (Path p : walk.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    /**
     * Two markers make reruns cheap. The .unpacked file caches extraction of the AAR under
     * target/aar/NAME. The META-INF/aar/NAME file in classesOut records that its jars went into
     * that output, so cleaning only the classes directory brings the jars back. AARs with the same
     * file name share one directory.
     */
    static void unpack(Path aar, Path classesOut, List<String> packages, List<Path> resDirs) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aar").resolve(name);
        // The marker is written only after unzip and fixAttrs succeed, so an interrupted unpack is
        // redone from an emptied directory.
        if (!Files.exists(dir.resolve(".unpacked"))) {
            deleteTree(dir);
            unzip(aar, dir);
            fixAttrs(dir.resolve("res"));
            Files.write(dir.resolve(".unpacked"), new byte[0]);
        }
        Path marker = classesOut.resolve("META-INF/aar/" + name);
        if (!Files.exists(marker)) {
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs")))
                try (Stream<Path> libs = Files.list(dir.resolve("libs"))) {
                    libs.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                }
            // Entries with the same name in later jars replace earlier ones.
            for (Path jar : jars) unzip(jar, classesOut);
            Files.createDirectories(marker.getParent());
            Files.write(marker, new byte[0]);
        }
        // Test AARs stop here, so resDirs is never touched when it is null.
        if (packages == null) return;
        Path res = dir.resolve("res");
        boolean hasRes = false;
        // A res folder is passed to aapt only when it has at least one entry.
        if (Files.isDirectory(res))
            try (Stream<Path> entries = Files.list(res)) {
                hasRes = entries.findAny().isPresent();
            }
        Path rtxt = dir.resolve("R.txt");
        if (hasRes) resDirs.add(res);
        // A non-empty R.txt is taken to mean the library has resources. Its package then comes
        // from the first package="..." in its manifest, added once even if several AARs share it.
        if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
            String manifest = new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml")));
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
            if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
        }
    }

    /**
     * Directory entries are skipped because parents are created per file. Any entry whose
     * normalized path leaves out, such as "../x", is skipped.
     */
    static void unzip(Path zip, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
                Path to = out.resolve(e.getName()).normalize();
                if (!to.startsWith(out)) continue;
                Files.createDirectories(to.getParent());
                Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Only XML files whose directory name starts with values are rewritten. For example, <attr
     * name="android:textColor" format="color"/> becomes <attr name="android:textColor"/>, and
     * <attr format="color" name="android:x" becomes <attr name="android:x". A file is written back
     * only when a pattern changed it.
     */
    static void fixAttrs(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        Pattern formatAfter = Pattern.compile("(<attr\\s[^>]*name=\"android:[^\"]*\"[^>]*?)\\s+format=\"[^\"]*\"");
        Pattern formatBefore = Pattern.compile("(<attr)\\s+format=\"[^\"]*\"(\\s+name=\"android:)");
        try (Stream<Path> walk = Files.walk(res)) {
            for (Path f : walk.filter(p -> p.getParent().getFileName().toString().startsWith("values")
                    && p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String s = new String(Files.readAllBytes(f), "UTF-8");
                String t = formatBefore.matcher(formatAfter.matcher(s).replaceAll("$1")).replaceAll("$1$2");
                if (!t.equals(s)) Files.write(f, t.getBytes("UTF-8"));
            }
        }
    }

    /**
     * The R output is emptied first so that classes of libraries no longer present disappear. The
     * app's res goes before the libraries' res, and --extra-packages, joined with ':', asks for R
     * classes in each library package too. A non-zero exit throws and fails the build, and
     * inheritIO puts aapt's messages in the build log.
     */
    static void aapt(List<String> packages, List<Path> resDirs) throws Exception {
        Path gen = target.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        cmd.add("-S");
        cmd.add(base.resolve("src/main/res").toString());
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", packages));
        }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        System.out.println("[prepare] aapt: R for the app and " + packages.size() + " library packages");
    }
}
