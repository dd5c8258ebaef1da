#!/usr/bin/env bash
# Android resource step of the Maven build; exec-maven-plugin runs it in generate-sources, after
# maven-dependency-plugin wrote the AAR lists (target/aars.txt, target/test-aars.txt).
#  1. unzip every main AAR (POM order) to target/aar/<artifact>-<version>/, patch aapt2-era XML for aapt v1
#  2. explode each AAR's classes.jar (+ libs/*.jar) into target/classes (test AARs: target/test-classes)
#  3. aapt v1 package: app R.java (com.zenbevia.gk) + target/R.txt + binary resources apk target/resources.ap_
#  4. R.java for every AAR package that has resources (its own R.txt symbols, ids from the app table)
# Needs: aapt + android-framework-res (Debian), unzip, perl, awk.
set -euo pipefail
BASEDIR=$1          # ${project.basedir}
TARGET=$2           # ${project.build.directory}
FRAMEWORK_RES=$3    # /usr/share/android-framework-res/framework-res.apk
APKLIB_EXCLUDES=${4:-}   # ${apklib.excludes}: unzip -x patterns of apklib files to leave out

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
AAR_DIR=$TARGET/aar
CLASSES=$TARGET/classes
TEST_CLASSES=$TARGET/test-classes
GEN=$TARGET/generated-sources/r      # registered as a source root by exec-maven-plugin <sourceRoot>
GEN_TMP=$TARGET/r-tmp
APK=$TARGET/resources.ap_

for tool in aapt unzip perl awk; do
  command -v $tool >/dev/null || { echo "missing $tool (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES (apt-get install android-framework-res)" >&2; exit 1; }

# unzip_aar AAR DIR CLASSES_DIR: unpack once (marker file), explode its jars into CLASSES_DIR
unzip_aar() {
  local aar=$1 dir=$2 classes=$3 j
  if [ -f "$dir/.unpacked" ] && [ ! "$aar" -nt "$dir/.unpacked" ]; then return 0; fi
  rm -rf "$dir"; mkdir -p "$dir" "$classes"
  unzip -q -o "$aar" -d "$dir"
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    # exit 1 = warnings only, e.g. bugly crashreport 4.0.4's empty classes.jar (its code is in libs/)
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$classes" || [ $? -eq 1 ]; fi
  done
  if [ -d "$dir/res" ]; then
    # aapt v1 compatibility for aapt2-era library resources:
    #  <id name="x"/>                                  -> <item type="id" name="x"/>
    #  <attr name="android:alpha" format="float"/> in a styleable -> drop format (v1: "already defined")
    find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -pi -e '
      s{<id\s+name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g;
      s{<attr\b([^>]*)>}{ my $t=$1; $t=~s/\s+format="[^"]*"//g if $t=~/name="android:/; "<attr$t>" }ge;
    ' {} +
    #  "@id/x" forward references in layouts/xml/menus -> "@+id/x" (v1: "No resource found")
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
  fi
  touch "$dir/.unpacked"
}

res_args=(-S "$APP_RES")          # first -S wins: app resources override library ones
lib_pkgs=(); lib_rtxt=()
aars=()
IFS=: read -r -a aars < "$TARGET/aars.txt" || true     # build-classpath writes no trailing newline
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  dir=$AAR_DIR/$(basename "$aar" .aar)
  unzip_aar "$aar" "$dir" "$CLASSES"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ -s "$dir/R.txt" ]; then lib_pkgs+=("$pkg"); lib_rtxt+=("$dir/R.txt"); fi
done

