#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar-files/{main,test},
# puts their classes on the class path (target/classes, target/test-classes), generates
# R.java for the app and every library that has resources (aapt1), links target/app.ap_,
# and writes Robolectric's com/android/tools/test_config.properties.
# Needs: apt-get install aapt android-framework-res   (aapt1; framework-res.apk of API 29)
# Usage: build/aapt.sh <project basedir>
set -euo pipefail
base="$(cd "$1" && pwd)"
target="$base/target"
aars="$target/aars"
rdir="$target/generated-sources/r"
framework=/usr/share/android-framework-res/framework-res.apk
app_package=com.thetrioerector.StatusSaver
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$rdir" "$aars"
mkdir -p "$rdir" "$aars/main" "$aars/test" "$target/classes" "$target/test-classes"

# 1. Unpack each AAR into its own dir; its classes.jar and libs/*.jar into the output dir.
for scope in main test; do
  case $scope in main) out="$target/classes" ;; test) out="$target/test-classes" ;; esac
  for f in "$target/aar-files/$scope"/*.aar; do
    [ -f "$f" ] || continue
    # aar-files/test holds every AAR of the test class path: keep only the test-only ones.
    if [ $scope = test ] && [ -f "$target/aar-files/main/$(basename "$f")" ]; then continue; fi
    d="$aars/$scope/$(basename "$f" .aar)"
    mkdir -p "$d"
    (cd "$d" && jar xf "$f")
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$out" && jar xf "$j")
    done
  done
  rm -f "$out/META-INF/MANIFEST.MF"
done

# 2. AAR res/values are written for aapt2; rewrite the two constructs aapt1 rejects:
#    <id name="x"/>  -> <item type="id" name="x"/>       ("Found tag id where item is expected")
#    <attr format="float" name="android:alpha"/> in a declare-styleable -> <attr name="android:alpha"/>
#    (aapt1 reads a format on an android: attr as a redefinition: "has already been defined")
find "$aars/main" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i \
  -e 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
  -e 's|<attr format="[^"]*" name="\(android:[^"]*\)"[[:space:]]*/>|<attr name="\1"/>|g' \
  -e 's|<attr name="\(android:[^"]*\)" format="[^"]*"[[:space:]]*/>|<attr name="\1"/>|g'

# 3. aapt1 rejects forward references such as checkedButton="@id/x" before the view that says
#    @+id/x (aapt2 allows them): declare every id the libraries mention in one extra overlay.
idres="$target/aapt1-ids/res"
rm -rf "$target/aapt1-ids"; mkdir -p "$idres/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_]+' "$aars"/main/*/res 2>/dev/null | sed -E 's|@\+?id/||' | sort -u |
    sed 's|.*|    <item type="id" name="&"/>|'
  echo '</resources>'
} > "$idres/values/aapt1_ids.xml"

# 4. One aapt1 run: app res first (highest priority), library res as overlays.
res_args=()
pkgs=()
for d in "$aars"/main/*/; do
  d="${d%/}"
  # Only libraries with resources have (and reference) an R class of their own.
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); else continue; fi
  p="$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  if [ -n "$p" ] && [ "$p" != "$app_package" ]; then pkgs+=("$p"); fi
done
extra="$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" -S "$idres" \
  -I "$framework" \
  --extra-packages "$extra" \
  -J "$rdir" \
  -F "$target/app.ap_"

# 5. Keys Robolectric 4.18.1 reads; android_resource_apk alone was enough in the probe.
props="$target/test-classes/com/android/tools/test_config.properties"
mkdir -p "$(dirname "$props")"
cat > "$props" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=$app_package
PROPS
echo "aapt: linked app + $(( ${#res_args[@]} / 2 )) library res dirs; R classes for $app_package:$extra"
