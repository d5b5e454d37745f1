#!/usr/bin/env bash
# Called by exec-maven-plugin in the generate-sources phase (see pom.xml), from the project's basedir.
# Input : src/main/java, EXCLUDES (files left out of the build),
#         target/aars/main/*.aar and target/aars/test/*.aar (copied there by maven-dependency-plugin:copy-dependencies)
# Output: 1. every AAR exploded under target/aars/exploded/<artifact>-<version>/
#         2. the classes of main AARs (classes.jar + libs/*.jar) unpacked into target/classes,
#            the classes of test-only AARs into target/test-classes (both dirs are on Maven's class paths)
#         3. target/generated-sources/aapt: R.java for the app package, for EXTRA_APP_PACKAGES, and for every library
#            package that has resources (final ids: no --non-constant-id); R2.java copies for R2_PACKAGES
#         4. target/resources.ap_ : the compiled resources (resources.arsc + binary XML), read by Robolectric
# Needs: aapt and /usr/share/android-framework-res/framework-res.apk (Debian: apt-get install aapt android-framework-res), unzip.
set -euo pipefail

T=target
MANIFEST=${MANIFEST:-src/main/AndroidManifest.xml}
RES=${RES:-src/main/res}
ASSETS=${ASSETS:-src/main/assets}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
EXTRA_APP_PACKAGES=${EXTRA_APP_PACKAGES:-}   # colon-separated: more packages that get an R with the app's ids
R2_PACKAGES=${R2_PACKAGES:-}                 # colon-separated: packages that also get an R2 (ButterKnife-style copy of R)
GEN=$T/generated-sources/aapt

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install android-framework-res" >&2; exit 1; }

# AAR values are written for aapt2; aapt (v1) needs two rewrites:
#  <id name="x"/>                       -> <item type="id" name="x"/>
#  <attr format="float" name="android:alpha"/> (re-typing a framework attr in a styleable) -> <attr name="android:alpha"/>
#  "@id/x" in layouts etc. -> "@+id/x"
aapt1_fixups() {
  [ -d "$1/res" ] || return 0
  find "$1/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i \
    -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g'
  # aapt1 resolves "@id/x" only if x was already created; "@+id/x" creates it on first use
  find "$1/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}

explode() { # $1: folder of .aar files, $2: where their classes go
  local aar name d j
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); d=$T/aars/exploded/$name
    if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
      aapt1_fixups "$d"; touch "$d/.done"
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -q -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || [ $? -eq 11 ]
    done
    echo "$d" >> "$T/aars/exploded.list"
  done
}
rm -f "$T/aars/exploded.list"
explode "$T/aars/main" "$T/classes"
explode "$T/aars/test" "$T/test-classes"

# The source set: src/main/java less the files listed in EXCLUDES (pom.xml), as links in one tree that both
# compilers read; the list only shrinks as files come into the build.
SRC=$T/generated-sources/app
rm -rf "$SRC"; mkdir -p "$SRC"
printf '%s\n' ${EXCLUDES:-} | sort > "$T/excludes.list"
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) |
  comm -23 - "$T/excludes.list" | while read -r f; do
    mkdir -p "$SRC/${f%/*}"; ln -s "$PWD/src/main/java/$f" "$SRC/$f"
  done

# aapt: the app's res first (it wins), then every library's res as an overlay.
S_ARGS=(-S "$RES"); LIBS=()
while read -r d; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && S_ARGS+=(-S "$d/res")
  [ -s "$d/R.txt" ] && LIBS+=("$d")
done < <(sort "$T/aars/exploded.list")
A_ARGS=(); [ -d "$ASSETS" ] && A_ARGS=(-A "$ASSETS")
# The libraries' assets go in too, as the Android Gradle plugin merges them (e.g. libphonenumber's metadata).
while read -r d; do [ -d "$d/assets" ] && A_ARGS+=(-A "$d/assets"); done < <(sort "$T/aars/exploded.list")
rm -rf "$GEN"; mkdir -p "$GEN"
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${S_ARGS[@]}" "${A_ARGS[@]}" -I "$FRAMEWORK_RES" \
  -J "$GEN" -F "$T/resources.ap_" --output-text-symbols "$T"
APP_R=$GEN/${APP_PKG//.//}/R.java
# aapt v1 knows no navigation resource type: the graphs live in res/xml, and R.navigation names them too.
NAV=$(grep -l '<navigation' "$RES"/xml/*.xml 2>/dev/null | sed 's|.*/||; s|\.xml$||' || true)
if [ -n "$NAV" ]; then
  sed -i '$d' "$APP_R"
  { echo "    public static final class navigation {"
    for n in $NAV; do awk -v n="$n" '$2 == "xml" && $3 == n { print "        public static final int " n " = " $4 ";" }' "$T/R.txt"; done
    echo "    }"; echo "}"; } >> "$APP_R"
fi

# More app-level packages: the same R in another package.
for p in ${EXTRA_APP_PACKAGES//:/ }; do
  mkdir -p "$GEN/${p//.//}"
  sed -e "s/^package $APP_PKG;/package $p;/" "$APP_R" > "$GEN/${p//.//}/R.java"
done
# R2: ButterKnife-style copy of R (ids are final in both).
for p in ${R2_PACKAGES//:/ }; do
  f=$GEN/${p//.//}/R.java
  sed -e 's/^public final class R {/public final class R2 {/' "$f" > "${f%R.java}R2.java"
done

# One R per library package, holding only the names in that library's R.txt, with the app's final values
# (what the Android Gradle plugin does; aapt's --extra-packages would copy all ~5000 ids into every package).
n=0
for d in "${LIBS[@]}"; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] || continue
  out=$GEN/${pkg//.//}/R.java
  [ -f "$out" ] && continue          # first AAR of a package wins (package names are unique in practice)
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; typ[k] = $1; next }
    { k = $2 " " $3
      if (!(k in val)) { missing++; next }   # e.g. navigation-ui lists material 1.0 names that 1.4 dropped
      if (!($2 in body)) order[++nc] = $2
      body[$2] = body[$2] "        public static final " typ[k] " " $3 " = " val[k] ";\n" }
    END {
      print "/* Generated by build-tools/android-prepare.sh from R.txt */"
      print "package " pkg ";"
      print "public final class R {"
      print "    private R() {}"
      for (i = 1; i <= nc; i++) { c = order[i]
        print "    public static final class " c " {"
        print "        private " c "() {}"
        printf "%s", body[c]
        print "    }" }
      print "}"
      if (missing) print "android-prepare: " pkg ": " missing " names of its R.txt are not in the app (left out)" > "/dev/stderr" }' "$T/R.txt" "$d/R.txt" > "$out"
  n=$((n+1))
done
# kotlinx.android.synthetic.main.<layout>.* stand-ins (Kotlin Android Extensions can't run under kotlin-maven-plugin)
rm -rf "$T/generated-sources/synthetic"
"${JAVA:-java}" build-tools/GenSynthetic.java "$RES" "$APP_PKG" "$T/generated-sources/synthetic" "$SRC"

echo "android-prepare: $(wc -l < "$T/aars/exploded.list") AARs exploded, $(( ${#S_ARGS[@]} / 2 )) res dirs linked, R for $APP_PKG + $n library packages"