# apklibs (Java sources + res, no classes; target/apklibs.txt from build-classpath): unzip to
# target/apklib/<artifactId>/ minus $APKLIB_EXCLUDES (src/ is a compile source root through build-helper);
# res joins the app's table; the library's own symbol list (R.txt) comes from aapt run on its res alone.
APKLIB_DIR=$TARGET/apklib
apklibs=()
if [ -f "$TARGET/apklibs.txt" ]; then IFS=: read -r -a apklibs < "$TARGET/apklibs.txt" || true; fi
for apklib in "${apklibs[@]}"; do
  [ -n "$apklib" ] || continue
  dir=$APKLIB_DIR/$(basename "$(dirname "$(dirname "$apklib")")")   # .../<artifactId>/<version>/x.apklib
  # marker holds the exclude list: re-unpack when the apklib file or the excludes change
  if [ ! -f "$dir/.unpacked" ] || [ "$apklib" -nt "$dir/.unpacked" ] \
     || [ "$(cat "$dir/.unpacked")" != "$APKLIB_EXCLUDES" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    # shellcheck disable=SC2086
    unzip -q -o "$apklib" -d "$dir" -x 'META-INF/*' $APKLIB_EXCLUDES
    printf '%s' "$APKLIB_EXCLUDES" > "$dir/.unpacked"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    if [ ! -s "$dir/R.txt" ]; then
      mkdir -p "$dir/r-tmp"
      aapt package -f -m --non-constant-id -M "$dir/AndroidManifest.xml" -I "$FRAMEWORK_RES" -S "$dir/res" \
        -J "$dir/r-tmp" --output-text-symbols "$dir"
    fi
    if [ -n "$pkg" ] && [ -s "$dir/R.txt" ]; then lib_pkgs+=("$pkg"); lib_rtxt+=("$dir/R.txt"); fi
  fi
done

# test-scoped AARs (e.g. androidx.test:monitor from Robolectric): classes only
test_aars=()
if [ -f "$TARGET/test-aars.txt" ]; then IFS=: read -r -a test_aars < "$TARGET/test-aars.txt" || true; fi
for aar in "${test_aars[@]}"; do
  [ -n "$aar" ] || continue
  case " ${aars[*]} " in *" $aar "*) continue ;; esac
  unzip_aar "$aar" "$AAR_DIR/test/$(basename "$aar" .aar)" "$TEST_CLASSES"
done

asset_args=()
if [ -d "$APP_ASSETS" ]; then asset_args=(-A "$APP_ASSETS"); fi

rm -rf "$GEN_TMP" "$APK"; mkdir -p "$GEN_TMP" "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${asset_args[@]}" \
  -J "$GEN_TMP" --output-text-symbols "$TARGET" \
  -F "$APK"

# Library R classes: only each library's own symbols (its R.txt), with the app table's final ids.
# (aapt --extra-packages would do it in one flag but writes the whole table per package: ~70 MB of R.java.)
for i in "${!lib_pkgs[@]}"; do
  out=$GEN_TMP/${lib_pkgs[$i]//.//}/R.java
  [ -f "$out" ] && continue             # several AARs with one package: the first wins
  mkdir -p "$(dirname "$out")"
  awk -v pkg="${lib_pkgs[$i]}" -f "$BASEDIR/src/build/lib-r.awk" "$TARGET/R.txt" "${lib_rtxt[$i]}" > "$out"
done

# R classes of stand-in libraries (stubs/<package path>/R.txt: the symbols their callers use, from the app table)
while IFS= read -r rtxt; do
  pkg=$(dirname "${rtxt#$BASEDIR/stubs/}"); pkg=${pkg//\//.}
  out=$GEN_TMP/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" -f "$BASEDIR/src/build/lib-r.awk" "$TARGET/R.txt" "$rtxt" > "$out"
done < <(find "$BASEDIR/stubs" -name R.txt 2>/dev/null)

# Replace only changed R.java files so an unchanged build does not force a full recompile.
(cd "$GEN_TMP" && find . -name '*.java') | while read -r f; do
  if ! cmp -s "$GEN_TMP/$f" "$GEN/$f"; then mkdir -p "$(dirname "$GEN/$f")"; cp "$GEN_TMP/$f" "$GEN/$f"; fi
done
(cd "$GEN" && find . -name '*.java') | while read -r f; do
  if [ ! -f "$GEN_TMP/$f" ]; then rm -f "$GEN/$f"; fi
done
echo "aapt: ${#aars[@]} AARs, ${#apklibs[@]} apklibs, R.java for $(grep -o 'package="[^"]*"' "$MANIFEST" | head -1) + ${#lib_pkgs[@]} library packages, resources -> $APK"
