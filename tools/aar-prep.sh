#!/usr/bin/env bash
# Build helper run by Maven (exec-maven-plugin, phase generate-sources), after maven-dependency-plugin
# has copied every <type>aar</type> dependency to target/aar-files/<scope>/<groupId>.<artifactId>-<version>.aar
#   1. unzips each AAR to target/aars/<scope>/<name>/ and extracts its classes.jar (+ libs/*.jar) into
#      target/classes (compile scope) or target/test-classes (test scope): that is how the AAR classes
#      reach kotlinc, javac and surefire (all of which already have those two directories on their classpath);
#   2. compiles src/main/res + every AAR's res/ with Debian's aapt (v1) into target/android/resources.ap_ and
#      generates R.java for the project package and for every AAR package (one run => one consistent ID space)
#      into target/generated-sources/r;
#   0. copies src/main/java to target/src-main, less the files listed in tools/excluded-sources.txt (the build's
#      one exclusion list: one path a line, relative to src/main/java; '#' starts a comment);
#   3. writes target/generated-test-resources/android/com/android/tools/test_config.properties so that
#      Robolectric (default binary-resources mode) loads that .ap_ and src/main/AndroidManifest.xml.
# Needs bash, unzip, sed, find, aapt and framework-res.apk (Debian: apt-get install aapt android-framework-res unzip).
set -euo pipefail
BASE=$1   # ${project.basedir}
OUT=$2    # ${project.build.directory}
AAPT=${AAPT:-aapt}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
AARS=$OUT/aars
manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }
PKG=$(manifest_package "$MANIFEST")

command -v "$AAPT" >/dev/null || { echo "aar-prep: '$AAPT' not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FW" ] || { echo "aar-prep: $FW not found (apt-get install android-framework-res)" >&2; exit 1; }

# 0. sources: src/main/java less the exclusion list -> target/src-main (kotlinc and javac compile from there)
rm -rf "$OUT/src-main" && mkdir -p "$OUT/src-main"
(cd "$BASE/src/main/java" && find . -type f | sed 's#^\./##' | sort) \
  | grep -vxF -f <(sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$BASE/tools/excluded-sources.txt" | grep -v '^$'; echo /) \
  | (cd "$BASE/src/main/java" && xargs -r cp --parents -t "$OUT/src-main")

# 1. unzip AARs, AAR classes -> target/classes | target/test-classes (skipped if no .aar changed since last run)
STAMP=$AARS/.done
if [ ! -f "$STAMP" ] || [ -n "$(find "$OUT/aar-files" -name '*.aar' -newer "$STAMP" -print -quit)" ]; then
  rm -rf "$AARS"
  for aar in "$OUT"/aar-files/*/*.aar; do
    scope=$(basename "$(dirname "$aar")")
    dir=$AARS/$scope/$(basename "$aar" .aar)
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    if [ "$scope" = test ]; then dest=$OUT/test-classes; else dest=$OUT/classes; fi
    mkdir -p "$dest"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest"; fi
    done
    rm -f "$dest/META-INF/MANIFEST.MF"
  done
  touch "$STAMP"
fi

# 2. resources: project res first (wins), then every AAR res dir as an overlay
S_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for d in "$AARS"/*/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
    # aapt v1 workarounds (the AARs were built by aapt2 against a newer SDK):
    #  - the <id name="x"/> shorthand is aapt2-only -> <item name="x" type="id"/>
    #  - android:lStar (API 31) is not in Debian's API-29 framework-res.apk; androidx.core's declare-styleable
    #    ColorStateListItem uses it. Swap in a local attr "android_lStar" so that the generated field
    #    R.styleable.ColorStateListItem_android_lStar (used by ColorStateListInflaterCompat) still exists.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
      -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#' {} +
    S_ARGS+=(-S "$d/res")
    PKGS+=("$(manifest_package "$d/AndroidManifest.xml")")
  elif [ -s "$d/R.txt" ]; then
    # no resources of its own, but its classes use R fields of its dependencies (e.g. espresso-core)
    PKGS+=("$(manifest_package "$d/AndroidManifest.xml")")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -vx "$PKG" | sort -u | paste -sd: -)
mkdir -p "$OUT/android/assets" "$OUT/generated-sources/r"
ASSETS=$OUT/android/assets
[ -d "$BASE/src/main/assets" ] && ASSETS=$BASE/src/main/assets
"$AAPT" package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FW" "${S_ARGS[@]}" -A "$ASSETS" \
  --extra-packages "$EXTRA" -J "$OUT/generated-sources/r" -F "$OUT/android/resources.ap_"

# 3. Robolectric: com/android/tools/test_config.properties on the test classpath
CFG=$OUT/generated-test-resources/android/com/android/tools
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/android/resources.ap_
android_merged_assets=$ASSETS
android_custom_package=$PKG
PROPS
