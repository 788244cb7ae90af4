// Build step run by exec-maven-plugin in generate-sources: puts each AAR's classes on the class paths,
// runs aapt over the app's resources and the AARs' resources (R for every package), and writes the
// test_config.properties that Robolectric reads.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AndroidPrep {
    static final String APP_PACKAGE = "com.selviza.solmera";
    static final String[] APP_EXTRA_PACKAGES = {"com.solmera.selviza.main", "com.common", "com.teldevio.net.misdk"};
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // args[0] is the project directory holding src/main and args[1] the build output
        // directory. Both are made absolute so the paths given to aapt and written to the
        // properties do not depend on any later working directory.
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = Paths.get(args[1]).toAbsolutePath();
        Path mainAars = target.resolve("aars/main"), testAars = target.resolve("aars/test");
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        // A TreeSet keeps package names sorted and free of duplicates. Two AARs declaring the same
        // package give one --extra-packages entry, and the argument is the same on every run.
        Set<String> packages = new TreeSet<>();
        List<Path> resDirs = new ArrayList<>();
        // Each main AAR adds its jars to target/classes, copies its res tree under aars/res/<name>
        // and reports its manifest package. AARs come in sorted order, so when two carry the same
        // class file the later file name wins.
        for (Path aar : list(mainAars)) {
            unpack(aar, classes, target.resolve("aars/res"), packages, resDirs);
        }
        // A test AAR with the same file name as a main AAR is skipped, because its classes are
        // already in target/classes, which Maven also puts on the test class path. The other test
        // AARs give only their jars, to test-classes, and no resources or packages.
        Set<String> mainNames = new HashSet<>();
        for (Path aar : list(mainAars)) mainNames.add(aar.getFileName().toString());
        for (Path aar : list(testAars)) {
            if (!mainNames.contains(aar.getFileName().toString())) unpack(aar, testClasses, null, null, null);
        }
        // aapt writes an R for the manifest's own package anyway, so that package is dropped from
        // the extra list. The fixed extra packages are always added, so the list is never empty.
        packages.remove(APP_PACKAGE);
        packages.addAll(Arrays.asList(APP_EXTRA_PACKAGES));

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path apk = target.resolve("resources.ap_");
        Path rDir = target.resolve("generated-sources/r");
        // R files from earlier runs are removed so that a package no longer listed leaves no R
        // behind.
        deleteTree(rDir);
        Files.createDirectories(rDir);
        // -f overwrites earlier output, -m puts R.java into package directories under -J,
        // --auto-add-overlay lets AAR resources add names the app lacks, and -I links against the
        // framework resources.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK));
        Path res = base.resolve("src/main/res");
        // The app's own res directory is listed before every AAR's, and aapt takes the leftmost
        // definition of a resource, so the app's resources win over an AAR's of the same name.
        if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(res.toString()); }
        for (Path dir : resDirs) { cmd.add("-S"); cmd.add(dir.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.addAll(Arrays.asList("-J", rDir.toString(), "-F", apk.toString(),
                "--extra-packages", String.join(":", packages)));
        // inheritIO sends aapt's output to the build log. A nonzero exit stops this step before a
        // new properties file is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Placed under test-classes, the file lands on the test class path.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Properties props = new Properties();
        props.setProperty("android_merged_manifest", manifest.toString());
        props.setProperty("android_resource_apk", apk.toString());
        props.setProperty("android_custom_package", APP_PACKAGE);
        try (OutputStream out = Files.newOutputStream(config)) { props.store(out, null); }
    }

    static List<Path> list(Path dir) throws IOException {
        List<Path> out = new ArrayList<>();
        // A missing directory gives an empty list, so a project with no AARs of one kind still
        // runs. The list is sorted because directory order is unspecified.
        if (!Files.isDirectory(dir)) return out;
        try (DirectoryStream<Path> s = Files.newDirectoryStream(dir, "*.aar")) { for (Path p : s) out.add(p); }
        Collections.sort(out);
        return out;
    }

    static void unpack(Path aar, Path classesDir, Path resRoot, Set<String> packages, List<Path> resDirs) throws IOException {
        // The file name without .aar names the AAR's own directory under resRoot, e.g. foo-1.0.aar
        // copies into resRoot/foo-1.0/res/...
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        boolean hasRes = false;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // classes.jar and every jar under libs/ are unpacked into the same class
                // directory.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) { unjar(in, classesDir); }
                } else if (resRoot != null && n.startsWith("res/")) {
                    Path out = resRoot.resolve(name).resolve(n);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                    hasRes = true;
                } else if (packages != null && n.equals("AndroidManifest.xml")) {
                    String xml = new String(readAll(zip.getInputStream(e)), "UTF-8");
                    // The first package attribute in the text is taken, e.g. package="com.a.b"
                    // adds com.a.b. A manifest without one adds nothing.
                    Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(xml);
                    if (m.find()) packages.add(m.group(1));
                }
            }
        }
        // An AAR becomes an -S directory only when it had at least one resource file.
        if (hasRes) resDirs.add(resRoot.resolve(name).resolve("res"));
    }

    static void unjar(InputStream in, Path dir) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            // META-INF entries are skipped, so the jars' manifests and signature files do not
            // overwrite one another in the shared directory.
            if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
            Path out = dir.resolve(e.getName()).normalize();
            // An entry whose normalized path lands outside dir, e.g. ../x.class, is skipped.
            if (!out.startsWith(dir)) continue;
            Files.createDirectories(out.getParent());
            // Files.copy reads the stream only up to the end of the current entry.
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        List<Path> paths = new ArrayList<>();
        // Files.walk lists a directory before its contents. Reversing the list deletes children
        // before their parents, which Files.delete needs because it fails on a non-empty
        // directory.
        try (java.util.stream.Stream<Path> s = Files.walk(dir)) { s.forEach(paths::add); }
        Collections.reverse(paths);
        for (Path p : paths) Files.delete(p);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads until read returns -1 and then closes the stream, so callers must pass a stream
        // they no longer need.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}
