import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the Kotlin Android Extensions' synthetic view accessors (kotlinx.android.synthetic.*), which
 * kotlin-maven-plugin cannot load. For every layout res/layout*&#47;NAME.xml and every view in it with
 * android:id="@+id/x" it writes Kotlin extension properties named x, typed by the view's tag:
 *   package kotlinx.android.synthetic.main.NAME       on Activity, androidx Fragment, android.app.Fragment, Dialog
 *   package kotlinx.android.synthetic.main.NAME.view  on View
 * Like the plugin, the Activity/View/Dialog ones are findViewById(R.id.x) (platform type) and the Fragment ones
 * return null while the fragment has no view. No view cache (the plugin's _$_findCachedViewById) is kept.
 *
 * Only the layouts that a source file under <source dir> imports (kotlinx.android.synthetic.main.NAME) get them.
 *
 * Run: java build-tools/GenSynthetic.java <res dir> <R package> <output source dir> <source dir>
 */
public class GenSynthetic {
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  static final Set<String> KEYWORDS = Set.of("as", "break", "class", "continue", "do", "else", "false", "for", "fun",
      "if", "in", "interface", "is", "null", "object", "package", "return", "super", "this", "throw", "true", "try",
      "typealias", "typeof", "val", "var", "when", "while");

  public static void main(String[] args) throws Exception {
    Path res = Paths.get(args[0]);
    String rPackage = args[1];
    Path out = Paths.get(args[2]);
    Set<String> imported = new java.util.HashSet<>();
    try (java.util.stream.Stream<Path> files = Files.walk(Paths.get(args[3]))) {
      for (Path f : (Iterable<Path>) files.filter(x -> x.toString().endsWith(".kt"))::iterator) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("import kotlinx\\.android\\.synthetic\\.main\\.(\\w+)")
            .matcher(Files.readString(f));
        while (m.find()) imported.add(m.group(1));
      }
    }
    Map<String, Map<String, String>> layouts = new TreeMap<>();
    if (Files.isDirectory(res)) {
      try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res, "layout*")) {
        for (Path dir : dirs) {
          try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.xml")) {
            for (Path f : files) {
              String name = f.getFileName().toString().replaceFirst("\\.xml$", "");
              if (!imported.contains(name)) continue;
              Map<String, String> ids = layouts.computeIfAbsent(name, k -> new LinkedHashMap<>());
              DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
              dbf.setNamespaceAware(true);
              walk(dbf.newDocumentBuilder().parse(f.toFile()).getDocumentElement(), ids);
            }
          }
        }
      }
    }
    Path helperDir = out.resolve("kotlinx/android/synthetic");
    Files.createDirectories(helperDir);
    Files.writeString(helperDir.resolve("SyntheticViews.java"),
        "package kotlinx.android.synthetic;\n\n"
            + "/** Helpers for the generated kotlinx.android.synthetic.* stand-ins (Java, so that results keep platform types). */\n"
            + "public final class SyntheticViews {\n"
            + "  private SyntheticViews() {}\n"
            + "  public static <T extends android.view.View> T find(androidx.fragment.app.Fragment f, int id) {\n"
            + "    android.view.View v = f.getView();\n"
            + "    return v == null ? null : v.<T>findViewById(id);\n"
            + "  }\n"
            + "  @SuppressWarnings(\"deprecation\")\n"
            + "  public static <T extends android.view.View> T find(android.app.Fragment f, int id) {\n"
            + "    android.view.View v = f.getView();\n"
            + "    return v == null ? null : v.<T>findViewById(id);\n"
            + "  }\n"
            + "}\n",
        StandardCharsets.UTF_8);
    int count = 0;
    for (Map.Entry<String, Map<String, String>> layout : layouts.entrySet()) {
      String pkg = "kotlinx.android.synthetic.main." + esc(layout.getKey());
      Path dir = out.resolve(pkg.replace('.', '/').replace("`", ""));
      Files.createDirectories(dir.resolve("view"));
      try (Writer w = Files.newBufferedWriter(dir.resolve("Synthetic.kt"), StandardCharsets.UTF_8);
          Writer v = Files.newBufferedWriter(dir.resolve("view/Synthetic.kt"), StandardCharsets.UTF_8)) {
        String header = "@file:Suppress(\"unused\", \"RemoveRedundantQualifierName\", \"DEPRECATION\")\n";
        w.write(header + "package " + pkg + "\n\nimport kotlinx.android.synthetic.SyntheticViews\n\n");
        v.write(header + "package " + pkg + ".view\n\n");
        for (Map.Entry<String, String> id : layout.getValue().entrySet()) {
          String p = esc(id.getKey()), t = id.getValue(), r = rPackage + ".R.id." + p;
          w.write("val android.app.Activity." + p + " get() = findViewById<" + t + ">(" + r + ")\n");
          w.write("val android.app.Dialog." + p + " get() = findViewById<" + t + ">(" + r + ")\n");
          w.write("val androidx.fragment.app.Fragment." + p + " get() = SyntheticViews.find<" + t + ">(this, " + r + ")\n");
          w.write("val android.app.Fragment." + p + " get() = SyntheticViews.find<" + t + ">(this, " + r + ")\n");
          v.write("val android.view.View." + p + " get() = findViewById<" + t + ">(" + r + ")\n");
          count++;
        }
      }
    }
    System.out.println("GenSynthetic: " + layouts.size() + " layouts, " + count + " view ids -> " + out);
  }

  static String esc(String s) {
    return KEYWORDS.contains(s) ? "`" + s + "`" : s;
  }

  static void walk(Element e, Map<String, String> ids) {
    String id = e.getAttributeNS(ANDROID_NS, "id");
    if (id.startsWith("@+id/") || id.startsWith("@id/")) {
      String type = typeOf(e);
      if (type != null) {
        ids.merge(id.substring(id.indexOf('/') + 1), type, (a, b) -> a.equals(b) ? a : "android.view.View");
      }
    }
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element) {
        walk((Element) n, ids);
      }
    }
  }

  static String typeOf(Element e) {
    String tag = e.getTagName();
    switch (tag) {
      case "include":
        return "android.view.View";
      case "fragment":
      case "merge":
      case "requestFocus":
        return null;
      case "view":
        String c = e.getAttribute("class");
        return c.isEmpty() ? "android.view.View" : c;
      case "View":
      case "ViewGroup":
      case "ViewStub":
      case "SurfaceView":
      case "TextureView":
        return "android.view." + tag;
      case "WebView":
        return "android.webkit.WebView";
      default:
        return tag.contains(".") ? tag : "android.widget." + tag;
    }
  }
}
