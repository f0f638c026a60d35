#!/usr/bin/env bash
# Called by maven-antrun-plugin in generate-sources.
#   aar-prep.sh <basedir> <framework apk for aapt -I> <app package>
# Inputs : target/aar/main/*.aar (app AARs, copied by maven-dependency-plugin, compile+runtime scope)
#          target/aar/test/*.aar (test-only AARs, e.g. androidx.test:monitor)
#          src/main/AndroidManifest.xml, src/main/res
# Outputs: AAR classes unzipped into target/classes (app) and target/test-classes (test)
#          target/generated-sources/aapt/**/R.java (app package + every AAR's package)
#          target/aapt/resources.ap_  (resources apk for Robolectric)
set -euo pipefail
B=$1; FW=$2; PKG=$3
T=$B/target
X=$T/aar/x                     # exploded AARs
GEN=$T/generated-sources/aapt
OUT=$T/aapt
STAMP=$OUT/.stamp

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found (apt-get install -y android-framework-res)" >&2; exit 1; }

# Up to date? (same AAR list, nothing in manifest/res/script newer than the last run)
sig=$( (cd "$T/aar" && find . -name '*.aar' -printf '%p %s\n' | sort; echo "$FW $PKG") | md5sum | cut -d' ' -f1)
if [ -f "$STAMP" ] && [ "$(cat "$STAMP")" = "$sig" ] && [ -d "$GEN" ] && [ -f "$T/classes/.aar-classes" ] && [ -f "$T/test-classes/.aar-classes" ] \
   && [ -z "$(find "$B/src/main/res" "$B/src/main/AndroidManifest.xml" "$0" "$B/build/FixRes.java" "$B/build/r-packages.txt" -newer "$STAMP" -print -quit)" ]; then
  echo "aar-prep: up to date"; exit 0
fi

rm -rf "$X" "$GEN" "$OUT"; mkdir -p "$X" "$GEN" "$OUT" "$T/classes" "$T/test-classes"

explode() { # $1 = aar, $2 = dest dir, $3 = classes dir
  local aar=$1 d=$2 cls=$3
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$cls"; fi
  done
  rm -f "$cls/META-INF/MANIFEST.MF" "$cls/module-info.class"
  return 0
}

RES=(); PKGS=()
shopt -s nullglob
for aar in "$T"/aar/main/*.aar; do
  n=$(basename "$aar" .aar); d=$X/main/$n
  explode "$aar" "$d" "$T/classes"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
  [ -d "$d/res" ] && RES+=("$d/res")
done
for aar in "$T"/aar/test/*.aar; do
  n=$(basename "$aar" .aar)
  explode "$aar" "$X/test/$n" "$T/test-classes"
done
touch "$T/classes/.aar-classes" "$T/test-classes/.aar-classes"

# aapt2-only syntax in AAR res -> aapt v1 syntax; every @+id declared up front (see FixRes.java)
java "$B/build/FixRes.java" "$OUT/ids-res" "$B/src/main/res" "${RES[@]}"

# the AARs' packages, and the project's own packages whose R the files use (build/r-packages.txt)
[ -f "$B/build/r-packages.txt" ] && while read -r l; do [ -n "$l" ] && [ "${l:0:1}" != "#" ] && PKGS+=("$l"); done < "$B/build/r-packages.txt"
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -vx "$PKG" | sort -u | paste -sd: -)
SARGS=(-S "$B/src/main/res")
for r in "${RES[@]}"; do SARGS+=(-S "$r"); done
SARGS+=(-S "$OUT/ids-res")

aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" \
  "${SARGS[@]}" \
  -I "$FW" \
  -J "$GEN" \
  --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_"

# aapt writes a full copy of R (every resource) for each extra package: ~2 MB each here.
# Keep the app's R in full and make each extra package's R$type a subclass of it
# (static field lookups resolve through the superclass, in javac and in the JVM).
if [ "${FULL_R:-0}" != 1 ]; then
  APP_R=$GEN/$(echo "$PKG" | tr . /)/R.java
  TYPES=$(sed -n 's/^    public static final class \([a-z_]*\) {.*/\1/p' "$APP_R")
  sed -i 's/^    public static final class /    public static class /' "$APP_R"
  for p in $(echo "$EXTRA" | tr ':' ' '); do
    f=$GEN/$(echo "$p" | tr . /)/R.java
    { echo "/* slim R: fields inherited from $PKG.R */"; echo "package $p;"; echo "public final class R {"
      for t in $TYPES; do echo "    public static final class $t extends $PKG.R.$t {}"; done
      echo "}"; } > "$f"
  done
fi

echo "$sig" > "$STAMP"
echo "aar-prep: $(ls "$T"/aar/main/*.aar | wc -l) app AARs, $(ls "$T"/aar/test/*.aar 2>/dev/null | wc -l) test AARs, R for $PKG + $(echo "$EXTRA" | tr ':' '\n' | wc -l) packages"
